/*
 * Lists the entries of a .jar or .zip archive reached over http. It opens the archive through a
 * jar: URL connection and lets the inherited processZipFile build a DMTreeNode tree; the top-level
 * children of that tree are then moved under the expanded node. The static block registers the
 * handler for URL, the same class HTTPHandler registers for.
 */
package com.cytania.swing.tree.handler;

import com.cytania.swing.tree.node.DMTreeNode;
import com.cytania.swing.tree.node.HTreeNode;
import com.cytania.swing.tree.util.HTTPNodeComparator;
import com.cytania.swing.tree.util.TreeNodeComparator;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.JarFile;

import javax.swing.tree.DefaultMutableTreeNode;

public class HTTPZipHandler extends ZipHandler {
	private static final HTTPZipHandler instance = new HTTPZipHandler();
	TreeNodeComparator comparator = new HTTPNodeComparator();

	public static Handler getInstance() {
		return instance;
	}

	public HTTPZipHandler() {
		super();
	}

	static {
		HandlerFactory.register(instance, new Class[] { URL.class });
	}

	public boolean canHandle(Object o) {
		if (o instanceof URL) {
			URL url = (URL) o;
			String protocol = url.getProtocol();
			String name = url.getFile();
			// getFile keeps any query string, so "/lib/x.jar?v=2" yields the extension "jar?v=2",
			// which does not match.
			String extension = name.substring(name.lastIndexOf(".") + 1);
			if (protocol.equalsIgnoreCase("http")) {
				if (extension.equalsIgnoreCase("jar"))
					return true;
				if (extension.equalsIgnoreCase("zip"))
					return true;
			}
		}
		return false;
	}

	public TreeNodeComparator getComparator() {
		return comparator;
	}

	public boolean populateChildren(HTreeNode node, boolean descend, boolean refreshNodes) throws IOException {
		// Existing children are kept unless a refresh is asked for.
		if ((node.getChildCount() > 0) & !refreshNodes) {
			return true;
		}
		URL url = (URL) node.getUserObject();
		// Only a jar: URL of the archive gives a JarURLConnection.
		JarURLConnection connection = (JarURLConnection) new URL("jar:" + url.toExternalForm() + "!/").openConnection();
		JarFile jarFile = connection.getJarFile();
		Enumeration enumeration = jarFile.entries();
		DMTreeNode root = new DMTreeNode(url);
		try {
			processZipFile(enumeration, jarFile, root);
		} finally {
			jarFile.close();
		}

		final int count = root.getChildCount();
		// Old children are dropped first, so a refresh replaces the entries instead of duplicating
		// them.
		node.removeAllChildren();
		// adding a child to node removes it from root, so index 0 is always the next one
		for (int i = 0; i < count; i++) {
			final DefaultMutableTreeNode tn = (DefaultMutableTreeNode) root.getChildAt(0);
			node.add(tn);
		}
		return true;
	}

	public String toString(HTreeNode node) {
		// The label is the URL's full external form, which is what URL.toString returns.
		return String.valueOf(node.getUserObject());
	}
}
