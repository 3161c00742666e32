package com.cytania.swing.actions;

import javax.swing.AbstractAction;

/**
 * Subclasses of SelectableAction must check
 * value of object stored by key SELECTED_KEY to
 * check state of action
 */
public abstract class SelectableAction extends AbstractAction {
	/**
	 * Key for the Boolean selection state. putValue fires a property change under this key, which
	 * ActionGroup listens to.
	 */
	public static final String SELECTED_KEY = "selectedKey";

	/**
	 * Constructs SelectableAction with given name
	 */
	public SelectableAction(String name) {
		this(name, false);
	}

	/**
	 * Constructs SelectableAction with given name and state
	 */
	public SelectableAction(String name, boolean selected) {
		super(name);
		setSelected(selected);
	}

	public void setSelected(boolean b) {
		putValue(SELECTED_KEY, (b) ? Boolean.TRUE : Boolean.FALSE);
	}

	public boolean isSelected() {
		Boolean b = (Boolean) getValue(SELECTED_KEY);
		// A missing value counts as not selected.
		return b == null ? false : b.booleanValue();
	}
}
