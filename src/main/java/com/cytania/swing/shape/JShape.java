/*
 * Paints a group of shapes as one Swing component, each shape held with its own transform in a
 * ShapeUnit, and routes mouse input to the unit under the pointer. Every change to the units or
 * their transforms ends in normalize, which shifts all units so the smallest x and y of their
 * bounds sit at 0 and drops the cached clip union and offscreen image. Rotation, shear and scale
 * are kept as totals for the whole component and reapplied by applyTransform. The Dispatcher finds
 * the unit hit, runs its actions for the event, then calls its registered listeners.
 */
package com.cytania.swing.shape;

import com.cytania.swing.shape.plaf.BasicShapeUI;
import com.cytania.util.HashBag;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.ComponentUI;

/**
 * JShape is component that can paint java.awt.Shape.<br>
 * The whole object is configured with
 * {@link com.cytania.swing.shape.ShapeUnit} instances.<br>
 * ShapeUnit is a pair (Shape ; AffineTransform)
 * <p>
 * Mouse Events dispatch.<br>
 * JShape registers a dispatcher as mouse and mouse motion listener on itself.
 * On it's turn JShape runs the actions and informs the listeners that are
 * registred for the ShapeUnit under the mouse.
 */
public class JShape extends JComponent {
	/**
	 * Total rotation in degrees; applyTransform converts it to radians.
	 */
	double angle = 0;

	double shearX;

	double shearY;

	/**
	 * Scale totals start at 1, meaning no scaling; scale adds its arguments to them, so scale(0.5,
	 * 0.5) from the start gives 1.5, not 0.5.
	 */
	double scaleX = 1;

	double scaleY = 1;

	private static final String uiClassID = "ShapeUI";

	/**
	 * One listener shared by every unit in shapeUnits; it must be detached when a unit leaves the
	 * array, or that unit's transform changes would still run normalize here.
	 */
	ATPropertyChangeListener atListener = new ATPropertyChangeListener();

	/**
	 * Order matters: index 0 is the default unit and the base of the clip union, and where shapes
	 * overlap the lower index wins hit testing.
	 */
	protected ShapeUnit shapeUnits[];

	private float alpha = 1f;

	/**
	 * Union of all transformed shapes, built on demand by getClip; null means it must be built
	 * again.
	 */
	Area clip;

	Dispatcher dispatcher = new Dispatcher(this);

	/**
	 * Set to null whenever units or transforms change, so no image from the old outlines is kept.
	 */
	BufferedImage offscreen;

	/**
	 * Per-unit listeners keyed by the ShapeUnit object, not its index, so a listener stays with
	 * its unit when removals shift indexes.
	 */
	HashBag mouseListeners = new HashBag();

	HashBag mouseMotionListeners = new HashBag();

	/**
	 * Unit the pointer was last over; used to send exit events when the pointer reaches another
	 * unit or leaves the component.
	 */
	ShapeUnit lastEntered;

	/**
	 * Unit under the last press; release and drag events go to it until release, even after the
	 * pointer has left it.
	 */
	ShapeUnit dragged;

	public JShape() {
		// A 1 by 1 rectangle gives the component one unit, so the methods that read index 0 have
		// something to read.
		this(new Rectangle(0, 0, 1, 1));
	}

	public JShape(Shape shape) {
		this(new ShapeUnit(shape));
	}

	public JShape(ShapeUnit shapeUnit) {
		this(new ShapeUnit[] { shapeUnit });
	}

	/**
	 * The units must be set before normalize, which walks them; the dispatcher then receives all
	 * mouse input on the component.
	 */
	public JShape(ShapeUnit shapeUnits[]) {
		setShapeUnits(shapeUnits);
		normalize();
		updateUI();

		addMouseListener(dispatcher);
		addMouseMotionListener(dispatcher);
	}

	public double getShearX() {
		return shearX;
	}

	public double getShearY() {
		return shearY;
	}

	public double getScaleX() {
		return scaleX;
	}

	public double getScaleY() {
		return scaleY;
	}

