/*
 * Keeps a bar with one tab per registered component. Each tab is visible only while its component
 * is hidden, and the bar is visible only while one of its children is. cRegistry maps a component
 * to its action, and aRegistry maps that action to its tab. ComponentHandler listens for shown and
 * hidden events on every registered component and switches the matching tab.
 */
package com.cytania.swing.bp;

import com.cytania.swing.layout.RainLayout;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Hashtable;

import javax.swing.Action;

public class IconifyBar extends ButtonPanel {
  int axis;

  /**
   * Hashtable rejects null keys and values, so register throws on a null component or action.
   */
  protected Hashtable cRegistry = new Hashtable();
  protected Hashtable aRegistry = new Hashtable();

  ComponentHandler componentHandler = new ComponentHandler(this);

  public IconifyBar(int axis) {
    super();
    setName("IconifyBar");
    setAxis(axis);
    layout.setLayoutPolicy(RainLayout.BALANCED_POLICY);
    setRollover(true);
    // The bar has no tabs yet, so this hides it.
    checkVisibility();
  }

  public void register(Component c, Action a) {
    cRegistry.put(c, a);
    aRegistry.put(a, getTabFor(addAction(a)));
    // The button shows only while the component is hidden.
    getButton(a).setVisible(!c.isVisible());
    checkVisibility();
    c.addComponentListener(componentHandler);
  }

  public void deregister(Component c) {
    // The listener is removed first so no further events arrive; an unregistered component leaves
    // nothing else to remove.
    c.removeComponentListener(componentHandler);
    Action a = (Action) cRegistry.remove(c);
    if (a != null) {
      removeButton(a);
    }
  }

  protected void removeButton(Action a) {
    TabContainer.Tab b = (TabContainer.Tab) aRegistry.remove(a);
    if (b != null) {
      removeTab(b);
      checkVisibility();
    }
  }

  protected TabContainer.Tab getButton(Action a) {
    return (TabContainer.Tab) aRegistry.get(a);
  }

  static class ComponentHandler extends ComponentAdapter {
    private final IconifyBar bar;

    ComponentHandler(IconifyBar bar) {
      this.bar = bar;
    }

    public void componentShown(ComponentEvent e) {
      Component c = e.getComponent();
      Action a = (Action) bar.cRegistry.get(c);
      if (a != null) {
        TabContainer.Tab b = bar.getButton(a);
        if (b != null) {
          b.setVisible(false);

          bar.checkVisibility();
        }
      }
    }

    public void componentHidden(ComponentEvent e) {
      Component c = e.getComponent();
      Action a = (Action) bar.cRegistry.get(c);
      if (a != null) {
        TabContainer.Tab b = bar.getButton(a);
        if (b != null) {
          b.setVisible(true);
          // A tab has just become visible, so the bar is shown directly; hiding happens only
          // through checkVisibility.
          bar.setVisible(true);
        }
      }
    }
  }

  /**
   * For example, two tabs that are both hidden give false and hide the bar; a single visible tab
   * shows it.
   */
  protected void checkVisibility() {
    boolean visible = false;
    for (int i = 0; i < getComponentCount(); i++) {
      Component c = getComponent(i);
      if (c.isVisible()) {
        visible = true;
        break;
      }
    }
    setVisible(visible);
  }
}
