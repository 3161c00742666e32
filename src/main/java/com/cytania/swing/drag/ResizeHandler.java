/*
 * Turns mouse input on one Container into edge-and-corner resizing. mouseMoved picks a state from
 * where the pointer sits in the border insets and shows the matching cursor. mousePressed latches
 * that state with the screen press point and the starting bounds. Each mouseDragged rebuilds the
 * bounds from the screen delta, snaps moved edges through the GridChecker, clamps to minimum and
 * maximum size, and calls setBounds. Listeners on actionManager get "resizeStart" on the first
 * drag of a press and "resizeEnd" on the release that follows it.
 */
package com.cytania.swing.drag;

import com.cytania.eventmgr.ActionManager;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * Class makes Container resizable with eight-directional resize cursors.
 */
public class ResizeHandler extends MouseInputAdapter {
	Container comp;
	public GridChecker getChecker() {
		return checker;
	}
	/**
	 * Null is replaced by the shared NoOpChecker, so the drag code can call checker without
	 * testing for null.
	 */
	public void setChecker(GridChecker checker) {
		if (checker != null) {
			this.checker = checker;
		} else {
			this.checker = nullChecker;
		}
	}
	static final GridChecker nullChecker = new NoOpChecker();
	GridChecker checker = nullChecker;
	public static final int UNDEFINED = -1;
	public static final int DEFAULT = 0;
	public static final int N_RESIZE = 1;
	public static final int NE_RESIZE = 2;
	public static final int E_RESIZE = 3;
	public static final int SE_RESIZE = 4;
	public static final int S_RESIZE = 5;
	public static final int SW_RESIZE = 6;
	public static final int W_RESIZE = 7;
	public static final int NW_RESIZE = 8;
	Cursor[] cursors = new Cursor[9];
	int currentCursor;
	/**
	 * Copied from currentCursor at press and reset to UNDEFINED at release; mouseDragged acts only
	 * while it names an edge or corner.
	 */
	int state;
	int x, y;
	Point gridDelta = new Point();
	/**
	 * r keeps the bounds from press for the whole drag; r0 is rebuilt from r on every drag event
	 * and is what setBounds receives.
	 */
	Rectangle r, r0;
	/**
	 * Extra length, measured from each corner along the edges, that still counts as a corner in
	 * mouseMoved; at zero only the inset itself counts.
	 */
	int cornerSize;

	public ResizeHandler(Container comp) {
		this.comp = comp;
		this.comp.addMouseListener(this);
		this.comp.addMouseMotionListener(this);
		createCursors(cursors);
	}

	public int getCornerSize() {
		return cornerSize;
	}
	public void setCornerSize(int cornerSize) {
		this.cornerSize = cornerSize;
	}
	protected void  setCursor(int cursor) {
		if (currentCursor == UNDEFINED || currentCursor != cursor) {
			currentCursor = cursor;
			comp.setCursor(cursors[cursor]);
		}
	}
	protected void createCursors(Cursor[] cursors) {
		cursors[N_RESIZE] = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
		cursors[NE_RESIZE] = Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
		cursors[E_RESIZE] = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
		cursors[SE_RESIZE] = Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
		cursors[S_RESIZE] = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
		cursors[SW_RESIZE] = Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
		cursors[W_RESIZE] = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
		cursors[NW_RESIZE] = Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
		cursors[DEFAULT] = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	}
	public void mouseExited(MouseEvent e) {
		// Makes the next setCursor apply again; a press before any new mouseMoved latches
		// UNDEFINED, so that drag resizes nothing.
		currentCursor = UNDEFINED;
	}

