/*
 * Sits in a scroll pane's lower-right corner and, while pressed, shows a scaled snapshot of the
 * whole view in a window placed so the visible region lines up under the corner. MouseHandler
 * drives it: mousePressed fits the view's longer side into maxSize, paints the thumbnail through
 * createImage and positions the window, mouseDragged turns pointer movement into scrollbar values
 * by dividing by the scale, and mouseReleased hides the window. The handler also keeps the visible
 * region as insets in thumbnail pixels, refreshing them on every drag.
 */
package com.cytania.swing.misc;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.MouseInputAdapter;

public class ScrollPaneNavigator extends JPanel {
	JScrollPane jsp;

	/**
	 * Created once and shown again on every press.
	 */
	JWindow window = new JWindow();
	ImagePanel contentPane;
	MouseHandler mh;

	int maxSize = 100;
	BufferedImage img;

	Border in = new LineBorder(Color.darkGray);

	public ScrollPaneNavigator(JScrollPane jsp) {
		this(jsp, 100);
	}

	public ScrollPaneNavigator(JScrollPane jsp, int maxSize) {
		this.jsp = jsp;
		this.maxSize = maxSize;
		// A fixed square of maxSize pixels; createImage clears all of it before each repaint, so a
		// non-square view leaves background in the unused part.
		img = new BufferedImage(maxSize, maxSize, BufferedImage.TYPE_INT_RGB);
		contentPane = new ImagePanel(img);
		contentPane.setInsets(new Insets(0, 0, 0, 0));
		contentPane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Installing itself as the corner places the navigator where the two scroll bars meet.
		jsp.setCorner(JScrollPane.LOWER_RIGHT_CORNER, this);
		window.getContentPane().add(contentPane);

		mh = new MouseHandler(this);
		addMouseListener(mh);
		addMouseMotionListener(mh);
	}

	/**
	 * Paints the scroll pane's view into the shared image at the given scale; the view must be
	 * present.
	 */
	void createImage(float scale) {
		Component c = jsp.getViewport().getView();
		Graphics2D g = img.createGraphics();
		g.setBackground(getBackground());
		g.clearRect(0, 0, maxSize, maxSize);
		g.scale(scale, scale);
		c.paint(g);
		g.dispose();
	}

	static class MouseHandler extends MouseInputAdapter {
		Rectangle viewRect;
		Insets ins;
		float scale;
		Dimension size;
		int x, y;
		int v, h;

		private final ScrollPaneNavigator navigator;

		MouseHandler(ScrollPaneNavigator navigator) {
			this.navigator = navigator;
			ins = new Insets(0, 0, 0, 0);
			scale = 1;
		}

		public void mousePressed(MouseEvent e) {
			x = e.getX();
			y = e.getY();
			viewRect = navigator.jsp.getViewport().getViewRect();
			size = navigator.jsp.getViewport().getView().getSize();

			// The longer side decides the scale: a 2000 x 500 view with maxSize 100 gives 0.05 and
			// a 100 x 25 thumbnail.
			if (size.width > size.height) {
				scale = (float) navigator.maxSize / size.width;
			} else {
				scale = (float) navigator.maxSize / size.height;
			}

			// The starting scroll values are saved so dragging can be measured from the press
			// point.
			v = navigator.jsp.getVerticalScrollBar().getValue();
			h = navigator.jsp.getHorizontalScrollBar().getValue();

			navigator.createImage(scale);

			Point p = new Point();
			SwingUtilities.convertPointToScreen(p, navigator);
			// Shifting the window left and up by the scaled view origin puts the thumbnail point
			// of the visible region's corner at the navigator's top-left; with viewRect.x 400 and
			// scale 0.05 the shift is 20 pixels.
			navigator.window.setLocation(p.x - (int) (viewRect.x * scale), p.y - (int) (viewRect.y * scale));
			navigator.window.setSize((int) (size.width * scale), (int) (size.height * scale));
			navigator.window.setVisible(true);

			// top, left, bottom, right
			ins.top = (int) (viewRect.y * scale);
			ins.left = (int) (viewRect.x * scale);
			
			// Right and bottom are the scaled parts of the view beyond the visible region's far
			// edges.
			ins.right = (int) ((size.width - (viewRect.x + viewRect.width)) * scale);
			ins.bottom = (int) ((size.height - (viewRect.y + viewRect.height)) * scale);
		}

		public void mouseDragged(MouseEvent e) {
			int dx = e.getX() - x;
			int dy = e.getY() - y;

			// Dividing by the scale maps thumbnail pixels back to view pixels: a 10 pixel drag at
			// scale 0.05 scrolls 200; the scroll bars keep the values within their range.
			navigator.jsp.getVerticalScrollBar().setValue(v + (int) (dy / scale));
			navigator.jsp.getHorizontalScrollBar().setValue(h + (int) (dx / scale));

			// Read back after scrolling, because the scroll bars may have clamped the requested
			// values.
			viewRect = navigator.jsp.getViewport().getViewRect();
			// top, left, bottom, right
			ins.top = (int) (viewRect.y * scale);
			ins.left = (int) (viewRect.x * scale);
			ins.right = (int) ((size.width - (viewRect.x + viewRect.width)) * scale);
			ins.bottom = (int) ((size.height - (viewRect.y + viewRect.height)) * scale);

			navigator.contentPane.repaint();
		}

		public void mouseReleased(MouseEvent e) {
			// The window is only hidden; the next press paints a fresh snapshot.
			navigator.window.setVisible(false);
		}

		public void mouseEntered(MouseEvent e) {
			navigator.setBorder(navigator.in);
		}

		public void mouseExited(MouseEvent e) {
			navigator.setBorder(null);
		}
	}
}
