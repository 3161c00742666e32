/*
 * Bounds a line to its two end points by clamping the projection parameter to 0..1, which both
 * nearestPoint and the distance test in contains use. set keeps copies of the points as well as
 * the line's start and direction.
 */
package com.cytania.geom;

import java.awt.Point;

/**
 * The part of a line between p1 and p2, which are copies of the points given.
 */
public class LineSegment extends Line {
    public Point p1;

    public Point p2;

    public LineSegment(Point p1, Point p2) {
        set(p1, p2);
    }

    public LineSegment(LineSegment ls) {
        this(ls.p1, ls.p2);
    }

    public void set(Point p1, Point p2) {
        super.set(p1, p2);
        this.p1 = new Point(p1);
        this.p2 = new Point(p2);
    }

    double clamp(Point p) {
        return Math.max(0, Math.min(1, parameter(p)));
    }

    public Point nearestPoint(Point p) {
        return pointAt(clamp(p));
    }

    /**
     * True if the pixel p holds a point of the segment, so every point that nearestPoint returns
     * is contained.
     */
    public boolean contains(Point p) {
        return contains(p, Math.sqrt(0.5));
    }

    /**
     * True if p is at most tolerance away from the segment.
     */
    public boolean contains(Point p, double tolerance) {
        double t = clamp(p);
        // From (0,0) to (4,0), p = (6,1) clamps t from 1.5 to 1, so the distance is hypot(-2, -1)
        // ≈ 2.24, well outside the default √0.5.
        return Math.hypot(x0 + t * dx - p.x, y0 + t * dy - p.y) <= tolerance;
    }
}
