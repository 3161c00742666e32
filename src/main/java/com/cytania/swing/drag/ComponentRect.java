/*
 * Wraps a component as a snap rectangle read live from it: every accessor recomputes the
 * component's current size and on-screen origin, then applies the insets, so a moved component
 * needs no update.
 */
package com.cytania.swing.drag;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

public class ComponentRect implements Rect{
	Component comp;
	/**
	 * Reassigned on every accessor call; getBounds hands this same object to the caller.
	 */
	Rectangle r;
	Insets insets;

	public ComponentRect(Component comp){
		this(comp, new Insets(0,0,0,0));
	}
	
	public ComponentRect(Component comp, Insets insets){
		this.comp = comp;
		this.insets = insets;
	}
	
	public Insets getInsets() {
		return insets;
	}
	
	public void setInsets(Insets insets) {
		this.insets = insets;
	}
	
	/**
	 * The area inside the insets, as getLocation and getSize give it. Example: bounds
	 * (0,0,100,100) with left 10, top 5, right 10, bottom 5 give (10,5,80,90).
	 */
	public Rectangle getBounds(){
		r = _getBounds();
		r.x     += insets.left;
		r.y     += insets.top;
		r.width -= insets.left + insets.right;
		r.height-= insets.top + insets.bottom;
		return r;
	}
	
	private Rectangle _getBounds(){
		// Keeps the size but swaps the parent-relative location for the screen position of the
		// origin, so rectangles from separate windows share one space.
		Rectangle r = comp.getBounds();
		Point location = new Point();
		SwingUtilities.convertPointToScreen(location, comp);
		r.setLocation(location);
		return r;
	}

	public Point getLocation() {
		r = _getBounds();
		r.x += insets.left;
		r.y += insets.top;
		return r.getLocation();
	}

	public Dimension getSize() {
		r = _getBounds();
		r.width -= insets.left + insets.right;
		r.height -= insets.top + insets.bottom;
		return r.getSize();
	}
	
	public int getX(){
		r = _getBounds();
		r.x += insets.left;
		return r.x;
	}
	
	public int getY(){
		r = _getBounds();
		r.y += insets.top;
		return r.y;
	}

	public int getWidth(){
		r = _getBounds();
		r.width -= insets.left + insets.right;
		return r.width;
	}
	
	public int getHeight(){
		r = _getBounds();
		r.height -= insets.top + insets.bottom;
		return r.height;
	}

	public boolean equals(Object obj) {
		if(obj instanceof ComponentRect){
			ComponentRect cr = (ComponentRect) obj;
			// The component is compared by identity, so only the same instance with equal insets
			// matches, which is how a repeated add of the same component is refused.
			if(cr.comp == comp && cr.insets.equals(insets)) return true;
		}
		return false;
	}

	public int hashCode() {
		// ANDing both hashes keeps equal wrappers on equal hashes.
		return comp.hashCode() & insets.hashCode();
	}
}
