// Stand-in for the Windows look and feel, which a Linux JDK does not hold (see the README).
package com.sun.java.swing.plaf.windows;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Stand-in for the Windows look and feel's icon factory, which a Linux JDK does not hold. It gives
 * only the two frame button icons that WindowsEmptyIcon uses, each 16 by 16 with a plain glyph.
 */
public class WindowsIconFactory {

    public static Icon createFrameIconifyIcon() {
        return new FrameButtonIcon(false);
    }

    public static Icon createFrameMaximizeIcon() {
        return new FrameButtonIcon(true);
    }

    static class FrameButtonIcon implements Icon {
        boolean maximize;

        FrameButtonIcon(boolean maximize) {
            this.maximize = maximize;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(c != null ? c.getForeground() : Color.black);
            if (maximize) {
                g.drawRect(x + 3, y + 3, 9, 8);
                g.drawLine(x + 3, y + 4, x + 12, y + 4);
            } else {
                g.fillRect(x + 4, y + 11, 6, 2);
            }
        }

        public int getIconWidth() {
            return 16;
        }

        public int getIconHeight() {
            return 16;
        }
    }
}
