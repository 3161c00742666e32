/*
 * Compares the user objects of tree nodes as Files when both are Files, and as text otherwise.
 */
package com.cytania.swing.tree.util;

import java.io.File;

/**
 * Orders nodes of Files: folders before files, then by name, then by path, so only nodes of the
 * same file compare as 0. Other user objects are ordered by their text.
 */
public class FileNodeComparator extends TreeNodeComparator {

    protected int compareUserObjects(Object o1, Object o2) {
        if (!(o1 instanceof File && o2 instanceof File)) {
            return compareText(String.valueOf(o1), String.valueOf(o2));
        }
        return compareFiles((File) o1, (File) o2);
    }

    static int compareFiles(File f1, File f2) {
        boolean d1 = f1.isDirectory();
        if (d1 != f2.isDirectory()) {
            // Folders come first: a folder b and a file a compare as -1 before their names are
            // looked at.
            return d1 ? -1 : 1;
        }
        int result = compareText(f1.getName(), f2.getName());
        // Two files with the same name in different folders fall back to their full paths.
        return result != 0 ? result : compareText(f1.getAbsolutePath(), f2.getAbsolutePath());
    }
}
