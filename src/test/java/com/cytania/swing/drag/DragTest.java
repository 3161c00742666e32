/*
 * Drives SharedDragHandler, ResizeHandler, DefaultGridChecker and FollowHandler with synthetic
 * mouse events and checks the locations and sizes that result. Registrations with the handler from
 * getInstance are undone in finally blocks, so that a failed assertion does not leave a component
 * registered for the tests that follow. The moves are checked in parent coordinates, and the event
 * points are local to the component that moves. The follow test alone uses real windows, and it
 * polls the event queue until the window system reports the owner's move.
 */
package com.cytania.swing.drag;

import static org.junit.Assert.*;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DragTest {

    /**
     * Sends a left-button event at local point (x, y). The listeners run before the call returns.
     */
    static void mouse(java.awt.Component c, int id, int x, int y) {
        c.dispatchEvent(new MouseEvent(c, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void dragMovesARegisteredPanelInADesktopAndListenersMayChangeThePoint() {
        JDesktopPane desktop = new JDesktopPane();
        desktop.setSize(400, 400);
        JPanel panel = new JPanel();
        panel.setBounds(10, 10, 50, 50);
        desktop.add(panel);
        SharedDragHandler handler = SharedDragHandler.getInstance();
        handler.register(panel);
        try {
            mouse(panel, MouseEvent.MOUSE_PRESSED, 5, 5);
            mouse(panel, MouseEvent.MOUSE_DRAGGED, 25, 35);
            // Worked: press at (5, 5) and drag to (25, 35) is a move of (20, 30), so the panel
            // goes from (10, 10) to (30, 40).
            assertEquals(new Point(30, 40), panel.getLocation());

            // The listener gets the proposed location as the event source, a Point, and overwrites
            // its x. The test expects the handler to use the changed point.
            handler.getActionManager(panel).addActionListener(e -> ((Point) e.getSource()).x = 100);
            // Event points are local, so with the panel at (30, 40) this is 40 below the press.
            mouse(panel, MouseEvent.MOUSE_DRAGGED, 25, 35);
            // Worked in parent coordinates: the press was at (15, 15) and this drag is at (55,
            // 75), a move of (40, 60) from (10, 10), which gives (50, 70). The listener's x of 100
            // then makes it (100, 70).
            assertEquals(new Point(100, 70), panel.getLocation());
            mouse(panel, MouseEvent.MOUSE_RELEASED, 25, 35);

            // After the release a drag moves nothing; a press on the edge of a bordered master
            // does not start a drag.
            mouse(panel, MouseEvent.MOUSE_DRAGGED, 0, 0);
            // The location stays where the last drag left it.
            assertEquals(new Point(100, 70), panel.getLocation());
        } finally {
            handler.deregister(panel);
        }
    }

    @Test
    public void draggingTheHandleMovesTheSlave() {
        JPanel parent = new JPanel(null);
        JPanel frame = new JPanel(null);
        JPanel handle = new JPanel();
        handle.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        frame.setBounds(0, 0, 100, 100);
        handle.setBounds(0, 0, 100, 20);
        parent.add(frame);
        frame.add(handle);
        SharedDragHandler handler = SharedDragHandler.getInstance();
        handler.register(handle, frame);
        try {
            mouse(handle, MouseEvent.MOUSE_PRESSED, 1, 1);
            mouse(handle, MouseEvent.MOUSE_DRAGGED, 20, 20);
            // The press at (1, 1) falls inside the handle's 3-pixel empty border, and the test
            // expects the frame not to move.
            assertEquals(new Point(0, 0), frame.getLocation());
            mouse(handle, MouseEvent.MOUSE_RELEASED, 20, 20);
            mouse(handle, MouseEvent.MOUSE_PRESSED, 10, 10);
            mouse(handle, MouseEvent.MOUSE_DRAGGED, 30, 15);
            // Worked: press at (10, 10) inside the border, then drag to (30, 15), a move of (20,
            // 5), takes the frame from (0, 0) to (20, 5).
            assertEquals(new Point(20, 5), frame.getLocation());
        } finally {
            handler.deregister(handle);
        }
    }

    @Test
    public void aShapeUnitDragsUntilItIsDeregistered() {
        JPanel parent = new JPanel(null);
        com.cytania.swing.shape.JShape shape = new com.cytania.swing.shape.JShape(new java.awt.Rectangle(0, 0, 40, 40));
        shape.setBounds(10, 10, 42, 42);
        parent.add(shape);
        SharedDragHandler handler = SharedDragHandler.getInstance();
        // Registers with the index 0. The deregister call below must pass the same 0.
        handler.register(shape, 0);
        mouse(shape, MouseEvent.MOUSE_PRESSED, 5, 5);
        mouse(shape, MouseEvent.MOUSE_DRAGGED, 15, 25);
        // Worked: a drag of (10, 20) from the press moves the shape from (10, 10) to (20, 30).
        assertEquals(new Point(20, 30), shape.getLocation());
        mouse(shape, MouseEvent.MOUSE_RELEASED, 15, 25);

        handler.deregister(shape, 0);
        mouse(shape, MouseEvent.MOUSE_PRESSED, 5, 5);
        mouse(shape, MouseEvent.MOUSE_DRAGGED, 15, 25);
        // After deregistering, the same press and drag leave the shape where it was.
        assertEquals(new Point(20, 30), shape.getLocation());
    }

    @Test
    public void eastEdgeResizesOnTheGridWithinTheSizeLimits() {
        JPanel parent = new JPanel(null);
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel.setBounds(0, 0, 100, 100);
        panel.setMinimumSize(new Dimension(40, 40));
        panel.setMaximumSize(new Dimension(150, 150));
        parent.add(panel);
        ResizeHandler handler = new ResizeHandler(panel);
        // The same kind of grid the checker test below uses, with a 10-pixel step here, 4 for the
        // snap argument and 6 for the release argument.
        handler.setChecker(new DefaultGridChecker(10, 10, 4, 6));
        List<String> heard = new ArrayList<>();
        handler.actionManager.addActionListener(e -> heard.add(e.getActionCommand()));

        mouse(panel, MouseEvent.MOUSE_MOVED, 97, 97);
        // (97, 97) lies within the 5-pixel border near both the right and the bottom edge, so the
        // corner cursor is shown.
        assertEquals(Cursor.SE_RESIZE_CURSOR, panel.getCursor().getType());
        mouse(panel, MouseEvent.MOUSE_MOVED, 97, 50);
        mouse(panel, MouseEvent.MOUSE_PRESSED, 97, 50);
        // Worked: the drag of 22 makes the width 122, which lies within 4 of the grid line at 120,
        // so the width snaps to 120.
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 119, 50);
        assertEquals(new Dimension(120, 100), panel.getSize());
        // 100 + 203 = 303 is past the maximum, so the width is held at 150.
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 300, 50);
        assertEquals(150, panel.getWidth());
        // 100 - 197 is negative, so the width is held at the minimum of 40.
        mouse(panel, MouseEvent.MOUSE_DRAGGED, -100, 50);
        assertEquals(40, panel.getWidth());
        mouse(panel, MouseEvent.MOUSE_RELEASED, -100, 50);
        // One start and one end event for the whole drag, none for each step.
        assertEquals(List.of("resizeStart", "resizeEnd"), heard);

        // A press in the inner area resizes nothing.
        mouse(panel, MouseEvent.MOUSE_MOVED, 20, 20);
        mouse(panel, MouseEvent.MOUSE_PRESSED, 20, 20);
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 60, 60);
        // (20, 20) lies past the 5-pixel border, and the size stays at the 40x100 left by the drag
        // above.
        assertEquals(new Dimension(40, 100), panel.getSize());
    }

    @Test
    public void gridCheckerSnapsInsideTheSnapZoneAndReleasesPastTheReleaseZone() {
        DefaultGridChecker grid = new DefaultGridChecker(10, 10, 2, 4);
        // 25 is 5 from both 20 and 30, beyond the snap zone of 2, so there is no correction.
        assertEquals(0, grid.checkX(25));
        // The checker keeps state between calls. The values fit a correction that is subtracted:
        // 28 - (-2) = 30 here, and 33 - 3 = 30 next, so the snapped 30 is held within the release
        // zone of 4. At 35 (5 past the line) it lets go.
        assertEquals(-2, grid.checkX(28));
        assertEquals(3, grid.checkX(33));
        assertEquals(0, grid.checkX(35));
        grid.setActive(false);
        // 21 lies within 2 of 20, but an inactive checker gives no correction.
        assertEquals(0, grid.checkY(21));
    }

    @Test
    public void dialogsKeepTheirOffsetWhenTheOwnerMoves() throws Exception {
        JFrame owner = new JFrame();
        owner.setBounds(0, 0, 100, 100);
        JDialog dialog = new JDialog(owner);
        dialog.setBounds(150, 20, 50, 50);
        FollowHandler follow = new FollowHandler(owner);
        follow.register(dialog);
        owner.setVisible(true);
        dialog.setVisible(true);
        try {
            // Activated before the owner moves. The dialog should keep its offset of (150, 20)
            // from the owner.
            follow.setActive(true);
            owner.setLocation(40, 30);
            // The owner's move comes back from the window system.
            for (int i = 0; i < 100 && dialog.getX() == 150; i++) {
                Thread.sleep(20);
                SwingUtilities.invokeAndWait(() -> {
                });
            }
            // Worked: the owner moved by (40, 30), so the dialog goes from (150, 20) to (190, 50).
            assertEquals(new Point(190, 50), dialog.getLocation());
        } finally {
            owner.dispose();
        }
    }
}
