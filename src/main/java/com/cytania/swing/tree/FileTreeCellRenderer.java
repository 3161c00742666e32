/*
 * Draws tree rows whose nodes hold File objects. It starts from the default renderer's label and
 * colors, then adds the platform's system icon and, for shell folders, the shell's display name.
 * When transparentBackground is set, both background getters return null, so unselected rows paint
 * no fill of their own.
 */
package com.cytania.swing.tree;

import com.cytania.swing.tree.node.HTreeNode;

import java.awt.Color;
import java.awt.Component;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultTreeCellRenderer;

import sun.awt.shell.ShellFolder;

/**
 * TreeCellRenderer for files.
 */
public class FileTreeCellRenderer extends DefaultTreeCellRenderer {

    static final FileSystemView fileSystemView = FileSystemView.getFileSystemView();
    boolean transparentBackground;

    public FileTreeCellRenderer() {
        super();
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        //value is instance of TreeNode
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        // Unselected text takes the tree's foreground again on every call, so a later change of
        // the tree's foreground shows without building a new renderer.
        if (!sel) {
            textNonSelectionColor = tree.getForeground();
        }

        // One component is reused for every row, so a null value must clear the text left over
        // from the row drawn before it.
        if (value == null) {
            setText("");
            return this;
        }

        if (value instanceof HTreeNode) {
            Object userObject = ((HTreeNode) value).getUserObject();
            if (userObject instanceof File) {
                File f = (File) userObject;
                Icon icon = fileSystemView.getSystemIcon(f);
                setIcon(icon);
                // Plain files keep the text that the superclass set from the node's toString.
                if (f instanceof ShellFolder) {
                    ShellFolder sf = (ShellFolder) f;
                    setText(sf.getDisplayName());
                }
            }
        }
        return this;
    }

    /**
     * Returns null instead of the default color while transparentBackground is true; the same rule
     * is applied to getBackground below.
     */
    public Color getBackgroundNonSelectionColor() {
        if (transparentBackground)
            return null;
        return super.getBackgroundNonSelectionColor();
    }


    public Color getBackground() {
        if (transparentBackground)
            return null;

        return super.getBackground();
    }

    public boolean isTransparentBackground() {
        return transparentBackground;
    }

    public void setTransparentBackground(boolean transparentBackground) {
        this.transparentBackground = transparentBackground;
    }
}
