/*
 * Tests that toggle buttons and check or radio menu items bound to one SelectableAction share its
 * selected state both ways, and that an ActionGroup keeps at most one of its actions selected.
 */
package com.cytania.swing.actions;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;

import com.cytania.swing.buttons.SCheckBoxMenuItem;
import com.cytania.swing.buttons.SRadioButtonMenuItem;
import com.cytania.swing.buttons.SToggleButton;
import org.junit.Test;

public class SelectableActionTest {

    /**
     * actionPerformed does nothing here; only the selection state is under test.
     */
    static SelectableAction action(String name) {
        return new SelectableAction(name) {
            public void actionPerformed(ActionEvent e) {
            }
        };
    }

    @Test
    public void buttonsAndItemsFollowTheActionAndSetIt() {
        SelectableAction bold = action("bold");
        SToggleButton button = new SToggleButton(bold);
        SCheckBoxMenuItem check = new SCheckBoxMenuItem(bold);
        SRadioButtonMenuItem radio = new SRadioButtonMenuItem(bold);

        // doClick(0) presses without delay; selecting through the button must reach the action
        // and, from it, both menu items.
        button.doClick(0);
        assertTrue(bold.isSelected());
        assertTrue(check.isSelected());
        assertTrue(radio.isSelected());

        // Clicking the check item, which is selected at this point, deselects the action and the
        // toggle button with it.
        check.doClick(0);
        assertFalse(bold.isSelected());
        assertFalse(button.isSelected());

        // Setting the action directly must update every bound component.
        bold.setSelected(true);
        assertTrue(button.isSelected() && check.isSelected() && radio.isSelected());
    }

    @Test
    public void groupKeepsOneActionSelected() {
        ActionGroup group = new ActionGroup();
        SelectableAction left = action("left"), right = action("right");
        group.add(left);
        group.add(right);
        SToggleButton leftButton = new SToggleButton(left);
        // Selecting right clears left, and left's toggle button follows.
        left.setSelected(true);
        right.setSelected(true);
        assertFalse(left.isSelected());
        assertFalse(leftButton.isSelected());

        // Once right is out of the group, selecting left no longer clears it.
        group.remove(right);
        left.setSelected(true);
        assertTrue(right.isSelected());
    }
}
