/*
 * Tests that a ButtonPanel turns actions into buttons: a JButton for a plain Action and an
 * SToggleButton for a SelectableAction. Each button gets the exact border instance from its
 * ButtonPanelUI, rollover borders included. Hovering and clicking a button's tab reach its button,
 * and the panel lays tabs out vertically once made vertical.
 */
package com.cytania.swing.bp;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.metal.MetalBorders;

import com.cytania.swing.actions.SelectableAction;
import com.cytania.swing.buttons.SToggleButton;
import com.cytania.swing.plaf.ButtonPanelUI;
import org.junit.Test;

public class ButtonPanelTest {

    /**
     * An action that does nothing, used where only the button type and border matter.
     */
    static AbstractAction plain(String name) {
        return new AbstractAction(name) {
            public void actionPerformed(ActionEvent e) {
            }
        };
    }

    @Test
    public void actionsBecomeButtonsWithTheLookAndFeelBorders() throws Exception {
        // On the event thread, where the panel's queued rollover update also runs.
        SwingUtilities.invokeAndWait(this::buttonsWithBorders);
    }

    void buttonsWithBorders() {
        ButtonPanel panel = new ButtonPanel();
        // addAction returns the button it made, so the test can compare its type and border.
        AbstractButton open = panel.addAction(plain("open"));
        panel.addAction(plain("save"));
        AbstractButton bold = panel.addAction(new SelectableAction("bold") {
            public void actionPerformed(ActionEvent e) {
            }
        });
        ButtonPanelUI ui = (ButtonPanelUI) panel.getUI();
        assertTrue(open instanceof JButton);
        assertTrue(bold instanceof SToggleButton);
        assertEquals(3, panel.getTabs().length);
        // assertSame requires the very instance the UI hands out: the plain border for the JButton
        // and the toggle border for the toggle.
        assertSame(ui.getBorder(open), open.getBorder());
        assertSame(ui.getToggleBorder(bold), bold.getBorder());

        // Turning rollover on swaps in the rollover border and enables rollover on the button
        // model.
        panel.setRollover(true);
        assertSame(ui.getRolloverBorder(open), open.getBorder());
        // Under Metal the rollover border is Metal's own, not the basic one.
        assertTrue(((CompoundBorder) open.getBorder()).getOutsideBorder() instanceof MetalBorders.RolloverButtonBorder);
        assertTrue(open.isRolloverEnabled());

        // Hovering a button gives it the rollover look, leaving ends it.
        TabContainer.Tab openTab = panel.getTabFor(open);
        // Entering the tab at (2,2) must set rollover on the button inside, and exiting to (-1,-1)
        // must clear it.
        openTab.dispatchEvent(new MouseEvent(openTab, MouseEvent.MOUSE_ENTERED, 0, 0, 2, 2, 0, false));
        assertTrue(open.getModel().isRollover());
        openTab.dispatchEvent(new MouseEvent(openTab, MouseEvent.MOUSE_EXITED, 0, 0, -1, -1, 0, false));
        assertFalse(open.getModel().isRollover());

        // Clicking the toggle of a SelectableAction selects the action too.
        openTab.dispatchEvent(new MouseEvent(openTab, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
        // The click on open's tab leaves bold's action unselected, so a click reaches only its own
        // tab's button.
        assertFalse(((SelectableAction) bold.getAction()).isSelected());
        TabContainer.Tab boldTab = panel.getTabFor(bold);
        boldTab.dispatchEvent(new MouseEvent(boldTab, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
        assertTrue(bold.isSelected());
        assertTrue(((SelectableAction) bold.getAction()).isSelected());

        // Made vertical and laid out at its preferred size, the panel must put bold, the later
        // tab, below open.
        panel.setHorizontal(false);
        assertFalse(panel.isHorizontal());
        panel.setSize(panel.getPreferredSize());
        panel.doLayout();
        assertTrue(panel.getTabFor(bold).getY() > panel.getTabFor(open).getY());
    }
}
