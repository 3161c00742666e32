package com.cytania.swing.titlebar.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * Renders Bump part of TitleBar
 * 
 */
public interface BumpPainter {
	/**
	 * Paints an area of the given size using base, lt and dk.
	 */
	void paint(Graphics2D g, Dimension size, Color base, Color lt, Color dk);
}
