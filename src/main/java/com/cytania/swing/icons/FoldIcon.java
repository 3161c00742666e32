/*
 * Draws a small black wedge from four vertical lines at x + 4 down to x + 1, 6, 4, 2 and 0 pixels
 * long, each starting one row lower.
 */
package com.cytania.swing.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class FoldIcon implements Icon {

    public void paintIcon(Component c, Graphics g, int x, int y) {
        int sx = x + 4;
        int sh = 6;
        // The top starts half the component's height below y, not at y.
        int sy = y + c.getHeight() / 2;

        g.setColor(Color.black);

        for (int i = 0; i < 4; i++) {
            g.drawLine(sx, sy, sx, sy + sh);
            sx--;
            sh -= 2;
            sy++;
        }
    }

    public int getIconWidth() {
        return 5;
    }

    public int getIconHeight() {
        return 10;
    }
}
