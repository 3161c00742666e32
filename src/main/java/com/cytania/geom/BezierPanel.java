/*
 * Interactive Swing panel that draws Bezier curves, their draggable points, and for each curve the
 * nearest point to a probe point xp, a line from it to xp, and the chord holding it. A mouse press
 * picks a point near the cursor, and dragging moves that Point object in place. Moving xp only
 * re-searches nearest points, trying the cached chord first, while moving any other point
 * refreshes every curve's coefficients and recomputes all nearest points. paintComponent draws
 * each curve by forward differencing or by direct evaluation, with getLine chaining successive
 * samples into line pieces.
 */
package com.cytania.geom;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;

class BezierPanel extends JPanel {
    Bezier[] bezier;

    /**
     * Dragging mutates these Point objects in place; when a curve holds the same objects, its
     * shape changes once update runs.
     */
    Point[] points;

    Point[] nearest;

    /**
     * Probe point whose nearest point on each curve is tracked; it can be dragged only if it is
     * also in points.
     */
    Point xp;

    Point current;

    int x, y;

    /**
     * Per-curve chord containing nearest[i], null where Bezier.get found none; paint draws the
     * non-null ones.
     */
    LineSegment[] ls;

    public BezierPanel(Bezier[] bez, Point[] pts, Point xp) {
        bezier = bez;
        points = pts;
        this.xp = xp;
        nearest = new Point[bezier.length];
        for (int i = 0; i < nearest.length; i++) {
            nearest[i] = new Point();
        }
        ls = new LineSegment[bezier.length];
        computeNearest();
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                Point p = e.getPoint();
                x = p.x;
                y = p.y;
                current = null;
                for (int i = 0; i < points.length; i++) {
                    Point p0 = points[i];
                    // Both axis distances must be at most 3 pixels; if several points qualify, the
                    // last in the array wins.
                    if (Math.abs(p.x - p0.x) < 4 && Math.abs(p.y - p0.y) < 4) {
                        current = p0;
                    }
                }
            }

            public void mouseReleased(MouseEvent e) {
                current = null;
            }
        });
        final Line line = new Line(1.0F, 2.0F);
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {
                if (current != null) {
                    Point p = e.getPoint();
                    current.x = p.x;
                    current.y = p.y;
                    // Only the probe moved, so curve shapes are unchanged: Line.nearestPoint on
                    // the cached chord gives a cheap candidate, and a full search over the curve
                    // runs only when the cached segment does not contain it or no chord is cached.
                    if (current == BezierPanel.this.xp) {
                        LineSegment segment;
                        for (int i = 0; i < ls.length; i++) {
                            segment = ls[i];
                            if (segment != null) {
                                line.set(segment.p1, segment.p2);
                                nearest[i] = line.nearestPoint(current);
                                if (!segment.contains(nearest[i])) {
                                    Bezier b = bezier[i];
                                    nearest[i] = b.getNearestPoint(current);
                                    segment = b.get(nearest[i]);
                                    ls[i] = segment;
                                }
                            } else {
                                Bezier b = bezier[i];
                                nearest[i] = b.getNearestPoint(current);
                                segment = b.get(nearest[i]);
                                ls[i] = segment;
                            }
                        }
                    } else {
                        // A control point moved, so every curve's coefficients are refreshed
                        // before the nearest points are searched again.
                        for (int i = 0; i < bezier.length; i++) {
                            bezier[i].update();
                        }
                        computeNearest();
                    }
                    repaint();
                }
            }
        });
    }

    void computeNearest() {
        for (int i = 0; i < bezier.length; i++) {
            Bezier b = bezier[i];
            nearest[i] = b.getNearestPoint(xp);
            ls[i] = b.get(nearest[i]);
        }
    }

    /**
     * Index into incs and counts; each pair multiplies to 1, so with precision 1 the direct loop
     * takes 50 steps of 0.02 over t = 0 to 0.98.
     */
    int precision = 1;

    double[] incs = new double[] { 4.0e-2, 2.e-2, 1.e-2, 1.e-3, 1.e-4, 1.e-5 };

    int[] counts = new int[] { 25, 50, 100, 1000, 10000, 100000 };

    /**
     * True draws with BezierPointIterator; false evaluates getX and getY at each t.
     */
    boolean fd = true;

    Color base = new Color(75, 150, 225);

    Color[] colors = { Color.magenta, Color.yellow.darker(), Color.cyan };

    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setStroke(new BasicStroke(5));
        g.setColor(Color.white);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(Color.blue);
        for (int i = 0; i < points.length; i++) {
            Point p = points[i];
            g.drawOval(p.x - 3, p.y - 3, 6, 6);
        }
        for (int i = 0; i < nearest.length; i++) {
            Point p = nearest[i];
            g.drawOval(p.x - 3, p.y - 3, 6, 6);
        }
        Bezier b;
        int j, i;
        Point p;
        for (j = 0; j < bezier.length; j++) {
            b = bezier[j];
            g.setColor(Color.red);
            double inc = incs[precision];
            double t = 0;
            // Without this, the first sample of a curve would be joined to the last sample of the
            // previous curve.
            reset();
            int count = counts[precision];
            g.setColor(colors[j]);
            int[] pp;
            if (fd) {
                BezierPointIterator bpi = new BezierPointIterator(b, count);
                while (bpi.hasNext()) {
                    p = (Point) bpi.next();
                    pp = getLine(p.x, p.y);
                    // getLine returns null for the first sample and for one that truncates to the
                    // same pixel as the one before, so no zero-length piece or extra marker is
                    // drawn.
                    if (pp != null) {
                        g.drawLine(pp[0], pp[1], p.x, p.y);
                        g.fillRect(p.x - 2, p.y - 2, 4, 4);
                    }
                }
            } else {
                double y, x;
                for (i = 0; i < count; i++) {
                    y = b.getY(t);
                    x = b.getX(t);
                    pp = getLine((int) x, (int) y);
                    if (pp != null) {
                        g.drawLine(pp[0], pp[1], (int)x, (int)y);
                    }
                    t += inc;
                }
            }
            p = nearest[j];
            g.drawLine(p.x, p.y, xp.x, xp.y);
        }
        if (ls != null) {
            g.setColor(Color.black);
            g2d.setStroke(new BasicStroke(8));
            LineSegment segment;
            for (i = 0; i < bezier.length; i++) {
                segment = ls[i];
                if (segment != null) {
                    g.drawLine(segment.p1.x, segment.p1.y, segment.p2.x, segment.p2.y);
                }
            }
        }
    }

    boolean firstPoint;

    private void reset() {
        firstPoint = true;
    }

    int lx, ly, lastX, lastY;

    // returns the previous point as line start, or null for the first or a repeated point
    int[] getLine(int x, int y) {
        // A repeat returns before the try, leaving firstPoint unchanged; otherwise the finally
        // block records x and y as the last point even when null is returned for a curve's first
        // sample.
        if (lx == x && ly == y)
            return null;
        try {
            if (firstPoint) {
                firstPoint = false;
                return null;
            }
            return new int[] { lx, ly };
        } finally {
            lx = x;
            ly = y;
        }
    }
}