	/**
	 * The caller's array is copied, so later writes to it do not reach this component, but the
	 * units themselves are shared. The listener moves from the old units to the new ones, and
	 * normalize is not called here, so callers run it.
	 */
	protected void setShapeUnits(ShapeUnit shapeUnits[]) {
		if (this.shapeUnits != null) {
			for (int i = 0; i < this.shapeUnits.length; i++) {
				this.shapeUnits[i].propertyChangeManager
						.removePropertyChangeListener(atListener);
			}
		}
		this.shapeUnits = new ShapeUnit[shapeUnits.length];
		for (int i = 0; i < shapeUnits.length; i++) {
			this.shapeUnits[i] = shapeUnits[i];
			this.shapeUnits[i].propertyChangeManager
					.addPropertyChangeListener(atListener);
		}
		offscreen = null;
		clip = null;
	}

	public synchronized void addShapeUnit(ShapeUnit shapeUnit) {
		if (shapeUnits == null) {
			shapeUnits = new ShapeUnit[1];
		} else {
			ShapeUnit[] units = new ShapeUnit[shapeUnits.length + 1];
			System.arraycopy(shapeUnits, 0, units, 0, shapeUnits.length);
			shapeUnits = units;
		}
		shapeUnits[shapeUnits.length - 1] = shapeUnit;
		// Removing first means each unit holds the shared listener at most once, even if the same
		// unit is added again.
		shapeUnit.propertyChangeManager.removePropertyChangeListener(atListener);
		shapeUnit.propertyChangeManager.addPropertyChangeListener(atListener);
		// A new unit with smaller coordinates shifts every existing unit too.
		normalize();
	}

	public synchronized ShapeUnit removeShapeUnit(ShapeUnit shapeUnit) {
		// Matches with equals, removes only the first match and returns null when nothing matches.
		for (int i = 0; i < shapeUnits.length; i++) {
			ShapeUnit unit = shapeUnits[i];
			if (unit.equals(shapeUnit)) {
				return removeShapeUnit(i);
			}
		}
		return null;
	}

	public synchronized ShapeUnit removeShapeUnit(int index) {
		// An index outside the array throws ArrayIndexOutOfBoundsException; removing the only unit
		// leaves an empty array.
		ShapeUnit unit = shapeUnits[index];
		ShapeUnit units[] = new ShapeUnit[shapeUnits.length - 1];
		int k = 0;
		for (int i = 0; i < shapeUnits.length; i++) {
			if (i != index)
				units[k++] = shapeUnits[i];
		}
		shapeUnits = units;
		unit.propertyChangeManager.removePropertyChangeListener(atListener);
		normalize();
		return unit;
	}

	protected void setShapeUnit(ShapeUnit shapeUnit, int index) {
		shapeUnits[index].propertyChangeManager
				.removePropertyChangeListener(atListener);
		shapeUnits[index] = shapeUnit;
		shapeUnits[index].propertyChangeManager
				.addPropertyChangeListener(atListener);
		normalize();
	}

	public void normalize() {
		// Example: bounds starting at (10, -4) and (30, 2) give minX 10 and minY -4, so every
		// transform gets a translate of (-10, 4) applied after it, moving the units to (0, 0) and
		// (20, 6).
		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		for (int i = 0; i < shapeUnits.length; i++) {
			ShapeUnit shapeUnit = shapeUnits[i];
			Rectangle r = shapeUnit.getBounds();
			if (minX > r.x)
				minX = r.x;
			if (minY > r.y)
				minY = r.y;
		}
		for (int i = 0; i < shapeUnits.length; i++) {
			ShapeUnit shapeUnit = shapeUnits[i];
			AffineTransform at = shapeUnit.getTransform();
			// preConcatenate applies the shift after the unit's own transform, in component
			// coordinates, so any rotation or scale already in it is left as it was.
			if (at != null) {
				at.preConcatenate(AffineTransform.getTranslateInstance(-minX,
						-minY));
			} else {
				shapeUnit.transform = AffineTransform.getTranslateInstance(
						-minX, -minY);
			}
			// The transform changed in place: ShapeUnit.contains must drop its cached inverse.
			shapeUnit.inverse = null;
		}
		// So must the clip union and the image built from the old outlines; the unit changes that
		// run this rely on it.
		clip = null;
		offscreen = null;
	}

	protected void createClip() {
		// Starts from unit 0, so at least one unit is needed; the rest are added to the Area in
		// array order.
		Shape shape = shapeUnits[0].getTransformedShape();
		Area clip = new Area(shape);
		for (int i = 1; i < shapeUnits.length; i++) {
			ShapeUnit shapeUnit = shapeUnits[i];
			clip.add(new Area(shapeUnit.getTransformedShape()));
		}
		this.clip = clip;
	}

