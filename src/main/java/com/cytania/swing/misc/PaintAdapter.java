/*
 * Implements every PaintListener method as empty, so subclasses override only the callbacks they
 * need.
 */
package com.cytania.swing.misc;

import java.awt.Component;
import java.awt.Graphics2D;

/**
 * NoOp implementation of {@link PaintListener}
 * 
 */
public class PaintAdapter implements PaintListener {

	public void paint(Component c, Graphics2D g) {
	}

	public void paintBackground(Component c, Graphics2D g) {
	}

	public void paintOver(Component c, Graphics2D g) {
	}

}
