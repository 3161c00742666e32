/*
 * Shows a list of actions in one of two states. Folded shows one button for the last chosen action
 * plus a menu button that opens a popup of all actions. Unfolded shows a toolbar with one button
 * per action plus a fold button. Both toolbars sit side by side; fold and unfold switch which one
 * is visible and update the "expanded" client property. Running an action from the popup or the
 * expanded toolbar also makes it the folded button's action. Holding the menu button for 500 ms
 * unfolds an expandable panel, using one static timer shared by every instance.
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

public class DropDownPanel extends JPanel {
	Action[] actions;
	JButton button, menuButton, foldButton;
	GMenu menu;
	private JToolBar expandedToolBar, foldedToolBar;
	private ToolBarUIListener tbuiListener = new ToolBarUIListener();
	private BorderChangeListener borderChangeListener = new BorderChangeListener();
	boolean expandable, folded;
	/**
	 * The panel whose menu button is held down. It is static because the timer is shared, and it
	 * is cleared on release or when the timer fires.
	 */
	static DropDownPanel last;

	static Timer timer = createTimer();

	JMenuItem expandItem;

	Component lfo;

	private static Timer createTimer() {
		Timer timer = new Timer(500, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The menu button's model is reset because the unfold hides the toolbar it sits
				// in, which would otherwise leave it looking pressed.
				if (last != null && last.expandable && last.folded) {
					last.unfold();
					last.menuButton.getModel().setArmed(false);
					last.menuButton.getModel().setPressed(false);
					last.menuButton.getModel().setRollover(false);
					last = null;
				}
			}
		});
		// One-shot timer: each press restarts it and each release stops it.
		timer.setRepeats(false);
		return timer;
	}

	public DropDownPanel(Action[] actions) {
		this(actions, false);
	}

	public DropDownPanel(Action[] actions, boolean expandable) {
		super();
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		// Must run first because it creates button and menuButton, which the icons below and the
		// later setAction call rely on.
		foldedToolBar = createFoldedToolBar();
		add(foldedToolBar);

		expandedToolBar = new JToolBar(BoxLayout.X_AXIS);
		expandedToolBar.setFloatable(false);
		add(expandedToolBar);

		// The array must be non-empty, because actions[0] is read after the loop.
		this.actions = actions;
		this.expandable = expandable;
		expandedToolBar.addPropertyChangeListener("UI", tbuiListener);
		foldButton = new JButton(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				fold();
				foldButton.getModel().setRollover(false);
			}
		});
		foldButton.setIcon(new FoldIcon() {
			public int getIconHeight() {
				// The icon height is the button's preferred height minus menuButton's insets, the
				// same formula the menu icon uses.
				Insets insets = menuButton.getInsets();
				return button.getPreferredSize().height - insets.top - insets.bottom;
			}
		});

		menu = new GMenu();
		// Every addAction re-adds foldButton, and Swing moves an already added component, so the
		// fold button stays last in the expanded toolbar.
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

		button.setAction(actions[0]);
		// Every panel starts folded; only an expandable one offers the fold button and Expand.
		foldButton.setVisible(expandable);
		expandItem.setVisible(expandable);
		// folded is forced false so fold passes its guard, hides the expanded toolbar and sets the
		// client property.
		folded = false;
		fold();
	}

	private JToolBar createFoldedToolBar() {
		JToolBar t = new JToolBar(BoxLayout.X_AXIS);
		t.setFloatable(false);
		t.addPropertyChangeListener("UI", tbuiListener);

		button = new JButton();
		button.setFocusable(false);
		menuButton = new JButton();
		menuButton.setFocusable(false);
		menuButton.setIcon(new MenuIcon() {
			public int getIconHeight() {
				Insets insets = menuButton.getInsets();
				return button.getPreferredSize().height - insets.top - insets.bottom;
			}
		});

		// The two buttons mirror each other's rollover so they highlight as one. Setting the other
		// model fires its listener, which then sees equal values and stops.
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
		// Each new border on either button gets wrapped so its east edge is cut.
		button.addPropertyChangeListener("border", borderChangeListener);
		menuButton.addPropertyChangeListener("border", borderChangeListener);
		menuButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// When unfolded, a menu-button action folds the panel on a later event pass
				// instead of opening the popup.
				if (!folded) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							fold();
						}
					});

				} else {
					// The popup opens below the button when horizontal, and to the right at the
					// panel's top when vertical. The orientation is read from the expanded
					// toolbar.
					if (expandedToolBar.getOrientation() == BoxLayout.X_AXIS) {
						menu.getPopupMenu().show(button, 0, button.getHeight());
					} else {
						menu.getPopupMenu().show(
							DropDownPanel.this,
							menuButton.getWidth(),
							0);
					}
				}
			}
		});
		menuButton.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Arms the hold-to-unfold timer; a release within 500 ms stops it before it fires.
				last = DropDownPanel.this;
				timer.restart();
			}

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
			revalidate();
			repaint();

			// Client properties fire property change events, so listeners can follow the folded
			// state.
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

	public void setExpandable(boolean expandable) {
		if (this.expandable != expandable) {
			this.expandable = expandable;
			foldButton.setVisible(expandable);
			expandItem.setVisible(expandable);
			// The boolean is autoboxed to a Boolean client property value.
			putClientProperty("expandable", expandable);
		}
	}

	public boolean isExpandable() {
		return expandable;
	}

	public AbstractButton addAction(Action a) {
		ProxyAction proxy = new ProxyAction(a) {
			public void actionPerformed(ActionEvent e) {
				super.actionPerformed(e);
				// Runs the action first, then sets the folded button to the proxied action field
				// that removeAction matches against.
				button.setAction(action);
			}
		};
		JMenuItem item = new JMenuItem(proxy);
		menu.add(item);
		// Both the menu item and the toolbar button hold the proxy, not the action itself, so
		// removal compares proxy.action.
		JButton b = expandedToolBar.add(proxy);
		expandedToolBar.add(foldButton);
		return b;
	}

	/**
	 * Only the first match in the menu and the first in the toolbar are removed. The break also
	 * keeps the loop from using the stale count after a removal.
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
	 * Only the expanded toolbar changes orientation; the folded one stays horizontal.
	 */
	public void setHorizontal(boolean horizontal) {
		if (horizontal) {
			expandedToolBar.setOrientation(BoxLayout.X_AXIS);
		} else {
			expandedToolBar.setOrientation(BoxLayout.Y_AXIS);
		}
	}

	public Component getLastFocusOwner() {
		return lfo;
	}

	public void setLastFocusOwner(Component lastFocusOwner) {
		this.lfo = lastFocusOwner;
	}

	public JComponent getContainer() {
		return this;
	}

	public void setRollover(boolean b) {
		foldedToolBar.setRollover(b);
		expandedToolBar.setRollover(b);
	}

	public boolean isRollover() {
		// Reports only the expanded toolbar's flag; setRollover keeps both toolbars in step.
		return expandedToolBar.isRollover();
	}

	private static class ToolBarUIListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JToolBar t = (JToolBar) evt.getSource();
					boolean rollover = t.isRollover();
					// Setting the same value fires no change, so flipping it and back makes the
					// newly installed UI see a rollover change.
					t.setRollover(!rollover);
					t.setRollover(rollover);
				}
			});
		}
	}

	private static class BorderChangeListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			JButton button = (JButton) evt.getSource();
			Border b = button.getBorder();
			// Without the CutEdgeBorder check, the setBorder below would fire this listener again
			// and wrap the border endlessly.
			if (b == null || b instanceof CutEdgeBorder) {
				return;
			}
			CutEdgeBorder ceb = new CutEdgeBorder(b, SwingConstants.EAST);
			button.setBorder(ceb);
		}
	}
}
