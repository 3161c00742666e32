/*
 * Provides one Swing delegate shared by every TabContainer: createUI hands out a single lazily
 * created object, so its comparators, mouse strategies, property listener and tab border serve all
 * containers at once. installUI adds a property listener that reacts to container events. It swaps
 * the sort comparator, which is kept in the container's client properties, wraps or restores tab
 * button borders, updates the string comparator's sort text and picks a mouse strategy.
 * Per-container state lives only in a MouseHandler, which routes left-button events to the
 * container's selected strategy and, while the enum comparator is active, also to a
 * drag-to-reorder handler. TabBorder paints an outline open on one edge, oriented by the buttons'
 * axis and clockwise client properties, with one more ring on hover or selection.
 */
package com.cytania.swing.plaf;

import com.cytania.swing.bp.TabContainer;
import com.cytania.swing.layout.RainLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Comparator;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;

/**
 * Shared UI delegate for TabContainer: installs tab borders, tab comparators and mouse handlers.
 */
public class TabContainerUI extends ComponentUI {

    /**
     * Created on the first createUI call and returned for every later one, so every field below is
     * shared by all containers; the null check is not synchronized.
     */
    private static TabContainerUI instance;
    /**
     * Each helper below is built once by its getter and then reused for every container.
     */
    private PropertyChangeHandler propertyChangeHandler;
    private StringComparator stringComparator;
    private EnumComparator enumComparator;
    private DefaultTextComparator defaultTextComparator;
    private InvertedTextComparator invertedTextComparator;
    private FancyMouseHandler fancyMouseHandler;
    private HoverMouseHandler hoverMouseHandler;
    private TabPanelMouseHandler simpleMouseHandler;

    /**
     * Returns the shared delegate whatever c is, so per-container data has to go into client
     * properties, as installListeners does, rather than into fields.
     */
    public static ComponentUI createUI(JComponent c) {
        if(instance == null) {
            instance = new TabContainerUI();
        }
        return instance;
    }
    /**
     * Created eagerly, unlike the other handlers; MouseHandler reaches it through its ui reference
     * and calls it in addition to the selected strategy whenever the container's comparator is an
     * EnumComparator.
     */
    private EnumMouseHandler enumMouseHandler = new EnumMouseHandler();

    /**
     * Casts to TabContainer, so installing this delegate on any other component throws
     * ClassCastException.
     */
    public void installUI(JComponent c) {
        TabContainer tab = (TabContainer) c;
        tab.addPropertyChangeListener(getPropertyChangeHandler());
        installListeners(tab);
    }

    /**
     * Removes the same listener object that installUI added, which works because
     * getPropertyChangeHandler always returns one instance.
     */
    public void uninstallUI(JComponent c) {
        TabContainer tab = (TabContainer) c;
        tab.removePropertyChangeListener(getPropertyChangeHandler());
        unistallListeners(tab);
    }

    /**
     * Builds a fresh MouseHandler per container because it holds that container's press and drag
     * state; the strategy it dispatches to is shared and chosen from the container's current type,
     * and an unknown type throws here.
     */
    protected void installListeners(TabContainer tab) {
        MouseHandler mouseHandler = new MouseHandler(this, tab);
        int type = tab.getMouseHandlerType();
        tab.setSelectedMouseHandler(getTabPanelMouseHandler(type));
        // Stored under MOUSE_HANDLER so getMouseHandler and unistallListeners can retrieve this
        // same instance later.
        tab.putClientProperty(MOUSE_HANDLER, mouseHandler);
    }

    protected void unistallListeners(TabContainer tab) {
        // Reads back the handler stored at install time and detaches it from the container;
        // removeMouseListener does nothing when the property is null.
        MouseHandler mouseHandler = (MouseHandler) tab.getClientProperty(MOUSE_HANDLER);
        tab.removeMouseListener(mouseHandler);
    }

    protected PropertyChangeHandler getPropertyChangeHandler() {
        if(propertyChangeHandler == null) {
            propertyChangeHandler = new PropertyChangeHandler();
        }
        return propertyChangeHandler;
    }

