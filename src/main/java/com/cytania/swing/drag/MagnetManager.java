package com.cytania.swing.drag;

import com.cytania.eventmgr.ActionManager;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 *	The component to control the the how the component that is dragged 
 *  must be moved when being dragged near another graphic component.
 */
public class MagnetManager extends AbstractMagnetManager {

	/**
	 * Action commands fired through the ActionManager when an edge snaps or is released.
	 */
	public static final String SNAP_STARTED= "snapStarted";
	public static final String SNAP_RELEASED= "snapReleased";

	String dockProperty;
	
	private Object key = new Object();

	ActionManager actionManager = new ActionManager(key);
	
	/**
	 * The distance in pixels where the snapping is started
	 */
	int snapStartSize = 15;
	 
	/**
	 * The distance in pixels where the snapping is released
	 */
	int snapReleaseSize = 30;
	
	/**
	 * Set by canSnap during one computeRect call and cleared at the start of the next.
	 */
	boolean snapReleased;
	boolean snapStarted;
	
	public MagnetManager(){}

	/**
	 * Returns the distance in pixels at which the snapping is released.
	 */
	public int getSnapReleaseSize() {
		return snapReleaseSize;
	}
	
	/**
	 * Sets the distance in pixels at which the snapping is released.
	 * The snap start size is lowered if it is greater.
	 */
	public void setSnapReleaseSize(int snapReleaseSize) {
		// Keeps snapStartSize <= snapReleaseSize, so a snapped edge must move farther away to
		// release than it had to come close to snap (15 and 30 by default).
		this.snapReleaseSize = snapReleaseSize;
		if(this.snapReleaseSize < this.snapStartSize){
			this.snapStartSize = this.snapReleaseSize;
		}
	}
	
	public int getSnapStartSize() {
		return snapStartSize;
	}
	
	/**
	 * Sets the distance in pixels at which the snapping is started.
	 * The snap release size is raised if it is smaller.
	 */
	public void setSnapStartSize(int i) {
		this.snapStartSize = i;
		if(this.snapReleaseSize < this.snapStartSize){
			this.snapReleaseSize = this.snapStartSize;
		}
	}
	
	public ActionManager getActionManager() {
		return actionManager;
	}
	
	public Rectangle computeRect(Component comp0){
		return computeRect(comp0, comp0.getBounds());
	}
	
	/**
	 * Computes the snapped bounds for <code>comp0</code> moved to <code>rect0</code>
	 * and fires snap events if the snap state changed.
	 */
	public Rectangle computeRect(Component comp0, Rectangle rect0){
		snapReleased = false;
		snapStarted = false;
		this.dockProperty = null;
		// bounds0 is the current position on screen and rect0 is the proposed one; canSnap
		// compares the two to tell whether an edge was already snapped.
		Rectangle bounds0 = comp0.getBounds();
		//compute position in screen
		Point p0 = new Point();
		SwingUtilities.convertPointToScreen(p0, comp0);
		bounds0.setLocation(p0);
		// An inactive component gets its current screen bounds back and no events are fired.
		if(!isActive(comp0)) return bounds0;

		Vector rects = new Vector(5);
		
		Enumeration enumeration = this.rects.keys();
		while(enumeration.hasMoreElements()){
			Object key = enumeration.nextElement();
			int count = this.rects.getCount(key);
			for(int i=0; i<count;i++) {
				Rect r0 = (Rect) this.rects.get(key, i);
				if(r0 instanceof ComponentRect){
					Component comp = ((ComponentRect)r0).comp;
					if(comp == comp0) continue;
					if(!comp.isVisible()) continue;
				}
				Rectangle bounds = r0.getBounds();
				// Each target entry adds at most one candidate rectangle.
				Rectangle r = checkSnapRect(bounds0, rect0, bounds);
				if(r != null) rects.add(r);
			}
		}
		
		//if snap state changed fire event
		if(snapReleased) this.actionManager.fireAction(key, new ActionEvent(comp0, ActionEvent.ACTION_PERFORMED, MagnetManager.SNAP_RELEASED));
		// The dock command is fired only together with SNAP_STARTED; dockProperty holds the last
		// side found across all targets.
		if(snapStarted){
			this.actionManager.fireAction(key, new ActionEvent(comp0, ActionEvent.ACTION_PERFORMED, MagnetManager.SNAP_STARTED));
			//if docking started, fire docking event
			if(this.dockProperty != null) this.actionManager.fireAction(key, new ActionEvent(comp0, ActionEvent.ACTION_PERFORMED, this.dockProperty));
		}

		// With no candidates the proposed rectangle is returned unchanged.
		if(rects.size() > 0) return getClosestRect(rect0, rects);		
		else return rect0;
	}

