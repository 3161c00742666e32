/*
 * Offers one static helper that asks a component's scrolling ancestors to bring a small rectangle
 * around a point into view.
 */
package com.cytania.swing.misc;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * Autoscroll for components inside a JViewport.
 */
public class DefaultAutoscrollHandler {

    /**
     * Scrolls c so that location comes into view with the insets and one more pixel around it, so
     * a point on the edge of the visible rect scrolls on by that much at each call.
     */
    public static void autoscroll(JComponent c, Insets insets, Point location) {
        // With location (50,50) and insets of 10 all round, the rectangle starts at (39,39) and is
        // 22 by 22.
        c.scrollRectToVisible(new Rectangle(location.x - insets.left - 1, location.y - insets.top - 1,
                insets.left + insets.right + 2, insets.top + insets.bottom + 2));
    }
}
