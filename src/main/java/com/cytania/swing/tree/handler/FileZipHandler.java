/*
 * Lists the entries of a local .jar or .zip file as tree children. It reads the file with ZipFile
 * and lets the inherited processZipFile build a temporary DMTreeNode tree; the top-level children
 * of that tree are then moved under the expanded node. The static block registers the handler for
 * File and TempFile. For TempFile user objects, the label comes from realName rather than the
 * path.
 */
package com.cytania.swing.tree.handler;

import com.cytania.swing.tree.node.DMTreeNode;
import com.cytania.swing.tree.node.HTreeNode;
import com.cytania.swing.tree.util.FileNodeComparator;
import com.cytania.swing.tree.util.TreeNodeComparator;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipFile;

import javax.swing.tree.DefaultMutableTreeNode;

public class FileZipHandler extends ZipHandler {
	private static FileZipHandler instance = new FileZipHandler();
	TreeNodeComparator comparator = new FileNodeComparator();

	public static Handler getInstance() {
		return instance;
	}

	public FileZipHandler() {
		super();
	}

	static {
		HandlerFactory.register(instance, new Class[] { File.class, TempFile.class });
	}

	public TreeNodeComparator getComparator() {
		return comparator;
	}

	public boolean canHandle(Object o) {
		File f = (File) o;
		// Rejects directories and files with no parent path. The extension is whatever follows the
		// last dot, and a name with no dot is compared whole: lastIndexOf gives -1, plus 1 is 0,
		// so a file named "jar" also matches.
		if (f.isDirectory() || f.getParent() == null) {
			return false;
		}
		String name = f.getName();
		String extension = name.substring(name.lastIndexOf(".") + 1);
		if (extension.equalsIgnoreCase("jar"))
			return true;
		if (extension.equalsIgnoreCase("zip"))
			return true;
		return false;
	}

	public boolean populateChildren(HTreeNode node, boolean descend, boolean refreshNodes) throws IOException {
		Object userObject = node.getUserObject();
		File f = (File) userObject;
		// The archive is read again on every call, and descend and refreshNodes are not used. The
		// finally block closes the file even when processing throws.
		ZipFile zipFile = new ZipFile(f);
		Enumeration enumeration = zipFile.entries();
		DMTreeNode root = new DMTreeNode(f);
		try {
			processZipFile(enumeration, zipFile, root);
		} finally {
			zipFile.close();
		}

		final int count = root.getChildCount();
		// Old children are dropped first, so repeated calls replace the entries instead of
		// duplicating them.
		node.removeAllChildren();
		// adding a child to node removes it from root, so index 0 is always the next one
		for (int i = 0; i < count; i++) {
			final DefaultMutableTreeNode tn = (DefaultMutableTreeNode) root.getChildAt(0);
			node.add(tn);
		}
		return true;
	}

	public String toString(HTreeNode node) {
		Object userObject = node.getUserObject();
		if (userObject instanceof TempFile) {
			TempFile tf = (TempFile) userObject;
			return tf.realName;
		} else if (userObject instanceof File) {
			File f = (File) userObject;
			return f.getName();
		}
		throw new RuntimeException("unknown userObject:" + userObject.getClass().getName());
	}
}
