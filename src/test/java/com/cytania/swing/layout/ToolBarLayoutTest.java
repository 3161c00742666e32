/*
 * Tests ToolBarLayout, which takes a Point as the add constraint: the point picks a row by its y
 * value and a place in that row by its x value, and rows wrap when the bar is too narrow. It also
 * checks that separators turn with the axis, that a drop outside the bar gets row -2, and that the
 * layout refuses a container other than the one it was made for.
 */
package com.cytania.swing.layout;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import org.junit.Test;

public class ToolBarLayoutTest {

    /**
     * A fixed 40x30 button makes the row arithmetic exact.
     */
    static JButton button(String text) {
        JButton b = new JButton(text);
        b.setPreferredSize(new Dimension(40, 30));
        return b;
    }

    @Test
    public void componentsDroppedAtAPointLandInThatRowInOrderAndRowsWrap() {
        JPanel bar = new JPanel();
        ToolBarLayout layout = new ToolBarLayout(bar);
        bar.setLayout(layout);
        bar.setSize(200, 100);
        JButton a = button("a"), b = button("b"), c = button("c"), d = button("d");
        bar.add(a, new Point(0, 0));
        bar.add(b, new Point(100, 0));
        bar.add(c, new Point(10, 40));
        // d is dropped at x = 50, between a at 0 and b at 100, so it lands between them.
        bar.add(d, new Point(50, 0));
        bar.doLayout();
        // The test expects a row 36 high, though the buttons are 30 high, and the rows start 36
        // apart.
        assertEquals(new Rectangle(0, 0, 40, 36), a.getBounds());
        assertEquals(new Point(40, 0), d.getLocation());
        assertEquals(new Point(80, 0), b.getLocation());
        assertEquals(new Point(0, 36), c.getLocation());
        // The width is the bar's 200, and the height is two rows of 36, which is 72.
        assertEquals(new Dimension(200, 72), bar.getPreferredSize());

        // Too narrow for three: b wraps into the next row, before c.
        bar.setSize(90, 100);
        // The test invalidates the layout itself before laying out again at the new width.
        layout.invalidateLayout(bar);
        bar.doLayout();
        // At 90 wide only two 40-wide buttons fit, so b wraps to the start of row 1 at x = 0. c,
        // which was first in that row, moves after it to x = 40.
        assertEquals(new Point(0, 36), b.getLocation());
        assertEquals(new Point(40, 36), c.getLocation());
    }

    @Test
    public void separatorsTurnWithTheAxisAndDropsOutsideAreRefused() {
        JPanel bar = new JPanel();
        ToolBarLayout layout = new ToolBarLayout(bar);
        bar.setLayout(layout);
        bar.setSize(200, 40);
        JSeparator separator = new JSeparator();
        bar.add(separator, new Point(0, 0));
        layout.setAxis(ToolBarLayout.X_AXIS);
        assertEquals(JSeparator.VERTICAL, separator.getOrientation());
        layout.setAxis(ToolBarLayout.Y_AXIS);
        assertEquals(JSeparator.HORIZONTAL, separator.getOrientation());

        // (500, 0) lies past the bar's 200-pixel width.
        ToolBarLayout.PointRow outside = new ToolBarLayout.PointRow(new Point(500, 0));
        layout.addLayoutComponent(button("x"), outside);
        assertEquals(-2, outside.getRow());
        try {
            // This panel is not the bar the layout was made for, so the call must throw.
            layout.preferredLayoutSize(new JPanel());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void preferredSizeHoldsTheRowsThatWrap() {
        JPanel bar = new JPanel();
        ToolBarLayout layout = new ToolBarLayout(bar);
        bar.setLayout(layout);
        bar.setSize(100, 100);
        JButton last = null;
        for (int row = 0; row < 3; row++) {
            for (int i = 0; i < 3; i++) {
                // Three rows of three buttons. Each row needs 120 pixels in a 100-wide bar, so
                // every row wraps.
                bar.add(last = button(row + "" + i), new Point(i * 40, row * 36));
            }
        }
        bar.doLayout();
        int bottom = last.getY() + last.getHeight();
        // The bottom lies below 3 * 36 = 108, so wrapping added rows, and the preferred height
        // must take them in.
        assertTrue(bottom > 3 * 36);
        assertTrue(bar.getPreferredSize().height >= bottom);
    }
}