	/**
	 * Picks for each axis the snap coordinate closest to <code>r0</code>.
	 */
	protected Rectangle getClosestRect(Rectangle r0, Vector rects) {
		// x and y are picked independently, so the result may take x from one candidate and y from
		// another; ties keep the earlier candidate. The size always stays that of r0.
		Rectangle r = (Rectangle)rects.get(0);
		int x = r.x;
		int y = r.y;
		
		int size = rects.size();
		for(int i=1; i < size; i++) {
			r = (Rectangle)rects.get(i);
			if (Math.abs(r0.x-r.x) < Math.abs(r0.x-x)) x = r.x; 
			if (Math.abs(r0.y-r.y) < Math.abs(r0.y-y)) y = r.y;
		}
		
		return new Rectangle(x, y, r0.width, r0.height);
	}
	
	
	/**
	 * rect00 is the current bounds, rect0 the proposed ones and rect1 the target. Left and right
	 * edges are tested only when the vertical ranges overlap or touch, and top and bottom only
	 * when the horizontal ranges do. The first matching edge pair wins.
	 */
	protected Rectangle checkSnapRect(Rectangle rect00, Rectangle rect0, Rectangle rect1){
		int x = rect0.x;
		int y = rect0.y;
		// The dock tests take the right and bottom edges at the real width and height.
		int width0 = rect0.width;
		int height0 = rect0.height;
		
		if(checkRectY(rect0, rect1)){
			//check left & right border
			if(canSnap(rect0.x, rect1.x, rect00.x)){
				checkDockTopLeft(rect0.x, rect1.x, "West");
				x = rect1.x;
			}else if(canSnap(rect0.x + rect0.width, rect1.x, rect00.x + rect00.width)){
				x = rect1.x - rect0.width;
			}else if(canSnap(rect0.x, rect1.x + rect1.width, rect00.x)){
				x = rect1.x + rect1.width;
			}else if(canSnap(rect0.x + rect0.width, rect1.x + rect1.width, rect00.x + rect00.width)){
				x = rect1.x + rect1.width - rect0.width;
				checkDockBottomRight(rect0.x + width0, rect1.x + rect1.width, "East");
			}
		}
		if(checkRectX(rect0, rect1)){
			//check top & bottom border
			if(canSnap(rect0.y, rect1.y, rect00.y)){
				y = rect1.y;
				checkDockTopLeft(rect0.y, rect1.y, "North");
			}else if(canSnap(rect0.y + rect0.height, rect1.y, rect00.y + rect00.height)){
				y = rect1.y - rect0.height;
			}else if(canSnap(rect0.y, rect1.y + rect1.height, rect00.y)){
				y = rect1.y + rect1.height;
			}else if(canSnap(rect0.y + rect0.height, rect1.y + rect1.height, rect00.y + rect00.height)){
				y = rect1.y + rect1.height - rect0.height;
				checkDockBottomRight(rect0.y + height0, rect1.y + rect1.height, "South");
			}
		}
		Rectangle r = new Rectangle(x, y, rect0.width, rect0.height);
		// null when snapping would not change the proposed rectangle.
		return r.equals(rect0) ? null : r;
	}
	
	
	/**
	 * a is the proposed edge, b the target edge and c the current edge. If c already equals b, the
	 * edge counts as snapped and the release size applies. Example with defaults: it snaps at a
	 * distance of 14 and releases at 30.
	 */
	protected boolean canSnap(int a, int b, int c){
		boolean snapped = b == c;
		int distance = Math.abs(a - b);
		int snapSize = snapped ? snapReleaseSize : snapStartSize;
		boolean canSnap = distance < snapSize;
		if(snapped && !canSnap){
			this.snapReleased = true;
		}
		if(!snapped && canSnap){
			this.snapStarted = true;
		}
		return distance < snapSize;
	}

	/**
	 * Docks only when the proposed edge lies on or inside the target's left or top edge, by less
	 * than snapStartSize.
	 */
	protected void checkDockTopLeft(int a, int b, String side){
		int distance = a - b;
		if(distance < 0) return;
		int snapSize = this.snapStartSize;
		boolean canDock = distance < snapSize && distance >= 0;
		if(canDock){
			this.dockProperty = side;
		}
	}

	/**
	 * Docks only when the edge lies on or inside the target's right or bottom edge, by less than
	 * snapStartSize.
	 */
	protected void checkDockBottomRight(int a, int b, String side){
		int distance = b - a;
		if(distance < 0) return;
		int snapSize = this.snapStartSize;
		boolean canDock = distance < snapSize && distance >= 0;
		if(canDock){
			this.dockProperty = side;
		}
	}
	
	/**
	 * True when the vertical ranges overlap or just touch.
	 */
	protected boolean checkRectY(Rectangle r0, Rectangle r1){
		return (r0.y + r0.height >= r1.y) && (r1.y + r1.height >= r0.y);  
	}

	protected boolean checkRectX(Rectangle r0, Rectangle r1){
		return (r0.x + r0.width >= r1.x) && (r1.x + r1.width >= r0.x);  
	}
	
}
