/*
 * Draws a button as a stamp rather than as a live child. paintComponent sets up rotation, optional
 * transparency and border placement, then has the CellRendererPane paint the button into that
 * frame. getPreferredSize follows the same steps, so size and painting agree. Mouse events are
 * re-issued with the button as source, and rollover and tool tips are driven from this component,
 * because the button never gets events itself.
 */
package com.cytania.swing.renderer;

import java.awt.AlphaComposite;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;

/**
 * Paints a button through a CellRendererPane, turned a quarter for the vertical axis, so the button
 * itself is never a child that takes mouse events. The mouse events this component gets are handed
 * to its listeners with the button as their source.
 */
public class ButtonRenderer extends JComponent {
    AbstractButton button;

    CellRendererPane crp;

    /**
     * 0 lays the button flat, 1 turns it a quarter (the BoxLayout axes).
     */
    int axis;

    /**
     * Which way a turned button faces: clockwise puts its top at the right edge, otherwise at the
     * left edge.
     */
    boolean clockwise = true;

    /**
     * Whether this component's own border turns with the button or stays on the flat outline.
     */
    boolean rotateBorder;

    /**
     * 0 shows the button's text as tool tip, any other value its tool tip text.
     */
    int toolTipType;

    /**
     * Used only while useAlpha is set; AlphaComposite rejects values outside 0 to 1 when painting.
     */
    float alpha = 1f;

    boolean useAlpha;

    /**
     * Paints through a CellRendererPane of its own.
     */
    public ButtonRenderer(AbstractButton button) {
        this(button, new CellRendererPane());
        // Only a pane made here is added as a child; a pane passed to the other constructor is not
        // added.
        add(crp);
    }

    public ButtonRenderer(AbstractButton button, CellRendererPane crp) {
        this.button = button;
        this.crp = crp;
    }

    public AbstractButton getButton() {
        return button;
    }

    public void setAxis(int axis) {
        this.axis = axis;
        // Turning swaps width and height, so the preferred size changes and the parent must lay
        // out again.
        revalidate();
        repaint();
    }

    public void setClockwise(boolean clockwise) {
        this.clockwise = clockwise;
        repaint();
    }

    public void setRotateBorder(boolean rotateBorder) {
        this.rotateBorder = rotateBorder;
        repaint();
    }

    public void showToolTip(boolean show) {
        // Any text registers this component with the ToolTipManager; getToolTipText supplies the
        // real one.
        setToolTipText(show ? "" : null);
    }

    public void setToolTipType(int toolTipType) {
        this.toolTipType = toolTipType;
    }

    public String getToolTipText(MouseEvent e) {
        return toolTipType == 0 ? button.getText() : button.getToolTipText();
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setUseAlpha(boolean useAlpha) {
        this.useAlpha = useAlpha;
    }

    boolean isTurned() {
        return axis == 1;
    }

    /**
     * The insets of the own border, as seen in the button's frame when the border turns with it.
     */
    Insets getFrameInsets() {
        Border border = getBorder();
        return border == null || !rotateBorder ? new Insets(0, 0, 0, 0) : border.getBorderInsets(this);
    }

    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        // An 80 by 20 button with border insets of 2 all round comes to 24 by 84 when turned,
        // either way: with a turning border the 2s are added before the swap, otherwise after it.
        Dimension d = button.getPreferredSize();
        Insets frame = getFrameInsets();
        d = new Dimension(d.width + frame.left + frame.right, d.height + frame.top + frame.bottom);
        if (isTurned()) {
            d = new Dimension(d.height, d.width);
        }
        Insets flat = rotateBorder ? new Insets(0, 0, 0, 0) : getInsets();
        return new Dimension(d.width + flat.left + flat.right, d.height + flat.top + flat.bottom);
    }

    public Dimension getMinimumSize() {
        return isMinimumSizeSet() ? super.getMinimumSize() : getPreferredSize();
    }

    protected void paintComponent(Graphics g) {
        // A copy, so the translation, rotation and composite never reach the caller's Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            if (useAlpha) {
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
            }
            Insets flat = rotateBorder ? new Insets(0, 0, 0, 0) : getInsets();
            int w = getWidth() - flat.left - flat.right;
            int h = getHeight() - flat.top - flat.bottom;
            g2.translate(flat.left, flat.top);
            if (isTurned()) {
                // Each branch moves the origin to the corner where the button's top-left lands,
                // then turns; w and h are swapped afterwards so they measure the button's own
                // frame.
                if (clockwise) {
                    g2.translate(w, 0);
                    g2.rotate(Math.PI / 2);
                } else {
                    g2.translate(0, h);
                    g2.rotate(-Math.PI / 2);
                }
                int t = w;
                w = h;
                h = t;
            }
            Insets frame = getFrameInsets();
            crp.paintComponent(g2, button, this, frame.left, frame.top,
                    w - frame.left - frame.right, h - frame.top - frame.bottom, true);
            // A turning border is painted here in the turned frame, after the button so it lies on
            // top; paintBorder then skips it.
            if (rotateBorder && getBorder() != null) {
                getBorder().paintBorder(this, g2, 0, 0, w, h);
            }
        } finally {
            g2.dispose();
        }
    }

    protected void paintBorder(Graphics g) {
        if (!rotateBorder) {
            super.paintBorder(g);
        }
    }

    /**
     * Hands the event on with the button as source, spread over this component's area. For a
     * popup trigger the button stands in this component meanwhile, so a popup menu can open on it.
     */
    protected void processMouseEvent(MouseEvent e) {
        // Saved before a popup trigger may move the button here, so the button can be handed back
        // afterwards.
        Container parent = button.getParent();
        if (e.isPopupTrigger()) {
            // Adding the button to this container takes it out of its old parent, as AWT does.
            add(button);
        }
        // The button gets this component's full area, so coordinates mean the same in both.
        button.setBounds(0, 0, getWidth(), getHeight());
        try {
            super.processMouseEvent(new MouseEvent(button, e.getID(), e.getWhen(), e.getModifiersEx(),
                    e.getX(), e.getY(), e.getXOnScreen(), e.getYOnScreen(), e.getClickCount(),
                    e.isPopupTrigger(), e.getButton()));
        } finally {
            // Checked so the restore runs only when the button actually ended up inside this
            // component.
            if (button.getParent() == this) {
                remove(button);
                if (parent != null) {
                    parent.add(button);
                }
            }
        }
        int id = e.getID();
        if (id == MouseEvent.MOUSE_ENTERED || id == MouseEvent.MOUSE_EXITED) {
            // The button never sees the mouse itself, so its rollover follows this component.
            button.getModel().setRollover(button.isRolloverEnabled() && id == MouseEvent.MOUSE_ENTERED);
            repaint();
            // The ToolTipManager heard the button enter, which is not showing: it hears this too.
            if (id == MouseEvent.MOUSE_ENTERED && getToolTipText() != null) {
                ToolTipManager.sharedInstance().mouseEntered(e);
            }
        }
    }
}
