/*
 * Contract for drawing a title bar component, optionally limited to a paint area, with a base
 * color and armed flag.
 */
package com.cytania.swing.titlebar.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * Simple interface for rendering TitleBar
 * 
 */
public interface TitleBarRenderer {
	void paint(Graphics g, JComponent c);

	void paint(Graphics g, JComponent c, Rectangle paintBounds);

	void setBaseColor(Color baseColor);

	void setArmed(boolean armed);
}
