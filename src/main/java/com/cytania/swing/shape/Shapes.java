/*
 * Static factories that build Area geometry (rectangles, rounded rectangles, circles, ellipses, a
 * cross, triangles, and single, double and four-way arrows) and text outline shapes. Shapes are
 * laid out from the origin, or at the given position, and direction-dependent ones take one of the
 * NORTH, SOUTH, WEST or EAST constants. Any other direction value throws RuntimeException.
 * Polygon-based shapes use int coordinates, so double sizes are truncated. The two computeMedian
 * methods return the centroid of three points, or of the first three vertices of an Area.
 */
package com.cytania.swing.shape;

import java.awt.Font;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

public class Shapes {
    public static final int NORTH = 1;
    public static final int SOUTH = 2;
    public static final int WEST = 3;
    public static final int EAST = 4;

    /**
     * Square of side a at the origin.
     */
    public static Area createRect(double a) {
	return createRect(0, a);
    }

    public static Area createRect(double pos, double a) {
	return createRect(pos, pos, a, a);
    }

    public static Area createRect(double x, double y, double w, double h) {
	return new Area(new Rectangle2D.Double(x, y, w, h));
    }

    public static Area createRoundRect(double a) {
	return createRoundRect(0, a);
    }

    /**
     * Square of side a at (pos, pos) with corner arcs of a / 4; for a = 20 the arcs are 5.
     */
    public static Area createRoundRect(double pos, double a) {
	return new Area(new RoundRectangle2D.Double(pos, pos, a, a, a / 4, a / 4));
    }

    public static Area createRoundRect(double pos, double a, double arc) {
	return createRoundRect(pos, pos, a, a, arc);
    }

    public static Area createRoundRect(double x, double y, double w, double h, double arc) {
	return new Area(new RoundRectangle2D.Double(x, y, w, h, arc, arc));
    }

    /**
     * Circle of diameter d whose bounding box starts at the origin.
     */
    public static Area createCircle(double d) {
	return new Area(new Ellipse2D.Double(0, 0, d, d));
    }

    public static Area createCircle(double pos, double d) {
	return new Area(new Ellipse2D.Double(pos, pos, d, d));
    }

    public static Area createCircle(double x, double y, double d) {
	return new Area(new Ellipse2D.Double(x, y, d, d));
    }

    /**
     * Twelve-point plus sign. x is the left end of the horizontal bar, y the top of the vertical
     * bar, and w and h its right and bottom ends; wx is the bar thickness, centred at (w - wx) /
     * 2. For 0, 0, 30, 30, 10 both bars run from 10 to 20 across a 30 by 30 box.
     */
    public static Area createCruz(int x, int y, int w, int h, int wx) {
	int xx = (w - wx) / 2;
	int yx = (h - wx) / 2;
	return new Area(new Polygon(
	    new int[] { xx, xx, x, x, xx, xx, xx + wx, xx + wx, w, w, xx + wx, xx + wx },
	    new int[] { y, yx, yx, yx + wx, yx + wx, h, h, yx + wx, yx + wx, yx, yx, y },
	    12));
    }

    public static Area createEllipce(double pos, double w, double h) {
	return createEllipce(pos, pos, w, h);
    }

    public static Area createEllipce(double x, double y, double w, double h) {
	return new Area(new Ellipse2D.Double(x, y, w, h));
    }

    /**
     * Base length w and height h. NORTH puts the base on y = 0 with the apex at (w/2, h), and
     * SOUTH flips it. WEST and EAST swap the axes, so the base runs along y from 0 to w at x = h
     * or x = 0.
     */
    public static Area createIsoscelesTriangle(double w, double h, int direction) {
	switch (direction) {
	    case NORTH:
		return new Area(new Polygon(
		    new int[] { 0, (int) (w / 2), (int) w },
		    new int[] { 0, (int) h, 0 },
		    3));
	    case SOUTH:
		return new Area(new Polygon(
		    new int[] { 0, (int) (w / 2), (int) w },
		    new int[] { (int) h, 0, (int) h },
		    3));
	    case WEST:
		return new Area(new Polygon(
		    new int[] { (int) h, 0, (int) h },
		    new int[] { 0, (int) (w / 2), (int) w },
		    3));
	    case EAST:
		return new Area(new Polygon(
		    new int[] { 0, (int) h, 0 },
		    new int[] { 0, (int) (w / 2), (int) w },
		    3));
	    default:
		throw new RuntimeException("unknown direction:" + direction);
	}
    }

