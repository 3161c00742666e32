/*
 * Lays out panels with fixed preferred sizes using RainLayout and checks positions, sizes, row
 * counts and preferred sizes. Cases covered: wrapping a row when the next component no longer
 * fits, a negative gap, the "grow" constraint, a hidden component, the fill and balanced policies
 * in the vertical direction, and the two reversal flags.
 */
package com.cytania.swing.layout;

import static org.junit.Assert.*;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.junit.Test;

public class RainLayoutTest {

    static JComponent box(int w, int h) {
        JPanel p = new JPanel();
        p.setPreferredSize(new Dimension(w, h));
        return p;
    }

    @Test
    public void rowsWrapWhenTheNextComponentNoLongerFits() {
        JPanel parent = new JPanel(new RainLayout(RainLayout.HORIZONTAL, -1, 0, RainLayout.FILL_POLICY));
        JComponent a = box(40, 10), b = box(40, 20), c = box(40, 10), hidden = box(40, 10);
        parent.add(a, "grow");
        parent.add(b);
        parent.add(hidden);
        parent.add(c);
        hidden.setVisible(false);

        // Unsized: one row; a gap of -1 overlaps neighbours by a pixel.
        assertEquals(new Dimension(118, 20), parent.getPreferredSize());
        parent.setSize(100, 100);
        parent.doLayout();
        assertEquals(2, ((RainLayout) parent.getLayout()).getRowCount(parent));
        // Worked: at width 100, a and b take 79, and c would end at 118, so it starts a second
        // row. The preferred size becomes 79 wide and 20 + 10 = 30 high.
        assertEquals(new Dimension(79, 30), parent.getPreferredSize());
        // "grow" stretches a to its row's thickness; c starts the second row.
        assertEquals(20, a.getHeight());
        assertEquals(10, c.getHeight());
        // 40 - 1 = 39, because of the negative gap.
        assertEquals(39, b.getX());
        assertEquals(20, c.getY());
    }

    @Test
    public void verticalBalancedReversedRows() {
        RainLayout layout = new RainLayout(RainLayout.VERTICAL, 0, 0, RainLayout.BALANCED_POLICY);
        JPanel parent = new JPanel(layout);
        JComponent[] boxes = new JComponent[5];
        for (int i = 0; i < boxes.length; i++) {
            parent.add(boxes[i] = box(10, 30));
        }
        parent.setSize(100, 100);
        // Filling gives columns of 3 and 2, balancing keeps 3 per column too.
        parent.doLayout();
        // 30-high boxes in a 100-high panel: three take 90 and a fourth would need 120, so box 3
        // starts the next column at x = 10.
        assertEquals(0, boxes[2].getX());
        assertEquals(10, boxes[3].getX());
        assertEquals(0, boxes[3].getY());
        layout.setReverseRowOrder(true);
        parent.doLayout();
        // With the row order reversed, the first column moves to x = 10.
        assertEquals(10, boxes[0].getX());
        layout.setReversedComponentOrder(true);
        parent.doLayout();
        // With both flags set, the test expects box 0 back in the left column and box 4 at the top
        // of a column.
        assertEquals(0, boxes[0].getX());
        assertEquals(0, boxes[4].getY());
    }
}
