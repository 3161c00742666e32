/*
 * Fills an area with a back colour and a regular grid of light and dark dots, both derived from
 * one base colour. The simpler paint methods narrow down to the last one, which takes the colours
 * explicitly.
 */
package com.cytania.swing.titlebar.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Paints the Metal-style bump texture: light and dark dots on the back colour, which is the base
 * colour, brighter while armed.
 */
public class BumpRenderer implements TitleBarRenderer, BumpPainter {
	/**
	 * Starts at the Metal theme colour read when this renderer is made.
	 */
	Color baseColor = MetalLookAndFeel.getPrimaryControlShadow();

	boolean armed;

	public void setBaseColor(Color baseColor) {
		this.baseColor = baseColor;
	}

	public void setArmed(boolean armed) {
		this.armed = armed;
	}

	public Color getBackColor() {
		return armed ? baseColor.brighter() : baseColor;
	}

	public void paint(Graphics g, JComponent c) {
		paint(g, c, new Rectangle(0, 0, c.getWidth(), c.getHeight()));
	}

	public void paint(Graphics g, JComponent c, Rectangle paintBounds) {
		Color back = getBackColor();
		// Translated to the bounds, so the dot grid starts at their corner rather than at the
		// component's.
		Graphics2D g2 = (Graphics2D) g.create(paintBounds.x, paintBounds.y, paintBounds.width, paintBounds.height);
		try {
			paint(g2, paintBounds.getSize(), back, back.brighter(), back.darker());
		} finally {
			g2.dispose();
		}
	}

	/**
	 * Every fourth pixel of every other line gets a light dot with a dark one below and right of
	 * it, each line shifted by two against the one before.
	 */
	public void paint(Graphics2D g, Dimension size, Color base, Color lt, Color dk) {
		g.setColor(base);
		g.fillRect(0, 0, size.width, size.height);
		for (int y = 0; y < size.height; y += 2) {
			for (int x = (y % 4 == 0) ? 0 : 2; x < size.width; x += 4) {
				g.setColor(lt);
				g.fillRect(x, y, 1, 1);
				g.setColor(dk);
				g.fillRect(x + 1, y + 1, 1, 1);
			}
		}
	}
}