    public static Area createIsoscelesTriangle(int a, int direction) {
	return createIsoscelesTriangle(a, a, direction);
    }

    /**
     * Square root of 3 divided by 2
     */
    public static final double sqrt3_2 = Math.sqrt(3) / 2;

    /**
     * A height of half the base makes the apex angle 90 degrees.
     */
    public static Area createRightTriangle(double a, int direction) {
	return createIsoscelesTriangle(a, a / 2, direction);
    }

    /**
     * The height is sqrt(3)/2 times the side, truncated; a side of 10 gives a height of 8.
     */
    public static Area createEquilateralTriangle(double a, int direction) {
	int h = (int) (sqrt3_2 * a);
	return createIsoscelesTriangle(a, h, direction);
    }

    public static Area createEquilateralTriangle(int a, int direction) {
	int h = (int) (sqrt3_2 * a);
	return createIsoscelesTriangle(a, h, direction);
    }

    /**
     * Takes the midpoint of A and C, then moves one third of the way toward B, which gives the
     * centroid. For A(0,0), B(6,9), C(6,0): the midpoint is (3,0) and the result is (4,3). Integer
     * division truncates toward zero.
     */
    public static Point computeMedian(Point A, Point B, Point C) {
	int ax = Math.min(A.x, C.x) + Math.abs(C.x - A.x) / 2;
	int ay = Math.min(A.y, C.y) + Math.abs(C.y - A.y) / 2;

	int mx = ax + (B.x - ax) / 3;
	int my = ay + (B.y - ay) / 3;
	return new Point(mx, my);
    }

    /**
     * Collects the vertices of the path, skipping SEG_CLOSE entries, and uses the first three as a
     * triangle; the array holds at most four points.
     */
    public static Point computeMedian(Area a) {
	PathIterator pi = a.getPathIterator(null);
	Point[] pp = new Point[4];
	double[] dd = new double[6];
	int index = 0;
	while (!pi.isDone()) {
	    int seg = pi.currentSegment(dd);
	    if (seg != PathIterator.SEG_CLOSE) {
		pp[index++] = new Point((int) dd[0], (int) dd[1]);
	    }
	    pi.next();
	}

	return computeMedian(pp[0], pp[1], pp[2]);
    }

    public static Area createArrow(int w, int l, int direction) {
	return createArrow(w, w, l, direction);
    }

    public static Area createRightArrow(int a, int l, int direction) {
	return createArrow(a, a / 2, l, direction);
    }

    /**
     * a is the head width and l the total length. b sets the head length as |l - b| from the
     * start, and a / 3 insets the shaft on each side. For a = 9, b = 9, l = 30 NORTH: the shaft
     * spans x 3..6 and y 0..21, and the head runs from y 21 to a tip at (4, 30).
     */
    public static Area createArrow(int a, int b, int l, int direction) {
	int triangleLength = Math.abs(l - b);
	int linew = a / 3;

	switch (direction) {
	    case NORTH:
		return new Area(new Polygon(
		    new int[] { linew, linew, 0, a / 2, a, a - linew, a - linew },
		    new int[] { 0, triangleLength, triangleLength, l, triangleLength, triangleLength, 0 },
		    7));
	    case SOUTH:
		return new Area(new Polygon(
		    new int[] { linew, linew, 0, a / 2, a, a - linew, a - linew },
		    new int[] { l, l - triangleLength, l - triangleLength, 0, l - triangleLength, l - triangleLength, l },
		    7));
	    case WEST:
		return new Area(new Polygon(
		    new int[] { l, l - triangleLength, l - triangleLength, 0, l - triangleLength, l - triangleLength, l },
		    new int[] { linew, linew, 0, a / 2, a, a - linew, a - linew },
		    7));
	    case EAST:
		return new Area(new Polygon(
		    new int[] { 0, triangleLength, triangleLength, l, triangleLength, triangleLength, 0 },
		    new int[] { linew, linew, 0, a / 2, a, a - linew, a - linew },
		    7));
	    default:
		throw new RuntimeException("unknown direction:" + direction);
	}
    }