    /**
     * One listener serves all containers, so every branch takes the container from evt.getSource()
     * rather than from a field.
     */
    protected class PropertyChangeHandler implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            // Names are compared with ==, which matches only when the event carries the
            // TabContainer constant itself or a string literal with the same text, since literals
            // are interned.
            String name = evt.getPropertyName();
            if(name == TabContainer.COMPARATOR_PROPERTY) {
                // The new value must be an Integer comparator type; setComparator throws
                // IllegalArgumentException for an unknown one.
                setComparator(((Integer) evt.getNewValue()).intValue(), (TabContainer) evt.getSource());
            } else if(name == TabContainer.ADDED_TAB_PROPERTY) {
                TabContainer.Tab tab = (TabContainer.Tab) evt.getNewValue();
                TabContainer tp = (TabContainer) evt.getSource();
                // Only containers that ask for it get wrapped borders: the shared tab border goes
                // outside and an EmptyBorder built from the button's margin goes inside, so the
                // margin values are copied once and later margin changes do not reach this border.
                if(tp.installTabBorder()) {
                    Insets insets = tab.getButton().getMargin();
                    CompoundBorder cb2 = new CompoundBorder(TabContainerUI.this.getTabBorder(), new EmptyBorder(insets));
                    tab.getButton().setBorder(cb2);
                }
            } else if(name == TabContainer.REMOVED_TAB_PROPERTY) {
                // On removal the button gets its look-and-feel border back, chosen by button
                // class; a button that is neither a JButton nor a JToggleButton keeps the tab
                // border.
                TabContainer tp = (TabContainer) evt.getSource();
                if(tp.installTabBorder()) {
                    TabContainer.Tab tab = (TabContainer.Tab) evt.getNewValue();
                    AbstractButton button = tab.getButton();
                    if(button instanceof JButton) {
                        button.setBorder(UIManager.getBorder("Button.border"));
                    } else if(button instanceof JToggleButton) {
                        button.setBorder(UIManager.getBorder("ToggleButton.border"));
                    }
                }
            } else if(name == TabContainer.SORT_STRING_PROPERTY) {
                // The sort text lives in the single shared StringComparator, so setting it through
                // one container changes the ordering for every container that uses the string
                // comparator. Nothing is re-sorted here.
                getStringComparator().setSortString((String) evt.getNewValue());
            } else if(name == TabContainer.MOUSE_HANDLER_TYPE_PROPERTY) {
                int mouseHandlerType = ((Integer) evt.getNewValue()).intValue();
                TabContainer tab = (TabContainer) evt.getSource();
                // Same type-to-strategy mapping as getTabPanelMouseHandler. MouseHandler asks the
                // container for its strategy on each event, so the new one takes effect with the
                // next event.
                switch(mouseHandlerType) {
                    case TabContainer.DEFAULT_MOUSE_HANDLER :
                        tab.setSelectedMouseHandler(getSimpleMouseHandler());
                        break;
                    case TabContainer.HOVER_MOUSE_HANDLER :
                        tab.setSelectedMouseHandler(getHoverMouseHandler());
                        break;
                    case TabContainer.FANCY_MOUSE_HANDLER :
                        tab.setSelectedMouseHandler(getFancyMouseHandler());
                        break;
                    default :
                        throw new RuntimeException("unknown mouse handler type:" + mouseHandlerType);
                }
            }
        }
    }

    /**
     * Maps a mouse handler type constant to its shared strategy; any other value throws
     * RuntimeException.
     */
    protected TabPanelMouseHandler getTabPanelMouseHandler(int mouseHandlerType) {
        switch(mouseHandlerType) {
            case TabContainer.DEFAULT_MOUSE_HANDLER :
                return getSimpleMouseHandler();
            case TabContainer.HOVER_MOUSE_HANDLER :
                return getHoverMouseHandler();
            case TabContainer.FANCY_MOUSE_HANDLER :
                return getFancyMouseHandler();
        }
        throw new RuntimeException("unknown mouse handler type:" + mouseHandlerType);
    }

    /**
     * Returns null when no comparator is stored, including after NULL_COMPARATOR.
     */
    public Comparator getComparator(TabContainer tp) {
        return (Comparator) tp.getClientProperty(COMPARATOR);
    }

    public MouseListener getMouseHandler(TabContainer tp) {
        return (MouseListener) tp.getClientProperty(MOUSE_HANDLER);
    }

    /**
     * Client property keys, used by setComparator and the getters above.
     */
    public final static String MOUSE_HANDLER = "mouseHandler";
    public final static String COMPARATOR = "comparator";

    /**
     * Installs one of the shared comparators under the COMPARATOR client property. USER_COMPARATOR
     * leaves the property untouched, so a comparator put there by other code stays.
     * NULL_COMPARATOR stores null, which removes the property.
     */
    void setComparator(int type, TabContainer tab) {
        switch(type) {
            case TabContainer.USER_COMPARATOR :
                break;
            case TabContainer.NULL_COMPARATOR :
                tab.putClientProperty(COMPARATOR, null);
                break;
            case TabContainer.DEFAULT_TEXT_COMPARATOR :
                tab.putClientProperty(COMPARATOR, getDefaultTextComparator());
                break;
            case TabContainer.INVERTED_TEXT_COMPARATOR :
                tab.putClientProperty(COMPARATOR, getInvertedTextComparator());
                break;
            case TabContainer.STRING_COMPARATOR :
                tab.putClientProperty(COMPARATOR, getStringComparator());
                break;
            case TabContainer.ENUM_COMPARATOR :
                Comparator comparator = tab.getComparator();
                // The tabs are renumbered only when the enum comparator is not already installed.
                // Selecting ENUM_COMPARATOR again keeps the current positions.
                if(comparator == null || comparator != getEnumComparator()) {
                    // enumerateTabs runs before the enum comparator is stored, so positions are
                    // assigned while the previous comparator is still in place.
                    tab.enumerateTabs();
                    tab.putClientProperty(COMPARATOR, getEnumComparator());
                }
                break;
            default :
                throw new IllegalArgumentException("Unknown Comparator type");
        }
    }

    protected DefaultTextComparator getDefaultTextComparator() {
        if(defaultTextComparator == null) {
            defaultTextComparator = new DefaultTextComparator();
        }
        return defaultTextComparator;
    }

    protected InvertedTextComparator getInvertedTextComparator() {
        if(invertedTextComparator == null) {
            invertedTextComparator = new InvertedTextComparator();
        }
        return invertedTextComparator;
    }

    protected EnumComparator getEnumComparator() {
        if(enumComparator == null) {
            enumComparator = new EnumComparator();
        }
        return enumComparator;
    }

    /**
     * Starts with a null sort string, which makes it order tabs exactly like DefaultTextComparator
     * until SORT_STRING_PROPERTY sets one.
     */
    protected StringComparator getStringComparator() {
        if(stringComparator == null) {
            stringComparator = new StringComparator(null);
        }
        return stringComparator;
    }

    /**
     * Orders tabs by how long a prefix their button text shares with sortString, longest first,
     * then by plain text order. Any object that is not a Tab sorts before every Tab, and two
     * non-tabs compare equal.
     */
    protected class StringComparator implements Comparator {

        /**
         * Mutable and package-visible; null turns off the prefix ranking.
         */
        String sortString;

        public StringComparator(String sortString) {
            this.sortString = sortString;
        }

        public String getSortString() {
            return sortString;
        }

        public void setSortString(String sortString) {
            this.sortString = sortString;
        }

        public int compare(Object o1, Object o2) {
            if(o1 instanceof TabContainer.Tab && o2 instanceof TabContainer.Tab) {
                TabContainer.Tab tab1 = (TabContainer.Tab) o1;
                TabContainer.Tab tab2 = (TabContainer.Tab) o2;
                String text1 = tab1.getButton().getText();
                String text2 = tab2.getButton().getText();
                if(sortString != null) {
                    // tabs sharing a longer prefix with sortString come first
                    int cmp1 = 0;
                    int cmp2 = 0;
                    // Each matching leading character i adds 2^i, so a prefix of k characters
                    // scores 2^k - 1. With sortString "abc", "abx" scores 1 + 2 = 3 and "axe"
                    // scores 1. Characters match case-sensitively, and scores stay exact up to 31
                    // matching characters, after which the int shift wraps.
                    int max1 = Math.min(text1.length(), sortString.length());
                    for(int i = 0; i < max1; i++) {
                        if(sortString.charAt(i) != text1.charAt(i)) {
                            break;
                        }
                        cmp1 += (1 << i);
                    }

                    int max2 = Math.min(text2.length(), sortString.length());
                    for(int i = 0; i < max2; i++) {
                        if(sortString.charAt(i) != text2.charAt(i)) {
                            break;
                        }
                        cmp2 += (1 << i);
                    }

                    // The higher score returns -1 and so sorts first; "abx" (3) against "axe" (1)
                    // gives -1.
                    if((cmp1 - cmp2) != 0) {
                        return cmp1 < cmp2 ? 1 : -1;
                    }
                }
                // Equal scores, including both zero, fall back to String.compareTo, clamped to -1,
                // 0 or 1.
                int cmp = text1.compareTo(text2);
                return (cmp == 0) ? 0 : ((cmp < 0) ? -1 : 1);
            } else if(o1 instanceof TabContainer.Tab) {
                return 1;
            } else if(o2 instanceof TabContainer.Tab) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Ascending String.compareTo order of button text, which compares UTF-16 code units
     * case-sensitively, so "Zeta" sorts before "alpha". Non-tabs sort first, as in
     * StringComparator.
     */
    protected class DefaultTextComparator implements Comparator {

        public int compare(Object o1, Object o2) {
            if(o1 instanceof TabContainer.Tab && o2 instanceof TabContainer.Tab) {
                TabContainer.Tab tab1 = (TabContainer.Tab) o1;
                TabContainer.Tab tab2 = (TabContainer.Tab) o2;
                String text1 = tab1.getButton().getText();
                String text2 = tab2.getButton().getText();
                int cmp = text1.compareTo(text2);
                return (cmp == 0) ? 0 : ((cmp < 0) ? -1 : 1);
            } else if(o1 instanceof TabContainer.Tab) {
                return 1;
            } else if(o2 instanceof TabContainer.Tab) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Same as DefaultTextComparator but with the tab-against-tab result negated, so "b" sorts
     * before "a"; the non-tab rules keep their direction.
     */
    protected class InvertedTextComparator implements Comparator {

        public int compare(Object o1, Object o2) {
            if(o1 instanceof TabContainer.Tab && o2 instanceof TabContainer.Tab) {
                TabContainer.Tab tab1 = (TabContainer.Tab) o1;
                TabContainer.Tab tab2 = (TabContainer.Tab) o2;
                String text1 = tab1.getButton().getText();
                String text2 = tab2.getButton().getText();
                int cmp = text1.compareTo(text2);
                return (cmp == 0) ? 0 : ((cmp < 0) ? 1 : -1);
            } else if(o1 instanceof TabContainer.Tab) {
                return 1;
            } else if(o2 instanceof TabContainer.Tab) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Orders tabs by getPos descending: a tab at position 5 against one at 2 gives cmp 3 and
     * returns -1, so the tab at 5 sorts first.
     */
    protected class EnumComparator implements Comparator {

        public int compare(Object o1, Object o2) {
            if(o1 instanceof TabContainer.Tab && o2 instanceof TabContainer.Tab) {
                TabContainer.Tab tab1 = (TabContainer.Tab) o1;
                TabContainer.Tab tab2 = (TabContainer.Tab) o2;

                int cmp = (tab1.getPos() - tab2.getPos());

                return (cmp == 0) ? 0 : ((cmp < 0) ? 1 : -1);
            } else if(o1 instanceof TabContainer.Tab) {
                return 1;
            } else if(o2 instanceof TabContainer.Tab) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * One border instance is shared by every tab button of every container. It reads the state of
     * each button from that button's client properties at paint time.
     */
    public TabBorder getTabBorder() {
        if(tabBorder == null) {
            tabBorder = createTabBorder();
        }
        return tabBorder;
    }
    TabBorder tabBorder;

    /**
     * Mid-gray, one pixel thick.
     */
    TabBorder createTabBorder() {
        return new TabBorder(new Color(102, 102, 102), 1);
    }

    static class TabBorder extends AbstractBorder {

        Color color;
        int thickness;

        /**
         * Leaves thickness at 0, so this border draws nothing unless the button is hovered or
         * selected, and its insets are all zero.
         */
        public TabBorder(Color color) {
            this.color = color;
        }

        public TabBorder(Color color, int thickness) {
            this.color = color;
            this.thickness = thickness;
        }

        /**
         * Assumes c is an AbstractButton. Missing hover, axis and clockwise properties count as
         * false, 0 and false. It draws thickness rings, plus one more when hovered or selected,
         * each pass i one pixel further inward. Example: thickness 1 and selected gives passes i =
         * 0 and i = 1, a two-pixel outline, while the insets still report one pixel, so the second
         * ring lies over the content area.
         */
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            JComponent jc = (JComponent) c;
            boolean selected = ((AbstractButton) jc).isSelected();
            Boolean hoverProp = (Boolean) jc.getClientProperty("hover");
            Integer axisProp = (Integer) jc.getClientProperty("axis");
            Boolean clockwiseProp = (Boolean) jc.getClientProperty("clockwise");

            boolean hover = hoverProp == null ? false : hoverProp.booleanValue();
            int axis = axisProp == null ? 0 : axisProp.intValue();
            boolean clockwise = clockwiseProp == null ? false : clockwiseProp.booleanValue();

            // The caller's color is restored at the end so later painting on g keeps it.
            Color old = g.getColor();
            g.setColor(color);
            int extra = hover || selected ? 1 : 0;
            // Any axis value other than RainLayout.VERTICAL takes the horizontal branches.
            if(axis == RainLayout.VERTICAL) {
                if(!clockwise) {
                    // The top edge and both sides, with every line shifted one pixel right.
                    for(int i = 0; i < (thickness + extra); i++) {
                        g.drawLine(x + 1 + i, y + i, x + width - i - i, y + i);
                        g.drawLine(x + 1 + i, y + i, x + 1 + i, y + height);
                        g.drawLine(x + width - i, y + i, x + width - i, y + height);
                    }
                } else {
                    // The top edge sits one pixel below where the side lines start.
                    for(int i = 0; i < (thickness + extra); i++) {
                        g.drawLine(x + i, y + i + 1, x + width - i - i - 1, y + i + 1);
                        g.drawLine(x + i, y + i, x + i, y + height);
                        g.drawLine(x + width - i - 1, y + i, x + width - i - 1, y + height);
                    }
                }
            } else {
                if(!clockwise) {
                    // The top edge and both sides, all starting from the top-left corner.
                    for(int i = 0; i < (thickness + extra); i++) {
                        g.drawLine(x + i, y + i, x + width - i - i - 1, y + i);
                        g.drawLine(x + i, y + i, x + i, y + height);
                        g.drawLine(x + width - i - 1, y + i, x + width - i - 1, y + height);
                    }
                } else {
                    // The cross edge runs along the bottom, at height - 1 - i, so this outline
                    // opens at the top while the side lines still span the full height.
                    for(int i = 0; i < (thickness + extra); i++) {
                        g.drawLine(x + i, y - i + height - 1, x + width - i - i - 1, y - i + height - 1);
                        g.drawLine(x + i, y + i, x + i, y + height);
                        g.drawLine(x + width - i - 1, y + i, x + width - i - 1, y + height);
                    }
                }
            }
            g.setColor(old);
        }

        /**
         * Reports thickness on top, left and right and zero at the bottom, whatever the axis and
         * clockwise values; the extra hover or selection ring is not counted.
         */
        public Insets getBorderInsets(Component c) {
            return new Insets(thickness, thickness, 0, thickness);
        }

        /**
         * Fills and returns the caller's Insets object instead of allocating a new one.
         */
        public Insets getBorderInsets(Component c, Insets borderInsets) {
            borderInsets.top = thickness;
            borderInsets.right = thickness;
            borderInsets.left = thickness;
            borderInsets.bottom = 0;
            return borderInsets;
        }

        public boolean isBorderOpaque() {
            return true;
        }
    }

    /**
     * Acts only for a platform popup trigger that passes the bounds check, showing the container's
     * menu at the event location within the component that received it; with no menu set nothing
     * happens.
     */
    protected void maybeShowPopup(MouseEvent e, TabContainer tp) {
        if(e.isPopupTrigger() && e.getComponent().getBounds().contains(e.getPoint())) {
            JPopupMenu popupMenu = tp.getPopupMenu();
            if(popupMenu != null) {
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * Each strategy getter builds its handler once. The strategies have no fields and write all
     * per-container state into the MouseHandler passed with each event, which lets one instance
     * serve every container.
     */
    protected TabPanelMouseHandler getHoverMouseHandler() {
        if(hoverMouseHandler == null) {
            hoverMouseHandler = new HoverMouseHandler();
        }
        return hoverMouseHandler;
    }

    protected TabPanelMouseHandler getSimpleMouseHandler() {
        if(simpleMouseHandler == null) {
            simpleMouseHandler = new SimpleMouseHandler();
        }
        return simpleMouseHandler;
    }

    protected TabPanelMouseHandler getFancyMouseHandler() {
        if(fancyMouseHandler == null) {
            fancyMouseHandler = new FancyMouseHandler();
        }
        return fancyMouseHandler;
    }

    /**
     * Drag-to-reorder behavior that runs alongside the selected strategy while the enum comparator
     * is active: a press records the tab, and entering another tab while still pressed moves the
     * recorded tab to that tab's position.
     */
    protected class EnumMouseHandler extends TabPanelMouseHandler {

        protected EnumMouseHandler() {
        }

        public void mousePressed(MouseEvent e, MouseHandler handler) {
            handler.pressed = true;

            // getTabFor maps the pressed button back to its tab, so events must come from tab
            // buttons or the cast fails.
            TabContainer.Tab tab = handler.tp.getTabFor((AbstractButton) e.getComponent());
            handler.pressedTab = tab;

            // Marks the dragged tab as hovered so it keeps its highlight while the pointer is over
            // other tabs.
            handler.pressedTab.putClientProperty("hover", Boolean.TRUE);
            handler.tp.repaint();
        }

        public void mouseEntered(MouseEvent e, MouseHandler handler) {
            TabContainer.Tab tab = handler.tp.getTabFor((AbstractButton) e.getComponent());

            if(handler.pressed) {
                // A disarmed button model does not fire its action when released, so dragging off
                // a button other than the selected tab's cancels that press.
                if(handler.pressedTab != handler.tp.getSelectedTab()) {
                    handler.pressedTab.getButton().getModel().setArmed(false);
                }
                handler.entered = tab;
                TabContainer.Tab t = handler.pressedTab;
                // Moves only when the two positions differ; pressing the tab at position 1 and
                // entering the one at 3 calls moveTab(1, 3), then layout runs at once so the
                // buttons reorder during the drag.
                if((t != null) && (t.getPos() != handler.entered.getPos())) {
                    handler.tp.moveTab(t.getPos(), handler.entered.getPos());

                    handler.pressedTab.putClientProperty("hover", Boolean.TRUE);
                    handler.tp.doLayout();
                    handler.tp.repaint();
                }
            }
        }

        public void mouseExited(MouseEvent e, MouseHandler handler) {
            handler.entered = null;
        }

        /**
         * Ends the drag and clears the hover mark on the tab recorded at press time.
         */
        public void mouseReleased(MouseEvent e, MouseHandler handler) {
            handler.pressed = false;
            handler.pressedTab.putClientProperty("hover", Boolean.FALSE);
            handler.tp.repaint();
        }
    }

    /**
     * Selection that follows a press and drag: the pressed tab and each tab entered while the
     * button is down look selected, leaving restores every tab except the container's selected
     * one, and release commits the last entered tab.
     */
    protected class FancyMouseHandler extends TabPanelMouseHandler {

        protected FancyMouseHandler() {
        }

        public void mousePressed(MouseEvent e, MouseHandler handler) {
            TabContainer.Tab tab = handler.tp.getTabFor((AbstractButton) e.getComponent());
            handler.pressed = true;
            // The container's selected tab is set later, by mouseClicked or mouseReleased.
            tab.setSelected(true);
            handler.tp.repaint();
        }

        public void mouseReleased(MouseEvent e, MouseHandler handler) {
            handler.pressed = false;
            // Commits the last tab recorded in entered, if any; a plain click is handled by
            // mouseClicked.
            if(handler.entered != null) {
                handler.tp.setSelectedTab(handler.entered);
            }
            handler.tp.repaint();
        }

        public void mouseClicked(MouseEvent e, MouseHandler handler) {
            TabContainer.Tab tab = handler.tp.getTabFor((AbstractButton) e.getComponent());
            handler.tp.setSelectedTab(tab);
        }

        public void mouseEntered(MouseEvent e, MouseHandler handler) {
            TabContainer.Tab tab = handler.tp.getTabFor((AbstractButton) e.getComponent());
            if(handler.pressed) {
                tab.setSelected(true);
                handler.entered = tab;
            }
            tab.putClientProperty("hover", Boolean.TRUE);
            handler.tp.repaint();
        }

        public void mouseExited(MouseEvent e, MouseHandler handler) {
            TabContainer.Tab tab = handler.tp.getTabFor((AbstractButton) e.getComponent());
            // The container's selected tab keeps its selected look when the pointer leaves it.
            if(tab != handler.tp.getSelectedTab()) {
                tab.setSelected(false);
            }
            tab.putClientProperty("hover", Boolean.FALSE);
            handler.tp.repaint();
        }
    }

    /**
     * A click selects a tab, and enter and exit set and clear the hover client property, the same
     * key TabBorder reads for its extra ring.
     */
    protected class HoverMouseHandler extends TabPanelMouseHandler {

        protected HoverMouseHandler() {
        }

        public void mouseClicked(MouseEvent e, MouseHandler handler) {
            TabContainer.Tab tab = handler.tp.getTabFor((AbstractButton) e.getComponent());
            handler.tp.setSelectedTab(tab);
        }

        public void mouseEntered(MouseEvent e, MouseHandler handler) {
            TabContainer.Tab tab = handler.tp.getTabFor((AbstractButton) e.getComponent());
            handler.entered = tab;
            tab.putClientProperty("hover", Boolean.TRUE);
            handler.tp.repaint();
        }

        public void mouseExited(MouseEvent e, MouseHandler handler) {
            TabContainer.Tab tab = handler.tp.getTabFor((AbstractButton) e.getComponent());
            tab.putClientProperty("hover", Boolean.FALSE);
            handler.entered = null;
            handler.tp.repaint();
        }
    }

    /**
     * A click selects a tab and entered is tracked, but this strategy sets no hover property.
     */
    protected class SimpleMouseHandler extends TabPanelMouseHandler {

        protected SimpleMouseHandler() {
        }

        public void mouseClicked(MouseEvent e, MouseHandler handler) {
            TabContainer.Tab tab = handler.tp.getTabFor((AbstractButton) e.getComponent());
            handler.tp.setSelectedTab(tab);
        }

        public void mouseEntered(MouseEvent e, MouseHandler handler) {
            TabContainer.Tab tab = handler.tp.getTabFor((AbstractButton) e.getComponent());
            handler.entered = tab;
            handler.tp.repaint();
        }

        public void mouseExited(MouseEvent e, MouseHandler handler) {
            handler.entered = null;
            handler.tp.repaint();
        }
    }

    /**
     * Base strategy whose methods all do nothing, so subclasses override only the events they use.
     * Each call receives the container's MouseHandler, which carries the container and the shared
     * press state.
     */
    public class TabPanelMouseHandler {

        public void mousePressed(MouseEvent e, MouseHandler handler) {
        }

        public void mouseReleased(MouseEvent e, MouseHandler handler) {
        }

        public void mouseClicked(MouseEvent e, MouseHandler handler) {
        }

        public void mouseEntered(MouseEvent e, MouseHandler handler) {
        }

        public void mouseExited(MouseEvent e, MouseHandler handler) {
        }
    }

    /**
     * Static, so it reaches the delegate through the ui field; each container has its own instance
     * holding that container's drag state.
     */
    protected static class MouseHandler extends MouseAdapter {

        TabContainer tp;
        /**
         * True between a left press and release, as set by the active handlers.
         */
        boolean pressed;
        /**
         * Tab most recently entered according to the active handlers; some handlers reset it to
         * null on exit.
         */
        TabContainer.Tab entered;
        /**
         * Tab under the last left press, set only by EnumMouseHandler and read by its later
         * events.
         */
        TabContainer.Tab pressedTab;
        private final TabContainerUI ui;

        public MouseHandler(TabContainerUI ui, TabContainer tp) {
            this.ui = ui;
            this.tp = tp;
        }

        /**
         * Buttons are tested in order, so a click reported with several buttons goes to the first
         * match. A middle click removes the tab whose button was clicked.
         */
        public void mouseClicked(MouseEvent e) {
            if(SwingUtilities.isLeftMouseButton(e)) {
                tp.getSelectedMouseHandler().mouseClicked(e, this);
            } else if(SwingUtilities.isRightMouseButton(e)) {
                ui.maybeShowPopup(e, tp);
            } else if(SwingUtilities.isMiddleMouseButton(e)) {
                tp.removeTab(tp.getTabFor((AbstractButton) e.getSource()));
            }
        }

        public void mousePressed(MouseEvent e) {
            if(SwingUtilities.isLeftMouseButton(e)) {
                tp.getSelectedMouseHandler().mousePressed(e, this);
                // The enum handler runs after the strategy, so it can overwrite fields the
                // strategy has just set on this MouseHandler.
                if(tp.getComparator() instanceof EnumComparator) {
                    ui.enumMouseHandler.mousePressed(e, this);
                }
            }
            // The popup trigger comes with the press or the release, never with the click.
            ui.maybeShowPopup(e, tp);
        }

        public void mouseReleased(MouseEvent e) {
            if(SwingUtilities.isLeftMouseButton(e)) {
                tp.getSelectedMouseHandler().mouseReleased(e, this);
                if(tp.getComparator() instanceof EnumComparator) {
                    ui.enumMouseHandler.mouseReleased(e, this);
                }
            }
            // The popup trigger comes with the press or the release, never with the click.
            ui.maybeShowPopup(e, tp);
        }

        /**
         * Enter and exit are forwarded whatever buttons are down, since the strategies track hover
         * and drag targets from them.
         */
        public void mouseEntered(MouseEvent e) {
            tp.getSelectedMouseHandler().mouseEntered(e, this);
            if(tp.getComparator() instanceof EnumComparator) {
                ui.enumMouseHandler.mouseEntered(e, this);
            }
        }

        public void mouseExited(MouseEvent e) {
            tp.getSelectedMouseHandler().mouseExited(e, this);
            if(tp.getComparator() instanceof EnumComparator) {
                ui.enumMouseHandler.mouseExited(e, this);
            }
        }
    }
}
