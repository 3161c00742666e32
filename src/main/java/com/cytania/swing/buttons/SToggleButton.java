/*
 * Keeps a toggle button and a SelectableAction's selected state in step: SELECTED_KEY changes on
 * the action set the button, and each item state change on the button is copied back to the action
 * when the two differ.
 */
package com.cytania.swing.buttons;

import com.cytania.swing.actions.SelectableAction;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JToggleButton;

public class SToggleButton extends JToggleButton {

    SelectableAction action;

    public SToggleButton(SelectableAction a) {
        super(a);
        action = a;

        setSelected(a.isSelected());
        a.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if (e.getPropertyName().equals(SelectableAction.SELECTED_KEY)) {
                    setSelected((Boolean) e.getNewValue());
                }
            }
        });

        // Follows every change of the button's state, also one made without the button firing.
        ItemListener listener = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                boolean selected = action.isSelected();
                // This check stops a loop: when the action itself set the button, both already
                // agree and nothing is written back.
                if (selected != isSelected()) {
                    action.setSelected(isSelected());
                }
            }
        };

        addItemListener(listener);
    }
}
