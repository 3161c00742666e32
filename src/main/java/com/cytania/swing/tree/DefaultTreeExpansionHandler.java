package com.cytania.swing.tree;

import com.cytania.swing.tree.node.HTreeNode;

import java.awt.Cursor;
import java.io.IOException;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * During expansion of folder children that are <b>not</b> already loaded are
 * loaded by calling {@link HTreeNode#populate}. Listeners will be notified that
 * node children are added.
 */
public class DefaultTreeExpansionHandler implements TreeExpansionListener {
  public DefaultTreeExpansionHandler() {
    super();
  }

  /**
   * Loads children lazily on the first expansion of an unpopulated HTreeNode only. The wait cursor
   * is reset in finally, so a failed populate still restores it.
   */
  public void treeExpanded(TreeExpansionEvent e) {
    TreePath path = e.getPath();
    JTree tree = (JTree) e.getSource();
    Object lastComponent = path.getLastPathComponent();
    if (lastComponent instanceof HTreeNode) {
      HTreeNode node = (HTreeNode) lastComponent;
      try {
        if (!node.isPopulated()) {
          tree.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          // The tree shows the new children only after nodeStructureChanged. The cast requires the
          // tree's model to be a DefaultTreeModel.
          node.populate(false);
          // Notify of changes
          ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(node);
        }
      } catch (IOException ex) {
        ex.printStackTrace();
      } finally {
        tree.setCursor(Cursor.getDefaultCursor());
      }
    }
  }

  public void treeCollapsed(TreeExpansionEvent e) {
  }
}
