/*
 * Draws a button inside an arbitrary Shape stretched to the button's size, and accepts mouse hits
 * only within it. getShape lazily scales the shape into transformed, used for clipping and hit
 * testing, and into a smaller outline inset by half the bevel, caching both until ResizeHandler
 * clears valid. Each paint fills the clipped shape, either with a fixed green gradient or with two
 * halves in c1 and c2. It then lets JButton draw the text and icon, lays a half-opaque fill over
 * them while pressed, and strokes the outline with a bevelSize-wide pen.
 */
package com.cytania.swing.buttons;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.LineBorder;

/**
 * Button with a defined Shape.
 */
public class ShapeButton extends JButton {

    Shape shape;

    /**
     * Shape scaled to the full component size, used as the paint clip and by contains.
     */
    Shape transformed;

    /**
     * Shape scaled to the size less bevelSize and shifted by half of it, so the bevel stroke
     * centred on it stays inside the button.
     */
    Shape outline;

    boolean valid;

    /**
     * Stroke width of the bevel, and also the margin taken off the outline.
     */
    int bevelSize = 20;

    boolean gradientFill = true;

    /**
     * Two-tone colours used only when gradientFill is false; pressing swaps which half gets which.
     */
    protected Color c1 = new Color(255, 153, 0);

    protected Color c2 = new Color(240, 120, 0);

    public ShapeButton(Shape shape) {
        this(null, null, shape);
    }


    public ShapeButton(Icon icon, Shape shape) {
        this(null, icon, shape);
    }


    public ShapeButton(String text, Shape shape) {
        this(text, null, shape);
    }

    public ShapeButton(Action a, Shape shape) {
        super(a);
        this.shape = shape;
        addComponentListener(new ResizeHandler(this));
        setBorder(new LineBorder(Color.red));
    }


    public ShapeButton(String text, Icon icon, Shape shape) {
        super(text, icon);
        this.shape = shape;
        addComponentListener(new ResizeHandler(this));
        setBorder(new LineBorder(Color.red));
    }

    protected void paintComponent(Graphics g) {
        if (gradientFill) {
            paintWithGradient(g);
        } else {
            paintWithoutGradient(g);
        }
    }

    public boolean contains(int x, int y) {
        // transformed is built during painting, so before the first paint no point counts as
        // inside.
        if (transformed == null) {
            return false;
        }
        return transformed.contains(x, y);
    }

    private void paintWithGradient(Graphics g) {
        // Not opaque, so super.paintComponent does not fill the bounding rectangle over the shaped
        // fill.
        setOpaque(false);
        setRolloverEnabled(true);

        Graphics2D g2d = (Graphics2D) g;
        Shape clip = g2d.getClip();
        Shape shape = getShape();
        g2d.setClip(shape);

        g2d.setPaint(new GradientPaint(0, 0, new Color(100, 120, 10), 0f, getHeight(), new Color(130, 145, 60)));
        g2d.fillRect(0, 0, getWidth(), getHeight());
        super.paintComponent(g);

        if (model.isPressed()) {
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
            g2d.setClip(shape);
            g2d.setPaint(new GradientPaint(0, 0, new Color(100, 120, 10), 0f, getHeight(), new Color(130, 145, 60)));
            g2d.fillRect(0, 0, getWidth(), getHeight());
            g2d.setPaintMode();
        }
        // The clip it had is restored so the bevel stroke is not cut by the shape.
        g2d.setClip(clip);
        Stroke s = g2d.getStroke();
        g2d.setStroke(new BasicStroke(bevelSize));
        g2d.setPaint(new GradientPaint(0, 0, new Color(130, 145, 60), 0f, getHeight(), new Color(100, 120, 10)));
        Object value = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g2d.draw(outline);

        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, value);
        g2d.setStroke(s);
    }

    private void paintWithoutGradient(Graphics g) {
        setOpaque(false);
        setRolloverEnabled(true);

        Graphics2D g2d = (Graphics2D) g;
        Shape clip = g2d.getClip();
        Shape shape = getShape();
        g2d.setClip(shape);
        
        g2d.setColor(c1);
        // Top half in c1; the second fill's full height runs past the bottom but the clip cuts it
        // off, so with a height of 41 the split is at row 20.
        g2d.fillRect(0, 0, getWidth(), getHeight() / 2);

        g2d.setColor(c2);
        g2d.fillRect(0, getHeight() / 2, getWidth(), getHeight());
        
        super.paintComponent(g);

        if (model.isPressed()) {
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
            g2d.setClip(shape);

            g2d.setColor(c2);
            g2d.fillRect(0, 0, getWidth(), getHeight() / 2);

            g2d.setColor(c1);
            g2d.fillRect(0, getHeight() / 2, getWidth(), getHeight());

            g2d.setPaintMode();
        }
        g2d.setClip(clip);
        Stroke s = g2d.getStroke();
        g2d.setStroke(new BasicStroke(bevelSize));

        g2d.setPaint(new GradientPaint(0, 0, c2, 0f, getHeight(), c1));
        Object value = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g2d.draw(outline);

        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, value);
        g2d.setStroke(s);
    }


    private Shape getShape() {
        if (!valid) {
            Dimension d = getSize();
            Rectangle shapeRect = shape.getBounds();
            // Worked case: shape bounds of 100x50 in a 200x100 button with bevel 20 give
            // transformed scaled by 2 and 2, and outline scaled by 1.8 and 1.6, then moved 10
            // pixels right and down.
            double scaleX = d.getWidth() / shapeRect.getWidth();
            double scaleY = d.getHeight() / shapeRect.getHeight();
            AffineTransform at = AffineTransform.getScaleInstance(scaleX, scaleY);
            valid = true;
            transformed = at.createTransformedShape(shape);

            scaleX = (d.getWidth() - bevelSize) / shapeRect.getWidth();
            scaleY = (d.getHeight() - bevelSize) / shapeRect.getHeight();
            at = AffineTransform.getScaleInstance(scaleX, scaleY);
            outline = at.createTransformedShape(shape);
            // bevelSize / 2 is integer division, so an odd bevel of 21 shifts by 10.
            at = AffineTransform.getTranslateInstance(bevelSize / 2, bevelSize / 2);
            outline = at.createTransformedShape(outline);
        }
        return transformed;
    }


    private static class ResizeHandler extends ComponentAdapter {
        private final ShapeButton shapeButton;

        private ResizeHandler(ShapeButton shapeButton) {
            this.shapeButton = shapeButton;
        }

        public void componentResized(ComponentEvent e) {
            // Only marks the cache stale; the next getShape call rebuilds both shapes for the new
            // size.
            shapeButton.valid = false;
        }
    }
}
