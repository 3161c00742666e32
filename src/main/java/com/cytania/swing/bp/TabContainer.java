package com.cytania.swing.bp;

import com.cytania.swing.actions.SelectableAction;
import com.cytania.swing.buttons.SToggleButton;
import com.cytania.swing.layout.RainLayout;
import com.cytania.swing.layout.SortableContainer;
import com.cytania.swing.plaf.TabContainerUI;
import com.cytania.swing.renderer.ButtonRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.CellRendererPane;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * Lays out one Tab per added button, always with its own RainLayout. It keeps a cached, sorted tab
 * array and a back/forward selection history linked through each Tab's previous and next.
 */
public class TabContainer extends JComponent implements SortableContainer {
	private static final String uiClassID = "TabContainerUI";

	static {
		// Registers this component's UI delegate class under uiClassID. It is registered again
		// after every UIManager property change, such as a look-and-feel switch, so
		// UIManager.getUI in updateUI can still resolve it.
		checkUI();
		UIManager.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				checkUI();
			}
		});
	}

	/**
	 * Sets <b>TabContainerUI</b> defaults as system default.
	 */
	private static void checkUI() {
		UIManager.put(uiClassID, TabContainerUI.class.getName());
	}

	// Constants for mousHandlerType

	public static final int DEFAULT_MOUSE_HANDLER = 0;

	public static final int HOVER_MOUSE_HANDLER = 1;
	public static final int FANCY_MOUSE_HANDLER = 2;

	// constants for comparatorType

	public static final int NULL_COMPARATOR = 0;
	public static final int DEFAULT_TEXT_COMPARATOR = 1;
	public static final int INVERTED_TEXT_COMPARATOR = 2;
	public static final int STRING_COMPARATOR = 3;
	public static final int ENUM_COMPARATOR = 4;

	public static final int USER_COMPARATOR = -1;

	// Propertie Names

	public static final String COMPARATOR_PROPERTY = "comparatorProperty";

	public static final String SELECTED_TAB_PROPERTY = "selectedTabProperty";

	public static final String ADDED_TAB_PROPERTY = "addedTabProperty";

	public static final String REMOVED_TAB_PROPERTY = "removedRabProperty";

	public static final String SORT_STRING_PROPERTY = "sortStringProperty";

	public static final String MOUSE_HANDLER_TYPE_PROPERTY = "mouseHandlerTypeProperty";

	public static final String ROLLOVER_PROPERTY = "rolloverProperty";

	public static final String REMOVE_COMMAND = "removeCommand";

	public static final String SHOW_COMMAND = "showCommand";

	float _alpha = 1f;
	boolean _useAlpha;

	private TabContainerUI.TabPanelMouseHandler selectedMouseHandler;

	int rowCount;
	int axis;

	/**
	 * Clockwise? Whether icon should be rotated clockwise or not.
	 */
	boolean clockwise = true;


	int thickness = 1;

	CellRendererPane crp;

	Border border = new LineBorder(new Color(153, 153, 153));

	Tab selectedTab;

	/**
	 * FALSE by default.
	 */
	protected boolean rollover;

	/**
	 * Sort String.
	 * Used by StringComparator.
	 */
	String sortString;
	protected Comparator comparator;
	int mouseHandlerType = DEFAULT_MOUSE_HANDLER;
	int comparatorType = NULL_COMPARATOR;
	/**
	 * Maps each button to its Tab. getTabs sizes its array by this table, so every Tab child needs
	 * exactly one entry here.
	 */
	Hashtable tabsReg = new Hashtable();
	/**
	 * Cache flag for tabs; it is cleared whenever tab membership, the comparator or the sort
	 * string changes.
	 */
	boolean tabsValid;
	private Tab[] tabs;
	protected RainLayout layout;
	JPopupMenu popupMenu;
	boolean showToolTips;
	/**
	 * Set while the extra layout pass requested by doLayout is pending.
	 */
	boolean layoutOnRC;
	int toolTipType;


	/**
	 * Constructs TabPanel with given axis and DefaultMouseHandler
	 *
	 * @param axis RainLayout.VERTICAL or RainLayout.HORIZONTAL
	 */
	public TabContainer(int axis) {
		this(axis, DEFAULT_MOUSE_HANDLER);
	}

	/**
	 * Constructs TabPanel with given axis
	 *
	 * @param axis
	 * @param mouseHandlerType
	 */
	public TabContainer(int axis, int mouseHandlerType) {
		updateUI();

		// Must exist before setAxis, which forwards the axis to the layout.
		layout = new RainLayout(axis, -1, -1, RainLayout.BALANCED_POLICY);

		setAxis(axis);
		// Goes to super because this class's setLayout always throws.
		super.setLayout(layout);
		setMouseHandlerType(mouseHandlerType);

		crp = new CellRendererPane();
		// The renderer pane is a child but not a Tab, so the container listener and getTabs skip
		// it.
		add(crp);

		// Removing a Tab with plain remove() still runs removeTab's cleanup and clears the tab
		// cache. removeTab unregisters the tab before it removes it, so its cleanup runs once.
		addContainerListener(new ContainerAdapter() {
			public void componentRemoved(ContainerEvent e) {
				Component c = e.getChild();
				if (c instanceof Tab) {
					Tab tab = (Tab) c;
					tabsValid = false;
					if (tabsReg.get(tab.getButton()) == tab) {
						removeTab(tab);
					}
				}
			}

			public void componentAdded(ContainerEvent e) {
				Component c = e.getChild();
				if (c instanceof Tab) {
					tabsValid = false;
				}
			}
		});
	}

	public String getUIClassID() {
		return uiClassID;
	}

	public void setUI(TabContainerUI ui) {
		super.setUI(ui);
	}

	public void updateUI() {
		setUI((TabContainerUI) UIManager.getUI(this));
	}

	public TabContainerUI getUI() {
		return (TabContainerUI) ui;
	}


	/**
	 * Always throws; the only layout is the RainLayout installed in the constructor.
	 */
	public void setLayout(LayoutManager mgr) {
		throw new RuntimeException("JTabPanel uses only " + RainLayout.class.getName() + " layout");
	}

	public int getAxis() {
		return axis;
	}

	public void setAxis(int axis) {
		int oldValue = this.axis;
		// Each Tab listens for the "axis" event and applies the new value to itself.
		layout.setAxis(axis);
		this.axis = axis;
		firePropertyChange("axis", oldValue, axis);
	}

	/**
	 * Whether Icon is painted clockwise or not.
	 */
	public boolean isClockwise() {
		return clockwise;
	}

	public boolean installTabBorder() {
		return true;
	}

	public void setClockwise(boolean clockwise) {
		boolean oldValue = this.clockwise;
		this.clockwise = clockwise;
		firePropertyChange("clockwise", oldValue, clockwise);
	}

	public void setReversedComponentOrder(boolean b) {
		layout.setReversedComponentOrder(b);
	}

	public boolean isReversedComponentOrder() {
		return layout.isReversedComponentOrder();
	}

	public void setReversedRowOrder(boolean b) {
		layout.setReverseRowOrder(b);
	}

	public boolean isReversedRowOrder() {
		return layout.isReverseRowOrder();
	}

	/**
	 * Gets the string that is used by StringComparator.
	 */
	public String getSortString() {
		return sortString;
	}

	/**
	 * Sets the string that is used by StringComparator.
	 */
	public void setSortString(String sortString) {
		String oldValue = this.sortString;
		this.sortString = sortString;
		// The next getTabs call rebuilds and resorts the array.
		tabsValid = false;
		firePropertyChange(SORT_STRING_PROPERTY, oldValue, sortString);
	}

	public boolean isShowToolTips() {
		return showToolTips;
	}

	public void setShowToolTips(boolean showToolTips) {
		this.showToolTips = showToolTips;
		Tab[] tabs = getTabs();
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].showToolTip(showToolTips);
		}
	}

	public int getToolTipType() {
		return toolTipType;
	}

	public void setToolTipType(int toolTipType) {
		this.toolTipType = toolTipType;
		Tab[] tabs = getTabs();
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setToolTipType(toolTipType);
		}
	}

	/**
	 * When the row count changes, one more revalidate is queued so parents can resize for the new
	 * number of rows. The pass that follows only clears layoutOnRC without comparing, which stops
	 * revalidate from being queued over and over. For example, going from 1 to 2 rows queues one
	 * revalidate; that pass resets the flag.
	 */
	public void doLayout() {
		super.doLayout();
		int rc = layout.getRowCount(this);

		if (!layoutOnRC) {
			if (rc != rowCount) {
				rowCount = rc;
				layoutOnRC = true;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						revalidate();
					}
				});
			}
		} else {
			layoutOnRC = false;
		}
	}

	public int getMouseHandlerType() {
		return mouseHandlerType;
	}

	/**
	 * Sets the MouseHandler type, which listens to TabPanel events.
	 *
	 * @see TabContainer#DEFAULT_MOUSE_HANDLER
	 */
	public void setMouseHandlerType(int mouseHandlerType) {
		int oldType = this.mouseHandlerType;
		this.mouseHandlerType = mouseHandlerType;
		firePropertyChange(MOUSE_HANDLER_TYPE_PROPERTY, oldType, mouseHandlerType);
	}

	public TabContainerUI.TabPanelMouseHandler getSelectedMouseHandler() {
		return selectedMouseHandler;
	}

	public void setSelectedMouseHandler(TabContainerUI.TabPanelMouseHandler selected) {
		selectedMouseHandler = selected;
	}

	public Tab getSelectedTab() {
		return selectedTab;
	}

	/**
	 * Selects the given Tab and performs its show action.
	 *
	 * @param newSelection
	 */
	public void setSelectedTab(Tab newSelection) {
		// newSelection must not be null. Selecting a tab links old.next to it and new.previous to
		// old. It clears new.next, which drops any forward history, much like a browser.
		// Selecting the selected tab again leaves the history as it is.
		Tab oldTab = selectedTab;
		if (oldTab != null) {
			oldTab.setSelected(false);
			if (oldTab != newSelection) {
				oldTab.next = newSelection;
			}
		}

		selectedTab = newSelection;

		if (newSelection != null && newSelection != oldTab) {
			if (oldTab != null) {
				newSelection.previous = oldTab;
			}
			newSelection.next = null;
		}
		// With an Action, the action gets SHOW_COMMAND directly. Otherwise doClick runs the
		// button's own listeners.
		Action action = newSelection.getButton().getAction();
		if (action != null) {
			selectedTab.setSelected(true);
			action.actionPerformed(new ActionEvent(newSelection.getButton(),
					ActionEvent.ACTION_PERFORMED, SHOW_COMMAND));
		} else {
			// doClick toggles a toggle button, which must end selected.
			selectedTab.setSelected(false);
			newSelection.getButton().doClick();
		}
		firePropertyChange(SELECTED_TAB_PROPERTY, oldTab, newSelection);
		repaint();
	}

	public int getRowCount() {
		return rowCount;
	}

	protected MouseListener getMouseHandler() {
		return getUI().getMouseHandler(this);
	}

	public void addTab(AbstractButton b) {
		addTab(b, "grow");
	}

	protected boolean rotateBorders() {
		return true;
	}

	public void addTab(AbstractButton b, Object constraints) {
		Tab tab = createTab(b);
		tab.setAxis(axis);
		tab.setClockwise(clockwise);
		tab.setName(b.getText());
		// Added before it is registered in tabsReg; componentAdded clears the tab cache.
		add(tab, constraints);
		tabsReg.put(b, tab);

		tab.setBorder(border);

		// Lets the tab follow this container's "axis" and "clockwise" changes.
		addPropertyChangeListener(tab);

		MouseListener mouseHandler = getMouseHandler();
		tab.addMouseListener(mouseHandler);
		tab.setRotateBorder(rotateBorders());

		firePropertyChange(ADDED_TAB_PROPERTY, null, tab);

		// Every new tab becomes selected, so the last one added ends up selected.
		setSelectedTab(tab);
	}

	protected Tab createTab(AbstractButton b) {
		return new Tab(this, b, crp);
	}

	/**
	 * Any AbstractButton passed to add() is wrapped in a Tab through addTab with "grow". The given
	 * constraints and index are not used for it.
	 */
	protected void addImpl(Component comp, Object constraints, int index) {
		if (comp instanceof AbstractButton) {
			addTab((AbstractButton) comp);
		} else {
			super.addImpl(comp, constraints, index);
		}
	}

	/**
	 * Removes the Button from the panel.
	 * If this button is selected new selected Tab will be the previous or the next one
	 *
	 * @param b
	 */
	public void removeTab(AbstractButton b) {
		// A button that was never added yields null, and nothing happens.
		Tab tab = (Tab) tabsReg.remove(b);
		removeTab(tab);
	}

	/**
	 * Removes TabButton from the panel.
	 * If this button is selected new setSelected Tab will be the previous or the next one
	 *
	 * @param tab
	 */
	public void removeTab(Tab tab) {
		if (tab != null) {
			tabsReg.remove(tab.getButton());

			ActionEvent event = new ActionEvent(tab.getButton(),
					ActionEvent.ACTION_PERFORMED, REMOVE_COMMAND);
			if (tab.getButton().getAction() != null) {
				tab.getButton().getAction().actionPerformed(event);
			}

			if (tab.getParent() == this) {
				remove(tab);
				revalidate();
				repaint();
			}

			removePropertyChangeListener(tab);
			tab.removeMouseListener(getMouseHandler());

			// Read before setSelectedTab, which rewrites these links. For history A<->B<->C with B
			// selected, removing B selects A (A.next becomes null). The lines below then set
			// C.previous = A and A.next = C.
			Tab next = tab.next;
			Tab previous = tab.previous;

			if (tab == selectedTab) {
				// Cleared first so setSelectedTab does not treat the removed tab as the old
				// selection.
				selectedTab = null;
				if (previous != null) {
					setSelectedTab(previous);
				} else if (next != null) {
					setSelectedTab(next);
				}
			}
			if (next != null) {
				next.previous = previous;
			}

			if (previous != null) {
				previous.next = next;
			}
			firePropertyChange(REMOVED_TAB_PROPERTY, null, tab);
		}
	}

	public Tab getTabFor(AbstractButton b) {
		return (Tab) tabsReg.get(b);
	}

	/**
	 * Gets Comparator that is setSelected as type or user comparator.
	 */
	public Comparator getComparator() {
		// A comparator set by setComparator(Comparator) wins; otherwise the UI supplies one for
		// comparatorType.
		if (comparator != null) {
			return comparator;
		} else {
			return getUI().getComparator(this);
		}
	}

	/**
	 * Gets the order of Container.Components
	 */
	public Component[] getComponentsOrdered() {
		Tab[] tabs = getTabs();
		Component[] components = new Component[tabs.length];
		System.arraycopy(tabs, 0, components, 0, tabs.length);
		return components;
	}

	/**
	 * Sets Comparator by type.
	 */
	public void setComparator(int type) {
		if (type != comparatorType) {
			int oldValue = comparatorType;
			comparatorType = type;
			// Dropped so the type-based comparator from the UI takes effect.
			comparator = null;
			tabsValid = false;
			firePropertyChange(COMPARATOR_PROPERTY, oldValue, type);
			doLayout();
		}
	}

	public int getComparatorType() {
		return comparatorType;
	}

	public void setComparator(Comparator cmp) {
		tabsValid = false;


		if (comparatorType == USER_COMPARATOR) {
			// PropertyChangeSupport skips events whose old and new values are equal, so -2 is used
			// as the old value to make the event fire again.
			firePropertyChange(COMPARATOR_PROPERTY, -2, USER_COMPARATOR);
		} else {
			firePropertyChange(COMPARATOR_PROPERTY, comparatorType, USER_COMPARATOR);
		}
		comparator = cmp;
		comparatorType = USER_COMPARATOR;
	}

	/**
	 * Sets the 'pos' parameter of TabButton from 0 ... count of components.
	 */
	public void enumerateTabs() {
		// pos follows the current getTabs order: 0 .. n-1.
		Tab[] components = getTabs();
		for (int i = 0; i < components.length; i++) {
			components[i].pos = i;
		}
	}

	/**
	 * Restores previous button selection.
	 *
	 * @return TRUE if action was performed or FALSE if not.
	 */
	public boolean back() {
		// Moves through the history without rewriting links, so forward() can return. A selected
		// tab is required.
		Tab tab = selectedTab.previous;
		if (tab != null) {
			Tab oldTab = selectedTab;
			oldTab.setSelected(false);
			selectedTab = tab;
			showTab(tab);
			tab.getButton().setSelected(true);
			firePropertyChange(SELECTED_TAB_PROPERTY, oldTab, tab);
			repaint();
			return true;
		}
		return false;
	}

	/**
	 * Runs the tab's show action for back and forward; as in setSelectedTab, a button without an
	 * Action is clicked instead.
	 */
	private void showTab(Tab tab) {
		if (tab.getButton().getAction() != null) {
			tab.getButton().getAction().actionPerformed(new
					ActionEvent(tab.getButton(), ActionEvent.ACTION_PERFORMED, SHOW_COMMAND));
		} else {
			tab.getButton().doClick();
		}
	}

	/**
	 * Sets selection to the next Button if {@link TabContainer#back} was used before.
	 *
	 * @return TRUE if action was performed or FALSE if not.
	 */
	public boolean forward() {
		Tab tab = selectedTab.next;
		if (tab != null) {
			Tab oldTab = selectedTab;
			oldTab.setSelected(false);
			selectedTab = tab;
			showTab(tab);
			tab.getButton().setSelected(true);
			firePropertyChange(SELECTED_TAB_PROPERTY, oldTab, tab);
			repaint();
			return true;
		}
		return false;
	}

	/**
	 * Sets selection to the previous Button.
	 * If current selection is the first, last one will be selected.
	 */
	public void selectPreviousTab() {
		// Wraps from the first tab to the last. Nothing happens with no selection or fewer than
		// two tabs.
		if (selectedTab != null) {
			Tab[] tabs = getTabs();
			if (tabs.length > 1) {
				if (selectedTab != tabs[0]) {
					for (int i = 1; i < tabs.length; i++) {
						if (tabs[i] == selectedTab) {
							setSelectedTab(tabs[i - 1]);
							return;
						}
					}
				} else {
					setSelectedTab(tabs[tabs.length - 1]);
				}
			}
		}
	}

	/**
	 * Rebuilds the cached array from the Tab children when invalid, then sorts it if a comparator
	 * exists.
	 */
	public Tab[] getTabs() {
		if (!tabsValid) {
			Tab[] tabs = new Tab[tabsReg.size()];

			if (tabs.length > 0) {
				int cnt = 0;
				for (int i = 0; i < getComponentCount(); i++) {
					Component c = getComponent(i);
					if (c instanceof Tab) {
						tabs[cnt++] = (Tab) c;
					}
				}
				Comparator comparator = getComparator();
				if (comparator != null) {
					Arrays.sort(tabs, comparator);
				}
			}

			this.tabs = tabs;
			tabsValid = true;
		} else if (getComparatorType() == ENUM_COMPARATOR) {
			Arrays.sort(tabs, getComparator());
		}

		return tabs;
	}

	/**
	 * Selects next button. If current button is the last one, first will be selected.
	 */
	public void selectNextTab() {
		if (selectedTab != null) {
			Tab[] tabs = getTabs();
			if (tabs.length > 1) {
				if (selectedTab != tabs[tabs.length - 1]) {
					for (int i = 0; i < tabs.length - 1; i++) {
						if (tabs[i] == selectedTab) {
							setSelectedTab(tabs[i + 1]);
							return;
						}
					}
				} else {
					setSelectedTab(tabs[0]);
				}
			}
		}
	}

	/**
	 * Moves tab at oldPos position to the newPos position, decrements all
	 * components between this locations by 1 if we move tab to the right or
	 * increments if we move tab to the left.
	 *
	 * @param oldPos - int value >= 0
	 * @param newPos - int value >= 0
	 */
	public void moveTab(int oldPos, int newPos) {
		// Only pos values change; the array and the layout are not refreshed here. Example: with
		// pos 0..4, moving 1 to 3 gives the moved tab 3, and tabs at 2 and 3 become 1 and 2.
		// Positions stay a permutation of 0..n-1.
		if (oldPos == newPos) {
			return;
		}

		if (oldPos < newPos) {
			// Held so a layout pass, which runs under the tree lock, never sees half-updated
			// positions.
			synchronized (getTreeLock()) {
				Tab[] tabs = getTabs();
				int count = tabs.length;
				for (int i = 0; i < count; i++) {
					Tab tab = tabs[i];
					if (tab.pos > oldPos && tab.pos <= newPos) {
						tab.pos--;
					} else if (tab.pos == oldPos) {
						tab.pos = newPos;
					}
				}
			}
		} else {
			synchronized (getTreeLock()) {
				Tab[] tabs = getTabs();
				int count = tabs.length;
				for (int i = 0; i < count; i++) {
					Tab tab = tabs[i];
					if (tab.pos < oldPos && tab.pos >= newPos) {
						tab.pos++;
					} else if (tab.pos == oldPos) {
						tab.pos = newPos;
					}
				}
			}
		}
	}

	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	/**
	 * Sets JPopupMenu of this container.
	 *
	 * @param popupMenu
	 */
	public void setPopupMenu(JPopupMenu popupMenu) {
		this.popupMenu = popupMenu;
	}

	/**
	 * Creates JToggleButton with given text.
	 * Button has ActionListener which prints the action command.
	 *
	 * @param name
	 */
	protected static JToggleButton createButton(String name) {
		JToggleButton button = new JToggleButton(name);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println(e.getActionCommand());
			}
		});
		return button;
	}

	/**
	 * Adds new Tab with given action
	 *
	 * @param a action
	 * @return Button whitch uses given action
	 * @see TabContainer#addTab(AbstractButton)
	 */
	public AbstractButton addAction(Action a) {
		if (a instanceof SelectableAction) {
			SToggleButton button = new SToggleButton((SelectableAction) a);
			addTab(button);
			return button;
		} else {
			JButton button = new JButton(a);
			addTab(button);
			return button;
		}
	}

	public void setHorizontal(boolean horizontal) {
		// Horizontal maps to axis 0, otherwise 1.
		setAxis(horizontal ? RainLayout.HORIZONTAL : RainLayout.VERTICAL);
	}

	public Component getLastFocusOwner() {
		return null;
	}

	public void setLastFocusOwner(Component lastFocusOwner) {

	}

	public JComponent getContainer() {
		return this;
	}

	/**
	 * Gets the rollover property.
	 *
	 * @return value of the property.
	 */
	public boolean isRollover() {
		return rollover;
	}

	/**
	 * Sets the rollover property.
	 * Default value is FALSE.
	 *
	 * @param rollover value of the property.
	 */
	public void setRollover(boolean rollover) {
		this.rollover = rollover;
		// The old value is always the opposite of the new one, so the event fires even when the
		// value did not change.
		firePropertyChange(ROLLOVER_PROPERTY, !rollover, rollover);
	}

	public static void main(String args[]) {
		JFrame frame = new JFrame();
		TabContainer tp = new TabContainer(RainLayout.VERTICAL);
		tp.layout.setLayoutPolicy(RainLayout.BALANCED_POLICY);
		tp.clockwise = false;

		ButtonGroup bg = new ButtonGroup();

		tp.addTab(createButton("one"));
		tp.addTab(createButton("two"));
		tp.addTab(createButton("three"));
		tp.addTab(createButton("four"));
		tp.addTab(createButton("five"));

		tp.addTab(createButton("six"));
		tp.addTab(createButton("seven"));
		tp.addTab(createButton("eight"));
		tp.addTab(createButton("nine"));
		tp.addTab(createButton("ten"));

		tp.addTab(createButton("eleven"));
		tp.addTab(createButton("twelve"));
		tp.addTab(createButton("thirteen"));
		tp.addTab(createButton("fourteen"));
		tp.addTab(createButton("fithteen"));

		tp.addTab(createButton("sixteen"));
		tp.addTab(createButton("seventeen"));
		tp.addTab(createButton("eighteen"));
		tp.addTab(createButton("nineteen"));
		tp.addTab(createButton("twenty"));


		Tab[] tabs = tp.getTabs();
		for (int i = 0; i < tabs.length; i++) {
			bg.add(tabs[i].getButton());
		}

		tp.setOpaque(true);
		tp.setBackground(new Color(153, 153, 153));
		tp.setComparator(ENUM_COMPARATOR);
		tp.setMouseHandlerType(DEFAULT_MOUSE_HANDLER);
		frame.getContentPane().add(tp, BorderLayout.WEST);
		frame.getContentPane().add(new JScrollPane(new JTextArea()));
		frame.setVisible(true);
		frame.setSize(300, 300);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.validate();
	}

	public float getAlpha() {
		return _alpha;
	}

	public void setAlpha(float alpha) {
		float oldValue = _alpha;
		_alpha = alpha;
		firePropertyChange("alpha", oldValue, alpha);
		Tab[] tabs = getTabs();
		for (int i = 0; i < tabs.length; i++) {
			Tab tab = tabs[i];
			tab.setAlpha(alpha);
			// Tabs are marked for repaint only while alpha is in use.
			if (_useAlpha) {
				RepaintManager.currentManager(tab).addDirtyRegion(tab, 0, 0, tab.getWidth(), tab.getHeight());
			}
		}
	}

	public boolean isUseAlpha() {
		return _useAlpha;
	}

	public void setUseAlpha(boolean useAlpha) {
		boolean oldValue = _useAlpha;
		_useAlpha = useAlpha;
		firePropertyChange("useAlpha", oldValue, useAlpha);
		Tab[] tabs = getTabs();
		for (int i = 0; i < tabs.length; i++) {
			Tab tab = tabs[i];
			tab.setUseAlpha(useAlpha);
			RepaintManager.currentManager(tab).addDirtyRegion(tab, 0, 0, tab.getWidth(), tab.getHeight());
		}
	}

	/**
	 * Draws its button through ButtonRenderer. pos is its position for sorting. previous and next
	 * are selection-history links, not visual neighbours.
	 */
	public static class Tab extends ButtonRenderer implements PropertyChangeListener {
		int pos;

		Tab previous;
		Tab next;

		private final TabContainer container;

		public Tab(TabContainer container, AbstractButton button) {
			super(button);
			this.container = container;
		}

		public Tab(TabContainer container, AbstractButton button, CellRendererPane crp) {
			super(button, crp);
			this.container = container;
		}

		public void propertyChange(PropertyChangeEvent evt) {
			String name = evt.getPropertyName();
			if (name.equals("axis")) {
				// firePropertyChange with int or boolean values delivers them boxed as Integer or
				// Boolean.
				setAxis(((Integer) evt.getNewValue()).intValue());
			} else if (name.equals("clockwise")) {
				setClockwise(((Boolean) evt.getNewValue()).booleanValue());
			}
		}

		public void paint(Graphics g) {
			// Copied onto the button on every paint, so the button's UI sees the current hover,
			// axis and clockwise values. Hover is null until that client property is set.
			getButton().putClientProperty("hover", isHover());
			getButton().putClientProperty("axis", new Integer(container.axis));
			getButton().putClientProperty("clockwise", container.clockwise);
			super.paint(g);
		}

		Boolean isHover() {
			return (Boolean) (getClientProperty("hover"));
		}

		public boolean isSelected() {
			return getButton().isSelected();
		}


		public void setSelected(boolean selected) {
			AbstractButton button = getButton();
			// Only toggle buttons are changed; other buttons keep their selection state.
			if (button instanceof JToggleButton) {
				button.setSelected(selected);
			}
		}

		public String toString() {
			return getButton().getText();
		}

		public int getPos() {
			return pos;
		}
	}
}
