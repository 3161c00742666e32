/*
 * Computes a rectangle from fractions of a reference rectangle's width and height, where each of
 * x, y, width and height can instead be pinned to an absolute integer through its setter.
 * getRectangle uses only the reference size, never r.x or r.y, so the result is relative to the
 * reference origin.
 */
package com.cytania.geom;

import java.awt.Rectangle;

public class RelativeRectangle {
    float _x, _y, _w, _h;
    
    Integer x, y, width, height;

    public RelativeRectangle(float x, float y, float w, float h) {
        _x = x;
        _y = y;
        _w = w;
        _h = h;
    }

    public void setX(int x) {
        // Zero clears the override, so an absolute x of 0 cannot be stored and the x fraction is
        // used instead.
        if(x != 0)
            this.x = new Integer(x); else this.x = null;
    }

    public void setY(int y) {
        if(y != 0)
            this.y = new Integer(y); else this.y = null;
    }

    public void setWidth(int width) {
        // A width of zero or less clears the override and falls back to the width fraction.
        if(width > 0)
            this.width = new Integer(width); else this.width = null;
    }

    public void setHeight(int height) {
        if(height > 0)
            this.height = new Integer(height); else this.height = null;
    }

    /**
     * Example: fractions (0.5, 0.25, 0.5, 0.5) with a 200x100 reference give (100, 25, 100, 50).
     */
    public Rectangle getRectangle(Rectangle r) {
        int x = getX(r.width);
        int w = getW(r.width);
        int y = getY(r.height);
        int h = getH(r.height);
        return new Rectangle(x, y, w, h);
    }

    /**
     * The int cast truncates toward zero, so a width of 199 with fraction 0.5 gives 99.
     */
    protected int getX(int width) {
        if(x == null)
            return (int) (width * _x);
        else
            return x.intValue();
    }

    protected int getW(int width) {
        if(this.width == null)
            return (int) (width * _w);
        else
            return this.width.intValue();
    }

    protected int getY(int height) {
        if(y == null)
            return (int) (height * _y);
        else
            return y.intValue();
    }

    protected int getH(int height) {
        if(this.height == null)
            return (int) (height * _h);
        else
            return this.height.intValue();
    }
}
