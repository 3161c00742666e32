/*
 * Builds a tree of web pages. It downloads an http page, scans its anchor links with the Acme
 * HtmlScanner, and adds a child node for each link that some registered handler accepts.
 * HREFObserver collects the resolved link URLs during the scan. alreadyHere walks up through the
 * ancestors and rejects any link that is already present on the path or among an ancestor's
 * children. getAllowsChildren lets a node expand only when its URL authority matches its parent's,
 * which keeps the crawl on the starting site. main fetches one URL and prints the children it
 * finds.
 */
package com.cytania.swing.tree.handler;

import Acme.HtmlScanner;
import Acme.Utils;

import com.cytania.swing.tree.node.HTreeNode;
import com.cytania.swing.tree.util.HTTPNodeComparator;
import com.cytania.swing.tree.util.TreeNodeComparator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.swing.tree.TreeNode;

public class HTTPHandler implements Handler {

	private static HTTPHandler instance = new HTTPHandler();
	TreeNodeComparator comparator = new HTTPNodeComparator();

	public static Handler getInstance() {
		return instance;
	}

	public HTTPHandler() {
		super();
	}

	static {
		HandlerFactory.register(instance, new Class[] { URL.class });
	}

	public boolean canHandle(Object o) {
		if (o instanceof URL) {
			URL url = (URL) o;
			String protocol = url.getProtocol();
			if (protocol.equalsIgnoreCase("http")) {
				return true;
			}
		}
		return false;
	}

	public boolean isGeneric() {
		return true;
	}

	public TreeNodeComparator getComparator() {
		return comparator;
	}

	// when node was expanded
	public boolean populateChildren(HTreeNode node, boolean descend, boolean refreshNodes) throws IOException {
		URL url = (URL) node.getUserObject();

		// Any existing child means the page was already read. Children are never refreshed here,
		// and refreshNodes is ignored.
		if (node.getChildCount() > 0)
			return true;
		node.removeAllChildren();
		String externalForm = url.toExternalForm();
		// A URL containing '#' gets no children, and false is returned before any connection is
		// made.
		if (externalForm.indexOf("#") != -1) {
			return false;
		}
		URLConnection connection = url.openConnection();
		String ctype = connection.getContentType();
		// Parameters of the type, such as "; charset=UTF-8", do not count.
		if (ctype != null && "text/html".equals(ctype.split(";")[0].trim())) {
			InputStream in = connection.getInputStream();

			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			int ch = 0;
			// Copies the whole response, one byte per read call, into memory before scanning
			// begins.
			while (ch != -1) {
				ch = in.read();
				// The end of the stream, -1, is no byte of the page.
				if (ch != -1) {
					bout.write(ch);
				}
			}
			byte[] bytes = bout.toByteArray();
			in.close();

			HREFObserver observer = new HREFObserver();
			HtmlScanner scanner = new HtmlScanner(new ByteArrayInputStream(bytes), url, observer);
			// The scanner is driven by one read call for each buffered byte and reports anchors to
			// the observer as it passes them.
			for (int i = 0; i < bytes.length; i++) {
				scanner.read();
			}

			for (int i = 0, urlCount = observer.getUrlCount(); i < urlCount; i++) {
				URL childUrl = observer.getUrl(i);
				HTreeNode childNode = new HTreeNode(childUrl);
				// Skips links that no handler takes, such as https: or mailto:, and links equal to an
				// ancestor or to a child of any ancestor, so pages linking back do not nest again.
				if (childNode.getHandler() != null && !alreadyHere(node, childNode)) {
					node.add(childNode);
				}
			}
			// Only HTML pages reach this point and are marked populated. Other content types
			// return false and leave the node unpopulated.
			node.setPopulated(true);
			node.setAllowsChildren(true);

			return true;
		}
		return false;
	}

	/**
	 * Example: page /a links to /b, and /b links back to /a. When /b is expanded, the link /a
	 * compares equal to /b's parent, so it is skipped.
	 */
	boolean alreadyHere(HTreeNode node, HTreeNode child) {
		TreeNode parent = node;
		while (parent != null) {
			TreeNodeComparator nodeComparator = getComparator();
			if (nodeComparator.compare(child, parent) == 0)
				return true;
			for (int i = 0, childCount = parent.getChildCount(); i < childCount; i++) {
				TreeNode tn = parent.getChildAt(i);
				if (nodeComparator.compare(child, tn) == 0)
					return true;
			}
			parent = parent.getParent();
		}
		return false;
	}

	public String toString(HTreeNode node) {
		URL url = (URL) node.getUserObject();
		return url.toExternalForm();
	}

	public boolean getAllowsChildren(HTreeNode node) {
		return isSameAuthority(node);
	}

	public boolean isLeaf(HTreeNode node) {
		// A node is never a leaf; whether it may actually expand is decided by getAllowsChildren.
		return false;
	}

	public static void main(String[] args) throws IOException {
		HTTPHandler handler = new HTTPHandler();
		// Falls back to a fixed start URL when no argument is given.
		URL url = new URL(args.length > 0 ? args[0] : "http://viewer.example");
		HTreeNode node = new HTreeNode(url);
		handler.populateChildren(node, true, false);
		for (int i = 0; i < node.getChildCount(); i++) {
			System.out.println(node.getChildAt(i));
		}
	}

	/**
	 * A root node, which has no parent, always allows children. Any other node allows children
	 * only when its authority string equals its parent's exactly, so "host:8080" and "host" do not
	 * match.
	 */
	private static boolean isSameAuthority(HTreeNode node) {
		boolean sameAuthority = false;
		HTreeNode parent = (HTreeNode) node.getParent();
		if (parent != null) {
			URL url = (URL) node.getUserObject();
			String authority = url.getAuthority();
			URL parentUrl = (URL) parent.getUserObject();
			String parentServer = parentUrl.getAuthority();
			if (authority.equals(parentServer)) {
				sameAuthority = true;
			}
		} else {
			sameAuthority = true;
		}
		return sameAuthority;
	}

	/**
	 * Collects only anchor hrefs; every other tag falls through to the adapter's empty methods.
	 */
	private static class HREFObserver extends HtmlObserverAdapter {

		ArrayList list = new ArrayList();

		public void gotAHREF(String urlStr, URL contextUrl, Object clientData) {
			URL url = null;
			// A relative link is resolved against contextUrl, the page being scanned. A malformed
			// link, relative or absolute, is printed and not added.
			if (!Utils.urlStrIsAbsolute(urlStr)) {
				try {
					url = Utils.plainUrl(contextUrl, urlStr);
				} catch (MalformedURLException ex) {
					ex.printStackTrace();
					return;
				}
			} else {
				try {
					url = new URL(urlStr);
				} catch (MalformedURLException ex) {
					ex.printStackTrace();
				}
			}
			if (url != null)
				list.add(url);
		}

		public int getUrlCount() {
			return list.size();
		}

		public URL getUrl(int index) {
			return (URL) list.get(index);
		}
	}
}