	public Shape getClip() {
		if (clip == null) {
			createClip();
		}
		return clip;
	}

	/**
	 * Paints children clipped to the union of the ShapeUnit shapes
	 * 
	 * @param g
	 *            Graphics
	 */
	protected void paintChildren(Graphics g) {
		// The saved clip is put back so later painting with the same Graphics is not limited to
		// the shape outline.
		Shape savedClip = g.getClip();
		g.setClip(getClip());
		super.paintChildren(g);
		g.setClip(savedClip);
	}

	public String getUIClassID() {
		return uiClassID;
	}

	public void setUI(ShapeUI ui) {
		super.setUI(ui);
	}

	public ComponentUI getUI() {
		return ui;
	}

	public ShapeUnit getDefaultShapeUnit() {
		return getShapeUnit(0);
	}

	public int getShapeUnitCount() {
		return shapeUnits.length;
	}

	public ShapeUnit getShapeUnit(int index) {
		return shapeUnits[index];
	}

	public void updateUI() {
		// The mapping is written again just before the lookup so UIManager.getUI resolves ShapeUI
		// to BasicShapeUI; the result must be a ShapeUI for the cast.
		UIManager.put(uiClassID, BasicShapeUI.class.getName());
		setUI((ShapeUI) UIManager.getUI(this));
		invalidate();
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
		// Only the units present now get the value; it is also kept for getAlpha.
		for (int i = 0; i < shapeUnits.length; i++) {
			shapeUnits[i].setAlpha(alpha);
		}
	}

	public boolean isOpaque() {
		// Reporting non-opaque makes Swing paint what lies behind, since the shapes need not fill
		// the component's bounds.
		return false;
	}

	public void resetTransform() {
		for (int i = 0; i < shapeUnits.length; i++) {
			ShapeUnit shapeUnit = shapeUnits[i];
			shapeUnit.resetTransform();
		}
	}

	public void setRotate(double angle) {
		this.angle = angle;
		applyTransform();
	}

	public void rotate(double angle) {
		this.angle = this.angle + angle;
		applyTransform();
	}

	public void setShear(double shearX, double shearY) {
		this.shearX = shearX;
		this.shearY = shearY;
		applyTransform();
	}

	public void shear(double shearX, double shearY) {
		this.shearX += shearX;
		this.shearY += shearY;
		applyTransform();
	}

	public void setScale(double scaleX, double scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		applyTransform();
	}

	public void scale(double scaleX, double scaleY) {
		this.scaleX += scaleX;
		this.scaleY += scaleY;
		applyTransform();
	}

	void applyTransform() {
		// Each unit restarts from its reset transform, so the stored totals are applied once
		// instead of stacking on the previous result.
		resetTransform();
		for (int i = 0; i < shapeUnits.length; i++) {
			ShapeUnit shapeUnit = shapeUnits[i];
			// concatenate puts this transform after the unit's in the product, so a point is
			// scaled first, then sheared, then rotated about the origin, then taken through the
			// unit's reset transform.
			AffineTransform at = AffineTransform.getRotateInstance(Math
					.toRadians(angle));
			at.shear(shearX, shearY);
			at.scale(scaleX, scaleY);
			if (shapeUnit.transform == null) {
				shapeUnit.transform = new AffineTransform();
			}
			shapeUnit.transform.concatenate(at);
			shapeUnit.shapeValid = false;
		}
		// Rotation about the origin can push shapes into negative coordinates: 90 degrees maps (x,
		// y) to (-y, x), so a shape with y from 0 to 20 lands at x from -20 to 0, and normalize
		// shifts it back.
		normalize();
	}

	public Dimension getPreferredSize() {
		// After normalize the union starts at 0, 0, so its size is the full extent, and 2 is added
		// to width and height. Null entries after index 0 are skipped.
		Rectangle r = shapeUnits[0].getBounds();
		for (int i = 1; i < shapeUnits.length; i++) {
			if (shapeUnits[i] != null) {
				r = r.union(shapeUnits[i].getBounds());
			}
		}
		r.width += 2;
		r.height += 2;
		return r.getSize();
	}

