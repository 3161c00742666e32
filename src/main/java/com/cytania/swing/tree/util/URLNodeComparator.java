/*
 * Orders two file: URLs by the files they name, through FileNodeComparator.compareFiles. Every
 * other pair, including a file URL paired with a different kind of object, is ordered by text.
 */
package com.cytania.swing.tree.util;

import java.io.File;
import java.net.URI;
import java.net.URL;

/**
 * Orders nodes of file: URLs as FileNodeComparator orders their files. Other URLs and objects are
 * ordered by their text.
 */
public class URLNodeComparator extends TreeNodeComparator {

    protected int compareUserObjects(Object o1, Object o2) {
        // Both sides must be file URLs; a file URL compared with an http URL falls through to text
        // order.
        if (isFileURL(o1) && isFileURL(o2)) {
            return FileNodeComparator.compareFiles(new File(URI.create(o1.toString())), new File(URI.create(o2.toString())));
        }
        return compareText(String.valueOf(o1), String.valueOf(o2));
    }

    static boolean isFileURL(Object o) {
        // The protocol check ignores case, so "FILE" counts as well.
        return o instanceof URL && "file".equalsIgnoreCase(((URL) o).getProtocol());
    }
}
