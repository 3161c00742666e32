/*
 * Shows one action as a split button whose arrow half opens a menu of all actions, and, when
 * expandable, can switch to a tool bar with one button per action. Two tool bars sit side by side.
 * fold() and unfold() make one of them visible, recording the choice in folded and in the expanded
 * client property. A static timer shared by every panel lets a long press on the arrow unfold the
 * panel instead of opening the menu. Choosing an action from the menu or the tool bar makes it the
 * split button's action.
 */
package com.cytania.swing.bp;

import com.cytania.swing.actions.ProxyAction;
import com.cytania.swing.icons.FoldIcon;
import com.cytania.swing.icons.MenuIcon;
import com.cytania.swing.menu.GMenu;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FoldableButtonPanel extends JPanel {
  /**
   * The array given to the constructor; addAction and removeAction do not update it.
   */
  Action[] actions;
  JButton button;
  JButton menuButton;
  JButton foldButton;
  GMenu menu;

  private JToolBar expandedToolBar;
  private JToolBar foldedToolBar;
  private ToolBarUIListener tbuiListener = new ToolBarUIListener();
  private BorderChangeListener borderChangeListener = new BorderChangeListener();

  boolean expandable;
  boolean folded;
  /**
   * Panel whose arrow button is currently held down. It is set on mouse press and cleared on
   * release or when the timer fires, and it is static because one timer serves every panel.
   */
  static FoldableButtonPanel last;

  static Timer timer = createTimer();

  JMenuItem expandItem;
  /**
   * Only written by setLastFocusOwner and read by getLastFocusOwner.
   */
  Component lfo;

  // unfolds the panel when the menu button is held pressed long enough
  private static Timer createTimer() {
    // Fires once, after 500 ms; restart() on each press starts the count again.
    Timer timer = new Timer(500, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (last != null) {
          if (last.expandable && last.folded) {
            last.unfold();

            // Disarming before clearing pressed keeps the button model from firing its action on
            // release, which would otherwise fold the panel straight back.
            last.menuButton.getModel().setArmed(false);
            last.menuButton.getModel().setPressed(false);
            last.menuButton.getModel().setRollover(false);
            last = null;
          }
        }
      }
    });
    timer.setRepeats(false);
    return timer;
  }

  public FoldableButtonPanel(Action[] actions) {
    this(actions, false);
  }

  public FoldableButtonPanel(Action[] actions, boolean expandable) {
    // The line axis places the folded and expanded tool bars next to each other.
    setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

    foldedToolBar = createFoldedToolBar();
    add(foldedToolBar);

    expandedToolBar = new JToolBar(JToolBar.HORIZONTAL);
    expandedToolBar.setFloatable(false);
    add(expandedToolBar);

    this.actions = actions;
    this.expandable = expandable;

    // The same listener is attached to the folded bar in createFoldedToolBar.
    expandedToolBar.addPropertyChangeListener("UI", tbuiListener);

    foldButton = new JButton(new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        fold();
        foldButton.getModel().setRollover(false);
      }
    });

    // The height is the main button's preferred height minus the arrow button's insets, so the
    // fold arrow lines up with the split button.
    foldButton.setIcon(new FoldIcon() {
      public int getIconHeight() {
        Insets insets = menuButton.getInsets();
        return button.getPreferredSize().height - insets.top - insets.bottom;
      }
    });

    // The menu must exist before the loop, because addAction fills it; the Expand group is added
    // afterwards, so it comes after every action item.
    menu = new GMenu();

    for (int i = 0; i < actions.length; i++) {
      addAction(actions[i]);
    }

    expandItem = new JMenuItem("Expand");
    expandItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        unfold();
      }
    });
    GMenu.Group g = menu.addGroup("expand");
    menu.add(expandItem, g);

    // Needs at least one action, since an empty array throws here; the first action becomes the
    // initial one.
    button.setAction(actions[0]);

    // Every panel starts folded, and only an expandable one offers the fold button and Expand;
    // fold() acts only while folded is false.
    foldButton.setVisible(expandable);
    expandItem.setVisible(expandable);
    folded = false;
    fold();
  }

  private JToolBar createFoldedToolBar() {
    JToolBar t = new JToolBar(JToolBar.HORIZONTAL);
    t.setFloatable(false);
    t.addPropertyChangeListener("UI", tbuiListener);


    button = new JButton();
    button.setFocusable(false);

    menuButton = new JButton();
    menuButton.setFocusable(false);

    // Height example: a 26-pixel main button with 3-pixel top and bottom insets gives a 20-pixel
    // icon.
    menuButton.setIcon(new MenuIcon() {
      public int getIconHeight() {
        Insets insets = menuButton.getInsets();
        return button.getPreferredSize().height - insets.top - insets.bottom;
      }
    });

    // This listener and the next mirror rollover in both directions so the two halves highlight
    // together; the inequality test stops each change from echoing back and forth.
    button.getModel().addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        boolean rollover = button.getModel().isRollover();
        boolean otherRollover = menuButton.getModel().isRollover();
        if (rollover != otherRollover) {
          menuButton.getModel().setRollover(rollover);
        }
      }
    });

    menuButton.getModel().addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        boolean rollover = menuButton.getModel().isRollover();
        boolean otherRollover = button.getModel().isRollover();
        if (rollover != otherRollover) {
          button.getModel().setRollover(rollover);
        }
      }
    });

    // Borders set later, for example by a look-and-feel change, are wrapped again by
    // BorderChangeListener.
    button.addPropertyChangeListener("border", borderChangeListener);
    menuButton.addPropertyChangeListener("border", borderChangeListener);

    menuButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // When not folded, the arrow folds the panel; invokeLater runs the fold after the current
        // click has been handled.
        if (!folded) {
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              fold();
            }
          });
        } else {
          // A horizontal expanded bar puts the popup under the split button; a vertical one opens
          // it at the panel's top, offset right by the arrow button's width.
          if (expandedToolBar.getOrientation() == JToolBar.HORIZONTAL) {
            menu.getPopupMenu().show(button, 0, button.getHeight());
          } else {
            menu.getPopupMenu().show(FoldableButtonPanel.this, menuButton.getWidth(), 0);
          }
        }
      }
    });

    menuButton.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        // Pressing starts the shared timer for this panel; releasing before 500 ms stops it, so
        // only a hold unfolds.
        last = FoldableButtonPanel.this;
        timer.restart();
      }

      @Override
      public void mouseReleased(MouseEvent e) {
        last = null;
        timer.stop();
      }
    });

    t.add(button);
    t.add(menuButton);

    return t;
  }

  public boolean isFolded() {
    return folded;
  }

  public void setFolded(boolean b) {
    // Passing the current value does nothing.
    if (folded != b) {

      if (b) {
        fold();
      } else {
        unfold();
      }
    }
  }

  public void fold() {
    if (!folded) {
      foldedToolBar.setVisible(true);
      expandedToolBar.setVisible(false);

      folded = true;

      // Swapping which child is visible changes the preferred size, so layout must be redone.
      revalidate();
      repaint();

      // putClientProperty fires a property change named expanded, so listeners on this panel are
      // told of the switch.
      putClientProperty("expanded", Boolean.FALSE);
    }
  }

  public void unfold() {
    if (folded) {
      expandedToolBar.setVisible(true);
      foldedToolBar.setVisible(false);

      folded = false;

      revalidate();
      repaint();

      putClientProperty("expanded", Boolean.TRUE);
    }
  }

  /**
   * Changes only which controls are offered, not the folded state, so an unfolded panel stays
   * unfolded when made non-expandable.
   */
  public void setExpandable(boolean expandable) {
    if (this.expandable != expandable) {
      this.expandable = expandable;
      foldButton.setVisible(expandable);

      expandItem.setVisible(expandable);

      putClientProperty("expandable", expandable);
    }
  }

  public boolean isExpandable() {
    return expandable;
  }

  public AbstractButton addAction(Action a) {
    // After super.actionPerformed, the split button takes the wrapped action. The menu item and
    // the tool bar button share this one proxy.
    ProxyAction proxy = new ProxyAction(a) {
      public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        button.setAction(action);
      }
    };

    JMenuItem item = new JMenuItem(proxy);
    menu.add(item);

    JButton b = expandedToolBar.add(proxy);

    // Adding foldButton again moves it from its old position, so it stays after each new action
    // button.
    expandedToolBar.add(foldButton);
    return b;
  }

  /**
   * Matches the wrapped action with equals, and removes only the first matching menu item and the
   * first matching tool bar button. The split button keeps the action if it is the current one.
   */
  public void removeAction(Action a) {
    int count = menu.getMenuComponentCount();
    for (int i = 0; i < count; i++) {
      Component c = menu.getMenuComponent(i);
      if (c instanceof JMenuItem) {
        Action proxy = ((JMenuItem) c).getAction();
        if (proxy instanceof ProxyAction && a.equals(((ProxyAction) proxy).action)) {
          menu.remove((JMenuItem) c);
          break;
        }
      }
    }

    // JToolBar.add(Action) gave each button the proxy as its action, which is why getAction is
    // tested for ProxyAction.
    count = expandedToolBar.getComponentCount();
    for (int i = 0; i < count; i++) {
      Component c = expandedToolBar.getComponent(i);
      if (c instanceof AbstractButton) {
        Action proxy = ((AbstractButton) c).getAction();
        if (proxy instanceof ProxyAction && a.equals(((ProxyAction) proxy).action)) {
          expandedToolBar.remove(c);
          break;
        }
      }
    }
  }

  /**
   * Only the expanded bar changes orientation; the folded bar stays horizontal, and the popup
   * placement reads this orientation.
   */
  public void setHorizontal(boolean horizontal) {
    if (horizontal) {
      expandedToolBar.setOrientation(JToolBar.HORIZONTAL);
    } else {
      expandedToolBar.setOrientation(JToolBar.VERTICAL);
    }
  }

  public Component getLastFocusOwner() {
    return lfo;
  }

  public void setLastFocusOwner(Component lastFocusOwner) {
    lfo = lastFocusOwner;
  }

  public JComponent getContainer() {
    return this;
  }

  public void setRollover(boolean b) {
    foldedToolBar.setRollover(b);
    expandedToolBar.setRollover(b);
  }

  public boolean isRollover() {
    // setRollover keeps both bars equal, so reading one is enough.
    return expandedToolBar.isRollover();
  }

  // toggles rollover twice after a UI change so the tool bar refreshes its buttons
  private static class ToolBarUIListener implements PropertyChangeListener {
    public void propertyChange(final PropertyChangeEvent evt) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          JToolBar t = (JToolBar) evt.getSource();
          boolean rollover = t.isRollover();
          t.setRollover(!rollover);
          t.setRollover(rollover);
        }
      });
    }
  }

  /**
   * Wraps each new border of the two split-button halves in a CutEdgeBorder on the east side. The
   * instanceof test ends the recursion, because setBorder fires another border change.
   */
  private static class BorderChangeListener implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent evt) {
      JButton button = (JButton) evt.getSource();
      Border b = button.getBorder();
      if (b != null && !(b instanceof CutEdgeBorder)) {
        CutEdgeBorder ceb = new CutEdgeBorder(b, SwingConstants.EAST);
        button.setBorder(ceb);
      }
    }
  }
}
