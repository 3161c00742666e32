/*
 * Paints an icon looked up in an Action's key/value store, using the current state string as the
 * key. If the value under that key is an Icon, that icon is drawn; otherwise the action's
 * SMALL_ICON is drawn. Width and height come from the same lookup, or are 0 when nothing resolves.
 * Replacing the state or the action fires a property change to registered listeners; the icon
 * itself does not trigger any repaint.
 */
package com.cytania.swing.icons;

import java.awt.Component;
import java.awt.Graphics;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.Action;
import javax.swing.Icon;

public class ActionIcon implements Icon {

    public static final String STATE_PROPERTY = "stateProperty";
    public static final String ACTION_PROPERTY = "actionProperty";

    String state;
    Action action;

    PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    public ActionIcon(Action action) {
        this.action = action;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Icon icon = getIcon();
        if (icon == null) {
            icon = getDefaultIcon();
        }
        if (icon != null) {
            icon.paintIcon(c, g, x, y);
        }
    }

    public int getIconWidth() {
        Icon icon = getIcon();
        if (icon != null) {
            return icon.getIconWidth();
        }
        return 0;
    }

    public int getIconHeight() {
        Icon icon = getIcon();
        if (icon != null) {
            return icon.getIconHeight();
        }
        return 0;
    }

    public String getState() {
        return state;
    }

    /**
     * The event fires after the field is updated, and PropertyChangeSupport sends nothing when the
     * old and new values are equal and non-null.
     */
    public void setState(String state) {
        String oldValue = this.state;
        this.state = state;
        pcs.firePropertyChange(STATE_PROPERTY, oldValue, state);
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        Action oldValue = this.action;
        this.action = action;
        pcs.firePropertyChange(ACTION_PROPERTY, oldValue, action);
    }

    /**
     * Resolution order: a null action gives null. A non-null state whose value in the action is an
     * Icon wins. Anything else, including a String stored under the state key, falls through to
     * getDefaultIcon.
     */
    protected Icon getIcon() {
        if (action == null) {
            return null;
        }
        if (state != null) {
            Object o = action.getValue(state);
            if ((o != null) && (o instanceof Icon)) {
                return (Icon)o;
            }
        }
        return getDefaultIcon();
    }

    protected Icon getDefaultIcon() {
        if (action == null) {
            return null;
        }
        // A missing SMALL_ICON entry yields null, but a non-Icon value there makes the cast throw
        // ClassCastException.
        return (Icon)action.getValue(Action.SMALL_ICON);
    }

    /**
     * State is ignored: icons wrapping equal non-null actions are equal. When both actions are
     * null, only the same instance is equal.
     */
    public boolean equals(Object obj) {
        if ((obj != null) && (obj instanceof ActionIcon)) {
            ActionIcon icon = (ActionIcon)obj;
            if (action == null && icon.action == null) {
                return this == icon;
            } else if (action != null && icon.action != null) {
                return action.equals(icon.action);
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals because it is derived from the action alone, so a state change
        // never alters the hash.
        if (action == null) {
            return 0;
        }
        return action.hashCode() * 31;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        pcs.addPropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener l) {
        pcs.addPropertyChangeListener(propertyName, l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
        pcs.removePropertyChangeListener(propertyName, l);
    }

}
