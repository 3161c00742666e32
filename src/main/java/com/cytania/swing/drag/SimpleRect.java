/*
 * Holds an outer rectangle and insets and serves the inner rectangle left after taking the insets
 * off, recomputed whenever insets are set; every getter reads that inner rectangle, and the
 * Rectangle, Point and Dimension getters hand out new objects.
 */
package com.cytania.swing.drag;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Class implements Rect interface
 */
public class SimpleRect implements Rect {

	Rectangle r;
	Insets insets;
	Rectangle res;

	public SimpleRect(Rectangle r) {
		this(r, new Insets(0, 0, 0, 0));
	}

	public SimpleRect(Rectangle r, Insets insets) {
		// A copy, so a later change to the caller's rectangle leaves equals and hashCode agreeing.
		this.r = new Rectangle(r);
		this.insets = insets;
		applyInsets();
	}

	private void applyInsets() {
		// For r at (10, 10) sized 100 by 50 with insets of 5 on all sides, res is at (15, 15)
		// sized 90 by 40.
		this.res = r.getBounds();
		res.x += insets.left;
		res.y += insets.top;
		res.width -= (insets.left + insets.right);
		res.height -= (insets.top + insets.bottom);
	}

	public Insets getInsets() {
		return new Insets(insets.top, insets.left, insets.bottom, insets.right);
	}

	public void setInsets(Insets insets) {
		this.insets = new Insets(insets.top, insets.left, insets.bottom, insets.right);
		applyInsets();
	}

	public Rectangle getBounds() {
		return res.getBounds();
	}

	public Point getLocation() {
		return res.getLocation();
	}

	public Dimension getSize() {
		return res.getSize();
	}

	public int getX() {
		return res.x;
	}

	public int getY() {
		return res.y;
	}

	public int getWidth() {
		return res.width;
	}

	public int getHeight() {
		return res.height;
	}

	public boolean equals(Object obj) {
		if (obj instanceof SimpleRect) {
			SimpleRect sr = (SimpleRect) obj;
			return sr.r.equals(r) && sr.insets.equals(insets);
		}
		return false;
	}

	/**
	 * Hashes the inner rectangle, which equal r and insets always produce alike.
	 */
	public int hashCode() {
		return res.hashCode();
	}
}
