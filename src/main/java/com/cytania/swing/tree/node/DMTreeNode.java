/*
 * Extends DefaultMutableTreeNode with sortable children and the ability to grow a branch from a
 * path. Each path component becomes a node whose user object is that component. Components already
 * present among the children, compared by equals on user objects, are reused rather than added
 * twice. A subclass chooses the node type made for new parts by overriding createNode.
 */
package com.cytania.swing.tree.node;

import com.cytania.util.SortableVector;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class DMTreeNode extends DefaultMutableTreeNode {
    public DMTreeNode(Object userObject) {
        super(userObject);
        // The children field is a Vector, so SortableVector is one too; sort(Comparator) casts it
        // back.
        super.children = new SortableVector();
    }

    /**
     * Builds a whole chain: this node holds the first component and each later one sits a level
     * lower, so [a,b,c] gives a with child b with child c.
     */
    protected DMTreeNode(TreePath path) {
        super(path.getPathComponent(0));
        // As in the public constructor, so sort(Comparator) can cast it.
        super.children = new SortableVector();
        if (path.getPathCount() > 1) {
            Object[] p = new Object[path.getPathCount() - 1];
            for (int i = 0; i < p.length; i++) {
                p[i] = path.getPathComponent(i + 1);
            }
            TreePath tp = new TreePath(p);
            // createNode is dispatched virtually, so a subclass override applies even while this
            // constructor runs.
            add(this, tp);
        }
    }

    /**
     * Walks down matching children; if the whole path exists, it returns the node for the last
     * component, and otherwise it creates the missing rest as one chain and returns that chain's
     * top. For example, with root→a, adding [a,b,c] puts b→c under a and returns b, and adding it
     * again returns c.
     */
    public static DMTreeNode add(DMTreeNode node, TreePath tp) {
        Object pathComponent = tp.getPathComponent(0);

        int index = childIndex(node, pathComponent);

        if (index != -1) {
            // path component is already added
            DMTreeNode mtn = (DMTreeNode) node.getChildAt(index);
            Object[] p = new Object[tp.getPathCount() - 1];
            for (int i = 0; i < p.length; i++) {
                p[i] = tp.getPathComponent(i + 1);
            }

            if (p.length > 0) {
                TreePath tp0 = new TreePath(p);
                return add(mtn, tp0);
            } else {
                return mtn;
            }
        } else {
            // path component is not added yet
            DMTreeNode tn = node.createNode(tp);
            node.add(tn);
            return tn;
        }
    }

    /**
     * Merges ready-made nodes as a path: if a child already has tp[0]'s user object, tp[0] is
     * dropped and the rest is merged below that child; otherwise tp[0] is attached with whatever
     * children it already has. tp must not be empty.
     */
    public static void add(DMTreeNode root, DMTreeNode[] tp) {
        int index = childIndex(root, tp[0].getUserObject());
        if (index != -1) {
            DMTreeNode mtn = (DMTreeNode) root.getChildAt(index);
            if (tp.length > 1) {
                DMTreeNode[] tp0 = new DMTreeNode[tp.length - 1];
                for (int i = 0; i < tp0.length; i++) {
                    tp0[i] = tp[i + 1];
                }
                add(mtn, tp0);
            }
        } else {
            root.add(tp[0]);
            if (tp.length > 1) {
                DMTreeNode[] tp0 = new DMTreeNode[tp.length - 1];
                for (int i = 0; i < tp0.length; i++) {
                    tp0[i] = tp[i + 1];
                }
                add(tp[0], tp0);
            }
        }
    }

    protected DMTreeNode createNode(TreePath tp) {
        return new DMTreeNode(tp);
    }

    /**
     * Searches linearly by equals on user objects and returns the first match or -1; every child
     * must be a DefaultMutableTreeNode with a non-null user object.
     */
    protected static int childIndex(TreeNode treeNode, Object o) {
        for (int i = 0; i < treeNode.getChildCount(); i++) {
            DefaultMutableTreeNode node =
                    (DefaultMutableTreeNode) treeNode.getChildAt(i);
            if (node.getUserObject().equals(o)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reorders the children in place with the given comparator.
     */
    public void sort(Comparator c) {
        SortableVector sv = (SortableVector) children;
        sv.sort(c);
    }

}
