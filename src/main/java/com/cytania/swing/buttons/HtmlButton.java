/*
 * Provides a button whose text is painted by a JLabel renderer through a CellRendererPane, and
 * which underlines that text while the mouse is over it or pressing it, by swapping the label text
 * for an HTML version. Its own mouse listener moves the model through armed, pressed and rollover,
 * and a model change listener ties the underline to rollover. Size getters and setters pass
 * through to the renderer, adding or removing the button's insets. Colours, font and opacity are
 * copied onto the renderer, since the renderer is what gets painted.
 */
package com.cytania.swing.buttons;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.CellRendererPane;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.FontUIResource;

public class HtmlButton extends AbstractButton {

    Action action;
    /**
     * Plain label text; setText keeps it current, and it is the source of the underlined form.
     */
    String name;
    /**
     * Underlined form of name, rebuilt in getUname whenever unameValid is false.
     */
    String uname;

    boolean underlined;
    boolean unameValid;
    HtmlButtonRenderer renderer;

    CellRendererPane crp = new CellRendererPane();

    Paint background;

    public HtmlButton(final String label) {
        this(new AbstractAction(label) {
            public void actionPerformed(ActionEvent e) {
            }
        });
    }


    public HtmlButton(final Icon icon) {
        this(new AbstractAction("", icon) {
            public void actionPerformed(ActionEvent e) {
            }
        });
    }

    public HtmlButton(final String label, final Icon icon) {
        this(new AbstractAction(label, icon) {
            public void actionPerformed(ActionEvent e) {
            }
        });
    }

