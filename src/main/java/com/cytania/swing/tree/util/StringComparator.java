/*
 * Compares the nodes' user objects through String.valueOf, so a null object compares as "null".
 */
package com.cytania.swing.tree.util;

/**
 * Orders nodes by the text of their user objects, ignoring case first.
 */
public class StringComparator extends TreeNodeComparator {

    protected int compareUserObjects(Object o1, Object o2) {
        return compareText(String.valueOf(o1), String.valueOf(o2));
    }
}
