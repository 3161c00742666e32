/*
 * Shows an image, optionally scaled by a zoom factor, inside a margin of insets, and covers that
 * margin with a translucent band in the background colour. Every mouse event is replaced by a copy
 * clamped to the visible area inside the insets. A drag past that area starts a timer that scrolls
 * the panel and feeds synthetic drag events back through the same path. The attached MouseHandler
 * draws an XOR rubber-band rectangle from press to drag point; it animates its dash pattern after
 * release and is redrawn after each repaint through a paint listener.
 */
package com.cytania.swing.misc;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.dnd.Autoscroll;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.event.MouseInputAdapter;

public class ImagePanel extends JComponent implements Autoscroll {

    private Image image;
    /**
     * Applied by painting and preferred size only while useZoom is set.
     */
    private double zoom = 1;
    boolean useZoom;

    /**
     * Set non-null by the constructor through setInsets; the mouse clamping reads this field
     * directly rather than calling getInsets.
     */
    Insets insets;

    PaintListener paintListener;
    /**
     * When false, releasing the mouse leaves the rubber-band rectangle still instead of starting
     * its dash animation.
     */
    boolean animated = true;

    public ImagePanel(Image image) {
        this(image, null);
    }

    public ImagePanel(Image image, Insets insets) {
        this.image = image;
        setInsets(insets);
        // The border band is placed relative to the visible rectangle, so it must be repainted
        // whenever scrolling moves the panel inside its viewport.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent e) {
                repaint(getVisibleRect());
            }
        });
        // The handler registers itself as mouse, motion and paint listener in its constructor, so
        // no reference to it is kept here.
        new MouseHandler(this);
    }

    /**
     * Reused by getSize so painting without an image allocates no Dimension.
     */
    Dimension tmp = new Dimension();

    public void paintComponent(Graphics g) {
        Insets insets = getInsets();
        if (image != null) {
            // With zoom, the translation is set before scaling, so the inset offset stays
            // unscaled: with left inset 10 and zoom 2, image pixel x=5 lands at x=20.
            if (!useZoom) {
                g.drawImage(image, insets.left, insets.top, this);
            } else {
                Graphics2D g2d = (Graphics2D) g;
                AffineTransform at = AffineTransform.getTranslateInstance(insets.left, insets.top);
                at.scale(zoom, zoom);
                g2d.drawImage(image, at, this);
            }
            // Drawn after the image so the translucent band lies over the image edges.
            drawBorder(g);
        } else {
            Dimension d = getSize(tmp);
            g.setColor(getBackground());
            g.fillRect(insets.left, insets.top,
                    d.width - (insets.left + insets.right),
                    d.height - (insets.top + insets.bottom));
        }
        // The listeners get one copy so their XOR mode and stroke do not leak into g; the copy
        // is disposed even if a listener throws.
        if (paintListener != null) {
            // produce a copy Graphics 2D
            Graphics2D g0 = (Graphics2D) g.create();
            try {
                paintListener.paint(this, g0);
            } finally {
                g0.dispose();
            }
        }
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /**
     * The field holds the listeners combined by PaintEventMulticaster and is null while none are
     * registered.
     */
    public void addPaintListener(PaintListener paintListener) {
        this.paintListener = PaintEventMulticaster.add(this.paintListener, paintListener);
    }

    public void removePaintListener(PaintListener paintListener) {
        this.paintListener = PaintEventMulticaster.remove(this.paintListener, paintListener);
    }

    /**
     * The graphics are translated to the visible rectangle, so the four bands stay at the viewport
     * edges while scrolling. With a visible width of 200 and right inset 15, right is 185 and the
     * right band covers 185 to 200.
     */
    private void drawBorder(Graphics g) {
        Insets insets = getInsets();
        Rectangle vr = getVisibleRect();

        int top = insets.top;
        int right = vr.width - insets.right;
        int bottom = vr.height - insets.bottom;
        int left = insets.left;

        Graphics2D g2d = (Graphics2D) g.create(vr.x, vr.y, vr.width, vr.height);
        g2d.setColor(getBackground());
        // AlphaComposite.getInstance rejects alpha outside 0 to 1 with an
        // IllegalArgumentException; the default alpha of 0 leaves the bands invisible.
        AlphaComposite composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
        g2d.setComposite(composite);
        // fill left thin rectangle
        g2d.fillRect(0, 0, left, vr.height);
        // fill right thin rectangle
        g2d.fillRect(right, 0, vr.width - right, vr.height);
        // fill top thin rectangle
        g2d.fillRect(left, 0, right - left, top);
        // fill bottom thin rectangle
        g2d.fillRect(left, bottom, right - left, vr.height - bottom);
        g2d.dispose();
    }

    public Dimension getPreferredSize() {
        // The zoomed size is truncated before the insets are added: width 101, zoom 0.5 and insets
        // 5 and 5 give 50 + 10 = 60.
        if (image == null) return super.getPreferredSize();

        Insets insets = getInsets();
        if (!useZoom) {
            return new Dimension(
                image.getWidth(null) + insets.left + insets.right,
                image.getHeight(null) + insets.top + insets.bottom);
        } else {
            return new Dimension(
                (int) (image.getWidth(null) * zoom) + insets.left + insets.right,
                (int) (image.getHeight(null) * zoom) + insets.top + insets.bottom);
        }
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(processME(e));
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        // autoX and autoY hold the last raw position; a motion event at exactly that spot is
        // dropped and neither stops the timer nor reaches listeners.
        if (autoX == e.getX() && autoY == e.getY()) {
            return;
        }
        // A plain move with no button held means the drag has ended, so autoscrolling stops.
        if (e.getID() == MouseEvent.MOUSE_MOVED) {
            if (scrollTimer.isRunning()) {
                scrollTimer.stop();
            }
        }
        super.processMouseMotionEvent(processMME(e));
    }

    public void autoscroll(Point location) {
        DefaultAutoscrollHandler.autoscroll(this, insets, location);
    }

    /**
     * Drag and drop autoscrolling starts inside this margin near the panel edges.
     */
    public Insets getAutoscrollInsets() {
        return getInsets();
    }

    /**
     * Releasing the button always ends autoscroll. The point is clamped into the visible area
     * inside the insets: with visible rect (0,0,300,200) and insets of 10, x=-5 becomes 10 and
     * x=295 becomes 290.
     */
    private MouseEvent processME(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_RELEASED) {
            stopAutoscroll();
        }
        int x = e.getX();
        int y = e.getY();
        Rectangle vr = getVisibleRect();

        int top = vr.y + insets.top;
        int right = vr.x + vr.width - insets.right;
        int bottom = vr.y + vr.height - insets.bottom;
        int left = vr.x + insets.left;

        if (x < left) {
            x = left;
        } else if (x > right) {
            x = right;
        }
        if (y < top) {
            y = top;
        } else if (y > bottom) {
            y = bottom;
        }
        e.consume();
        return new MouseEvent(this, e.getID(),
                e.getWhen(), e.getModifiers(), x, y, e.getClickCount(),
                e.isPopupTrigger(), e.getButton());
    }

    /**
     * Returns the modified MouseMotionEvent, clamped to the visible area inside the insets
     */
    private MouseEvent processMME(MouseEvent e) {
        // Negative coordinates are first raised to 0; the result is kept in autoX and autoY before
        // the second clamp, which also records in direction the sides the point lay beyond.
        int x = e.getX();
        int y = e.getY();
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        Rectangle vr = getVisibleRect();

        int top = vr.y + insets.top;
        int right = vr.x + vr.width - insets.right;
        int bottom = vr.y + vr.height - insets.bottom;
        int left = vr.x + insets.left;

        autoX = x;
        autoY = y;
        direction = 0;

        if (x < left) {
            x = left;
            direction = direction | WEST;
        } else if (x > right) {
            x = right;
            direction = direction | EAST;
        }
        if (y < top) {
            y = top;
            direction = direction | NORTH;
        } else if (y > bottom) {
            y = bottom;
            direction = direction | SOUTH;
        }
        e.consume();
        MouseEvent e2 = new MouseEvent(this, e.getID(),
            e.getWhen(), e.getModifiers(), x, y, e.getClickCount(),
            e.isPopupTrigger(), e.getButton());

        // Only drags beyond the inner area scroll; adx and ady keep the raw point's offset from
        // the visible origin.
        if (e.getID() == MouseEvent.MOUSE_DRAGGED && direction != 0) {
            adx = autoX - vr.x;
            ady = autoY - vr.y;
            startAutoscroll(e);
        }
        return e2;
    }

    int autoX, autoY, adx, ady;
    /**
     * Single bits, so two sides combine by OR: a drag above and left gives NORTH | WEST = 0x9.
     * NORTH and SOUTH, or EAST and WEST, are never set together, because the clamp uses else-if.
     */
    public final static int NORTH = 0x1;
    public final static int SOUTH = 0x2;
    public final static int EAST = 0x4;
    public final static int WEST = 0x8;
    public final static int NORTH_EAST = NORTH | EAST;
    public final static int NORTH_WEST = NORTH | WEST;
    public final static int SOUTH_EAST = SOUTH | EAST;
    public final static int SOUTH_WEST = SOUTH | WEST;
    public final static int NORTH_OR_SOUTH = NORTH | SOUTH;
    public final static int WEST_OR_EAST = WEST | EAST;

    int direction;
    /**
     * Copied from the drag that started autoscrolling so the timer's synthetic drags carry the
     * same modifiers, click count and button.
     */
    int modifiers;
    int clickCount;
    int button;

    void startAutoscroll(MouseEvent e) {
        modifiers = e.getModifiers();
        clickCount = e.getClickCount();
        button = e.getButton();
        // Scrolls once at once rather than waiting for the first 10 ms tick.
        scrollTimer.start();
        autoscroll(new Point(autoX, autoY));
    }

    void stopAutoscroll() {
        scrollTimer.stop();
    }

    /**
     * Each tick moves the target to the visible edge in each recorded direction, scrolls, then
     * sends a synthetic drag through processMouseMotionEvent so clamping and listeners follow.
     * With SOUTH, vr.y 100 and height 200, y becomes 300. It runs until a release or a plain move
     * stops it.
     */
    Timer scrollTimer = new Timer(10, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            Rectangle vr = getVisibleRect();
            int x = autoX;
            int y = autoY;
            // A zero mask matches no case and keeps the raw coordinate on that axis.
            switch (direction & NORTH_OR_SOUTH) {
                case NORTH:
                    y = vr.y;
                    break;
                case SOUTH:
                    y = vr.y + vr.height;
                    break;
            }

            switch (direction & WEST_OR_EAST) {
                case EAST:
                    x = vr.x + vr.width;
                    break;
                case WEST:
                    x = vr.x;
                    break;
            }

            autoscroll(new Point(x, y));

            processMouseMotionEvent(
                new MouseEvent(ImagePanel.this, MouseEvent.MOUSE_DRAGGED,
                    System.currentTimeMillis(), modifiers, x, y, clickCount, false,
                    button));
        }
    });

    public static class MouseHandler extends MouseInputAdapter {

        int x;
        int y;
        int mouseX;
        int mouseY;
        int index;

        /**
         * True while a dragged rectangle is on screen; since XOR drawing undoes itself, drawing it
         * again erases it.
         */
        boolean shouldErase;

        /**
         * All strokes dash 5 on and 5 off; the phase equals the index, so stepping the index
         * shifts the pattern by one pixel.
         */
        final Stroke[] strokes;

        Timer t;

        /**
         * Volatile because the animation timer reads it.
         */
        private volatile boolean pressed;

        final ImagePanel panel;

        public MouseHandler(final ImagePanel panel) {
            this.panel = panel;
            mouseX = 0;
            mouseY = 0;
            index = 0;

            strokes = new Stroke[10];

            // Every 100 ms while released, the rectangle is erased at the current phase and
            // redrawn at the next. The timer stops itself once getGraphics returns null.
            t = new Timer(100, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (!isPressed()) {
                        Graphics2D g = (Graphics2D) panel.getGraphics();
                        if (g == null) {
                            t.stop();
                            return;
                        }
                        g.setXORMode(Color.WHITE);
                        drawRect(g);
                        index = ++index % 10;
                        drawRect(g);
                        g.dispose();
                    }

                }
            });

            panel.addMouseListener(this);
            panel.addMouseMotionListener(this);

            for (int i = 0; i < strokes.length; i++) {
                strokes[i] = new BasicStroke(1,
                    BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_BEVEL,
                    1.0f,
                    new float[]{5.0f, 5.0f},
                    i);
            }

            // A repaint wipes the XOR rectangle, so it is drawn again after each paint.
            panel.addPaintListener(new PaintAdapter() {
                public void paint(Component c, Graphics2D g) {
                    // The listeners share one Graphics: XOR mode and stroke go on a copy of its own.
                    Graphics2D g0 = (Graphics2D) g.create();
                    g0.setXORMode(Color.WHITE);
                    drawRect(g0);
                    g0.dispose();
                }
            });
        }

        public void mousePressed(MouseEvent e) {
            setPressed(true);
            // Stops the animation and erases any rectangle left by the last drag before anchoring
            // the new one at the press point.
            t.stop();
            Graphics2D g = (Graphics2D) panel.getGraphics();
            g.setXORMode(Color.WHITE);
            // erase
            if (shouldErase) {
                drawRect(g);
            }
            g.dispose();
            shouldErase = false;
            mouseX = e.getX();
            mouseY = e.getY();
        }

        public void mouseReleased(MouseEvent e) {
            setPressed(false);
            x = e.getX();
            y = e.getY();
            // Animates only when both coordinates changed: a press at (10,10) released at (10,50)
            // draws no area and does not start the timer.
            if (panel.animated && x != mouseX && y != mouseY) {
                t.start();
            }
        }

        public void mouseDragged(MouseEvent e) {
            Graphics2D g = (Graphics2D) panel.getGraphics();
            g.setXORMode(Color.WHITE);
            // erase
            if (shouldErase) {
                drawRect(g);
            }

            x = e.getX();
            y = e.getY();

            // Advances the dash phase cyclically from 0 to 9 so the outline moves while dragging.
            index = ++index % 10;
            drawRect(g);
            g.dispose();

            shouldErase = true;
        }

        final void drawRect(Graphics2D g) {
            // As index rises, the phase used falls from 9 to 0.
            g.setStroke(strokes[9 - index]);

            // Corners are sorted so any drag direction works: press (50,40) dragged to (20,60)
            // gives x0=20, y0=40, x1=50, y1=60.
            int x0 = Math.min(mouseX, x);
            int y0 = Math.min(mouseY, y);
            int x1 = Math.max(x, mouseX);
            int y1 = Math.max(y, mouseY);

            g.drawLine(x0, y0, x0, y1);
            g.drawLine(x0, y0, x1, y0);
            g.drawLine(x1, y0, x1, y1);
            g.drawLine(x0, y1, x1, y1);
        }

        final boolean isPressed() {
            return pressed;
        }

        private void setPressed(boolean pressed) {
            this.pressed = pressed;
        }
    }

    /**
     * Paints no Swing border; the margin's look comes only from drawBorder.
     */
    protected void paintBorder(Graphics g) {
    }

    /**
     * Insets come from this panel's own field rather than from any border; both getters return
     * copies, so callers cannot change the field through them.
     */
    public Insets getInsets(Insets ins) {
        checkInsets();
        if (ins == null) {
            ins = new Insets(insets.top, insets.left, insets.bottom, insets.right);
        } else {
            ins.top = insets.top;
            ins.left = insets.left;
            ins.bottom = insets.bottom;
            ins.right = insets.right;
        }
        return ins;
    }

    public Insets getInsets() {
        checkInsets();
        return new Insets(insets.top, insets.left, insets.bottom, insets.right);
    }

    private final void checkInsets() {
        if (insets == null) {
            insets = new Insets(0, 0, 0, 0);
        }
    }

    /**
     * Keeps the given object itself, null becoming zero insets, and neither revalidates nor
     * repaints.
     */
    public void setInsets(Insets insets) {
        this.insets = insets != null ? insets : new Insets(0, 0, 0, 0);
    }

    public double getZoom() {
        return zoom;
    }

    /**
     * Neither this nor setUseZoom repaints or revalidates the panel.
     */
    public void setZoom(double zoom) {
        this.zoom = zoom;
    }

    public boolean isUseZoom() {
        return useZoom;
    }

    public void setUseZoom(boolean useZoom) {
        this.useZoom = useZoom;
    }

    /**
     * Opacity of the margin bands, between 0 and 1; the default 0 leaves them transparent.
     */
    float alpha;

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }


}
