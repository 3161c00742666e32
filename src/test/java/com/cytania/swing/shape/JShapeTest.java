/*
 * Drives JShape, a component built from ShapeUnits, through its public calls: mouse presses
 * reaching per-unit actions and listeners, painting that stays inside the units, hit testing after
 * units are added or removed, the transform setters, and the Shapes factories. Each test builds
 * its own shapes. The press helper sends input through dispatchEvent, so listeners run at once and
 * the assertions after each press already see their effect.
 */
package com.cytania.swing.shape;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

import org.junit.Test;

public class JShapeTest {

    static void press(JShape s, int x, int y) {
        // A single-click press of button one at component coordinates, not a popup trigger;
        // dispatchEvent hands it to the component's listeners synchronously on the calling thread.
        s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void pressInsideAUnitRunsItsActionsAndListeners() {
        ShapeUnit square = new ShapeUnit(new Rectangle(10, 10, 20, 20));
        ShapeUnit circle = new ShapeUnit(Shapes.createCircle(40, 10, 20));
        JShape shape = new JShape(new ShapeUnit[] { square, circle });
        List<String> heard = new ArrayList<>();
        circle.addAction(ShapeUnit.MOUSE_PRESSED, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                heard.add((e.getSource() == circle) + " " + e.getActionCommand());
            }
        });
        shape.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                heard.add("square");
            }
        }, 0);

        // normalize moved the square to the origin, so the circle now spans 30..50.
        assertEquals(new Rectangle(0, 0, 20, 20), square.getBounds());
        // The units together span 50 by 20 after normalizing, and the preferred size comes out two
        // pixels larger each way.
        assertEquals(new Dimension(52, 22), shape.getPreferredSize());
        // Three presses in turn: inside the circle, inside the square, and in the gap between them
        // at x 25. Only the circle's action answers the first, and its command carries the point
        // as "40 10". The listener added at index 0 answers only the second. The gap press reaches
        // nothing, so exactly two entries are heard.
        press(shape, 40, 10);
        press(shape, 5, 5);
        press(shape, 25, 10);
        assertEquals(List.of("true 40 10", "square"), heard);

        // An ARGB image starts fully transparent, so a nonzero alpha at 5,5 shows the square was
        // filled and a zero alpha in the gap shows nothing was painted outside the units.
        BufferedImage image = new BufferedImage(52, 22, BufferedImage.TYPE_INT_ARGB);
        shape.setSize(52, 22);
        shape.paint(image.getGraphics());
        assertNotEquals(0, image.getRGB(5, 5) >>> 24);
        assertEquals(0, image.getRGB(25, 10) >>> 24);
    }

    @Test
    public void hitsFollowTheUnitsWhenAnotherUnitMovesThem() {
        JShape shape = new JShape(new Rectangle(0, 0, 20, 20));
        assertTrue(shape.contains(10, 10));
        // The new square lies left of the old one, so normalize moves the old one to 30..50.
        shape.addShapeUnit(new ShapeUnit(new Rectangle(-30, 0, 20, 20)));
        assertTrue(shape.contains(40, 10));
        assertFalse(shape.contains(25, 10));
        // Index 1 is the unit just added; removing it normalizes again and brings the first square
        // back to 0..20.
        shape.removeShapeUnit(1);
        assertTrue(shape.contains(10, 10));
        assertFalse(shape.contains(40, 10));
    }

    @Test
    public void transformsAreRebuiltFromTheirTotalsAndNormalized() {
        JShape shape = new JShape(new Rectangle(0, 0, 20, 10));
        shape.setScale(2, 2);
        // The scale adds to the running totals: x goes from 2 to 2 + 1 = 3, so 20 becomes 60; y
        // stays at 2 + 0 = 2, so 10 becomes 20.
        shape.scale(1, 0);
        assertEquals(new Rectangle(0, 0, 60, 20), shape.getShapeUnit(0).getBounds());
        shape.setRotate(90);
        // A quarter turn swaps width and height, and normalizing keeps the bounds at the origin.
        assertEquals(new Rectangle(0, 0, 20, 60), shape.getShapeUnit(0).getBounds());
        shape.setShear(0, 0);
        shape.resetTransform();
        assertEquals(new Rectangle(0, 0, 20, 10), shape.getShapeUnit(0).getBounds());
        // The children's clip follows the outline, here still turned by 90 degrees.
        assertEquals(new Rectangle(0, 0, 20, 10), shape.getClip().getBounds());
        shape.setScale(2, 2);
        // Only the scale changed, yet the clip is rebuilt and doubles from its 20 by 10 result to
        // 20 by 40 tall.
        assertEquals(new Rectangle(0, 0, 20, 40), shape.getClip().getBounds());
    }

    @Test
    public void anOutlineIsDrawnOnlyInTheUnitsOwnStroke() {
        ShapeUnit unit = new ShapeUnit(new Rectangle(0, 0, 40, 40), java.awt.Color.WHITE);
        unit.setOutlinePaint(java.awt.Color.BLACK);
        unit.setDrawShapeOutline(true);
        // A width 4 stroke with butt caps, dashed 10 on and 10 off from phase 0, so along the top
        // edge x 0..10 is dash and 10..20 is gap.
        unit.setStroke(new java.awt.BasicStroke(4, java.awt.BasicStroke.CAP_BUTT, java.awt.BasicStroke.JOIN_MITER, 10, new float[] { 10, 10 }, 0));
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        unit.paint(image.createGraphics());
        // Along the top edge a dash, then a gap that shows the fill.
        assertEquals(0x000000, image.getRGB(5, 0) & 0xffffff);
        assertEquals(0xffffff, image.getRGB(15, 0) & 0xffffff);
    }

    @Test
    public void shapesFactoriesBuildTheirOutlines() {
        // A triangle 20 wide and 10 tall pointing north holds 10,2 near its middle but not 2,8
        // near its lower-left corner.
        Area north = Shapes.createIsoscelesTriangle(20, 10, Shapes.NORTH);
        assertTrue(north.contains(10, 2));
        assertFalse(north.contains(2, 8));
        // The expected point is the mean of the corners: (0 + 3 + 6) / 3 = 3 and (0 + 9 + 0) / 3 =
        // 3.
        assertEquals(new Point(3, 3), Shapes.computeMedian(new Point(0, 0), new Point(3, 9), new Point(6, 0)));
        assertEquals(new Rectangle(0, 0, 100, 30), Shapes.createArrow(30, 30, 100, Shapes.EAST).getBounds());
        try {
            // A direction of 0 matches none of the direction constants and must throw.
            Shapes.createIsoscelesTriangle(5, 5, 0);
            fail();
        } catch (RuntimeException expected) {
        }
    }
}
