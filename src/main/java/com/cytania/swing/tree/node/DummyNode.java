/*
 * A node that holds a file and allows no children, standing in as the only child of a folder that
 * is not listed yet.
 */
package com.cytania.swing.tree.node;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Placeholder child of a folder that is not listed yet, so the tree shows the folder as
 * expandable. FileHandler removes it when it lists the folder.
 */
public class DummyNode extends DefaultMutableTreeNode {
    public DummyNode(File file) {
        super(file, false);
    }
}
