/*
 * Lays out a subclass-supplied sequence of SaveBoundsIcon children, side by side or, when vertical
 * is set, stacked top to bottom. Painting moves an offset along the layout axis by each child's
 * recorded bounds after that child paints. The size methods sum extents along that axis and take
 * the maximum across it. Both sizing and hit testing read the rectangles the children stored on
 * their last paint, so they reflect the most recent paint.
 */
package com.cytania.swing.icons;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;

public abstract class CollectIcon implements Icon {

    /**
     * Receives the origin of the last paint; only x and y are written here.
     */
    Rectangle bounds = new Rectangle();

    protected boolean vertical;

    protected abstract SaveBoundsIcon getIcon(int i);

    protected abstract int getIconCount();

    public void paintIcon(Component c, Graphics g, int x, int y) {
        int start = vertical ? y : x;
        bounds.x = x;
        bounds.y = y;
        if (!vertical) {
            for (int i = 0; i < getIconCount(); i++) {
                SaveBoundsIcon icon = getIcon(i);
                // The child records its bounds during this call, so reading them afterward gives
                // its real width. For example, children 16 and 10 wide painted at x = 4 land at 4
                // and 20.
                icon.paintIcon(c, g, start, y);
                Rectangle r = icon.getBounds();
                start += r.width;
            }
        } else {
            for (int i = 0; i < getIconCount(); i++) {
                SaveBoundsIcon icon = getIcon(i);
                icon.paintIcon(c, g, x, start);
                Rectangle r = icon.getBounds();
                start += r.height;
            }
        }
    }

    /**
     * Horizontal: widths 16 and 10 sum to 26. Vertical: the result is their maximum, 16.
     */
    public int getIconWidth() {
        int width = 0;
        if (!vertical) {
            for (int i = 0; i < getIconCount(); i++) {
                SaveBoundsIcon icon = getIcon(i);
                Rectangle r = icon.getBounds();
                width += r.width;
            }
        } else {
            for (int i = 0; i < getIconCount(); i++) {
                SaveBoundsIcon icon = getIcon(i);
                Rectangle r = icon.getBounds();
                width = Math.max(width, r.width);
            }
        }
        return width;
    }

    public int getIconHeight() {
        int height = 0;
        if (!vertical) {
            for (int i = 0; i < getIconCount(); i++) {
                SaveBoundsIcon icon = getIcon(i);
                Rectangle r = icon.getBounds();
                height = Math.max(height, r.height);
            }
        } else {
            for (int i = 0; i < getIconCount(); i++) {
                SaveBoundsIcon icon = getIcon(i);
                Rectangle r = icon.getBounds();
                height += r.height;
            }
        }
        return height;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    /**
     * Hit-tests the children's last painted rectangles in index order and returns the first one
     * containing the point, or null. The coordinates are in the same space as the x and y passed
     * to paintIcon.
     */
    public SaveBoundsIcon getIcon(int x, int y) {
        for (int i = 0; i < getIconCount(); i++) {
            SaveBoundsIcon icon = getIcon(i);
            if (icon.bounds != null && icon.bounds.contains(x, y)) {
                return icon;
            }
        }
        return null;
    }
}
