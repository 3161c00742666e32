/*
 * Models a cubic Bezier curve from four control points, keeping power-basis coefficients so x and
 * y can be evaluated at any t. Hit testing, nearest-point search and chord lookup all approximate
 * the curve by chords between consecutive distinct points from a 50-step BezierPointIterator,
 * leaving per-chord geometry to LineSegment. The control Points are held by reference, so code
 * that moves them in place must call update before the coefficients, and any new iterator, reflect
 * the move.
 */
package com.cytania.geom;

import java.awt.Point;

import javax.swing.JFrame;

public class Bezier {
    Point p0;
    Point p1;
    Point p2;
    Point p3;
    double ay;
    double by;
    double cy;
    double dy;
    double ax;
    double bx;
    double cx;
    double dx;

    public Bezier(Point p0, Point p1, Point p2, Point p3) {
        set(p0, p1, p2, p3);
    }

    /**
     * Example with y-values 0, 30, 30, 0: ay = 0 − 90 + 90 − 0 = 0, by = 90 − 180 + 0 = −90, cy =
     * 90, dy = 0, so getY(0.5) = (−45 + 90) × 0.5 = 22.5.
     */
    public void set(Point p0, Point p1, Point p2, Point p3) {
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        // coefficients of the cubic polynomial in t
        ay = p3.y - 3 * p2.y + 3 * p1.y - p0.y;
        by = 3 * p2.y - 6 * p1.y + 3 * p0.y;
        cy = 3 * p1.y - 3 * p0.y;
        dy = p0.y;

        ax = p3.x - 3 * p2.x + 3 * p1.x - p0.x;
        bx = 3 * p2.x - 6 * p1.x + 3 * p0.x;
        cx = 3 * p1.x - 3 * p0.x;
        dx = p0.x;
    }

    /**
     * Horner form; t = 0 gives p0.y and t = 1 gives ay + by + cy + dy, which sums to p3.y.
     */
    public double getY(double t) {
        return ((ay * t + by) * t + cy) * t + dy;
    }

    public double getX(double t) {
        return ((ax * t + bx) * t + cx) * t + dx;
    }

    public void update() {
        set(p0, p1, p2, p3);
    }


    /**
     * Exact endpoint matches return at once; otherwise each chord is tested with
     * LineSegment.contains and tolerance 2.0, stopping at the first hit. Samples equal to the
     * previous one are skipped so no chord has equal ends.
     */
    public boolean contains(Point p) {
        if (p.equals(p0) || p.equals(p3))
            return true;
        BezierPointIterator iterator = new BezierPointIterator(this, 50);
        Point p1 = (Point) iterator.next();
        Point p2 = (Point) iterator.next();
        while (p2.equals(p1)) {
            p2 = (Point) iterator.next();
        }
        LineSegment ls = new LineSegment(p1, p2);
        if (ls.contains(p, 2.0))
            return true;
        while (iterator.hasNext()) {
            Point p3 = (Point) iterator.next();
            if (p3.equals(p2))
                continue;
            ls.set(p2, p3);
            p2 = p3;
            if (ls.contains(p, 2.0))
                return true;
        }
        return false;
    }

    /**
     * Only a strictly smaller distance replaces the best, and distances are truncated to whole
     * numbers, so for distances 3.9 then 3.2 both become 3 and the earlier chord's point is kept.
     */
    public Point getNearestPoint(Point p) {
        LineSegment nearestSegment = null;
        Point nearestPoint = null;
        long minDistance = Long.MAX_VALUE;
        BezierPointIterator iterator = new BezierPointIterator(this, 50);
        Point p1 = (Point) iterator.next();
        Point p2 = (Point) iterator.next();
        while (p2.equals(p1)) {
            p2 = (Point) iterator.next();
        }
        LineSegment ls = new LineSegment(p1, p2);
        Point np = ls.nearestPoint(p);
        long dx = p.x - np.x;
        long dy = p.y - np.y;
        // Squaring in long keeps large pixel differences from overflowing int.
        long distance = (long) Math.sqrt(dx * dx + dy * dy);
        if (distance < minDistance) {
            nearestSegment = new LineSegment(ls);
            minDistance = distance;
            nearestPoint = np;
        }
        while (iterator.hasNext()) {
            Point p3 = (Point) iterator.next();
            if (p3.equals(p2))
                continue;
            ls.set(p2, p3);
            p2 = p3;
            np = ls.nearestPoint(p);
            dx = p.x - np.x;
            dy = p.y - np.y;
            distance = (long) Math.sqrt(dx * dx + dy * dy);
            if (distance < minDistance) {
                nearestSegment.set(ls.p1, ls.p2);
                minDistance = distance;
                nearestPoint = np;
            }
        }
        return nearestPoint;
    }

    /**
     * Returns the first chord whose LineSegment.contains(p) holds, or null; each call builds its
     * own segment, so a caller may keep the returned one.
     */
    public LineSegment get(Point p) {
        BezierPointIterator iterator = new BezierPointIterator(this, 50);
        Point p1 = (Point) iterator.next();
        Point p2 = (Point) iterator.next();
        while (p2.equals(p1)) {
            p2 = (Point) iterator.next();
        }
        LineSegment ls = new LineSegment(p1, p2);
        if (ls.contains(p))
            return ls;
        while (iterator.hasNext()) {
            Point p3 = (Point) iterator.next();
            if (p3.equals(p2))
                continue;
            ls.set(p2, p3);
            p2 = p3;
            if (ls.contains(p))
                return ls;
        }
        return null;
    }

    /**
     * Demo: one curve with control points p0, p2, p2, p1 and p3 as the probe; all four points can
     * be dragged in the panel.
     */
    public static void main(String[] args) {
        Point p0 = new Point(50, 700);
        Point p1 = new Point(1000, 100);
        Point p2 = new Point(50, 90);
        Point p3 = new Point(100, 100);
        Bezier b0 = new Bezier(p0, p2, p2, p1);
        final BezierPanel panel = new BezierPanel(new Bezier[]{b0},
                new Point[]{p0, p1, p2, p3}, p3);

        JFrame frame = new JFrame();
        frame.getContentPane().add(panel);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setBounds(100, 100, 500, 400);

        frame.show();
    }
}
