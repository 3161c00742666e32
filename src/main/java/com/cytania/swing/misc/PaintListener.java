package com.cytania.swing.misc;

import java.awt.Component;
import java.awt.Graphics2D;
import java.util.EventListener;

/**
 * PaintListener can be used to draw on a component in some specific ways.
 * This interface defines 3 methods(paint, paintBackground and paintOver).
 * 
 */
public interface PaintListener extends EventListener {

	/**
	 * Custom painting of the component.
	 */
	void paint(Component c, Graphics2D g);

	/**
	 * Custom painting of the component's background.
	 */
	void paintBackground(Component c, Graphics2D g);

	/**
	 * Custom painting over the component's content.
	 */
	void paintOver(Component c, Graphics2D g);
}
