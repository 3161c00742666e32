package com.cytania.swing.bp;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;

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
        assertSame(ui.getBorder(open), open.getBorder());
        assertSame(ui.getToggleBorder(bold), bold.getBorder());

        panel.setRollover(true);
        assertSame(ui.getRolloverBorder(open), open.getBorder());
        // Under Metal the rollover border is Metal's own, not the basic one.
        assertTrue(((CompoundBorder) open.getBorder()).getOutsideBorder() instanceof MetalBorders.RolloverButtonBorder);
        assertTrue(open.isRolloverEnabled());

        panel.setHorizontal(false);
        assertFalse(panel.isHorizontal());
        panel.setSize(panel.getPreferredSize());
        panel.doLayout();
        assertTrue(panel.getTabFor(bold).getY() > panel.getTabFor(open).getY());
    }
}
