/*
 * Moves a component with the mouse. One shared listener is added to each registered master, and a
 * drag on a master shifts its slave, which is the master itself unless another is given. registry
 * maps each master to a RegHelper holding its press point, start location and flags, so many
 * components share the instance without sharing drag state. A press records coordinates, each drag
 * fires "nextLocation" through the master's ActionManager and then relocates the slave, and a
 * release clears the flags; a slave inside a JDesktopPane goes through its DesktopManager's begin,
 * set-bounds and end calls.
 */
package com.cytania.swing.drag;

import com.cytania.eventmgr.ActionManager;
import com.cytania.swing.shape.JShape;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * Allows to implement window-like dragging.
 * It allows  to drag component if mouse press event occurs in component's
 * inner space, so component may have anything on its edges (for example
 * square grip)
 */
public class SharedDragHandler extends MouseInputAdapter {
	private Object key = new Object();
	Hashtable registry = new Hashtable();

	public static final String SLAVE = "Slave";
	public static final SharedDragHandler instance = new SharedDragHandler();

	public static SharedDragHandler getInstance() {
		return instance;
	}

	protected SharedDragHandler() {
	}

	public ActionManager getActionManager(Component master) {
		RegHelper helper = (RegHelper) registry.get(master);
		if (helper != null) {
			return helper.actionManager;
		}
		return null;
	}

	public void register(Component master) {
		register(master, master);
	}

	public void register(Component master, Component slave) {
		register(master, slave, true);
	}

	/**
	 * A master already in registry keeps its first slave and border setting. With a null slave, a
	 * JComponent's SLAVE client property is used when it holds a Component; otherwise the master
	 * moves itself.
	 */
	public void register(Component master, Component slave, boolean ignoreBorder) {
		if (master == null) {
			throw new NullPointerException("master can't be null");
		}

		if (registry.containsKey(master)) {
			return;
		}

		if (slave == null) {
			if (master instanceof JComponent) {
				Object o = ((JComponent) master).getClientProperty(SLAVE);
				if (o != null && o instanceof Component) {
					registry.put(master, new RegHelper(key, master, (Component) o, ignoreBorder));
				} else {
					registry.put(master, new RegHelper(key, master, master, ignoreBorder));
				}
			} else {
				registry.put(master, new RegHelper(key, master, master, ignoreBorder));
			}
		} else {
			registry.put(master, new RegHelper(key, master, slave, ignoreBorder));
		}

		master.addMouseListener(this);
		master.addMouseMotionListener(this);
	}

	public void register(JShape master, int index) {
		register(master, master, index);
	}

	/**
	 * Each index gets listeners once; later indexes join the existing helper and keep its first
	 * slave. Helpers built here leave ignoreBorder false, so a press anywhere can start a drag.
	 */
	public void register(JShape master, Component slave, int index) {
		if (master == null) {
			throw new NullPointerException("master can't be null");
		}
		RegHelper helper = (RegHelper) registry.get(master);
		if (helper != null) {
			if (!helper.hasIndex(index)) {
				helper.addUnitIndex(index);
				master.addMouseListener(this, index);
				master.addMouseMotionListener(this, index);
			}
		} else {
			helper = new RegHelper(key, master, slave, index);
			registry.put(master, helper);

			master.addMouseListener(this, index);
			master.addMouseMotionListener(this, index);
		}
	}

	/**
	 * Drops the whole entry for master, with the unit listeners of every index it held;
	 * shapeUnitIndex is not consulted.
	 */
	public void deregister(JShape master, int shapeUnitIndex) {
		RegHelper helper = (RegHelper) registry.remove(master);
		if (helper != null && helper.list != null) {
			for (Object index : helper.list) {
				master.removeMouseListener(this, (Integer) index);
				master.removeMouseMotionListener(this, (Integer) index);
			}
		}
	}

	public void deregister(Component master) {
		if (master != null) {
			registry.remove(master);
			master.removeMouseListener(this);
			master.removeMouseMotionListener(this);
		}
	}

