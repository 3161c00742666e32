/*
 * Makes SelectableActions mutually exclusive, like a radio group. Each added action gets the
 * shared handler, and when one becomes selected the previous current action is deselected.
 */
package com.cytania.swing.actions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class ActionGroup implements Serializable {
	/**
	 * Vector of SelectableActions
	 */
	Vector actions = new Vector();
	SelectableAction current;
	/**
	 * Deselecting the old current action fires this listener again with that action as source.
	 * Because current is reassigned only afterwards, that action still equals current and the call
	 * is skipped.
	 */
	PropertyChangeListener handler = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
			SelectableAction action = (SelectableAction) e.getSource();
			if (action != current) {
				if (action.isSelected()) {
					if (current != null) {
						current.setSelected(false);
					}
					current = action;
				}
			}
		}
	};

	/**
	 * Null and duplicate actions are ignored, so the handler is never registered twice on one
	 * action.
	 */
	public void add(SelectableAction action) {
		if (action == null) {
			return;
		}
		if (actions.contains(action)) {
			return;
		}
		actions.addElement(action);
		action.addPropertyChangeListener(handler);
	}

	public void remove(SelectableAction action) {
		if (action == null) {
			return;
		}
		actions.removeElement(action);
		if (action == current) {
			current = null;
		}
		action.removePropertyChangeListener(handler);
	}

	public Enumeration getActions() {
		return actions.elements();
	}
}
