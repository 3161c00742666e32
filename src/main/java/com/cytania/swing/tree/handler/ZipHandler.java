/*
 * Serves as the shared base for archive handlers: processZipFile turns a zip's flat list of entry
 * names into a folder tree of DMTreeNode under a given root. Nested .jar and .zip entries are
 * copied to temporary files and added as HTreeNode over a TempFile, so they outlive the outer
 * ZipFile being closed. Archive nodes always allow children and are never leaves.
 */
package com.cytania.swing.tree.handler;

import com.cytania.swing.tree.node.DMTreeNode;
import com.cytania.swing.tree.node.HTreeNode;
import com.cytania.swing.tree.util.Tokenizer;
import com.cytania.uio.io.IOutils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.tree.TreePath;

abstract class ZipHandler implements Handler {

    /**
     * Reads the enumeration to its end; entries may come in any order, since DMTreeNode.add makes
     * folders on demand and reuses ones already made.
     */
    protected void processZipFile(Enumeration enumeration, ZipFile zipFile, DMTreeNode root) throws IOException {
        while (enumeration.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) enumeration.nextElement();
            String s = entry.getName();
            Tokenizer st = new Tokenizer("/");
            // The tokens form the tree path, and the last one names the entry itself.
            String[] tp = st.tokenize(s);
            String last = tp[tp.length - 1];
            // Position just after the last dot, or 0 when the name has no dot, so index > 0 means
            // there is an extension.
            int index = last.lastIndexOf(".") + 1;

            boolean isZip = false;
            boolean isJar = false;
            // Directories and names without a dot are never treated as nested archives.
            if (!entry.isDirectory() && index > 0) {
                String ext = last.substring(index);
                if ("JAR".equalsIgnoreCase(ext)) {
                    isJar = true;
                } else if ("ZIP".equalsIgnoreCase(ext)) {
                    isZip = true;
                }
            }
            if (isZip || isJar) {
                String prefix = last.substring(0, index - 1);
                // prefix should be at least 3 characters
                while (prefix.length() < 3) {
                    prefix = "_" + prefix;
                }
                File tmp = File.createTempFile(prefix, isZip ? ".zip" : ".jar");
                // The copy must outlive this call because the outer archive is closed afterwards;
                // deleteOnExit removes it when the JVM exits.
                tmp.deleteOnExit();
                FileOutputStream out = new FileOutputStream(tmp);
                InputStream in = null;
                // Both streams are closed also when the copy fails.
                try {
                    in = zipFile.getInputStream(entry);
                    int read = 0;
                    byte[] buf = new byte[8192];
                    // Loops until read returns -1 at the end of the stream; a zero-length read
                    // writes nothing.
                    while (read >= 0) {
                        read = in.read(buf);
                        if (read > 0) {
                            out.write(buf, 0, read);
                        }
                    }
                } finally {
                    IOutils.closeStream(in);
                    IOutils.closeStream(out);
                }
                // A nested archive inside folders goes under its parent folder node, and one at
                // top level goes straight under root.
                if (tp.length > 1) {
                    String[] parentPath = new String[tp.length - 1];
                    for (int i = 0; i < tp.length - 1; i++) {
                        parentPath[i] = tp[i];
                    }
                    TreePath treePath = new TreePath(parentPath);
                    // The first call makes any missing folders and returns the first one made; once
                    // all exist, the second returns the deepest.
                    DMTreeNode.add(root, treePath);
                    DMTreeNode parentNode = DMTreeNode.add(root, treePath);
                    parentNode.add(new HTreeNode(new TempFile(tmp, last)));
                } else {
                    root.add(new HTreeNode(new TempFile(tmp, last)));
                }
            } else {
                // Any other entry, folders included, becomes a chain of DMTreeNode whose user
                // objects are the path tokens, merged with nodes already made.
                TreePath treePath = new TreePath(tp);
                DMTreeNode.add(root, treePath);
            }
        }
    }

    /**
     * Archive nodes allow children whether or not they hold any entries.
     */
    public boolean getAllowsChildren(HTreeNode node) {
        return true;
    }

    public boolean isLeaf(HTreeNode node) {
        return false;
    }

    public boolean isGeneric() {
        return false;
    }
}
