package com.cytania.swing.buttons;

import com.cytania.swing.actions.SelectableAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JToggleButton;

public class SToggleButton extends JToggleButton {

    SelectableAction action;

    public SToggleButton(SelectableAction a) {
        super(a);
        action = a;

        // Starts in the action's current state.
        setSelected(a.isSelected());
        a.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                // Action to toggle: the new value must be a non-null Boolean because it is
                // unboxed.
                if (e.getPropertyName().equals("selectedKey")) {
                    setSelected((Boolean) e.getNewValue());
                }
            }
        });

        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                boolean selected = action.isSelected();
                // Toggle to action: only a differing state is pushed, so the change event it fires
                // back finds the button already matching.
                if (selected != isSelected()) {
                    action.setSelected(isSelected());
                }
            }
        };

        addActionListener(listener);
    }
}
