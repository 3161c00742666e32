/*
 * Draws and hit-tests a JShape by delegating to its shape units, acting as the component's Swing
 * UI delegate. createUI gives every component one shared static instance, so the cached listener
 * fields are shared too: the same three listener objects are added to, and later removed from,
 * each installed component. paint visits units from the last index to the first on a copy of the
 * graphics context. contains checks them from the first index and stops at the first hit, so the
 * unit drawn on top is tested first. Selection is read from the "isSelected" client property.
 */
package com.cytania.swing.shape.plaf;

import com.cytania.swing.shape.JShape;
import com.cytania.swing.shape.ShapeUI;
import com.cytania.swing.shape.ShapeUnit;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class BasicShapeUI extends ShapeUI {
	PropertyChangeListener propertyListener;
	ComponentListener componentListener;
	MouseListener mouseListener;
	/**
	 * Returned for every component, so fields of this instance must not hold per-component state.
	 */
	static final BasicShapeUI basicShapeUI = new BasicShapeUI();

	public static ComponentUI createUI(JComponent c) {
		return basicShapeUI;
	}

	public void installUI(JComponent c) {
		JShape js = (JShape) c;
		installListeners(js);
	}

	public void uninstallUI(JComponent c) {
		JShape js = (JShape) c;
		uninstallListeners(js);
	}

	protected void installListeners(JShape js) {
		js.addComponentListener(getComponentListener());
		js.addPropertyChangeListener(getPropertyChangeListener());
		js.addMouseListener(getMouseListener());
	}

	/**
	 * Removes the objects cached by the get...Listener methods, so it must follow installListeners
	 * on this same instance to detach exactly what was added.
	 */
	protected void uninstallListeners(JShape js) {
		js.removeComponentListener(componentListener);
		js.removePropertyChangeListener(propertyListener);
		js.removeMouseListener(mouseListener);
	}

	public void paint(Graphics g, JComponent c) {
		paint((Graphics2D) g, c);
	}

	public void paint(Graphics2D g, JComponent c) {
		JShape js = (JShape) c;
		int count = js.getShapeUnitCount();
		// Works on a copy so that transform, color or clip changes made by a unit stay off the
		// caller's context; the copy is disposed once all units are drawn.
		Graphics2D g2 = (Graphics2D) g.create();
		// Reverse order leaves index 0 on top: with three units the painting order is 2, 1, 0.
		for (int i = count - 1; i >= 0; i--) {
			ShapeUnit sh = js.getShapeUnit(i);
			sh.paint(g2);
		}
		g2.dispose();
	}

	public boolean isSelected(JComponent c) {
		JShape js = (JShape) c;
		// Yields false when the property is unset or holds anything other than Boolean.TRUE.
		return Boolean.TRUE.equals(js.getClientProperty("isSelected"));
	}

	public boolean contains(JComponent c, int x, int y) {
		JShape js = (JShape) c;
		int count = js.getShapeUnitCount();
		for (int i = 0; i < count; i++) {
			ShapeUnit sh = js.getShapeUnit(i);
			if (sh.contains(x, y))
				return true;
		}
		return false;
	}

	protected PropertyChangeListener getPropertyChangeListener() {
		if (propertyListener == null) {
			propertyListener = createPropertyChangeListener();
		}
		return propertyListener;
	}

	protected PropertyChangeListener createPropertyChangeListener() {
		return new PropertyChangeHandler();
	}

	protected ComponentListener getComponentListener() {
		if (componentListener == null) {
			componentListener = createComponentListener();
		}
		return componentListener;
	}

	protected ComponentListener createComponentListener() {
		return new ComponentHandler(this);
	}

	protected MouseListener getMouseListener() {
		if (mouseListener == null) {
			mouseListener = createMouseListener();
		}
		return mouseListener;
	}

	protected MouseListener createMouseListener() {
		return new MouseHandler(this);
	}

	static class MouseHandler extends MouseAdapter {
		private final BasicShapeUI shapeUI;

		MouseHandler(BasicShapeUI shapeUI) {
			this.shapeUI = shapeUI;
		}
	}

	class PropertyChangeHandler implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
		}
	}

	static class ComponentHandler extends ComponentAdapter {
		private final BasicShapeUI shapeUI;

		ComponentHandler(BasicShapeUI shapeUI) {
			this.shapeUI = shapeUI;
		}

		public void componentResized(ComponentEvent e) {
		}
	}

}
