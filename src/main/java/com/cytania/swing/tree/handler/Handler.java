package com.cytania.swing.tree.handler;

import com.cytania.swing.tree.node.HTreeNode;
import com.cytania.swing.tree.util.TreeNodeComparator;

import java.io.IOException;

/**
 * Handles tree Nodes for some object ot generates tree nodes from known objects
 * 
 */
public interface Handler {
	/**
	 * this method must populate given node with childs
	 * @param node node to populate
	 * @param descend if true then all childs must be created,
	 * if false then handler must create the first child
	 * @param refreshNodes 
	 */
	boolean populateChildren(HTreeNode node, boolean descend, boolean refreshNodes) throws IOException;

	boolean getAllowsChildren(HTreeNode node);

	boolean isLeaf(HTreeNode node);

	/**
	 * Text shown for the node in the tree.
	 */
	String toString(HTreeNode node);

	/**
	 * HandlerFactory returns the first registered handler that answers true here.
	 */
	boolean canHandle(Object o);

	// true if this handler can process ALL objects of given class(es)
	// false if this handler can handle ONLY some objects of given class(es)
	boolean isGeneric();

	/**
	 * Used to sort children and to decide when two nodes are equal (result 0).
	 */
	TreeNodeComparator getComparator();
}
