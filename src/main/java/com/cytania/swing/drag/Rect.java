/*
 * Snap target rectangle whose insets can be read and replaced; MagnetManager reads its bounds when
 * snapping a dragged component.
 */
package com.cytania.swing.drag;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

public interface Rect{
	public Insets getInsets();
	
	public void setInsets(Insets insets);
	
	public Rectangle getBounds();
	
	public Point getLocation();

	public Dimension getSize();

	public int getX();

	public int getY();

	public int getWidth();

	public int getHeight();
}
