/*
 * Tests the geometry classes. A cubic Bezier's nearest point must lie on the segment that get
 * returns. A LineSegment clamps projections to its ends while a Line does not. A RelativeRectangle
 * takes fractions of a given rectangle's size unless a value is set in pixels.
 */
package com.cytania.geom;

import static org.junit.Assert.*;

import java.awt.Point;

import org.junit.Test;

public class BezierTest {

    @Test
    public void nearestPointLiesOnTheSegmentThatGetFinds() {
        // Control points (0,0), (0,100), (100,100), (100,0) make an arch; at t 0.5 the point is
        // 0.125·P0 + 0.375·P1 + 0.375·P2 + 0.125·P3, which is (50,75).
        Bezier b = new Bezier(new Point(0, 0), new Point(0, 100), new Point(100, 100), new Point(100, 0));
        Point probe = new Point(50, 200);
        Point nearest = b.getNearestPoint(probe);
        // The sampled top is flat within a pixel from x 44 to 55, and ties keep the first.
        assertEquals(50, nearest.x, 6);
        // The probe (50,200) lies straight above the top of the arch, so the nearest point is that
        // top, y 75 within one pixel.
        assertEquals(75, nearest.y, 1);
        // get maps a point on the curve to the segment that holds it, and that segment must
        // contain the point.
        LineSegment ls = b.get(nearest);
        assertNotNull(ls);
        assertTrue(ls.contains(nearest));
        assertTrue(b.contains(nearest));
        assertFalse(b.contains(probe));
    }

    @Test
    public void segmentClampsToItsEndsWhileTheLineDoesNot() {
        Point a = new Point(0, 0);
        Point c = new Point(10, 0);
        LineSegment ls = new LineSegment(a, c);
        Line line = new Line(1.0F, 2.0F);
        line.set(a, c);
        Point beyond = new Point(20, 5);
        // Projecting (20,5) onto the x axis gives (20,0); the segment ends at (10,0) and clamps to
        // it, while the line keeps (20,0).
        assertEquals(new Point(10, 0), ls.nearestPoint(beyond));
        assertEquals(new Point(20, 0), line.nearestPoint(beyond));
        assertFalse(ls.contains(line.nearestPoint(beyond)));
        // The tolerance includes its limit: (5,2) is exactly 2 from the segment and counts, while
        // (5,3) at distance 3 does not.
        assertTrue(ls.contains(new Point(5, 2), 2.0));
        assertFalse(ls.contains(new Point(5, 3), 2.0));
        // The copy keeps its own points.
        LineSegment copy = new LineSegment(ls);
        ls.set(new Point(0, 5), new Point(10, 5));
        assertEquals(new Point(10, 0), copy.p2);
    }

    @Test
    public void relativeRectangleTakesFractionsUnlessASizeIsFixed() {
        // Against a 400×200 rectangle: x is 0.25·400 = 100, y is 0.5·200 = 100, width is 0.5·400 =
        // 200 and height is 0.25·200 = 50; the expected values do not add the origin (10,10).
        RelativeRectangle rr = new RelativeRectangle(0.25f, 0.5f, 0.5f, 0.25f);
        java.awt.Rectangle r = new java.awt.Rectangle(10, 10, 400, 200);
        assertEquals(new java.awt.Rectangle(100, 100, 200, 50), rr.getRectangle(r));
        // x 7 and width 30 are taken in pixels, while height 0 leaves the height fractional at 50.
        rr.setX(7);
        rr.setWidth(30);
        rr.setHeight(0);
        assertEquals(new java.awt.Rectangle(7, 100, 30, 50), rr.getRectangle(r));
        // Setting x back to 0 returns it to the fraction, so the 0.25·400 = 100 comes back.
        rr.setX(0);
        assertEquals(100, rr.getRectangle(r).x);
    }
}
