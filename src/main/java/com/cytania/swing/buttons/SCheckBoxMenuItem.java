/*
 * Binds a check box menu item to a SelectableAction's selected state in both directions: property
 * changes on SELECTED_KEY set the item, and the item's action events write its state back only
 * when the two differ, so neither side echoes an unchanged value.
 */
package com.cytania.swing.buttons;

import com.cytania.swing.actions.SelectableAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBoxMenuItem;

public class SCheckBoxMenuItem extends JCheckBoxMenuItem {

    SelectableAction action;

    public SCheckBoxMenuItem(SelectableAction a) {
        super(a);
        action = a;

        setSelected(a.isSelected());
        a.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if (e.getPropertyName().equals(SelectableAction.SELECTED_KEY)) {
                    // The new value is unboxed, so it must be a non-null Boolean.
                    setSelected((Boolean) e.getNewValue());
                }
            }
        });

        super.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                boolean selected = action.isSelected();
                if (selected != isSelected()) {
                    action.setSelected(isSelected());
                }
            }
        });

    }


}
