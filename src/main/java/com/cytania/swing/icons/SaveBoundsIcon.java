/*
 * Wraps another Icon, delegating size and painting to it. On each paint it records the rectangle
 * it was drawn into, so a container such as CollectIcon can lay out and hit-test it afterward.
 */
package com.cytania.swing.icons;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;

public class SaveBoundsIcon implements Icon {
    
    protected Icon icon;

    /**
     * Until the first paint this stays an empty rectangle at 0,0. getBounds hands out this same
     * object, so later paints change what callers already hold.
     */
    Rectangle bounds = new Rectangle();

    public SaveBoundsIcon(Icon icon) {
        this.icon = icon;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        bounds.x = x;
        bounds.y = y;
        bounds.width = icon.getIconWidth();
        bounds.height = icon.getIconHeight();
        icon.paintIcon(c, g, x, y);
    }

    public int getIconWidth() {
        return icon.getIconWidth();
    }

    public int getIconHeight() {
        return icon.getIconHeight();
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }
}