    public HtmlButton(Action a) {
        // setAction copies the action's name through the overridden setText, which writes to the
        // renderer, so the renderer must exist before that call.
        renderer = new HtmlButtonRenderer(a);

        setModel(new DefaultButtonModel());
        setAction(a);

        action = a;

        name = (String) a.getValue(Action.NAME);
        String command = (String) a.getValue(Action.ACTION_COMMAND_KEY);
        // The action command falls back to the label, so a button made from the label Open reports
        // Open as its command.
        setActionCommand(command != null ? command : name);

        add(crp);
        crp.add(renderer);
        renderer.setBorder(new EmptyBorder(0, 0, 0, 0));
        setBorder(new EmptyBorder(0, 0, 0, 0));
        setRolloverEnabled(true);
        setBorderPainted(false);

        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    // The false-then-true pair makes the text be set afresh even when it was
                    // already underlined.
                    setUnderlined(false);

                    if (!model.isEnabled()) {
                        // Disabled buttons ignore all input...
                        return;
                    }
                    if (!model.isArmed()) {
                        model.setArmed(true);
                    }
                    model.setPressed(true);

                    // Pressing underlines even with rollover off, overriding what the change
                    // listener set from isRollover.
                    setUnderlined(true);

                    if (!hasFocus() && isRequestFocusEnabled()) {
                        requestFocus();
                    }

                }
            }

            public void mouseReleased(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    setUnderlined(false);

                    // Pressed is cleared while still armed; DefaultButtonModel fires the action
                    // only on that release-while-armed step, so swapping these two lines would
                    // stop clicks from firing.
                    model.setPressed(false);
                    model.setArmed(false);

                    setUnderlined(model.isRollover());
                }
            }

            public void mouseEntered(MouseEvent e) {
                if (isRolloverEnabled()) {
                    model.setRollover(true);
                }
                // Re-entering with the button still held re-arms it, so releasing inside still
                // fires.
                if (model.isPressed()) {
                    model.setArmed(true);
                }
            }

            public void mouseExited(MouseEvent e) {
                if (isRolloverEnabled()) {
                    model.setRollover(false);
                }
                // Disarming on exit means a press dragged out and released outside fires nothing.
                model.setArmed(false);
            }
        });

        // Every model change, including those made by the mouse listener, resets the underline to
        // the rollover state.
        model.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                setUnderlined(model.isRollover());
            }
        });

    }


    /**
     * Acts only on a real change, so repeated calls cost no text swap or repaint.
     */
    protected void setUnderlined(boolean b) {
        if (underlined != b) {
            underlined = b;
            if (!underlined) {
                renderer.setText(name);
            } else {
                renderer.setText(getUname());
            }
            repaint();
        }
    }

    /**
     * Example: name Save gives <html><u>Save</u></html>, which the JLabel renders as an underlined
     * Save.
     */
    protected String getUname() {
        if (uname == null || !unameValid) {
            uname = "<html><u>" + name + "</u></html>";
        }
        return uname;
    }


    /**
     * The renderer shows the new plain text at once, even if it is currently underlined; the stale
     * underlined form is dropped so the next underline uses the new text.
     */
    public void setText(String text) {
        renderer.setText(text);
        name = text;
        unameValid = false;
    }

    /**
     * Renderer size plus insets: a 60x18 label inside 2-pixel insets on each side gives 64x22.
     */
    public Dimension getPreferredSize() {
        Dimension d = renderer.getPreferredSize();

        tmp = getInsets(tmp);

        d.width += (tmp.left + tmp.right);
        d.height += (tmp.top + tmp.bottom);

        return d;
    }

    /**
     * Scratch insets reused by the size methods to avoid allocating on every call; getInsets fills
     * and returns it.
     */
    transient Insets tmp = new Insets(0, 0, 0, 0);

    public Dimension getMaximumSize() {
        Dimension d = renderer.getMaximumSize();

        tmp = getInsets(tmp);
        d.width += (tmp.left + tmp.right);
        d.height += (tmp.top + tmp.bottom);

        return d;
    }


    public Dimension getMinimumSize() {
        Dimension d = renderer.getMinimumSize();

        Insets i = getInsets(tmp);
        d.width += (i.left + i.right);
        d.height += (i.top + i.bottom);

        return d;
    }

    public void setPreferredSize(Dimension preferredSize) {
        // Takes the insets off the given Dimension itself, so the renderer stores the content size
        // and getPreferredSize adds them back. null clears the size.
        if (preferredSize != null) {
            tmp = getInsets(tmp);
            preferredSize.width -= (tmp.left + tmp.right);
            preferredSize.height -= (tmp.top + tmp.bottom);
        }

        renderer.setPreferredSize(preferredSize);
    }

    /**
     * As in setPreferredSize, the caller's Dimension is changed: a 50x30 maximum with 2-pixel
     * insets on each side is stored as 46x26.
     */
    public void setMaximumSize(Dimension maximumSize) {
        if (maximumSize != null) {
            tmp = getInsets(tmp);
            maximumSize.width -= (tmp.left + tmp.right);
            maximumSize.height -= (tmp.top + tmp.bottom);
        }

        renderer.setMaximumSize(maximumSize);
    }

    public void setMinimumSize(Dimension minimumSize) {
        if (minimumSize != null) {
            Insets i = getInsets(tmp);
            minimumSize.width -= (i.left + i.right);
            minimumSize.height -= (i.top + i.bottom);
        }

        renderer.setMinimumSize(minimumSize);
    }


    /**
     * The size-set flags come from the renderer, which is where the setters store the sizes.
     */
    public boolean isMinimumSizeSet() {
        return renderer.isMinimumSizeSet();
    }

    public boolean isPreferredSizeSet() {
        return renderer.isPreferredSizeSet();
    }

    public boolean isMaximumSizeSet() {
        return renderer.isMaximumSizeSet();
    }


    protected void paintComponent(Graphics g) {
        Insets i = getInsets();

        // The renderer is stamped into the content area inside the insets, sized to that area on
        // each paint.
        crp.paintComponent(g, renderer, this, i.left, i.top, getWidth() - i.left - i.right, getHeight() - i.top - i.bottom);
    }

    public void setBackground(Paint background) {
        this.background = background;
    }


    /**
     * Colour, font and opacity setters also reach the renderer, because only the renderer's
     * painting is seen.
     */
    public void setBackground(Color bg) {
        super.setBackground(bg);
        renderer.setBackground(bg);
    }

    public void setForeground(Color fg) {
        super.setForeground(fg);
        renderer.setForeground(fg);
    }

    public void setOpaque(boolean isOpaque) {
        super.setOpaque(isOpaque);
        renderer.setOpaque(isOpaque);
    }

    public void setFont(Font font) {
        super.setFont(font);
        renderer.setFont(font);
    }

    /**
     * Size and style are kept on the renderer so that its updateUI can reapply them after a
     * look-and-feel change; a size of zero or less keeps the font's current size, so (0,
     * Font.BOLD) on a 12-point font gives bold 12 point.
     */
    public void setFontAttributes(int size, int style) {
        renderer.fontSize = size;
        renderer.fontStyle = style;
        Font f = getFont();
        if (f != null) {
            if (renderer.fontSize > 0) {
                this.setFont(new FontUIResource(f.deriveFont(renderer.fontStyle, renderer.fontSize)));
            } else {
                this.setFont(new FontUIResource(f.deriveFont(renderer.fontStyle, f.getSize())));
            }
        }
    }


    int cursorType = Cursor.DEFAULT_CURSOR;

    public int getCursorType() {
        return cursorType;
    }

    /**
     * set cursor type to be shown if mouse is over button.
     *
     * @param cursorType type of cursor.
     */
    public void setCursorType(int cursorType) {
        // Called only as a check: an unknown type makes getPredefinedCursor throw
        // IllegalArgumentException before anything is stored.
        Cursor.getPredefinedCursor(cursorType);
        this.cursorType = cursorType;
        // The default cursor needs no handler, so the handler is detached; any other type attaches
        // the handler that switches the cursor on hover.
        if (cursorType == Cursor.DEFAULT_CURSOR) {
            removeMouseListener(cursorHandler);
        } else {
            addMouseListener(cursorHandler);
        }
    }

    CursorHandler cursorHandler = new CursorHandler(this);

    static class CursorHandler extends MouseAdapter {
        private final HtmlButton htmlButton;

        CursorHandler(HtmlButton htmlButton) {
            this.htmlButton = htmlButton;
        }

        public void mouseEntered(MouseEvent me) {
            htmlButton.setCursor(Cursor.getPredefinedCursor(htmlButton.cursorType));
        }

        public void mouseExited(MouseEvent me) {
            htmlButton.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Label created from the action's name and small icon with leading alignment; it is the only
     * thing painted for the button.
     */
    static class HtmlButtonRenderer extends JLabel {

        int fontSize;
        int fontStyle;

        public HtmlButtonRenderer(Action a) {
            super((String) a.getValue(Action.NAME), (Icon) a.getValue(Action.SMALL_ICON), JLabel.LEADING);
        }

        /**
         * After the look and feel sets a new base font, the stored style, and the stored size when
         * positive, are derived onto it again; FontUIResource marks the result as supplied by the
         * look and feel.
         */
        public void updateUI() {
            super.updateUI();
            Font f = getFont();
            if (f != null) {
                if (fontSize > 0) {
                    this.setFont(new FontUIResource(f.deriveFont(fontStyle, fontSize)));
                } else {
                    this.setFont(new FontUIResource(f.deriveFont(fontStyle, f.getSize())));
                }
            }
        }
    }
}
