/*
 * Compares tree nodes by taking the user object out of each DefaultMutableTreeNode and handing
 * both objects to the subclass's comparison. Subclasses also get a shared helper that orders text.
 */
package com.cytania.swing.tree.util;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Orders tree nodes by their user objects. Nodes for the same object compare as 0.
 */
public abstract class TreeNodeComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        return compareUserObjects(userObject(o1), userObject(o2));
    }

    protected abstract int compareUserObjects(Object o1, Object o2);

    /**
     * Anything that is not a DefaultMutableTreeNode passes through unchanged, so the comparator
     * can order plain user objects as well.
     */
    static Object userObject(Object node) {
        return node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : node;
    }

    /**
     * Ignoring case first, so "a" and "B" keep the alphabet's order; the exact text breaks ties.
     */
    static int compareText(String s1, String s2) {
        // For "Abc" and "abc" the case-blind result is 0, so compareTo decides and puts "Abc"
        // first because 'A' is below 'a'.
        int result = s1.compareToIgnoreCase(s2);
        return result != 0 ? result : s1.compareTo(s2);
    }
}
