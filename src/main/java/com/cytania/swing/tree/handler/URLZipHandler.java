/*
 * Handles file: URLs that name .jar or .zip archives by turning the archive's entry list into
 * folder and entry nodes under the tree node. The entries go through ZipHandler.processZipFile
 * into a throwaway DMTreeNode root, and that root's children are then moved onto the real node. If
 * opening or reading the archive throws, the exception leaves the method before the node's old
 * children are removed.
 */
package com.cytania.swing.tree.handler;

import com.cytania.swing.tree.node.DMTreeNode;
import com.cytania.swing.tree.node.HTreeNode;
import com.cytania.swing.tree.util.TreeNodeComparator;
import com.cytania.swing.tree.util.URLNodeComparator;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipFile;

import javax.swing.tree.DefaultMutableTreeNode;

public class URLZipHandler extends ZipHandler {
    private static URLZipHandler instance = new URLZipHandler();

    TreeNodeComparator comparator = new URLNodeComparator();

    static {
        // Registers for URL user objects just as URLFileHandler does; canHandle is what separates
        // archives from other files.
        HandlerFactory.register(instance, new Class[]{URL.class});
    }

    public static Handler getInstance() {
        return instance;
    }

    /* (non-Javadoc)
      * @see com.cytania.swing.tree.handler.Handler#canHandle(java.lang.Object)
      */
    public boolean canHandle(Object o) {
        if (o instanceof URL) {
            URL url = (URL) o;
            String protocol = url.getProtocol();
            String name = url.getFile();
            // Takes the text after the last dot; when there is no dot, lastIndexOf gives -1 and
            // the whole path is compared. For example, file:/x/lib.JAR yields JAR, which matches
            // ignoring case.
            String extension = name.substring(name.lastIndexOf(".") + 1);
            if (protocol.equalsIgnoreCase("file")) {
                if (extension.equalsIgnoreCase("jar")) {
                    return true;
                }
                if (extension.equalsIgnoreCase("zip")) {
                    return true;
                }
            }
        }
        return false;
    }

    /* (non-Javadoc)
    * @see com.cytania.swing.tree.handler.Handler#getComparator()
    */
    public TreeNodeComparator getComparator() {
        return comparator;
    }

    /* (non-Javadoc)
      * @see com.cytania.swing.tree.handler.Handler#populateChildren(com.cytania.swing.tree.node.HTreeNode, boolean, boolean)
      */
    public boolean populateChildren(HTreeNode node, boolean descend, boolean refreshNodes) throws IOException {
        URL url = (URL) node.getUserObject();
        // The ZipFile constructor throws when the file is missing or is not a readable archive.
        ZipFile zipFile = new ZipFile(new File(URI.create(url.toString())));
        Enumeration enumeration = zipFile.entries();
        // A scratch parent for the entries, used only until they are moved onto node.
        DMTreeNode root = new DMTreeNode(url);
        // Closing here is possible because nested archives were already copied to temp files by
        // processZipFile; it is closed also when reading fails.
        try {
            processZipFile(enumeration, zipFile, root);
        } finally {
            zipFile.close();
        }
        // Read before the loop because each move shrinks root.
        int count = root.getChildCount();
        node.removeAllChildren();
        // adding to node removes the child from root, so index 0 is always the next one
        for (int i = 0; i < count; i++) {
            DefaultMutableTreeNode tn = (DefaultMutableTreeNode) root.getChildAt(0);
            node.add(tn);
        }
        // Returns true even when the archive has no entries.
        return true;
    }

    public String toString(HTreeNode node) {
        URL url = (URL) node.getUserObject();
        File f = new File(URI.create(url.toString()));
        // Shows the archive's plain file name.
        return f.getName();
    }
}
