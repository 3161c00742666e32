/*
 * Draws four filled circles with diameters 10, 8, 6 and 4, each one step darker than light gray.
 * Antialiasing is switched on for the call and the previous rendering hints are then put back.
 */
package com.cytania.swing.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

public class SampleMenuIcon implements Icon {

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Color color = Color.LIGHT_GRAY;
        int r = 10;
        x--;

        // The cast requires a Graphics2D. Restoring the saved hints at the end keeps the caller's
        // antialiasing setting unchanged.
        Graphics2D g2d = (Graphics2D)g;
        RenderingHints hints = g2d.getRenderingHints();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        for (int i = 0; i < 4; i++) {
            g.setColor(color);
            g.fillOval(x, y + 1, r, r);
            color = color.darker();
            r -= 2;
            // Moving one pixel right and down while the diameter drops by 2 keeps every circle
            // centered at (x + 4, y + 6) in the caller's coordinates.
            x++;
            y++;
        }
        g2d.setRenderingHints(hints);
    }

    public int getIconWidth() {
        return 8;
    }

    public int getIconHeight() {
        return 10;
    }

}