	public void mouseReleased(MouseEvent e) {
		// Clearing state stops later drags from resizing; "resizeEnd" goes out only when a
		// "resizeStart" was sent for this press.
		state = UNDEFINED;
		if (resizing) {
			actionManager.fireAction(key, new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "resizeEnd"));
			resizing = false;
		}
	}
	private Object key = new Object();
	public final ActionManager actionManager = new ActionManager(key);
	boolean resizeStarted;
	boolean resizing;
	/**
	 * The press point is converted to screen coordinates because the component moves while its top
	 * or left edge is dragged, which would shift local coordinates under the mouse. resizeStarted
	 * defers "resizeStart" to the first drag, so a plain click fires nothing.
	 */
	public void mousePressed(MouseEvent e) {
		state = currentCursor;
		x = e.getX();
		y = e.getY();

		Point p = new Point(x, y);
		SwingUtilities.convertPointToScreen(p, e.getComponent());
		x = p.x;
		y = p.y;

		r = e.getComponent().getBounds(r);
		r0 = e.getComponent().getBounds(r0);

		checker.reset();

		resizeStarted = true;
	}

	public void mouseDragged(MouseEvent e) {
		if (state == DEFAULT || state == UNDEFINED) return;

		if (resizeStarted) {
			actionManager.fireAction(key, new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "resizeStart"));
			resizeStarted = false;
			resizing = true;
		}

		Point p = e.getPoint();
		SwingUtilities.convertPointToScreen(p, comp);
		// Press minus current screen position, so positive when the mouse moves left or up: a
		// press at screen x 400 and a drag to 390 gives dx 10.
		int dx = x - p.x;
		int dy = y - p.y;

		Insets i = comp.getInsets();
		Dimension minSize = comp.getMinimumSize();
		Dimension maxSize = comp.getMaximumSize();
		int minHeight = Math.max(i.top + i.bottom, minSize.height);
		int minWidth = Math.max(i.left + i.right, minSize.width);

		switch (state) {
			// Top edge moves while the bottom r.y + r.height stays fixed. With r.y 100, height 50,
			// minHeight 20 and a checker returning 0, dragging down 40 gives dy -40, y 140 and
			// height 10; the minimum clamp resets this to y 130, height 20.
			case N_RESIZE:
				r0.y = r.y - dy;
				r0.height = r.height + dy;
				int deltaY = checker.checkY(r0.y);
				if (deltaY != 0) {
					r0.y -= deltaY;
					r0.height += deltaY;
				}
				if (r0.y > r.y + r.height - minHeight) {
					r0.y = r.y + r.height - minHeight;
					r0.height = minHeight;
				}
				if (r0.height > maxSize.height) {
					r0.height = maxSize.height;
					r0.y = r.y + r.height - maxSize.height;
				}

				break;
			case NW_RESIZE:
				r0.y = r.y - dy;
				r0.x = r.x - dx;
				r0.width = r.width + dx;
				r0.height = r.height + dy;
				int deltaY2 = checker.checkY(r0.y);
				int deltaX = checker.checkX(r0.x);
				if (deltaY2 != 0) {
					r0.y -= deltaY2;
					r0.height += deltaY2;
				}
				if (deltaX != 0) {
					r0.x -= deltaX;
					r0.width += deltaX;
				}

				if (r0.y > r.y + r.height - minHeight) {
					r0.y = r.y + r.height - minHeight;
					r0.height = minHeight;
				}
				if (r0.x > r.x + r.width - minWidth) {
					r0.x = r.x + r.width - minWidth;
					r0.width = minWidth;
				}

				if (r0.height > maxSize.height) {
					r0.height = maxSize.height;
					r0.y = r.y + r.height - maxSize.height;
				}

				if (r0.width > maxSize.width) {
					r0.width = maxSize.width;
					r0.x = r.x + r.width - maxSize.width;
				}
				break;
			// This state, chosen on the left inset, moves the left edge and keeps the right edge
			// r.x + r.width fixed.
			case E_RESIZE:
				r0.x = r.x - dx;
				r0.width = r.width + dx;
				int deltaX2 = checker.checkX(r0.x);
				if (deltaX2 != 0) {
					r0.x -= deltaX2;
					r0.width += deltaX2;
				}
				if (r0.x > r.x + r.width - minWidth) {
					r0.x = r.x + r.width - minWidth;
					r0.width = minWidth;
				}
				if (r0.width > maxSize.width) {
					r0.width = maxSize.width;
					r0.x = r.x + r.width - maxSize.width;
				}
				break;
			// Bottom and left edges: height grows as the mouse goes down, and the checker sees the
			// bottom coordinate, whose returned amount comes off height alone.
			case SW_RESIZE:
				r0.height = r.height - dy;
				r0.x = r.x - dx;
				r0.width = r.width + dx;
				int deltaX3 = checker.checkX(r0.x);
				int deltaY3 = checker.checkY(r0.y + r0.height);
				if (deltaY3 != 0) {
					r0.height -= deltaY3;
				}
				if (deltaX3 != 0) {
					r0.x -= deltaX3;
					r0.width += deltaX3;
				}

				if (r0.height < minHeight) {
					r0.height = minHeight;
				}
				if (r0.x > r.x + r.width - minWidth) {
					r0.x = r.x + r.width - minWidth;
					r0.width = minWidth;
				}
				if (r0.height > maxSize.height) {
					r0.height = maxSize.height;
				}
				if (r0.width > maxSize.width) {
					r0.width = maxSize.width;
					r0.x = r.x + r.width - maxSize.width;
				}
				break;
			case S_RESIZE:
				r0.height = r.height - dy;
				int deltaY5 = checker.checkY(r0.y + r0.height);
				if (deltaY5 != 0) {
					r0.height -= deltaY5;
				}
				if (r0.height < minHeight) {
					r0.height = minHeight;
				}
				if (r0.height > maxSize.height) {
					r0.height = maxSize.height;
				}
				break;
			// Right and bottom edges follow the mouse: a drag 30 right and 20 down gives dx -30
			// and dy -20, adding 30 to width and 20 to height with the location unchanged.
			case SE_RESIZE:
				r0.height = r.height - dy;
				r0.width = r.width - dx;
				int deltaX4 = checker.checkX(r0.x + r0.width);
				int deltaY4 = checker.checkY(r0.y + r0.height);
				if (deltaY4 != 0) {
					r0.height -= deltaY4;
				}
				if (deltaX4 != 0) {
					r0.width -= deltaX4;
				}
				if (r0.height < minHeight) {
					r0.height = minHeight;
				}
				if (r0.width < minWidth) {
					r0.width = minWidth;
				}
				if (r0.height > maxSize.height) {
					r0.height = maxSize.height;
				}
				if (r0.width > maxSize.width) {
					r0.width = maxSize.width;
				}
				break;
			// This state, chosen on the right inset, moves only the right edge by changing width.
			case W_RESIZE:
				r0.width = r.width - dx;
				int deltaX5 = checker.checkX(r0.x + r0.width);
				if (deltaX5 != 0) {
					r0.width -= deltaX5;
				}
				if (r0.width < minWidth) {
					r0.width = minWidth;
				}
				if (r0.width > maxSize.width) {
					r0.width = maxSize.width;
				}
				break;
			case NE_RESIZE:
				r0.y = r.y - dy;
				r0.width = r.width - dx;
				r0.height = r.height + dy;

				int deltaY6 = checker.checkY(r0.y);
				int deltaX6 = checker.checkX(r0.x + r0.width);
				if (deltaY6 != 0) {
					r0.y -= deltaY6;
					r0.height += deltaY6;
				}
				if (deltaX6 != 0) {
					r0.width -= deltaX6;
				}
				if (r0.width < minWidth) {
					r0.width = minWidth;
				}
				if (r0.y > r.y + r.height - minHeight) {
					r0.y = r.y + r.height - minHeight;
					r0.height = minHeight;
				}
				if (r0.height > maxSize.height) {
					r0.height = maxSize.height;
					r0.y = r.y + r.height - maxSize.height;
				}
				if (r0.width > maxSize.width) {
					r0.width = maxSize.width;
				}
				break;
			default:
				break;
		}
		comp.setBounds(r0);
	}

	/**
	 * Only the border insets are live. The left and right insets are tested first, and there a y
	 * within max(cornerSize, inset) of the top or bottom picks a corner; the top and bottom insets
	 * do the same along x. With insets of 5 and cornerSize 15, a point at (3, 12) gives NW_RESIZE.
	 */
	public void mouseMoved(MouseEvent e) {
		Insets i = comp.getInsets();
		Dimension d = comp.getSize();
		int x = e.getX();
		int y = e.getY();

		if (x <= i.left) {
			if (y <= Math.max(cornerSize, i.top)) {
				setCursor(NW_RESIZE);
			} else if (y >= d.height - Math.max(cornerSize, i.bottom)) {
				setCursor(SW_RESIZE);
			} else {
				setCursor(E_RESIZE);
			}
		} else if (x >= d.width - i.right) {
			if (y <= Math.max(cornerSize, i.top)) {
				setCursor(NE_RESIZE);
			} else if (y >= d.height - Math.max(cornerSize, i.bottom)) {
				setCursor(SE_RESIZE);
			} else {
				setCursor(W_RESIZE);
			}
		} else if (y <= i.top) {
			if (x <= Math.max(cornerSize, i.left)) {
				setCursor(NW_RESIZE);
			} else if (x > d.width - Math.max(cornerSize, i.right)) {
				setCursor(NE_RESIZE);
			} else {
				setCursor(N_RESIZE);
			}
		} else if (y >= d.height - i.bottom) {
			if (x <= Math.max(cornerSize, i.left)) {
				setCursor(SW_RESIZE);
			} else if (x > d.width - Math.max(cornerSize, i.right)) {
				setCursor(SE_RESIZE);
			} else {
				setCursor(S_RESIZE);
			}
		} else {
			setCursor(DEFAULT);
		}
	}
}
