package com.cytania.swing.icons;

import com.sun.java.swing.plaf.windows.WindowsIconFactory;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class WindowsEmptyIcon implements Icon {

    Icon iconifyIcon;
    Icon maximizeIcon;

    /**
     * Both icons come from the Windows look-and-feel factory; this icon takes its size from the
     * iconify icon.
     */
    public WindowsEmptyIcon() {
        iconifyIcon = WindowsIconFactory.createFrameIconifyIcon();
        maximizeIcon = WindowsIconFactory.createFrameMaximizeIcon();
    }

    /**
     * Paints the frame iconify icon and, over it, a clipped strip of the
     * frame maximize icon.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // The copy ignores x and y, is clipped to the icon size and is disposed, so the clip and
        // translation set below never reach g.
        Graphics g2 = g.create(0, 0, getIconWidth(), getIconHeight());
        iconifyIcon.paintIcon(c, g2, 0, 0);
        // The clip is set before translating, so only an 8 by 3 strip at (5,13) shows. The
        // maximize icon within it is shifted one pixel left and one down.
        g2.setClip(5, 13, 8, 3);
        g2.translate(-1, 1);
        maximizeIcon.paintIcon(c, g2, 0, 0);
        g2.dispose();
    }

    /**
     * Returns the icon's width.
     *
     * @return an int specifying the fixed width of the icon.
     */
    public int getIconWidth() {
        return iconifyIcon.getIconWidth();
    }

    /**
     * Returns the icon's height.
     *
     * @return an int specifying the fixed height of the icon.
     */
    public int getIconHeight() {
        return iconifyIcon.getIconHeight();
    }

}
