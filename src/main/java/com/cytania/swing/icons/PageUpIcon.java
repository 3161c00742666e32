/*
 * Draws two stacked upward triangles from the bottom up. Each starts with an x..x + 7 base and
 * narrows by one pixel at each end per row.
 */
package com.cytania.swing.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class PageUpIcon implements Icon {

    public void paintIcon(Component c, Graphics g, int x, int y) {
        int sx = 0;
        int ex = x + 7;

        g.setColor(Color.black);

        for (int i = 0; i < 4; i++) {
            // Rows run from y + 4 up to y + 1, narrowing to x + 3..x + 4 at the tip.
            g.drawLine(x + sx, y + 4 - i, ex, y + 4 - i);
            sx++;
            ex--;
        }

        sx = 0;
        ex = x + 7;

        for (int i = 0; i < 4; i++) {
            // The second triangle has its base on y + 8 and its tip on y + 5, directly below the
            // first.
            g.drawLine(x + sx, y - i + 8, ex, y - i + 8);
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
