/*
 * Fills tree nodes that hold File objects by listing a directory through the platform
 * FileSystemView and wrapping each entry in a node. The static block registers the shared instance
 * with HandlerFactory for File; because isGeneric returns true, it goes into the generic list.
 * populateChildren has two modes. Without descend it adds at most one DummyNode, which only gives
 * the node an expand handle. With descend it adds every entry and gives each directory, and each
 * name ending in JAR or ZIP, one such placeholder level. showHidden decides whether hidden entries
 * are listed.
 */
package com.cytania.swing.tree.handler;

import com.cytania.swing.tree.node.DummyNode;
import com.cytania.swing.tree.node.HTreeNode;
import com.cytania.swing.tree.util.FileNodeComparator;
import com.cytania.swing.tree.util.TreeNodeComparator;

import java.io.File;

import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.TreeNode;

import sun.awt.shell.ShellFolder;

public class FileHandler implements Handler {

	static final FileSystemView fsv = FileSystemView.getFileSystemView();
	private static FileHandler instance = new FileHandler();

	private boolean showHidden;

	TreeNodeComparator comparator = new FileNodeComparator();

	public static Handler getInstance() {
		return instance;
	}

	public FileHandler() {
		super();
	}

	static {
		HandlerFactory.register(instance, new Class[] { File.class });
	}

	public boolean isGeneric() {
		return true;
	}

	public boolean canHandle(Object o) {
		if (o instanceof File) {
			return true;
		}
		return false;
	}

	public TreeNodeComparator getComparator() {
		return comparator;
	}

	public boolean populateChildren(final HTreeNode node, boolean descend, boolean refreshNodes) {
		boolean addedNodes = false;
		// remove dummy nodes
		for (int i = 0, childCount = node.getChildCount(); i < childCount; i++) {
			TreeNode tn = node.getChildAt(i);
			if (tn instanceof DummyNode) {
				node.remove(i--);
				childCount--;
			}
		}

		if (!node.isPopulated() || refreshNodes) {
			File f = (File) node.getUserObject();
			// A file that no longer exists is marked populated with no children, so it is not
			// listed again unless a refresh is asked for.
			if (!f.exists()) {
				node.setPopulated(true);
				node.removeAllChildren();
				return false;
			}
			if (refreshNodes)
				node.removeAllChildren();

			// The second argument is useFileHiding, so hidden entries are left out unless
			// showHidden is true.
			File[] names = fsv.getFiles(f, !showHidden);
			if (names == null) {
				node.setPopulated(true);
				return false;
			}

			for (int i = 0; i < names.length; i++) {
				File child = names[i];
				try {
					// In shallow mode, only the first entry becomes a DummyNode and the loop stops
					// there.
					if (!descend) {
						node.add(new DummyNode(child));
						addedNodes = true;
						break;
					} else {
						HTreeNode childNode = new HTreeNode(child);
						node.add(childNode);
						String name = child.getName();
						int length = name.length();
						// Takes the last three characters in upper case: "lib.jar" gives "JAR",
						// and "a" gives "A" because the start is clamped to 0.
						String ext = name.substring(Math.max(0, length - 3)).toUpperCase();
						if (descend && (child.isDirectory() || "JAR".equals(ext) || "ZIP".equals(ext))) {
							// The child is filled through its own handler with descend set to
							// false, so it gets one placeholder level rather than a full recursive
							// walk.
							childNode.getHandler().populateChildren(childNode, false, refreshNodes);
						}
						addedNodes = true;
					}
				} catch (Throwable t) {
					// If one entry fails, the error is printed and the loop goes on to the next
					// entry.
					t.printStackTrace();
				}
			}

			if (addedNodes)
				node.sort();

			// After a shallow pass that added a placeholder, the node stays unpopulated, so the
			// next expansion lists it fully. A shallow pass that found nothing still marks the
			// node populated.
			if (!descend) {
				if (addedNodes)
					return addedNodes;
			}
			node.setPopulated(true);
		}
		return addedNodes;
	}

	public String toString(HTreeNode node) {
		File f = (File) node.getUserObject();
		if (f instanceof ShellFolder) {
			ShellFolder sf = (ShellFolder) f;
			return sf.getDisplayName();
		}
		return f.getName();
	}

	public boolean getAllowsChildren(HTreeNode node) {
		File f = (File) node.getUserObject();
		return isDirectory(f);
	}

	public boolean isLeaf(HTreeNode node) {
		return !isDirectory((File) node.getUserObject());
	}

	static boolean isDirectory(File f) {
		// Floppy drives are tested first and computer nodes last, and both count as containers
		// alongside real directories. Because of the short-circuit, File.isDirectory is not called
		// on a floppy drive.
		return fsv.isFloppyDrive(f) || f.isDirectory() || fsv.isComputerNode(f);
	}

	public boolean isShowHidden() {
		return showHidden;
	}

	public void setShowHidden(boolean showHidden) {
		this.showHidden = showHidden;
	}
}
