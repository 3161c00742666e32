package com.cytania.swing.menu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * JMenu whose items belong to named groups kept contiguous in the menu; each group owns a
 * separator placed before its items, so groups are split visually without manual separators.
 */
public class GMenu extends JMenu {
    
    /** List of menu groups */
    ArrayList groups;
    
    /** Default group */
    Group defaultGroup;
    
    /** Hashtable with associations JMenuItem => its group */
    Hashtable groupsByElement = new Hashtable();

    public GMenu() {
	this("");
    }
	
    public GMenu(String s) {
	super(s);
	init();
    }
	
    public GMenu(Action a) {
	super(a);
	init();
    }
    
    /** 
     * Initialize this GMenu
     * Create default group
     */
    private void init() {
	// Every constructor path calls init after super, so the default group always exists and is
	// always first in groups.
	if(defaultGroup == null) {
	    defaultGroup = new Group("default");
	    groups = new ArrayList();
	    groups.add(defaultGroup);
	}
    }
    
    /**
     * Returns JMenuItem group
     */
    public Group getGroup(JMenuItem item) {
	return (Group) groupsByElement.get(item);
    }
    
    /**
     * Returns Group with name
     */
    public Group getGroup(String name) {
	for(int i = 0; i < groups.size(); i++) {
	    Group group = (Group) groups.get(i);
	    if(group.name.equals(name)) {
		return group;
	    }
	}
	return null;
    }
    
    /**
     * Creates and returns a new Group with name
     * Throws RuntimeException if the group already exists
     */
    public Group addGroup(String name) {
	// Names are unique within this menu; lookup compares with equals, so the first match wins.
	if(getGroup(name) != null) {
	    throw new RuntimeException("Group alredy exists");
	}
	Group group = new Group(name);
	groups.add(group);
	return group;
    }
    
    public void setVisible(Group group) {
    }
    
    /**
     * Adds item to default group
     */
    public JMenuItem add(JMenuItem menuItem) {
        return defaultGroup.add(menuItem);
    }
   
    /**
     * Adds item to group
     */
    public JMenuItem add(JMenuItem menuItem, Group group) {
	// Only groups of this menu are accepted; a Group from another GMenu is rejected.
	if(!groups.contains(group)) {
	    throw new RuntimeException("Supplied Group is not contained in this GMenu");
	}
	return group.add(menuItem);
    }
    
    /**
     * Adds item to group with given name
     */
    public JMenuItem add(JMenuItem menuItem, String groupName) {
	// An unknown name yields a null group, which fails the contains check and throws.
	return add(menuItem, getGroup(groupName));
    }
    
    /**
     * Remove item from menu
     */
    public void remove(JMenuItem item) {
	// The item must have been added through a group; otherwise no group is mapped and the call
	// fails.
	Group group = getGroup(item);
	group.remove(item);
    }
    
    /**
     * Hide groups
     */
    public void hideGroup(Group g) {
	g.hideGroup();
    }
    
    /**
     * Makes group visible
     */
    public void showGroup(Group g) {
	g.showGroup();
    }

    /**
     * Shows the separator of every visible group except the first one
     */
    final void validateSeparator() {
	// The first group with a visible item hides its separator so the menu never starts with one;
	// empty or fully hidden groups hide theirs so separators never stack. Groups are taken in
	// menu order, each found by its separator.
	boolean first = true;
	Component[] components = getMenuComponents();
    	for(int i = 0; i < components.length; i++) {
    		Group group = (Group)groupsByElement.get(components[i]);
    		if(group == null || group.separator != components[i]) continue;
    		boolean groupVisible = group.isSomeItemVisible();
    		if(groupVisible) {
    			if(first) {
    				group.separator.setVisible(false);
    				first = false;
    			} else {
    				group.separator.setVisible(true);
    			}
    		} else {
    			group.separator.setVisible(false);
    		}
    	}  
    }
    
    /**
     * Remove group from menu
     */
    public void removeGroup(Group group) {
	// Always takes index 0 because Group.remove shrinks the list; going through remove also drops
	// the mapping and listener of each item.
	while(group.items.size() > 0) {
	    JMenuItem item = (JMenuItem)group.items.get(0);
	    group.remove(item);
	}
	remove(group.separator);
	// Its name is free again, and the menu takes no more items for it.
	groups.remove(group);
    }
    
    
    public class Group {
	String name;
	ArrayList items;
	JSeparator separator;
	boolean visible = true;
    
	public Group(String name) {
	    this.name = name;
	    items = new ArrayList();
	    separator = new JSeparator();
	    groupsByElement.put(separator, this);
	    // Each group listens on the popup, so any component added or removed re-runs the separator
	    // check.
	    getPopupMenu().addContainerListener(new ContainerListener() {

		public void componentAdded(ContainerEvent e) {
			validateSeparator();
		}

		public void componentRemoved(ContainerEvent e) {
			validateSeparator();
		}
		});
	}
    
