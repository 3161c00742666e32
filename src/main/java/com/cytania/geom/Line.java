/*
 * Models an unbounded line as a start point plus a direction that is not normalised, and finds the
 * point on it nearest a given point by projection. set fixes the start and direction from two
 * points; nearestPoint chains parameter and pointAt and rounds the result to whole pixels.
 */
package com.cytania.geom;

import java.awt.Point;

/**
 * Straight line through a start point in a direction, unbounded both ways.
 */
public class Line {
    double x0, y0, dx, dy;

    /**
     * The line y = slope * x + intercept.
     */
    public Line(float slope, float intercept) {
        x0 = 0;
        y0 = intercept;
        dx = 1;
        dy = slope;
    }

    Line() {
    }

    /**
     * The line through both points.
     */
    public void set(Point p1, Point p2) {
        x0 = p1.x;
        y0 = p1.y;
        dx = p2.x - p1.x;
        dy = p2.y - p1.y;
    }

    /**
     * Position of the projection of p, 0 at the start point and 1 at the end point given to set.
     */
    double parameter(Point p) {
        double length = dx * dx + dy * dy;
        // The projection is divided by the squared length: from (0,0) to (4,0), p = (2,3) gives
        // (2*4 + 3*0) / 16 = 0.5, so pointAt yields (2,0); two equal points make the length 0 and
        // return the start point.
        return length == 0 ? 0 : ((p.x - x0) * dx + (p.y - y0) * dy) / length;
    }

    Point pointAt(double t) {
        return new Point((int) Math.round(x0 + t * dx), (int) Math.round(y0 + t * dy));
    }

    public Point nearestPoint(Point p) {
        return pointAt(parameter(p));
    }
}