	protected Dispatcher getDispatcher() {
		// The dispatcher is created with the component, so this normally returns that same object
		// and rebuilds only if the field was cleared.
		if (dispatcher == null) {
			dispatcher = new Dispatcher(this);
		}
		return dispatcher;
	}

	public void addMouseListener(MouseListener l, int index) {
		// The unit now at the index is the key, so the listener follows that unit, not the index.
		mouseListeners.put(shapeUnits[index], l);
	}

	public void removeMouseListener(MouseListener l, int index) {
		mouseListeners.remove(shapeUnits[index], l);
	}

	public void addMouseMotionListener(MouseMotionListener l, int index) {
		mouseMotionListeners.put(shapeUnits[index], l);
	}

	public void removeMouseMotionListener(MouseMotionListener l, int index) {
		mouseMotionListeners.remove(shapeUnits[index], l);
	}

	protected ShapeUnit getShapeUnitAt(int x, int y) {
		// The first unit in array order whose transformed shape holds the point wins; null means
		// the point is outside every shape.
		for (int i = 0; i < shapeUnits.length; i++) {
			ShapeUnit shapeConfig = shapeUnits[i];
			if (shapeConfig.getTransformedShape().contains(x, y))
				return shapeConfig;
		}
		return null;
	}

	private class ATPropertyChangeListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			// Transform changes run normalize, which also clears the clip and image; imageUpdate
			// only repaints; other property names are ignored.
			if ("AffineTransform".equals(evt.getPropertyName())) {
				normalize();
			} else if ("imageUpdate".equals(evt.getPropertyName())) {
				repaint();
			}
		}
	}// ATPropertyChangeListener class

	/**
	 * Turns the component's own mouse events into per-unit events, keeping state between calls in
	 * lastEntered and dragged on the JShape.
	 */
	static class Dispatcher extends MouseInputAdapter {
		private final JShape shape;

		Dispatcher(JShape shape) {
			this.shape = shape;
		}

		private void runActions(ShapeUnit sh, ShapeUnit.EventKey key, MouseEvent e) {
			int count = sh.getActionCount(key);
			// The event source is the unit and the command is the pointer position, such as "12 7"
			// for x 12, y 7; one event object goes to every action for the key.
			ActionEvent ae = new ActionEvent(sh,
					ActionEvent.ACTION_PERFORMED, "" + e.getX() + " "
							+ e.getY(), e.getWhen(), e.getModifiers());
			if (count != 0) {
				for (int i = 0; i < count; i++) {
					Action action = sh.getAction(key, i);
					action.actionPerformed(ae);
				}
			}
		}

		// MouseListener:
		// **************************************************************************************
		public void mouseClicked(MouseEvent e) {
			// Clicks over empty parts of the component reach no unit.
			ShapeUnit sh = shape.getShapeUnitAt(e.getX(), e.getY());
			if (sh != null) {
				runActions(sh, ShapeUnit.MOUSE_CLICKED, e);
				int count = shape.mouseListeners.getCount(sh);
				for (int i = 0; i < count; i++) {
					MouseListener listener = (MouseListener) shape.mouseListeners
							.get(sh, i);
					listener.mouseClicked(e);
				}
			}
		}// end mouseClicked()

		public void mousePressed(MouseEvent e) {
			ShapeUnit sh = shape.getShapeUnitAt(e.getX(), e.getY());
			if (sh != null) {
				// Recording the pressed unit lets release and drag go to it even after the pointer
				// leaves its shape.
				shape.dragged = sh;
				runActions(sh, ShapeUnit.MOUSE_PRESSED, e);
				int count = shape.mouseListeners.getCount(sh);
				for (int i = 0; i < count; i++) {
					MouseListener listener = (MouseListener) shape.mouseListeners
							.get(sh, i);
					listener.mousePressed(e);
				}
			}
		}// end mousePressed()

		public void mouseReleased(MouseEvent e) {
			// Uses the pressed unit, not the one under the pointer, and clears it so a release
			// with no unit pressed is ignored.
			if (shape.dragged != null) {
				runActions(shape.dragged, ShapeUnit.MOUSE_RELEASED, e);
				int count = shape.mouseListeners.getCount(shape.dragged);
				for (int i = 0; i < count; i++) {
					MouseListener listener = (MouseListener) shape.mouseListeners
							.get(shape.dragged, i);
					listener.mouseReleased(e);
				}
				shape.dragged = null;
			}
		}// end mouseReleased()

		public void mouseEntered(MouseEvent e) {
			// Entering over empty space does nothing and keeps lastEntered; entering over a
			// different unit first sends exit to the remembered one.
			ShapeUnit sh = shape.getShapeUnitAt(e.getX(), e.getY());
			if (sh != null) {
				if (shape.lastEntered != null && shape.lastEntered != sh) {
					runActions(shape.lastEntered, ShapeUnit.MOUSE_EXITED, e);
					int count = shape.mouseListeners.getCount(shape.lastEntered);
					for (int i = 0; i < count; i++) {
						MouseListener listener = (MouseListener) shape.mouseListeners
								.get(shape.lastEntered, i);
						listener.mouseExited(e);
					}
				}
				shape.lastEntered = sh;
				runActions(sh, ShapeUnit.MOUSE_ENTERED, e);
				int count = shape.mouseListeners.getCount(sh);
				for (int i = 0; i < count; i++) {
					MouseListener listener = (MouseListener) shape.mouseListeners
							.get(sh, i);
					listener.mouseEntered(e);
				}
			}
		}// end mouseEntered()

		public void mouseExited(MouseEvent e) {
			// Leaving the component exits the remembered unit and clears it, so the next entry
			// starts fresh.
			ShapeUnit sh = shape.lastEntered;
			if (sh != null) {
				shape.lastEntered = null;
				runActions(sh, ShapeUnit.MOUSE_EXITED, e);
				int count = shape.mouseListeners.getCount(sh);
				for (int i = 0; i < count; i++) {
					MouseListener listener = (MouseListener) shape.mouseListeners
							.get(sh, i);
					listener.mouseExited(e);
				}
			}
		}// end mouseExited()

		// MouseMotionListener:
		// **************************************************************************
		public void mouseDragged(MouseEvent e) {
			// Only the motion listeners of the pressed unit are called; no actions run and no
			// enter or exit is tracked while dragging.
			if (shape.dragged != null) {
				int count = shape.mouseMotionListeners.getCount(shape.dragged);
				for (int i = 0; i < count; i++) {
					MouseMotionListener listener = (MouseMotionListener) shape.mouseMotionListeners
							.get(shape.dragged, i);
					listener.mouseDragged(e);
				}
			}
		}// end mouseDragged()

		public void mouseMoved(MouseEvent e) {
			ShapeUnit sh = shape.getShapeUnitAt(e.getX(), e.getY());
			if (sh != null) {
				// Crossing onto a new unit sends exit then enter and skips the move itself; moving
				// within the same unit sends MOUSE_MOVED. Empty space sends nothing, so exit waits
				// until another unit or the component edge is reached.
				if (shape.lastEntered != sh) {
					if (shape.lastEntered != null) {
						runActions(shape.lastEntered, ShapeUnit.MOUSE_EXITED, e);
						int count = shape.mouseListeners
								.getCount(shape.lastEntered);
						for (int i = 0; i < count; i++) {
							MouseListener listener = (MouseListener) shape.mouseListeners
									.get(shape.lastEntered, i);
							listener.mouseExited(e);
						}
					}
					runActions(sh, ShapeUnit.MOUSE_ENTERED, e);
					shape.lastEntered = sh;
					int count = shape.mouseListeners.getCount(sh);
					for (int i = 0; i < count; i++) {
						MouseListener listener = (MouseListener) shape.mouseListeners
								.get(sh, i);
						listener.mouseEntered(e);
					}
				} else {
					runActions(sh, ShapeUnit.MOUSE_MOVED, e);
					int count = shape.mouseMotionListeners.getCount(sh);
					for (int i = 0; i < count; i++) {
						MouseMotionListener listener = (MouseMotionListener) shape.mouseMotionListeners
								.get(sh, i);
						listener.mouseMoved(e);
					}
				}
			}
		}// end mouseMoved()
	}// Dispatcher class

	static {
		// Registers the UI class when JShape is loaded and again after every UIManager property
		// change, such as a look and feel switch, so lookups keep resolving to BasicShapeUI.
		UIManager.put(uiClassID, BasicShapeUI.class.getName());
		UIManager.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				UIManager.put(uiClassID, BasicShapeUI.class.getName());
			}
		});
	}
}// JShape class
