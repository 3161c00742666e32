/*
 * Joins two PaintListeners into one, forwarding each of the three paint calls to a and then b, so
 * one field can hold any number of listeners as a tree built by add and pruned by remove.
 */
package com.cytania.swing.misc;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Graphics2D;
import java.util.EventListener;

/**
 * Same thing as {@link AWTEventMulticaster} but for {@link PaintListener}
 * 
 */
public class PaintEventMulticaster extends AWTEventMulticaster implements PaintListener {

	public PaintEventMulticaster(PaintListener a, PaintListener b) {
		super(a, b);
	}

	public void paint(Component c, Graphics2D g) {
		((PaintListener) a).paint(c, g);
		((PaintListener) b).paint(c, g);
	}

	public void paintBackground(Component c, Graphics2D g) {
		((PaintListener) a).paintBackground(c, g);
		((PaintListener) b).paintBackground(c, g);
	}

	public void paintOver(Component c, Graphics2D g) {
		((PaintListener) a).paintOver(c, g);
		((PaintListener) b).paintOver(c, g);
	}
	
	
	  public static PaintListener add(PaintListener a, PaintListener b) {
	    // A null side returns the other unwrapped, so a single listener never gets a multicaster
	    // around it.
	    if (a == null)  return b;
	    if (b == null)  return a;
	    return new PaintEventMulticaster(a, b);
	  }

	/**
	 * As AWTEventMulticaster.remove, but what remains is joined by PaintEventMulticasters again.
	 */
	protected EventListener remove(EventListener oldl) {
		// A direct child is removed by returning its sibling; otherwise both subtrees are
		// searched, and the node is rebuilt only when one of them changed.
		if (oldl == a)  return b;
		if (oldl == b)  return a;
		PaintListener a2 = remove((PaintListener) a, (PaintListener) oldl);
		PaintListener b2 = remove((PaintListener) b, (PaintListener) oldl);
		if (a2 == a && b2 == b)  return this;
		return add(a2, b2);
	}

	  public static PaintListener remove(PaintListener l, PaintListener oldl) {
	    // removeInternal calls the remove override on multicaster nodes, so the result is either a
	    // PaintListener or null.
	    return (PaintListener) removeInternal(l, oldl);
	  }
	
}
