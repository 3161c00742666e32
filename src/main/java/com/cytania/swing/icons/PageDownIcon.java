/*
 * Draws two stacked downward triangles. Each is four black rows narrowing from x..x + 7 to x +
 * 3..x + 4, moving one pixel in from both ends per row.
 */
package com.cytania.swing.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class PageDownIcon implements Icon {

    public void paintIcon(Component c, Graphics g, int x, int y) {
        int sx = 0;
        int ex = x + 7;

        g.setColor(Color.black);

        // Shifting by 2 places the eight drawn rows at offsets 2 to 9 of the reported 10-pixel
        // height.
        y += 2;

        for (int i = 0; i < 4; i++) {
            g.drawLine(x + sx, y + i, ex, y + i);
            sx++;
            ex--;
        }

        sx = 0;
        ex = x + 7;

        // The second triangle repeats the first four rows lower, at y + 4 to y + 7 after the
        // shift.
        for (int i = 0; i < 4; i++) {
            g.drawLine(x + sx, y + i + 4, ex, y + i + 4);
            sx++;
            ex--;
        }
    }

    public int getIconWidth() {
        return 8;
    }

    public int getIconHeight() {
        return 10;
    }

}
