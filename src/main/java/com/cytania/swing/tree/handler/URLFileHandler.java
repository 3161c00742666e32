/*
 * Lists the contents of local file: URLs as tree nodes, with each directory entry becoming a child
 * node that holds its own file: URL. With descend true, populateChildren lists a folder fully and
 * probes each subfolder, jar or zip child with descend false. The probe adds only the first entry,
 * so the tree can show an expander without reading everything. The HTreeNode populated flag, set
 * here, stops later calls from listing again unless refreshNodes is true. The display name, leaf
 * test and allows-children test each rebuild a File from the node's URL.
 */
package com.cytania.swing.tree.handler;

import com.cytania.swing.tree.node.HTreeNode;
import com.cytania.swing.tree.util.TreeNodeComparator;
import com.cytania.swing.tree.util.URLNodeComparator;

import java.io.File;
import java.net.URI;
import java.net.URL;

import javax.swing.filechooser.FileSystemView;

import sun.awt.shell.ShellFolder;

public class URLFileHandler implements Handler {
    /**
     * One FileSystemView is shared by every call, both to list folders and to test for roots and
     * computer nodes.
     */
    static final FileSystemView fsv = FileSystemView.getFileSystemView();

    private boolean showHidden;

    private static URLFileHandler instance = new URLFileHandler();

    TreeNodeComparator comparator = new URLNodeComparator();

    static {
        // Static initializers run in textual order, so instance already exists when it is
        // registered here for URL user objects; canHandle then narrows that to file: URLs.
        HandlerFactory.register(instance, new Class[]{URL.class});
    }

    public static Handler getInstance() {
        return instance;
    }

    /* (non-Javadoc)
      * @see com.cytania.swing.tree.handler.Handler#canHandle(java.lang.Object)
      */
    public boolean canHandle(Object o) {
        // Only URL objects whose protocol equals file, ignoring case, are accepted; an http URL,
        // for example, is rejected.
        if (o instanceof URL) {
            URL url = (URL) o;
            String protocol = url.getProtocol();
            if (protocol.equalsIgnoreCase("file")) {
                return true;
            }
        }
        return false;
    }

    /* (non-Javadoc)
      * @see com.cytania.swing.tree.handler.Handler#isGeneric()
      */
    public boolean isGeneric() {
        // Reports true, whereas the archive handlers built on ZipHandler report false.
        return true;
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
    public boolean populateChildren(HTreeNode node, boolean descend, boolean refreshNodes) {
        boolean addedNodes = false;
        URL url = (URL) node.getUserObject();
        // Does nothing for a node that was already listed, unless the caller asks for a refresh.
        if (!node.isPopulated() || refreshNodes) {
            File[] names;
            File f = new File(URI.create(url.toString()));
            // A path that no longer exists is emptied and marked populated, so the tree stops
            // trying to expand it.
            if (!f.exists()) {
                node.setPopulated(true);
                node.removeAllChildren();
                return false;
            }
            // A full listing also drops the child that an earlier probe added.
            if (refreshNodes || descend) {
                node.removeAllChildren();
            }
            // With showHidden false, which is its default, getFiles is asked to hide hidden files.
            names = fsv.getFiles(f, !showHidden);
            // A null listing counts as nothing to list: the node is marked populated and false is
            // returned.
            if (names == null) {
                node.setPopulated(true);
                return false;
            }

            for (int i = 0; i < names.length; i++) {
                File child = names[i];

                // Each child has its own try, so a failing entry is printed and the loop moves on
                // to the next one, even in probe mode, until a child reaches addedNodes.
                try {
                    // Percent-encoded; the readers decode it with URI.create.
                    URL childUrl = child.toURI().toURL();

                    // The child picks its own handler through HandlerFactory, based on its URL.
                    HTreeNode childNode = new HTreeNode(childUrl);

                    node.add(childNode);
                    // if folder or zip or jar
                    {
                        String name = child.getName();
                        int length = name.length();
                        // The last three characters, upper-cased, serve as the extension:
                        // "lib.jar" gives "JAR", and a short name such as "ab" gives "AB".
                        String ext = name.substring(Math.max(0, length - 3)).toUpperCase();
                        if (descend && (child.isDirectory() || "JAR".equals(ext) || "ZIP".equals(ext))) {
                            // Probes the child through whichever handler it got, with descend
                            // false, so that the child's expander shows correctly.
                            childNode.getHandler().populateChildren(childNode, false, refreshNodes);
                        }
                    }
                    addedNodes = true;
                    // In probe mode, one child is enough to show that the node is not empty.
                    if (!descend) {
                        break;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            if (addedNodes) {
                node.sort();
            }

            // A probe that found a child leaves the node unpopulated, so the next full call still
            // lists it; an empty result is final.
            if (descend || !addedNodes) {
                node.setPopulated(true);
            }
        }
        return addedNodes;
    }

    /**
     * Returns the shell display name when the File is a ShellFolder, and otherwise the last
     * segment of the path.
     */
    public String toString(HTreeNode node) {
        URL url = (URL) node.getUserObject();
        File f = new File(URI.create(url.toString()));
        if (f instanceof ShellFolder) {
            ShellFolder sf = (ShellFolder) f;
            return sf.getDisplayName();
        }
        return f.getName();
    }

    public boolean getAllowsChildren(HTreeNode node) {
        URL url = (URL) node.getUserObject();
        File f = new File(URI.create(url.toString()));
        return isDirectory(f);
    }

    public boolean isLeaf(HTreeNode node) {
        URL url = (URL) node.getUserObject();
        File f = new File(URI.create(url.toString()));
        return !isDirectory(f);
    }

    /**
     * View roots, file-system roots and computer nodes also count as directories, so
     * getAllowsChildren and isLeaf are always exact opposites.
     */
    static boolean isDirectory(File f) {
        return f.isDirectory() ||
                fsv.isRoot(f) ||
                fsv.isFileSystemRoot(f) ||
                fsv.isComputerNode(f);
    }
}
