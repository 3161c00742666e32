/*
 * Tests HtmlButton and ShapeButton by sending synthetic mouse events straight to the component and
 * then reading back its state, so no visible window is needed. The HtmlButton tests follow the
 * renderer's text through hover, click and an aborted click, and check the size and cursor
 * setters. The ShapeButton tests probe contains before and after a paint, and check that painting
 * leaves every pixel outside its clip untouched.
 */
package com.cytania.swing.buttons;

import static org.junit.Assert.*;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ButtonsTest {

    /**
     * Sends a left-button event of the given id to c at local point (3, 3). dispatchEvent runs the
     * listeners on the calling thread before it returns, so assertions can follow at once.
     */
    static void mouse(java.awt.Component c, int id) {
        c.dispatchEvent(new MouseEvent(c, id, 0, MouseEvent.BUTTON1_DOWN_MASK, 3, 3, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void htmlButtonUnderlinesOnHoverAndFiresOnClick() {
        List<String> fired = new ArrayList<>();
        HtmlButton b = new HtmlButton(new AbstractAction("Open") {
            public void actionPerformed(ActionEvent e) {
                fired.add(e.getActionCommand());
            }
        });
        assertEquals("Open", b.renderer.getText());
        mouse(b, MouseEvent.MOUSE_ENTERED);
        // While the pointer is over the button, the renderer shows the same text wrapped in HTML
        // underline tags.
        assertEquals("<html><u>Open</u></html>", b.renderer.getText());
        mouse(b, MouseEvent.MOUSE_PRESSED);
        mouse(b, MouseEvent.MOUSE_RELEASED);
        // A press followed by a release inside fires once, with the action's name "Open" as the
        // command.
        assertEquals(List.of("Open"), fired);
        mouse(b, MouseEvent.MOUSE_EXITED);
        assertEquals("Open", b.renderer.getText());

        // Pressed, dragged out and released outside: nothing fires.
        mouse(b, MouseEvent.MOUSE_PRESSED);
        mouse(b, MouseEvent.MOUSE_EXITED);
        mouse(b, MouseEvent.MOUSE_RELEASED);
        // The count stays at 1 from the click above, because the release came after the pointer
        // had left.
        assertEquals(1, fired.size());

        b.setText("Save");
        mouse(b, MouseEvent.MOUSE_ENTERED);
        // The hover text is built from the current text, so a later setText shows up in the
        // underline.
        assertEquals("<html><u>Save</u></html>", b.renderer.getText());
    }

    @Test
    public void htmlButtonSizeSettersKeepTheInsetsAndCursorTypeIsChecked() {
        HtmlButton b = new HtmlButton("x");
        b.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        b.setPreferredSize(new Dimension(84, 24));
        assertTrue(b.isPreferredSizeSet());
        assertEquals(new Dimension(84, 24), b.getPreferredSize());
        // Worked: the 84x24 preferred size minus the 2-pixel empty border on each side leaves
        // 80x20 for the renderer.
        assertEquals(new Dimension(80, 20), b.renderer.getPreferredSize());
        // null clears a size, as for any component.
        b.setPreferredSize(null);
        b.setMaximumSize(null);
        b.setMinimumSize(null);
        assertFalse(b.isPreferredSizeSet() || b.isMaximumSizeSet() || b.isMinimumSizeSet());

        b.setCursorType(Cursor.HAND_CURSOR);
        mouse(b, MouseEvent.MOUSE_ENTERED);
        assertEquals(Cursor.HAND_CURSOR, b.getCursor().getType());
        try {
            // 99 is not one of Cursor's types. The setter must throw, and the test expects the
            // earlier hand cursor to be kept.
            b.setCursorType(99);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals(Cursor.HAND_CURSOR, b.getCursorType());
        }
    }

    @Test
    public void shapeButtonIsHitOnlyInsideItsScaledShape() throws Exception {
        ShapeButton b = new ShapeButton("round", new Ellipse2D.Double(0, 0, 10, 10));
        // With no size set yet, the test expects no hit even at (50, 50).
        assertFalse(b.contains(50, 50));
        b.setSize(100, 60);
        b.paint(new BufferedImage(100, 60, BufferedImage.TYPE_INT_ARGB).getGraphics());
        // After a paint at 100x60, the 10x10 ellipse fills the bounds. (95, 30) gives 0.9 on the x
        // half-axis and lies inside, while (5, 5) gives 0.81 + 0.69 > 1 and lies outside.
        assertTrue(b.contains(50, 30));
        assertTrue(b.contains(95, 30));
        assertFalse(b.contains(5, 5));
        // A resize scales the shape anew at the next paint.
        b.setSize(200, 60);
        // Waits until the events already queued, such as the notice of the resize, have been
        // handled on the event thread.
        SwingUtilities.invokeAndWait(() -> {
        });
        b.paint(new BufferedImage(200, 60, BufferedImage.TYPE_INT_ARGB).getGraphics());
        // x = 150 lies inside only if the shape was scaled again to 200 wide. At the old 100-wide
        // scale it would miss.
        assertTrue(b.contains(150, 30));
    }

    @Test
    public void shapeButtonPaintsNothingOutsideItsBounds() {
        // Bounds not at the origin scale off the button; the bevel must still keep to its clip.
        ShapeButton b = new ShapeButton("off", new Ellipse2D.Double(30, 15, 60, 30));
        b.setSize(120, 60);
        BufferedImage parent = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB);
        // A graphics context moved to (40, 20) and clipped to 120x60, as a parent would pass when
        // it paints a child at that place.
        java.awt.Graphics g = parent.getGraphics().create(40, 20, 120, 60);
        b.paint(g);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                if (x < 40 || x >= 160 || y < 20 || y >= 80) {
                    // Each pixel outside the child's rectangle must keep the zero alpha of the new
                    // ARGB image.
                    assertEquals(x + "," + y, 0, parent.getRGB(x, y) >>> 24);
                }
            }
        }
    }
}
