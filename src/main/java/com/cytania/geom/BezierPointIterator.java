/*
 * Calling next m times yields m points at t = 0, 1/m, … (m − 1)/m, each got by adding running
 * first, second and third differences rather than evaluating the cubic, then truncated to int
 * pixels. The differences are fixed from the curve's coefficients at construction, so a later
 * Bezier.update does not change an iterator already made.
 */
package com.cytania.geom;

import java.awt.Point;
import java.util.Iterator;

/**
 * Iterates over points of a Bezier curve using forward differencing.
 */
public class BezierPointIterator implements Iterator {
    Bezier bezier;
    double dt1, dt2, dt3;
    double dx0, dx1, dx2, dx3;
    double dy0, dy1, dy2, dy3;
    int m;
    int k;
    double x, y;

    public BezierPointIterator(Bezier bezier, int m) {
        this.bezier = bezier;
        this.m = m;
        dt1 = 1.0 / m;
        dt2 = dt1 * dt1;
        dt3 = dt1 * dt2;
        // First difference a·h³ + b·h² + c·h for step h; the second, 6a·h³ + 2b·h², grows by the
        // constant third, 6a·h³.
        dx1 = dt3 * bezier.ax + dt2 * bezier.bx + dt1 * bezier.cx;
        dx2 = 6 * dt3 * bezier.ax + 2 * dt2 * bezier.bx;
        dx3 = 6 * dt3 * bezier.ax;
        dy1 = dt3 * bezier.ay + dt2 * bezier.by + dt1 * bezier.cy;
        dy2 = 6 * dt3 * bezier.ay + 2 * dt2 * bezier.by;
        dy3 = 6 * dt3 * bezier.ay;
        x = bezier.p0.x;
        y = bezier.p0.y;
    }

    public boolean hasNext() {
        return k < m;
    }

    public Object next() {
        // The first call returns the start point without stepping.
        if (k == 0) {
            k++;
            return new Point((int) x, (int) y);
        }
        k++;
        x += dx1;
        dx1 += dx2;
        dx2 += dx3;
        y += dy1;
        dy1 += dy2;
        dy2 += dy3;
        return new Point((int) x, (int) y);
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
