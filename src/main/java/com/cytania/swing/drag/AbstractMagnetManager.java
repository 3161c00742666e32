package com.cytania.swing.drag;

import com.cytania.util.HashBag;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Class used to check coordinates of a component that is moved.
 * Internal data structure is a multimap of rectangles.
 * <br>Everytime a component is moved new coordinates are checked and 
 * when new coordinates match position of any rectangle registered here
 * then new coordinates are changed so that moved component is docked here.
 * 
 */

public class AbstractMagnetManager {	
	
	/**
	 * Maps each registered component or rectangle to one or more Rect entries, so one key may hold
	 * several snap rectangles with different insets.
	 */
	HashBag rects = new HashBag();
	/**
	 * Holds only components passed to setActive; a component not listed here counts as active.
	 */
	Hashtable activeComponents = new Hashtable();
	
	public AbstractMagnetManager() {}
	
    /**
     *  Adds a component to be managed.
     *  @param comp Component to be managed.
     */
	public boolean add(Component comp){
		return add(comp, new Insets(0,0,0,0));
	}
	
    /**
    *  Adds a component to be managed.
    *  @param comp Component to be managed.
    *  @param insets the insets of <code>comp</code> by which the <code>Rectangle</code> of the <code>comp</code> is resized
    *  the snap rectangle becomes smaller and thus the snap zone.
    */
	public boolean add(Component comp, Insets insets){
		Rect cr = new ComponentRect(comp, insets);
		// An entry equal to one already stored under the same component is not added again;
		// ComponentRect equality means the same component instance and equal insets, so different
		// insets add a second entry.
		int count = rects.getCount(comp);  
		for(int i=0; i<count; i++){
			Rect r0 = (Rect) rects.get(comp, i);
			if(r0.equals(cr)) return false;
		}
		this.rects.put(comp, cr);
		return true;
	}
	
    /**
     *  Registers rectangle to be used as snap position.
     *  @param r Rectangle to be managed.
     */
	public boolean add(Rectangle r){
		return add(r, new Insets(0,0,0,0));
	}
	
	/**
     *  Registers rectangle to be used as snap position.
	 *  @param r Rectangle to be managed.
	 *  @param insets the insets of <code>comp</code> by which the <code>Rectangle</code> of the <code>comp</code> is resized
     *  the snap rectangle becomes smaller and thus the snap zone. 
	 */
	public boolean add(Rectangle r, Insets insets){
		Rect sr = new SimpleRect(r, insets);
		// An entry equal to one already stored under the same rectangle is not added again, and
		// false is returned.
		int count = rects.getCount(r);  
		for(int i=0; i<count; i++){
			Rect r0 = (Rect) rects.get(r, i);
			if(sr.equals(r0)) return false;
		}
		this.rects.put(r, sr);
		return true;
	}	
	
	/**
	 * Removes <code>comp</code> from registered component.
	 * If Component was registered more than once all rectangles for this component are removed.
	 * @return <code>true</code> if component was removed, <code>false</code> if it was not registered before.
	 */
	public boolean remove(Component comp){
		// Matches only the entry with zero insets, but once it is found every entry under this
		// component is removed.
		Rect cr = new ComponentRect(comp);
		int count = rects.getCount(comp);  
		for(int i=0; i<count; i++){
			Rect r = (Rect) rects.get(comp, i);
			if(r.equals(cr)){ 
				rects.remove(comp);
				return true;
			}
		}
		return false;
	}
	
	
	public boolean remove(Component comp, Insets i){
		Rect r0 = new ComponentRect(comp, i);
		return rects.remove(comp, r0);
	}	
	
	public boolean remove(Rectangle r, Insets i){
		Rect r0 = new SimpleRect(r, i);
		return rects.remove(r, r0);
	}
	

	/**
	 * Removes <code>comp</code> from registered component.
	 * All rectangles for this component are removed.
	 * @return <code>true</code> if any rectangle was removed, <code>false</code> if component was not registered before.
	 */
	public boolean removeAll(Component comp){
		// A null or empty result from the bag means nothing was registered under this component.
		Object[] o = rects.remove(comp);
		return o != null && o.length > 0;
	}
	
	/**
	 * Allow or disallow the given component to be snapped.
	 */
	public void setActive(Component c, boolean b){
		if(b) activeComponents.put(c, Boolean.TRUE);
		else activeComponents.put(c, Boolean.FALSE);
	}
	
	public boolean isActive(Component c){
		Object b =  activeComponents.get(c);
		// Components never passed to setActive are treated as active.
		return (b == null || b == Boolean.TRUE);
	}

}
