/*
 * Centers a scroll pane's view by padding the viewport with an empty border whose insets split the
 * spare room around the view's preferred size. refresh recomputes that border; it runs when the
 * pane is resized, through ScrollPaneListener, and when the viewport changes, through
 * ResizeListener, which skips events whose view bounds equal the last ones it saw.
 * ViewportListener moves the change listener onto any replacement viewport. reshape trims the
 * border before the new bounds are applied when the pane shrinks.
 */
package com.cytania.swing.misc;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * JScrollPane that keeps it's viewport small if it's content fits into
 * viewport.
 * 
 */
public class MScrollPane extends JScrollPane {
	/**
	 * Size changes below this value, shrinking or growing by less than it, make reshape adjust the
	 * border.
	 */
	int minViewportBorder = 2;
	/**
	 * Created during field initialization, before any constructor body runs, and holds this pane.
	 */
	ScrollPaneListener spl = new ScrollPaneListener(this);

	public MScrollPane() {
		addComponentListener(spl);
		// Each constructor registers the same three listeners; the property listener keeps the
		// change listener on whatever viewport setViewport installs later.
		addPropertyChangeListener("viewport", getViewportListener());
		getViewport().addChangeListener(getChangeListener());
	}

	public MScrollPane(Component view) {
		super(view);
		addComponentListener(spl);
		addPropertyChangeListener("viewport", getViewportListener());
		getViewport().addChangeListener(getChangeListener());
	}

	public MScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
		super(view, vsbPolicy, hsbPolicy);
		addComponentListener(spl);
		addPropertyChangeListener("viewport", getViewportListener());
		getViewport().addChangeListener(getChangeListener());
	}

	public MScrollPane(int vsbPolicy, int hsbPolicy) {
		super(vsbPolicy, hsbPolicy);
		addComponentListener(spl);
		addPropertyChangeListener("viewport", getViewportListener());
		getViewport().addChangeListener(getChangeListener());
	}

	public int getMinViewportBorder() {
		return minViewportBorder;
	}

	public void setMinViewportBorder(int minViewportBorder) {
		this.minViewportBorder = minViewportBorder;
	}

	// shrinks the viewport border when the pane gets smaller; falls back to
	// insets of 2 when the border would become negative
	public void reshape(int x, int y, int w, int h) {
		// d is the current size, so dw and dh are the change. Shrinking from 300 to 280 wide gives
		// dw = -20, turning left and right insets of 40 into 20; insets of 10 would become -10 and
		// reset to 2.
		Dimension d = this.getSize();
		Border viewportBorder = getViewportBorder();
		if (viewportBorder != null) {
			Insets bi = viewportBorder.getBorderInsets(this);
			int dw = w - d.width;
			int dh = h - d.height;
			if (dw < minViewportBorder) {
				bi.left += dw;
				bi.right += dw;
				// Only left and top are tested, and each reset sets both sides of the pair to 2.
				if (bi.left < 0) {
					bi.left = 2;
					bi.right = 2;
				}
			}
			if (dh < minViewportBorder) {
				bi.top += dh;
				bi.bottom += dh;
				if (bi.top < 0) {
					bi.top = 2;
					bi.bottom = 2;
				}
			}
			if (dw < minViewportBorder || dh < minViewportBorder) {
				setViewportBorder(new EmptyBorder(bi));
			}
		}

		// Runs after the border is replaced, so the layout for the new bounds already uses the
		// trimmed insets.
		super.reshape(x, y, w, h);

	}

	ChangeListener changeListener;

	private PropertyChangeListener viewportListener;

	protected PropertyChangeListener getViewportListener() {
		if (viewportListener == null) {
			viewportListener = createViewportListener();
		}
		return viewportListener;
	}

	/**
	 * One shared ResizeListener, so the instance ViewportListener removes from an old viewport is
	 * the one it added.
	 */
	protected ChangeListener getChangeListener() {
		if (changeListener == null) {
			changeListener = new ResizeListener();
		}
		return changeListener;
	}

	/**
	 * w0 and h0 add the current border insets back to the viewport size to get the whole room.
	 * With a room 300 wide and a preferred width of 200, left becomes 50; with a preferred width
	 * of 400, left stays 2.
	 */
	private void refresh() {
		Dimension size = getViewport().getSize();
		Insets vpi;
		Border border = getViewportBorder();
		if (border != null) {
			vpi = border.getBorderInsets(this);
		} else {
			vpi = new Insets(0, 0, 0, 0);
		}

		int w0 = size.width + vpi.left + vpi.right;
		int h0 = size.height + vpi.top + vpi.bottom;

		Component view = getViewport().getView();
		// Without a view there is nothing to center, and the existing border is kept.
		if (view == null) {
			return;
		}
		Dimension psize = view.getPreferredSize();
		int w1 = psize.width;
		int h1 = psize.height;
		int left = 2;
		int top = 2;
		if (w0 > w1) {
			left = (w0 - w1) / 2;
		}
		if (h0 > h1) {
			top = (h0 - h1) / 2;
		}

		// The same inset goes on opposite sides, so the view sits centered in the room.
		setViewportBorder(new EmptyBorder(top, left, top, left));
	}

	protected PropertyChangeListener createViewportListener() {
		return new ViewportListener();
	}

	protected ChangeListener createChangeListener() {
		return new ResizeListener();
	}

	/**
	 * Static, so it holds the pane explicitly; as a nested class it may call the private refresh.
	 */
	static class ScrollPaneListener extends ComponentAdapter {
		private final MScrollPane scrollPane;

		ScrollPaneListener(MScrollPane scrollPane) {
			this.scrollPane = scrollPane;
		}

		public void componentResized(ComponentEvent e) {
			scrollPane.refresh();
		}
	}

	class ViewportListener implements PropertyChangeListener {

		/**
		 * The casts rely on the "viewport" property carrying JViewport values; either side may be
		 * null.
		 */
		public void propertyChange(PropertyChangeEvent evt) {
			JViewport oldViewport = (JViewport) evt.getOldValue();
			JViewport newViewport = (JViewport) evt.getNewValue();
			if (oldViewport != null) {
				oldViewport.removeChangeListener(getChangeListener());
			}
			if (newViewport != null) {
				newViewport.addChangeListener(getChangeListener());
			}
		}
	}

	class ResizeListener implements ChangeListener {
		/**
		 * Last view bounds handled; null at first, so the first event always refreshes because
		 * Rectangle.equals(null) is false.
		 */
		Rectangle r;

		public void stateChanged(ChangeEvent e) {
			JViewport jvp = getViewport();
			if (jvp == null) {
				return;
			}
			Component view = jvp.getView();
			if (view == null) {
				return;
			}
			Rectangle r = view.getBounds();
			if (r.equals(this.r))
				return;
			refresh();
			// Recorded after refresh, so only a later change of the view's bounds triggers another
			// refresh.
			this.r = r;
		}
	}

}
