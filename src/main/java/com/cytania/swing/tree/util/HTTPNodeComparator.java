/*
 * Compares user objects by the external form of URLs, or by String.valueOf for anything else.
 */
package com.cytania.swing.tree.util;

import java.net.URL;

/**
 * Orders nodes of URLs by their external form, so nodes of the same URL compare as 0. Unlike
 * URL.equals, this never resolves host names.
 */
public class HTTPNodeComparator extends TreeNodeComparator {

    protected int compareUserObjects(Object o1, Object o2) {
        return compareText(text(o1), text(o2));
    }

    static String text(Object o) {
        return o instanceof URL ? ((URL) o).toExternalForm() : String.valueOf(o);
    }
}
