/*
 * Tests TabContainer. A click selects a tab and a middle click removes it, each calling the tab's
 * Action with a command. Selection history steps back and forward, comparators and enum positions
 * order the tabs, and tabs show a popup menu and a tooltip. They also turn with the axis and paint
 * with alpha. The heard list and the click helper are shared by the tests; each test builds its
 * own container, and the tests that show windows do their Swing work on the event thread through
 * invokeAndWait.
 */
package com.cytania.swing.bp;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class TabContainerTest {

    /**
     * Each action adds "name:command", so a test sees which command each tab sent.
     */
    List<String> heard = new ArrayList<>();

    AbstractAction action(String name) {
        return new AbstractAction(name) {
            public void actionPerformed(ActionEvent e) {
                heard.add(name + ":" + e.getActionCommand());
            }
        };
    }

    /**
     * Builds a single MOUSE_CLICKED event at (5,5) with a matching down mask; any button other
     * than BUTTON1 gets the BUTTON2 mask.
     */
    static void click(TabContainer.Tab tab, int button) {
        int mask = button == MouseEvent.BUTTON1 ? MouseEvent.BUTTON1_DOWN_MASK : MouseEvent.BUTTON2_DOWN_MASK;
        tab.dispatchEvent(new MouseEvent(tab, MouseEvent.MOUSE_CLICKED, 0, mask, 5, 5, 1, false, button));
    }

    @Test
    public void clickSelectsHistoryGoesBackAndForwardMiddleClickRemoves() {
        TabContainer tc = new TabContainer(0);
        AbstractButton one = tc.addAction(action("one"));
        AbstractButton two = tc.addAction(action("two"));
        tc.addAction(action("three"));
        // Cleared so that calls made while the tabs were added do not count.
        heard.clear();

        click(tc.getTabFor(one), MouseEvent.BUTTON1);
        assertSame(tc.getTabFor(one), tc.getSelectedTab());
        // A left click selects the tab and calls its action once with SHOW_COMMAND.
        assertEquals(List.of("one:" + TabContainer.SHOW_COMMAND), heard);

        // back returns to three, the tab selected before the click, and forward returns to one; at
        // the end of the history forward gives false.
        assertTrue(tc.back());
        assertEquals("three", tc.getSelectedTab().toString());
        assertTrue(tc.forward());
        assertEquals("one", tc.getSelectedTab().toString());
        assertFalse(tc.forward());

        // From one, next gives two; going back twice from two gives one and then wraps around to
        // three.
        tc.selectNextTab();
        assertEquals("two", tc.getSelectedTab().toString());
        tc.selectPreviousTab();
        tc.selectPreviousTab();
        assertEquals("three", tc.getSelectedTab().toString());

        // The middle click removes the tab, leaving two tabs, and calls its action with
        // REMOVE_COMMAND.
        click(tc.getTabFor(two), MouseEvent.BUTTON2);
        assertNull(tc.getTabFor(two));
        assertEquals(2, tc.getTabs().length);
        assertTrue(heard.contains("two:" + TabContainer.REMOVE_COMMAND));
    }

    @Test
    public void oneRemovalIsAnnouncedOnceAlsoThroughPlainRemove() {
        TabContainer tc = new TabContainer(0);
        List<Object> removed = new ArrayList<>();
        tc.addPropertyChangeListener(TabContainer.REMOVED_TAB_PROPERTY, e -> removed.add(e.getNewValue()));
        AbstractButton one = tc.addAction(action("one"));
        AbstractButton two = tc.addAction(action("two"));
        heard.clear();
        // Removing by button and removing the tab through Container.remove must each announce
        // once: one REMOVE_COMMAND per action and one property event per tab.
        tc.removeTab(one);
        TabContainer.Tab tab = tc.getTabFor(two);
        tc.remove(tab);
        assertNull(tc.getTabFor(two));
        assertEquals(List.of("one:" + TabContainer.REMOVE_COMMAND, "two:" + TabContainer.REMOVE_COMMAND), heard);
        assertEquals(2, removed.size());
    }

    @Test
    public void onlyTheSelectedTabsButtonIsSelected() {
        TabContainer tc = new TabContainer(0);
        List<AbstractButton> buttons = new ArrayList<>();
        for (String name : new String[] { "one", "two", "three" }) {
            buttons.add(tc.addAction(new com.cytania.swing.actions.SelectableAction(name) {
                public void actionPerformed(ActionEvent e) {
                }
            }));
        }
        // Both back steps and the forward step must succeed; whichever tab ends selected, its
        // button must be the only selected one.
        assertTrue(tc.back());
        assertTrue(tc.back());
        assertTrue(tc.forward());
        for (AbstractButton b : buttons) {
            assertEquals(b.getText(), tc.getSelectedTab().getButton() == b, b.isSelected());
        }

        // A toggle button with no Action and no group ends selected, its listeners run once.
        JToggleButton plain = new JToggleButton("plain");
        plain.addActionListener(e -> heard.add("plain"));
        tc.addTab(plain);
        assertTrue(plain.isSelected());
        assertEquals(List.of("plain"), heard);
    }

    @Test
    public void removingTheSelectedTabSelectsThePreviousOne() {
        TabContainer tc = new TabContainer(0);
        JToggleButton a = new JToggleButton("a");
        JToggleButton b = new JToggleButton("b");
        tc.addTab(a);
        tc.addTab(b);
        // A button without an Action is removed without error.
        tc.removeTab(b);
        // Removing the selected b selects a, the tab before it.
        assertSame(tc.getTabFor(a), tc.getSelectedTab());
        assertEquals(1, tc.getTabs().length);
    }

    @Test
    public void historyRunsWithoutActionsAndSurvivesSelectingTheSelectedTabAgain() {
        TabContainer tc = new TabContainer(0);
        JToggleButton a = new JToggleButton("a"), b = new JToggleButton("b");
        a.addActionListener(e -> heard.add("a"));
        tc.addTab(a);
        tc.addTab(b);
        // b is already selected from adding; selecting it again must add no second history entry,
        // because one back step must reach a and the next must fail.
        tc.setSelectedTab(tc.getTabFor(b));
        heard.clear();
        assertTrue(tc.back());
        assertEquals("a", tc.getSelectedTab().toString());
        assertTrue(a.isSelected());
        // Stepping back selects a and runs its listener once.
        assertEquals(List.of("a"), heard);
        assertFalse(tc.back());
        assertTrue(tc.forward());
        assertTrue(b.isSelected());
        assertFalse(a.isSelected());
    }

    /**
     * Joins the tab texts in their current order, e.g. "abcabdbc" for abc, abd, b, c.
     */
    String order(TabContainer tc) {
        StringBuilder sb = new StringBuilder();
        for (TabContainer.Tab t : tc.getTabs()) {
            sb.append(t);
        }
        return sb.toString();
    }

    @Test
    public void comparatorsOrderTheTabsAndMoveTabReordersTheEnumOrder() {
        TabContainer tc = new TabContainer(0);
        for (String s : new String[] { "b", "abd", "abc", "c" }) {
            tc.addTab(new JToggleButton(s));
        }
        // Ascending text gives abc, abd, b, c; the inverted comparator gives c, b, abd, abc; the
        // string comparator with "abd" puts abd first and the rest ascending.
        tc.setComparator(TabContainer.DEFAULT_TEXT_COMPARATOR);
        assertEquals("abcabdbc", order(tc));
        tc.setComparator(TabContainer.INVERTED_TEXT_COMPARATOR);
        assertEquals("cbabdabc", order(tc));
        tc.setComparator(TabContainer.STRING_COMPARATOR);
        tc.setSortString("abd");
        assertEquals("abdabcbc", order(tc));

        tc.setComparator(TabContainer.NULL_COMPARATOR);
        tc.setComparator(TabContainer.ENUM_COMPARATOR);
        // Positions follow the order of adding; the higher position comes first.
        assertEquals("cabcabdb", order(tc));
        // Enum positions from adding are b 0, abd 1, abc 2, c 3; moving position 0 to 2 gives abd
        // 0, abc 1, b 2, c 3, so highest first reads c, b, abc, abd.
        tc.moveTab(0, 2);
        assertEquals("cbabcabd", order(tc));

        // A comparator of the caller's own is a type of its own, so the enum order comes back.
        tc.setComparator((java.util.Comparator<Object>) (x, y) -> y.toString().compareTo(x.toString()));
        assertEquals("cbabdabc", order(tc));
        assertEquals(TabContainer.USER_COMPARATOR, tc.getComparatorType());
        tc.setComparator(TabContainer.ENUM_COMPARATOR);
        assertEquals("cbabcabd", order(tc));
    }

    @Test
    public void rightPressShowsThePopupMenuOnTheTab() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame();
            // The frame is packed and shown because a popup menu is placed relative to an invoker
            // that is showing on screen.
            TabContainer tc = new TabContainer(1);
            AbstractButton one = tc.addAction(action("one"));
            JPopupMenu popup = new JPopupMenu();
            popup.add(new JMenuItem("close"));
            tc.setPopupMenu(popup);
            frame.add(tc);
            frame.pack();
            frame.setVisible(true);
            TabContainer.Tab tab = tc.getTabFor(one);
            // A press with button 3 marked as popup trigger must show the popup, with the tab's
            // button, not the tab, as invoker.
            tab.dispatchEvent(new MouseEvent(tab, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, 3, 3, 1, true, MouseEvent.BUTTON3));
            assertTrue(popup.isVisible());
            assertSame(one, popup.getInvoker());
            popup.setVisible(false);
            frame.dispose();
        });
    }

    @Test
    public void theTabsToolTipShowsEachTimeTheMouseRestsOnIt() throws Exception {
        // The ToolTipManager is shared, so its delay is set to 0 for the test and restored in
        // finally.
        javax.swing.ToolTipManager tips = javax.swing.ToolTipManager.sharedInstance();
        int delay = tips.getInitialDelay();
        tips.setInitialDelay(0);
        JFrame frame = new JFrame();
        // One slot lets the lambdas pass the tab out to the waiting loop.
        TabContainer.Tab[] tab = new TabContainer.Tab[1];
        try {
            SwingUtilities.invokeAndWait(() -> {
                TabContainer tc = new TabContainer(0);
                tc.addTab(new JToggleButton("name"));
                tc.setShowToolTips(true);
                frame.add(tc);
                frame.setSize(200, 100);
                frame.setVisible(true);
                tab[0] = tc.getTabs()[0];
                // A first visit: in, a move, out.
                for (int id : new int[] { MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_EXITED }) {
                    tab[0].dispatchEvent(new MouseEvent(tab[0], id, 0, 0, 2, 2, 0, false));
                }
            });
            javax.swing.JToolTip shown = null;
            // The tip appears from a timer, so the test re-enters and moves, then checks again, up
            // to 50 times with 20 ms pauses, about one second in all; it must show again after the
            // first visit ended.
            for (int i = 0; i < 50 && shown == null; i++) {
                SwingUtilities.invokeAndWait(() -> {
                    tab[0].dispatchEvent(new MouseEvent(tab[0], MouseEvent.MOUSE_ENTERED, 0, 0, 2, 2, 0, false));
                    tab[0].dispatchEvent(new MouseEvent(tab[0], MouseEvent.MOUSE_MOVED, 0, 0, 3, 3, 0, false));
                });
                Thread.sleep(20);
                // A tip may sit in its own popup window or inside the frame, so every window is
                // searched.
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    shown = shown != null ? shown : showingTip(w);
                }
            }
            // If no tip was found, shown is null and the call fails the test.
            assertEquals("name", shown.getTipText());
        } finally {
            tips.setInitialDelay(delay);
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    /**
     * Depth-first search that returns the first showing JToolTip under the container, or null.
     */
    static javax.swing.JToolTip showingTip(java.awt.Container c) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof javax.swing.JToolTip && child.isShowing()) {
                return (javax.swing.JToolTip) child;
            }
            if (child instanceof java.awt.Container && showingTip((java.awt.Container) child) != null) {
                return showingTip((java.awt.Container) child);
            }
        }
        return null;
    }

    @Test
    public void tabsTurnWithTheAxisShowToolTipsAndPaintWithAlpha() {
        TabContainer tc = new TabContainer(0);
        JToggleButton b = new JToggleButton("a long name");
        b.setToolTipText("tip");
        tc.addTab(b);
        TabContainer.Tab tab = tc.getTabFor(b);
        java.awt.Dimension flat = tab.getPreferredSize();
        // Axis 1 turns the tab, so its preferred width and height swap.
        tc.setAxis(1);
        java.awt.Dimension turned = tab.getPreferredSize();
        assertEquals(flat.width, turned.height);
        assertEquals(flat.height, turned.width);

        MouseEvent hover = new MouseEvent(tab, MouseEvent.MOUSE_MOVED, 0, 0, 2, 2, 0, false);
        // With tooltips on, the default type shows the button text; type 1 shows the button's own
        // tooltip text.
        tc.setShowToolTips(true);
        assertEquals("a long name", tab.getToolTipText(hover));
        tc.setToolTipType(1);
        assertEquals("tip", tab.getToolTipText(hover));

        // The tab gets the turned size so paint covers the image; with alpha 0.5 the centre
        // pixel's alpha byte (ARGB >>> 24) must lie strictly between 0 and 255.
        tab.setSize(turned);
        tc.setAlpha(0.5f);
        tc.setUseAlpha(true);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(turned.width, turned.height, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        tab.paint(image.getGraphics());
        int alpha = image.getRGB(turned.width / 2, turned.height / 2) >>> 24;
        assertTrue(alpha > 0 && alpha < 255);
    }
}