    public static Area createTwinArrow(int w, int l, int direction) {
	return createTwinArrow(w, w, l, direction);
    }

    public static Area createTwinRightArrow(int a, int l, int direction) {
	return createTwinArrow(a, a / 2, l, direction);
    }

    /**
     * Heads at both ends, with tips at a/2 on the axis and bases at b and |l - b|. NORTH and SOUTH
     * give the same vertical arrow, and WEST and EAST give the same horizontal one.
     */
    public static Area createTwinArrow(int a, int b, int l, int direction) {
	int triangleLength = Math.abs(l - b);
	int linew = a / 3;
	switch (direction) {
	    case NORTH:
	    case SOUTH:
		return new Area(new Polygon(
		    new int[] { 0, a / 2, a, a - linew, a - linew, a, a / 2, 0, linew, linew },
		    new int[] { b, 0, b, b, triangleLength, triangleLength, l, triangleLength, triangleLength, b },
		    10));
	    case WEST:
	    case EAST:
		return new Area(new Polygon(
		    new int[] { 0, b, b, triangleLength, triangleLength, l, triangleLength, triangleLength, b, b },
		    new int[] { a / 2, a, a - linew, a - linew, a, a / 2, 0, linew, linew, 0 },
		    10));
	    default:
		throw new RuntimeException("unknown direction:" + direction);
	}
    }

    public static Area createQuadArrow(int a, int l) {
	return createQuadArrow(a, a, l);
    }

    public static Area createQuadRightArrow(int a, int l) {
	return createQuadArrow(a, a / 2, l);
    }

    /**
     * Four heads meet at the centre m = l / 2, with tips at (0,m), (m,l), (l,m) and (m,0). Each
     * head is b long and a wide, and the shafts are about a / 3 wide. For a = 9, l = 40 the shafts
     * span 19..21.
     */
    public static Area createQuadArrow(int a, int b, int l) {
	int linew = a / 3;
	int m = l / 2;
	return new Area(new Polygon(
	    new int[] { 0, b, b, m - linew / 2, m - linew / 2, m - a / 2, m, m + a / 2, m + linew / 2, m + linew / 2, l - b, l - b, l, l - b, l - b, m + linew / 2, m + linew / 2, m + a / 2, m, m - a / 2, m - linew / 2, m - linew / 2, b, b },
	    new int[] { m, m + a / 2, m + linew / 2, m + linew / 2, l - b, l - b, l, l - b, l - b, m + linew / 2, m + linew / 2, m + a / 2, m, m - a / 2, m - linew / 2, m - linew / 2, b, b, 0, b, b, m - linew / 2, m - linew / 2, m - a / 2, },
	    24));
    }

    /**
     * A null transform in FontRenderContext means identity, and antialiasing and fractional
     * metrics are both on.
     */
    public static Shape createShape(String text, Font font) {
	return createShape(text, font, new FontRenderContext(null, true, true));
    }

    public static Shape createShape(String text, Font font, AffineTransform at) {
	return createShape(text, font, new FontRenderContext(at, true, true));
    }

    public static Shape createShape(String text, Font font, AffineTransform at, boolean isAntiAliased, boolean usesFractionMetrics) {
	return createShape(text, font, new FontRenderContext(at, isAntiAliased, usesFractionMetrics));
    }

    /**
     * The glyph outline of the whole string, laid out by the given font and render context.
     */
    public static Shape createShape(String text, Font font, FontRenderContext frc) {
	return font.createGlyphVector(frc, text).getOutline();
    }
}
