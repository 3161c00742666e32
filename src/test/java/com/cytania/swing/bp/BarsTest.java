/*
 * Tests the bars and panels of the package. A TaskBar keeps one button per registered component
 * and selects the button of the focused one. An IconifyBar shows a button only for a hidden
 * component and hides itself when none is hidden. Drop-down and foldable panels run the chosen
 * action from their menu and drop a removed action from both menu and buttons. Actions record
 * their names in ran, which the tests read; item and buttonTexts read back menu items and visible
 * toolbar buttons.
 */
package com.cytania.swing.bp;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class BarsTest {

    List<String> ran = new ArrayList<>();

    /**
     * The action logs its name in ran before running r, so the tests see both the order of calls
     * and the effect.
     */
    Action action(String name, Runnable r) {
        return new AbstractAction(name) {
            public void actionPerformed(ActionEvent e) {
                ran.add(name);
                r.run();
            }
        };
    }

    /**
     * Waiting on an empty task lets every event queued before it on the event thread finish first,
     * such as the bar's reactions to a component being hidden or shown.
     */
    static void flushEvents() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
        });
    }

    @Test
    public void taskBarSelectsTheButtonOfTheFocusedComponentAndDeregisterRemovesIt() {
        TaskBar bar = new TaskBar(0);
        JTextField one = new JTextField(), two = new JTextField(), three = new JTextField();
        bar.register(one, "one");
        bar.register(two, "two");
        bar.register(three, "three");
        // Focus events go straight to each field's listeners instead of through a focus manager;
        // the order one, two, one ends with one focused.
        for (JTextField field : new JTextField[] { one, two, one }) {
            for (FocusListener l : field.getFocusListeners()) {
                l.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
            }
        }
        // Only the focused component's button is selected, and it is the container's selection.
        for (TabContainer.Tab tab : bar.getTabs()) {
            // The message names the tab; only the tab named "one" may have a selected button.
            assertEquals(tab.toString(), tab.toString().equals("one"), tab.getButton().isSelected());
        }
        assertEquals("one", bar.getSelectedTab().toString());

        // Deregistering leaves the component as it is.
        two.setVisible(false);
        // Hidden before the call, two must stay hidden afterwards, so deregister does not change
        // the component's visibility.
        bar.deregister(two);
        assertFalse(two.isVisible());
        bar.deregister(one);
        assertEquals(1, bar.getTabs().length);
        assertEquals("three", bar.getTabs()[0].toString());
    }

    @Test
    public void iconifyBarShowsAButtonOnlyForTheHiddenComponent() throws Exception {
        IconifyBar bar = new IconifyBar(0);
        JPanel one = new JPanel(), two = new JPanel();
        Action showTwo = action("two", () -> two.setVisible(true));
        bar.register(one, action("one", () -> one.setVisible(true)));
        bar.register(two, showTwo);
        // With no component hidden, the bar itself is not visible.
        assertFalse(bar.isVisible());

        // Hiding two must show its tab and the bar once the queued events have run.
        two.setVisible(false);
        flushEvents();
        TabContainer.Tab tab = bar.getButton(showTwo);
        assertTrue(tab.isVisible());
        assertTrue(bar.isVisible());

        ran.clear();
        // A single left click at (2,2) on the tab runs showTwo, which makes two visible again.
        tab.dispatchEvent(new MouseEvent(tab, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
        flushEvents();
        assertEquals(List.of("two"), ran);
        assertTrue(two.isVisible());
        // With two visible again, its tab and the whole bar hide.
        assertFalse(tab.isVisible());
        assertFalse(bar.isVisible());

        // After deregistering, the action maps to no tab and only one's tab is left.
        bar.deregister(two);
        assertNull(bar.getButton(showTwo));
        assertEquals(1, bar.getTabs().length);
    }

    @Test
    public void dropDownMenuRunsTheChosenActionAndRemoveActionTakesItAway() {
        Action x = action("x", () -> {}), y = action("y", () -> {}), z = action("z", () -> {});
        // The panel starts folded, and its button carries the first action, x.
        DropDownPanel panel = new DropDownPanel(new Action[] { x, y, z }, true);
        assertTrue(panel.isFolded());
        assertSame(x, panel.button.getAction());
        // Choosing z from the menu runs it and makes z the button's action.
        item(panel.menu, "z").doClick(0);
        assertEquals(List.of("z"), ran);
        assertSame(z, panel.button.getAction());

        // Removing y takes its menu item while x keeps its own.
        panel.removeAction(y);
        assertNull(item(panel.menu, "y"));
        assertNotNull(item(panel.menu, "x"));
        // Unfolded, the toolbar shows x and z only; y stays gone.
        panel.unfold();
        assertEquals(List.of("x", "z"), buttonTexts(panel));
    }

    @Test
    public void panelsThatCannotExpandStartFoldedWithoutExpandItem() {
        Action x = action("x", () -> {});
        DropDownPanel drop = new DropDownPanel(new Action[] { x });
        FoldableButtonPanel foldable = new FoldableButtonPanel(new Action[] { x });
        assertTrue(drop.isFolded());
        assertTrue(foldable.isFolded());
        // Made without the boolean argument, both panels start folded and show the action's button
        // followed by one button with empty text.
        assertEquals(List.of("x", ""), buttonTexts(drop));
        assertEquals(List.of("x", ""), buttonTexts(foldable));
        // Both panels keep an Expand item in the menu, but it is hidden.
        assertFalse(item(drop.menu, "Expand").isVisible());
        assertFalse(item(foldable.menu, "Expand").isVisible());
    }

    /**
     * Returns the first menu item whose text matches, or null; other components such as separators
     * are skipped.
     */
    static JMenuItem item(JMenu menu, String text) {
        for (Component c : menu.getMenuComponents()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        return null;
    }

    /**
     * Only visible toolbars count, and buttons with null text are skipped while empty text is
     * kept.
     */
    static List<String> buttonTexts(Container panel) {
        List<String> texts = new ArrayList<>();
        for (Component c : panel.getComponents()) {
            if (c instanceof JToolBar && c.isVisible()) {
                for (Component b : ((JToolBar) c).getComponents()) {
                    if (b instanceof AbstractButton && ((AbstractButton) b).getText() != null) {
                        texts.add(((AbstractButton) b).getText());
                    }
                }
            }
        }
        return texts;
    }

    @Test
    public void foldableButtonPanelRemoveActionTakesItsItemAndButton() {
        Action x = action("x", () -> {}), y = action("y", () -> {});
        // Adding y and then removing it again must leave both the menu and the buttons as if y had
        // never been added.
        FoldableButtonPanel panel = new FoldableButtonPanel(new Action[] { x }, true);
        panel.addAction(y);
        panel.removeAction(y);
        assertNull(item(panel.menu, "y"));
        panel.unfold();
        assertEquals(List.of("x"), buttonTexts(panel));
    }
}
