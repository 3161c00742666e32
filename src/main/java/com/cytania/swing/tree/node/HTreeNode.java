/*
 * A tree node that passes its label, its leaf test and its child loading to a Handler, which
 * HandlerFactory picks from the user object when the node is made. The handler's populateChildren
 * reads and sets the populated flag, so a node is listed once and then refreshed on demand.
 */
package com.cytania.swing.tree.node;

import com.cytania.swing.tree.handler.Handler;
import com.cytania.swing.tree.handler.HandlerFactory;
import com.cytania.swing.tree.util.StringComparator;

import java.io.IOException;

public class HTreeNode extends DMTreeNode {

    public static final StringComparator stringComparator = new StringComparator();

    boolean populated;

    Handler handler;

    String toString;

    public HTreeNode(Object userObject) {
        super(userObject);
        setHandler(HandlerFactory.getHandler(userObject));
    }

    /* (non-Javadoc)
      * @see javax.swing.tree.DefaultMutableTreeNode#toString()
      */
    public String toString() {
        // Computed on first use and cached, so later changes to the user object or the handler do
        // not change the label.
        if (toString == null) {
            toString = handler.toString(this);
        }
        return toString;
    }

    /* (non-Javadoc)
      * @see javax.swing.tree.DefaultMutableTreeNode#isLeaf()
      */
    public boolean isLeaf() {
        return handler.isLeaf(this);
    }

    /* (non-Javadoc)
      * @see javax.swing.tree.DefaultMutableTreeNode#getAllowsChildren()
      */
    public boolean getAllowsChildren() {
        return handler.getAllowsChildren(this);
    }

    public void repopulate(boolean refreshNodes) throws IOException {
        // Clearing the flag makes the handler list again even when refreshNodes is false.
        populated = false;
        handler.populateChildren(this, true, refreshNodes);
    }

    public void populate(boolean refreshNodes) throws IOException {
        // Keeps the flag as it is, so a handler that checks it, such as URLFileHandler, skips an
        // already listed node unless refreshNodes is true.
        handler.populateChildren(this, true, refreshNodes);
    }

    public boolean isPopulated() {
        return populated;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setPopulated(boolean populated) {
        this.populated = populated;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void sort() {
        // The order comes from the handler; both URL handlers supply a URLNodeComparator.
        super.sort(handler.getComparator());
    }
}