	/**
	 * Relies on the event coming from a registered master for the registry lookup.
	 */
	public void mousePressed(MouseEvent e) {
		Component master = e.getComponent();
		RegHelper helper = (RegHelper) registry.get(master);
		helper.x = e.getX();
		helper.y = e.getY();

		helper.pressed = true;

		// With ignoreBorder, a drag is allowed only for presses strictly inside the insets, tested
		// in component coordinates before the conversion below. For insets of 4 and size 100 by
		// 50, a press at x 4 gives no drag, while one at (5, 10) does.
		if (helper.ignoreBorder && master instanceof Container) {
			Container c = (Container) master;
			Insets i = c.getInsets();
			Dimension d = c.getSize();
			if (helper.x > i.left && helper.x < d.width - i.right &&
				helper.y > i.top && helper.y < d.height - i.bottom) {
				helper.drag = true;
			}
		}

		Point p = new Point(helper.x, helper.y);
		SwingUtilities.convertPointToScreen(p, e.getComponent());
		helper.x = p.x;
		helper.y = p.y;

		Component slave = getSlave(master);

		// The slave's location at press is the base every drag offset is added to.
		helper.x0 = slave.getX();
		helper.y0 = slave.getY();

		Container parent = slave.getParent();
		if (parent instanceof JDesktopPane && slave instanceof JComponent) {
			JDesktopPane jdp = (JDesktopPane) parent;
			jdp.getDesktopManager().beginDraggingFrame((JComponent) slave);
		}
	}

	public void mouseReleased(MouseEvent e) {
		Component master = e.getComponent();
		RegHelper helper = (RegHelper) registry.get(master);
		helper.drag = false;
		helper.pressed = false;

		Component slave = getSlave(master);
		Container parent = slave.getParent();
		if (parent instanceof JDesktopPane && slave instanceof JComponent) {
			JDesktopPane jdp = (JDesktopPane) parent;
			jdp.getDesktopManager().endDraggingFrame((JComponent) slave);
		}
	}

	public void mouseDragged(MouseEvent e) {
		Component master = e.getComponent();
		RegHelper helper = (RegHelper) registry.get(master);
		// drag counts only when ignoreBorder is set; pressed keeps drags with no recorded press
		// from moving anything.
		if (helper.ignoreBorder && !helper.drag) return;

		if (!helper.pressed) return;

		Point p = e.getPoint();
		SwingUtilities.convertPointToScreen(p, e.getComponent());
		// The new location is the start location plus mouse travel on screen: with x0 200, a press
		// at screen x 500 and the mouse at 530, dx is -30 and rw.x is 230.
		int dx = helper.x - p.x;
		int dy = helper.y - p.y;

		helper.rw = master.getBounds(helper.rw);
		helper.rw.x = helper.x0 - dx;
		helper.rw.y = helper.y0 - dy;

		Component slave = getSlave(master);

		Container parent = slave.getParent();
		// pt is the event source and is read again after fireAction, so a change made to it during
		// the firing moves the slave to the changed point.
		Point pt = new Point(helper.rw.x, helper.rw.y);
		if (parent instanceof JDesktopPane && slave instanceof JComponent) {

			JDesktopPane jdp = (JDesktopPane) parent;
			helper.actionManager.fireAction(key, new ActionEvent(pt, ActionEvent.ACTION_PERFORMED, "nextLocation"));

			jdp.getDesktopManager().setBoundsForFrame((JComponent) slave, pt.x, pt.y, slave.getWidth(), slave.getHeight());
		} else {
			helper.actionManager.fireAction(key, new ActionEvent(pt, ActionEvent.ACTION_PERFORMED, "nextLocation"));
			slave.setLocation(pt.x, pt.y);
		}
	}

	protected Component getSlave(Component master) {
		RegHelper helper = (RegHelper) registry.get(master);
		return helper.slave;
	}

	private static class RegHelper {
		int x0, y0, x, y;
		Component master;
		Component slave;
		Rectangle rw = new Rectangle();
		boolean drag, pressed;
		boolean ignoreBorder;
		ActionManager actionManager;

		private ArrayList list;

		public RegHelper(Object key, Component master, Component slave, boolean ignoreBorder) {
			this.master = master;
			this.slave = slave;
			this.actionManager = new ActionManager(key);
			this.ignoreBorder = ignoreBorder;
		}

		public RegHelper(Object key, JShape master, Component slave, int unitIndex) {
			this.master = master;
			this.slave = slave;
			this.actionManager = new ActionManager(key);
			this.addUnitIndex(unitIndex);
		}

		public void addUnitIndex(int unitIndex) {
			if (list == null) {
				list = new ArrayList(2);
			}
			list.add(new Integer(unitIndex));
		}

		public boolean hasIndex(int unitIndex) {
			if (list == null) {
				return false;
			}
			Integer index = new Integer(unitIndex);
			return list.contains(index);
		}

		public boolean removeIndex(int unitIndex) {
			if (list == null) {
				return false;
			}
			Integer index = new Integer(unitIndex);
			// Passing an Integer selects remove(Object), so the matching value is dropped, not the
			// element at that position.
			return list.remove(index);
		}
	}
}
