/*
 * Keeps registered slave windows at a stored offset from one owner window. While active, each
 * owner move places every following slave at owner location plus its offset. A visible slave moved
 * when no owner move is recent gets its offset saved again. The ownerMoved flag and its timer tell
 * these two kinds of slave move apart.
 */
package com.cytania.swing.drag;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.Timer;

public class FollowHandler{
	Window owner;
	
	/**
	 * One-shot 500 ms timer; each owner move restarts it, so ownerMoved clears half a second after
	 * the last owner move.
	 */
	Timer t;
	private boolean ownerMoved;
	
	OwnerListener ownerListener;
	SlaveListener slaveListener;
	
	//we have only one owner, but several slaves
	HashMap registry = new HashMap();
	
	/**
	 * False by default, so owner moves are ignored until setActive(true).
	 */
	boolean active;
	
	public FollowHandler(Window owner){
		this.owner = owner;
		t = new Timer(500,
				new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				ownerMoved = false;
			}
		});
		t.setRepeats(false);
		
		ownerListener = new OwnerListener(this);
		this.owner.addComponentListener(ownerListener);
		
		slaveListener = new SlaveListener(this);
	}
	
	public void register(Window w){
		// setFollowOwner saves the offset from the slave's current location, so place the slave
		// before registering it.
		Helper helper = new Helper();
		registry.put(w, helper);
		w.addComponentListener(slaveListener);
		setFollowOwner(true, w);
	}
	
	public void deregister(Window w){
		registry.remove(w);
		w.removeComponentListener(slaveListener);
	}
	
	protected void checkPosition(){
		Point p = owner.getLocation();
		Set keys = registry.keySet();
		Iterator iter = keys.iterator();
		while(iter.hasNext()){
			Window w = (Window)iter.next();
			Helper h = (Helper) registry.get(w);
			if(h.followOwner){
				// Example: owner at (50,20) and offset (100,80) put the slave at (150,100).
				Point p0 = new Point(p.x + h.posX, p.y + h.posY);
				if(p0.x != p.x || p0.y != p.y)
				w.setLocation(p0);
			}
		}
	}

	void saveDialogPosition(Window slave){
		Point p0 = slave.getLocation();
		Point p1 = owner.getLocation();
		Helper helper = (Helper) registry.get(slave);
		// Offset is slave minus owner location, e.g. slave (100,100) and owner (0,0) store
		// (100,100).
		helper.posX = p0.x - p1.x;
		helper.posY = p0.y - p1.y;
	}
	
	public boolean isActive() {
		return active;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}
	
	private static class OwnerListener extends ComponentAdapter {
		private final FollowHandler followHandler;
		
		private OwnerListener(FollowHandler followHandler) {
			this.followHandler = followHandler;
		}
		
		public void componentMoved(ComponentEvent e) {
			if(followHandler.active){
				// Set before slaves are moved, so their move events, if handled within 500 ms,
				// keep the stored offsets.
				followHandler.ownerMoved = true;
				followHandler.t.restart();
				followHandler.checkPosition();
			}
		}
	}
	
	private static class SlaveListener extends ComponentAdapter {
		private final FollowHandler followHandler;
		
		private SlaveListener(FollowHandler followHandler) {
			this.followHandler = followHandler;
		}
		
		public void componentMoved(ComponentEvent e) {
				Window slave = (Window) e.getComponent();
				// Moves caused by following the owner, and moves of hidden slaves, leave the
				// offset unchanged.
				if(!followHandler.ownerMoved && slave.isVisible()){
					followHandler.saveDialogPosition(slave);
				}
			}
	}
	
	public boolean isFollowOwner(Window w) {
		Helper helper= (Helper)registry.get(w);
		return helper.followOwner;
	}
	
	public void setFollowOwner(boolean followOwner, Window w) {
		Helper helper = (Helper)registry.get(w);
		helper.followOwner = followOwner;
		if(followOwner){
			saveDialogPosition(w);
		}
	}

	private static class Helper {
		//slaves position relative to the owner
		int posX;
		int posY;
		boolean followOwner;
	}
	
	
	public static void main(String[] args) {
		JFrame frame = new JFrame("Owner");
		JDialog slave = new JDialog(frame, "Slave1");
		JDialog slave2 = new JDialog(frame, "Slave2");
		
		FollowHandler fh = new FollowHandler(frame);
		
		frame.setSize(100, 100);
		slave.setBounds(100, 100, 100, 100);
		slave2.setBounds(200, 100, 100, 100);
		
		fh.register(slave);
		fh.register(slave2);
		frame.setVisible(true);
		slave.setVisible(true);
		slave2.setVisible(true);
		
		fh.setActive(true);
	}

}
