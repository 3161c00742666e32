/*
 * Holds a title bar's state (the title and the armed, active and palette flags) and its action
 * listeners, while the look-and-feel delegate builds and paints the parts. The static block maps
 * the UI class ID to a delegate class name that matches the current look and feel and keeps that
 * mapping current, so updateUI picks the right delegate. A title change fires a "title" property
 * change, and the delegate's buttons call fireActionPerformed with their command.
 */
package com.cytania.swing.titlebar;

import com.cytania.swing.titlebar.plaf.basic.BasicTitleBarUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * The title bar of a window or panel: its title, then the bump area, then the dock, maximize and
 * close buttons. A button press reaches the bar's ActionListeners with the command
 * {@link #CLOSE}, {@link #MAXIMIZE} or {@link #DOCK}.
 */
public class TitleBar extends JComponent {
	private static final String uiClassID = "TitleBarUI";

	public static final String CLOSE = "close";
	public static final String MAXIMIZE = "maximize";
	public static final String DOCK = "dock";

	static {
		// Registered again after every UIManager change, such as a look-and-feel switch.
		checkUI();
		UIManager.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				checkUI();
			}
		});
	}

	/**
	 * The Metal look and feel gets MetalTitleBarUI, any other the basic delegate.
	 */
	private static void checkUI() {
		String lafName = UIManager.getLookAndFeel().getName().toLowerCase();
		UIManager.put(uiClassID, lafName.indexOf("metal") != -1
				? "com.cytania.swing.titlebar.plaf.metal.MetalTitleBarUI"
				: "com.cytania.swing.titlebar.plaf.basic.BasicTitleBarUI");
	}

	String title;
	boolean armed;
	boolean active;
	boolean palette;

	public TitleBar(String title) {
		this.title = title;
		updateUI();
	}

	public String getUIClassID() {
		return uiClassID;
	}

	public void updateUI() {
		// Looks up the class named under TitleBarUI and calls its createUI; the static block has
		// already set that name by the time any constructor runs.
		setUI(UIManager.getUI(this));
	}

	public BasicTitleBarUI getUI() {
		// The cast fails with a ClassCastException for a delegate that is not a BasicTitleBarUI.
		return (BasicTitleBarUI) ui;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		String oldValue = this.title;
		this.title = title;
		firePropertyChange("title", oldValue, title);
	}

	public boolean isArmed() {
		return armed;
	}

	public void setArmed(boolean armed) {
		// The flags fire no property change; they only repaint.
		this.armed = armed;
		repaint();
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
		repaint();
	}

	public boolean isPalette() {
		return palette;
	}

	public void setPalette(boolean palette) {
		this.palette = palette;
		repaint();
	}

	public void addActionListener(ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}

	public void removeActionListener(ActionListener l) {
		listenerList.remove(ActionListener.class, l);
	}

	/**
	 * Tells the listeners that the button of the given command was pressed.
	 */
	public void fireActionPerformed(String command) {
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
		// The listener array is a copy, so a listener may add or remove others while the loop
		// runs.
		ActionListener[] listeners = listenerList.getListeners(ActionListener.class);
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].actionPerformed(e);
		}
	}
}