	public JMenuItem add(JMenuItem item) {
	    // An item already in a group, this one or another, leaves it first, so re-adding an item
	    // to its own group moves it to the group's end.
	    Group old = getGroup(item);
	    if(old != null) {
		old.remove(item);
	    }
	    item.addComponentListener(listener);
	    groupsByElement.put(item, this);
	    items.add(item);
	    
	    // The first item puts the separator at the menu end, then the item; later items go right
	    // after the group's previous last item, e.g. items [a, b] plus c inserts c after b even if
	    // other groups follow.
	    if(items.size() == 1) {
		GMenu.super.add(separator);
		return GMenu.super.add(item);
	    } else {
		JMenuItem lastItem = (JMenuItem)items.get(items.size() - 2);
		Component[] components = getMenuComponents();
		for(int i = 0; i < components.length; i++) {
		    if(components[i] == lastItem) {
			return GMenu.this.insert(item, i + 1);
		    }
		}
		// Undoes the listener, mapping and list entry made above before throwing.
		item.removeComponentListener(listener);
		groupsByElement.remove(item);
		items.remove(item);
		throw new RuntimeException("Error in Group#add(JMenuItem item)!!!");
	    }	
	}

	/**
	 * Client property recording whether an item was visible before hideGroup, so showGroup
	 * restores only those.
	 */
	static final String key = "itemVisible";
	
	public void hideGroup() {
	    // The visible flag makes repeated hide or show calls no-ops, so recorded states are not
	    // overwritten.
	    if(visible) {
		for(int i = 0; i < items.size(); i++) {
		    JMenuItem item = (JMenuItem)items.get(i);
		    if(item.isVisible()) {
			item.putClientProperty(key, Boolean.TRUE);
			item.setVisible(false);
		    } else {
			item.putClientProperty(key, Boolean.FALSE);
		    }
		}
		visible = false;
	    }
	}

	public void showGroup() {
	    if(!this.visible) {
		for(int i = 0; i < items.size(); i++) {
		    JMenuItem item = (JMenuItem)items.get(i);
		    // A missing or non-Boolean property counts as false, so such items are left unchanged.
		    boolean visible = getBoolean(item.getClientProperty(key));
		    if(visible) {
			item.setVisible(visible);
		    }
		}
		this.visible = true;
	    }
	}
	
	boolean getBoolean(Object o) {
	    if(o == null) return false;
	    if(o instanceof Boolean) {
		return ((Boolean)o).booleanValue();
	    }
	    return false;
	}
		
	public void remove(JMenuItem item) {
	    items.remove(item);
	    groupsByElement.remove(item);
	    item.removeComponentListener(listener);
	    GMenu.super.remove(item);
	    if(items.size() == 0) {
		separator.setVisible(false);
	    }
	}
	
		private boolean isSomeItemVisible() {
			for(int i = 0, size = items.size(); i < size; i++) {
				JMenuItem item = (JMenuItem)items.get(i);
				if(item.isVisible()) {
					return true;
				}
			}
			return false;
		}
    
	/**
	 * One listener per group, shared by its items; showing or hiding any item re-runs the
	 * separator check.
	 */
	ComponentListener listener = new ComponentAdapter() {
	    public void componentShown(ComponentEvent e) {
		validateSeparator();
	    }
	    public void componentHidden(ComponentEvent e) {
		validateSeparator();
	    }
	};
    }
    
    public static void main(String[] args) {
	GMenu menu = new GMenu("bla");
	JMenuBar mb = new JMenuBar();
	mb.add(menu);
	
	JMenuItem mi = menu.add(new JMenuItem(new HideMenuItemAction("first")));
	menu.add(new JMenuItem(new HideMenuItemAction("Second")));
	menu.add(new JMenuItem(new HideMenuItemAction("Third")));
	System.out.println(menu.getGroup(mi));
	
	Group g2 = menu.addGroup("2");
	g2.add(new JMenuItem(new HideMenuItemAction("Erste")));
	g2.add(new JMenuItem(new HideMenuItemAction("Zweite")));
	g2.add(new JMenuItem(new HideMenuItemAction("Dritte")));

	Group g3 = menu.addGroup("3");
	g3.add(new JMenuItem("G3_1"));
	g3.add(new JMenuItem("G3_2"));
	g3.add(new JMenuItem("G3_3"));

	JFrame frame = new JFrame();	
	frame.setJMenuBar(mb);
	frame.pack();
	frame.show();
	
    }
    private static class HideMenuItemAction extends AbstractAction {
	public HideMenuItemAction(String name) {
	    super(name);
	}
		
	/**
	 * Hides the item that fired, which triggers the separator update through the group listener.
	 */
	public void actionPerformed(ActionEvent e) {
	    ((Component)e.getSource()).setVisible(false);
	}
	}
}
