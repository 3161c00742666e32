/*
 * Tests ScrollPaneNavigator, MScrollPane and InputPopup with real frames on the event thread. The
 * navigator shows a thumbnail window on a press, scrolls the pane as the pointer drags and hides
 * on release. MScrollPane centres a smaller view by giving its viewport border equal insets.
 * InputPopup tells action listeners whether the input was accepted or canceled. Frames are
 * disposed in finally blocks or at the end, and values that a waiting test needs are carried out
 * of lambdas through arrays.
 */
package com.cytania.swing.misc;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ScrollingTest {

    /**
     * Runs r on the event thread and waits for it to finish. A failed assertion inside comes back
     * wrapped in an InvocationTargetException and fails the test.
     */
    static void onEventThread(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    static JPanel view(int w, int h) {
        JPanel p = new JPanel();
        p.setPreferredSize(new Dimension(w, h));
        return p;
    }

    @Test
    public void navigatorShowsTheThumbnailScrollsOnDragAndHidesOnRelease() throws Exception {
        onEventThread(() -> {
            // A 1000x400 view with both scroll bars always shown, so both bars have a range.
            JScrollPane jsp = new JScrollPane(view(1000, 400), JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            ScrollPaneNavigator navigator = new ScrollPaneNavigator(jsp);
            JFrame frame = new JFrame();
            frame.add(jsp);
            frame.setSize(300, 250);
            frame.setVisible(true);
            frame.validate();
            try {
                navigator.dispatchEvent(new MouseEvent(navigator, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
                assertTrue(navigator.window.isVisible());
                // The thumbnail window is a tenth of the 1000x400 view.
                assertEquals(new Dimension(100, 40), navigator.window.getSize());
                navigator.dispatchEvent(new MouseEvent(navigator, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, 7, 3, 1, false, MouseEvent.BUTTON1));
                // Worked: the drag from (2, 2) to (7, 3) is (5, 1) in the thumbnail, and times 10
                // this gives scroll values of 50 and 10.
                assertEquals(50, jsp.getHorizontalScrollBar().getValue());
                assertEquals(10, jsp.getVerticalScrollBar().getValue());
                navigator.dispatchEvent(new MouseEvent(navigator, MouseEvent.MOUSE_RELEASED, 0, 0, 7, 3, 1, false, MouseEvent.BUTTON1));
                assertFalse(navigator.window.isVisible());
            } finally {
                frame.dispose();
            }
        });
    }

    @Test
    public void smallViewIsCentredByTheViewportBorder() throws Exception {
        // The pane is built on the test thread. Everything that touches the frame runs on the
        // event thread.
        MScrollPane pane = new MScrollPane(view(100, 50));
        JFrame frame = new JFrame();
        onEventThread(() -> {
            pane.setBorder(null);
            frame.add(pane);
            frame.getContentPane().setPreferredSize(new Dimension(300, 250));
            frame.pack();
            frame.setVisible(true);
        });
        // The pane centres the view as its resize and viewport events arrive.
        Insets[] in = new Insets[1];
        // Polls up to 100 times, 20 ms apart, until the left inset reaches 100, reading the border
        // on the event thread each time.
        for (int i = 0; i < 100 && (in[0] == null || in[0].left != 100); i++) {
            Thread.sleep(20);
            onEventThread(() -> in[0] = pane.getViewportBorder() == null ? null : pane.getViewportBorder().getBorderInsets(pane));
        }
        onEventThread(frame::dispose);
        // Worked: (300 - 100) / 2 = 100 across and (250 - 50) / 2 = 100 down.
        assertEquals(new Insets(100, 100, 100, 100), in[0]);
    }

    @Test
    public void aViewSetOnAnEmptyPaneIsCentredAtOnce() throws Exception {
        // Checks both the no-argument constructor and the one that takes scroll-bar policies.
        for (MScrollPane pane : new MScrollPane[] { new MScrollPane(), new MScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED) }) {
            onEventThread(() -> {
                pane.setBorder(null);
                pane.setSize(300, 250);
                pane.doLayout();
                pane.setViewportView(view(100, 50));
                pane.getViewport().doLayout();
                // Here the insets must be right at once, after setViewportView and a viewport
                // layout, with no waiting for events.
                assertEquals(new Insets(100, 100, 100, 100), pane.getViewportBorder().getBorderInsets(pane));
            });
        }
    }

    @Test
    public void enterAcceptsEscapeAndFocusLossCancel() throws Exception {
        List<String> heard = new ArrayList<>();
        onEventThread(() -> {
            JFrame frame = new JFrame();
            frame.setSize(200, 100);
            frame.setVisible(true);
            InputPopup popup = new InputPopup(frame.getContentPane(), "Name:");
            // Records the canceled flag and the field's text each time the popup fires.
            popup.addActionListener(e -> heard.add(popup.isCanceled() + " " + popup.input.getText()));
            try {
                popup.showPopup();
                popup.input.setText("abc");
                // What Enter does in a text field.
                popup.input.postActionEvent();
                assertFalse(popup.getWindow().isVisible());
                // The hidden window takes the focus from the field: that is no cancel.
                loseFocus(popup);
                popup.showPopup();
                // Escape cancels, and the field still holds "abc".
                key(popup, KeyEvent.VK_ESCAPE);
                assertFalse(popup.getWindow().isVisible());
                popup.showPopup();
                // Losing the focus while shown cancels the popup and hides it.
                loseFocus(popup);
                assertFalse(popup.getWindow().isVisible());
            } finally {
                frame.dispose();
            }
        });
        // Three events, from Enter, Escape and the last focus loss.
        assertEquals(List.of("false abc", "true abc", "true abc"), heard);
    }

    /**
     * Calls each focus listener directly with a FOCUS_LOST event instead of moving the real focus.
     * The result therefore does not depend on how the platform grants focus.
     */
    static void loseFocus(InputPopup popup) {
        for (FocusListener l : popup.input.getFocusListeners()) {
            l.focusLost(new FocusEvent(popup.input, FocusEvent.FOCUS_LOST));
        }
    }

    /** Runs what the key is bound to while the field has the focus. */
    static void key(InputPopup popup, int code) {
        // Looks up the action name bound to the key with no modifiers in the field's WHEN_FOCUSED
        // input map, then runs that action from the action map directly.
        Object name = popup.input.getInputMap().get(KeyStroke.getKeyStroke(code, 0));
        popup.input.getActionMap().get(name).actionPerformed(new ActionEvent(popup.input, ActionEvent.ACTION_PERFORMED, null));
    }
}
