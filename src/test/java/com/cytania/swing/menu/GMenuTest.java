/*
 * Tests GMenu, which keeps the items of each group next to each other with a single separator
 * between groups. Hiding, showing and removing items or groups must leave separators only between
 * groups that still show something. shown() turns the visible menu components into a string: the
 * text for each item and "|" for each separator.
 */
package com.cytania.swing.menu;

import static org.junit.Assert.*;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class GMenuTest {

    /**
     * Builds the string only after the queued events have been handled.
     */
    static String shown(GMenu menu) throws Exception {
        // Hiding an item reaches the separators through a component event.
        SwingUtilities.invokeAndWait(() -> {
        });
        StringBuilder sb = new StringBuilder();
        for (Component c : menu.getMenuComponents()) {
            if (c.isVisible()) {
                sb.append(c instanceof JSeparator ? "|" : ((JMenuItem) c).getText());
            }
        }
        return sb.toString();
    }

    @Test
    public void groupsStayContiguousWithOneSeparatorEach() throws Exception {
        GMenu menu = new GMenu("m");
        JMenuItem a = menu.add(new JMenuItem("a"));
        GMenu.Group two = menu.addGroup("two");
        JMenuItem b = two.add(new JMenuItem("b"));
        menu.add(new JMenuItem("c"));
        // a and c go into the default group and b into "two", so the default group's items stay
        // together ahead of b.
        assertEquals("ac|b", shown(menu));
        assertSame(two, menu.getGroup(b));
        assertSame(two, menu.getGroup("two"));

        a.setVisible(false);
        assertEquals("c|b", shown(menu));
        menu.hideGroup(two);
        // Once the group has nothing visible, its separator goes as well.
        assertEquals("c", shown(menu));
        menu.showGroup(two);
        assertEquals("c|b", shown(menu));

        menu.remove(b);
        assertEquals("c", shown(menu));
        // The default group is found by the name "default". Removing it leaves an empty menu.
        menu.removeGroup(menu.getGroup("default"));
        assertEquals("", shown(menu));
    }

    @Test
    public void separatorsFollowTheMenuOrderAndARemovedGroupIsGone() throws Exception {
        GMenu menu = new GMenu("m");
        GMenu.Group two = menu.addGroup("two");
        two.add(new JMenuItem("b"));
        // The default group's first item comes after the later group.
        menu.add(new JMenuItem("a"));
        assertEquals("b|a", shown(menu));

        menu.removeGroup(two);
        try {
            // Adding to a group that has been removed must throw.
            menu.add(new JMenuItem("x"), two);
            fail();
        } catch (RuntimeException expected) {
        }
        // The name "two" can be used again once its group is removed. The new group comes after
        // the default group.
        menu.add(new JMenuItem("c"), menu.addGroup("two"));
        assertEquals("a|c", shown(menu));
    }

    @Test
    public void showGroupRestoresOnlyItemsThatWereVisible() throws Exception {
        GMenu menu = new GMenu("m");
        GMenu.Group g = menu.addGroup("g");
        g.add(new JMenuItem("x"));
        JMenuItem y = g.add(new JMenuItem("y"));
        y.setVisible(false);
        g.hideGroup();
        // Two hides and one show must still restore x. y stays hidden because it was hidden before
        // the first hide.
        g.hideGroup();
        g.showGroup();
        assertEquals("x", shown(menu));
    }

    @Test(expected = RuntimeException.class)
    public void groupNamesAreUnique() {
        GMenu menu = new GMenu("m");
        menu.addGroup("g");
        // A second group with the same name must throw.
        menu.addGroup("g");
    }

    @Test(expected = RuntimeException.class)
    public void itemsGoOnlyIntoGroupsOfTheirMenu() {
        // A group that belongs to another GMenu must be refused.
        new GMenu("m").add(new JMenuItem("x"), new GMenu("other").addGroup("g"));
    }
}
