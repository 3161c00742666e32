/*
 * Paints the WindowsEmptyIcon background, then overlays a two-pixel-thick corner at the upper
 * right joined by a three-line diagonal from the lower left. The overlay is white, or light blue
 * (151, 176, 226) while the button is pressed.
 */
package com.cytania.swing.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;

public class WindowsUndockIcon extends WindowsEmptyIcon {

    public void paintIcon(Component c, Graphics g, int x, int y) {
        super.paintIcon(c, g, x, y);

        // Throws ClassCastException unless c is an AbstractButton, whose model's pressed flag
        // picks the overlay color.
        AbstractButton b = (AbstractButton)c;
        g.setColor(Color.white);
        if (b.getModel().isPressed()) {
            g.setColor(new Color(151, 176, 226));
        } else {
            g.setColor(Color.white);
        }

        // w and h are the last pixel indices; an icon 16 wide gives w = 15, so the top edge runs
        // from 5 to 10.
        int w = getIconWidth() - 1;
        int h = getIconHeight() - 1;
        int dx = 5;

        g.drawLine(dx, dx, w - dx, dx);
        g.drawLine(w - dx, dx, w - dx, h - dx);

        // The second pass thickens the corner one pixel inward: the top edge moves down a row and
        // the right edge moves left a column.
        dx++;
        g.drawLine(dx - 1, dx, w - dx, dx);
        g.drawLine(w - dx, dx, w - dx, h - dx + 1);

        dx++;
        // The diagonal is three lines thick: the centre line plus copies shifted one pixel left
        // and one pixel down.
        g.drawLine(dx - 1, h - dx, w - dx - 1, dx);
        g.drawLine(dx, h - dx, w - dx, dx);
        g.drawLine(dx, h - dx + 1, w - dx, dx + 1);
        
        if (b.getModel().isPressed()) {
            g.setPaintMode();
        }
    }

}
