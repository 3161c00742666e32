/*
 * Draws four black horizontal lines spanning x - 1 to x + 5, then x to x + 4, x + 1 to x + 3, and
 * a single pixel at x + 2.
 */
package com.cytania.swing.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A small downward-pointing triangle.
 */
public class MenuIcon implements Icon {

    public void paintIcon(Component c, Graphics g, int x, int y) {
        int sx = x - 1;
        int sw = 6;
        // The first row sits half the component's height below y, so placement depends on the
        // component rather than on y alone.
        int sy = y + c.getHeight() / 2;

        g.setColor(Color.black);

        for (int i = 0; i < 4; i++) {
            g.drawLine(sx, sy, sx + sw, sy);
            sx++;
            sw -= 2;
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
