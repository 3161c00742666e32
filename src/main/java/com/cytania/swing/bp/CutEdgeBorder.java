/*
 * Wraps another border and paints it wider than the component, so one side falls outside the
 * painted area and appears cut. EAST extends the painting past the right edge. WEST shifts it left
 * past the left edge. Insets and opacity come straight from the wrapped border.
 */
package com.cytania.swing.bp;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

class CutEdgeBorder implements Border, UIResource {

	Border b;
	int edge;

	public CutEdgeBorder(Border b, int edge) {
		this.b = b;
		this.edge = edge;
	}

	public void paintBorder(
		Component c,
		Graphics g,
		int x,
		int y,
		int width,
		int height) {

		Insets insets = b.getBorderInsets(c);
		// Example: with a right inset of 2 and width 40, EAST paints a width of 44, so the right
		// side lies beyond the component. Any edge other than EAST or WEST paints nothing.
		switch (edge) {
			case SwingConstants.EAST :
				b.paintBorder(c, g, x, y, width + insets.right * 2, height);
				break;
			case SwingConstants.WEST :
				b.paintBorder(c, g, x - insets.left * 2, y, width + insets.left * 2, height);
				break;
		}
	}

	public Insets getBorderInsets(Component c) {
		return b.getBorderInsets(c);
	}

	public boolean isBorderOpaque() {
		return b.isBorderOpaque();
	}
}
