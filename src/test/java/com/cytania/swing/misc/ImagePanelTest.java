/*
 * Tests ImagePanel inside a real frame and scroll pane. A drag past the visible edge must reach
 * mouse motion listeners clamped to the inset area and make the viewport scroll. Paint listeners
 * must run in the order they were added, and any of them can be removed. Everything that touches
 * the window runs inside invokeAndWait on the event thread, and only the scroll position is
 * carried out, through an array.
 */
package com.cytania.swing.misc;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

import org.junit.Test;

public class ImagePanelTest {

    @Test
    public void dragPastTheEdgeIsClampedAndScrolls() throws Exception {
        List<MouseEvent> seen = new ArrayList<>();
        // A one-element array, so the lambda can hand the scroll position back to the test thread.
        int[] scrolled = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            // A 400x400 image with 5-pixel insets on each side, larger than the 150x150 pane so
            // that it can scroll.
            ImagePanel panel = new ImagePanel(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), new Insets(5, 5, 5, 5));
            panel.addMouseMotionListener(new MouseInputAdapter() {
                public void mouseDragged(MouseEvent e) {
                    seen.add(e);
                }
            });
            JScrollPane sp = new JScrollPane(panel);
            sp.setPreferredSize(new Dimension(150, 150));
            JFrame frame = new JFrame();
            frame.add(sp);
            frame.pack();
            frame.setVisible(true);
            panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 50, 50, 1, false, MouseEvent.BUTTON1));
            // The visible width, read after pack, so the drag below is placed 30 pixels past it.
            int w = sp.getViewport().getExtentSize().width;
            panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, w + 30, 50, 1, false, MouseEvent.BUTTON1));
            panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, MouseEvent.BUTTON1_DOWN_MASK, w + 30, 50, 1, false, MouseEvent.BUTTON1));
            scrolled[0] = sp.getViewport().getViewPosition().x;
            // The listener saw the point clamped to the inner area of the visible rect.
            assertEquals(w - 5, seen.get(0).getX());
            frame.dispose();
        });
        // A view position above zero shows that the drag past the edge scrolled the viewport.
        assertTrue(scrolled[0] > 0);
    }

    @Test
    public void paintListenersRunInOrderInPaintModeAndAnyCanBeRemoved() {
        List<String> order = new ArrayList<>();
        ImagePanel panel = new ImagePanel(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB));
        PaintAdapter first = new PaintAdapter() {
            public void paint(java.awt.Component c, java.awt.Graphics2D g) {
                order.add("first");
            }
        };
        panel.addPaintListener(first);
        panel.addPaintListener(new PaintAdapter() {
            public void paint(java.awt.Component c, java.awt.Graphics2D g) {
                order.add("second");
                g.setColor(java.awt.Color.GREEN);
                // Fills the whole panel after the image has been painted, so the result shows in
                // the target.
                g.fillRect(0, 0, 20, 20);
            }
        });
        panel.setSize(20, 20);
        BufferedImage target = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        panel.paint(target.getGraphics());
        // The centre pixel is green, so the second listener's drawing reached the target image.
        assertEquals(0x00ff00, target.getRGB(10, 10) & 0xffffff);
        // The rubber band's own listener stands before both, so first sits inside the chain.
        panel.removePaintListener(first);
        panel.paint(target.getGraphics());
        // first ran only in the first paint, and second ran in both.
        assertEquals(List.of("first", "second", "second"), order);
    }
}
