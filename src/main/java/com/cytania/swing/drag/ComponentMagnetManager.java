package com.cytania.swing.drag;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Hashtable;

import javax.swing.JFrame;

/**
 * Adds a listener to every registered component, so moving it snaps it against the other
 * registered components.
 */
public class ComponentMagnetManager extends MagnetManager{
	
	Hashtable handlers = new Hashtable();
		
	/**
	 * ignore suspends all snapping; ignoreOwn makes the listener skip the one move event caused by
	 * its own setBounds.
	 */
	private boolean ignore;
	private boolean ignoreOwn;
	
	public ComponentMagnetManager() {}
	
	/**
	 * Registers component to be used as snap target.
	 * Component's bounds is used to compute snap position and gap by which component 
	 * area is resized.
	 * @param comp Component to be managed.
	 */	
	public boolean add(Component comp){
		// The listener is attached only for a new entry, so adding the same component again does
		// not attach a second one.
		if(super.add(comp)){
			ComponentHandler handler = new ComponentHandler(this);
			handlers.put(comp, handler);
			comp.addComponentListener(handler);
			return true;
		}
		return false;
	}
	
	/**
	 * Removes <code>comp</code> from registered component.
	 * If Component was registered more than once all rectangles for this component are removed.
	 * @return <code>true</code> if component was removed, <code>false</code> if it was not registered before.
	 */	
	public boolean remove(Component comp){
		// The listener is detached only when the superclass actually removed the entry.
		if(super.remove(comp)){
			ComponentHandler handler = (ComponentHandler) handlers.remove(comp);
			comp.removeComponentListener(handler);
			return true;
		}
		return false;
	}
	
	public boolean isIgnore() {
		return ignore;
	}
	
	public void setIgnore(boolean ignore) {
		this.ignore = ignore;
	}
	
	static class ComponentHandler extends ComponentAdapter{
		private final ComponentMagnetManager manager;
		
		ComponentHandler(ComponentMagnetManager manager){
			this.manager = manager;
		}
		
		public void componentMoved(ComponentEvent e) {
			if(manager.ignore) return;
			if(manager.ignoreOwn){
				manager.ignoreOwn = false;
				return;
			}
			Component comp0 = e.getComponent();
			Rectangle r0 = comp0.getBounds();
			Rectangle r = manager.computeRect(comp0);
			// setBounds fires another componentMoved only when the bounds change, so the flag is
			// set just then and the next event returns without recomputing, which stops a feedback
			// loop.
			if(!r0.equals(r)){
				manager.ignoreOwn = true;
			}
			comp0.setBounds(r);
		}
	}
	
    /**
     * Demo: four frames placed side by side in 100 px steps, each snapping to the others.
     */
    public static void main(String[] args) {
        JFrame frame0 = new JFrame("frame0");
        JFrame frame1 = new JFrame("frame1");
        JFrame frame2 = new JFrame("frame2");
        JFrame frame3 = new JFrame("frame3");

        ComponentMagnetManager cv = new ComponentMagnetManager();

        cv.add(frame0);
        cv.add(frame1);
        cv.add(frame2);
        cv.add(frame3);
        
        frame0.setBounds(100, 100, 100, 100);
        frame1.setBounds(200, 100, 100, 100);
        frame2.setBounds(300, 100, 100, 100);
        frame3.setBounds(400, 100, 100, 100);

        frame0.setVisible(true);
        frame1.setVisible(true);
        frame2.setVisible(true);
        frame3.setVisible(true);
    }
}
