/*
 * Opens a window with a JTree over the folder named by the first argument, or the working
 * directory when none is given. The root node is listed before the tree is built. The expansion
 * handler opens further nodes as the user expands them, and the file renderer draws each row.
 * Closing the frame ends the program.
 */
import com.cytania.swing.tree.DefaultTreeExpansionHandler;
import com.cytania.swing.tree.FileTreeCellRenderer;
import com.cytania.swing.tree.node.HTreeNode;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * The library's example: a tree over the folder given on the command line, whose folders, .zip and
 * .jar files open as they are expanded.
 */
public class FileTreeExample {
    public static void main(String[] args) throws Exception {
        HTreeNode root = new HTreeNode(new File(args.length > 0 ? args[0] : "."));
        // The tree shows the root expanded without an expansion event, so it is listed here.
        root.populate(false);
        JTree tree = new JTree(new DefaultTreeModel(root));
        tree.addTreeExpansionListener(new DefaultTreeExpansionHandler());
        tree.setCellRenderer(new FileTreeCellRenderer());

        JFrame frame = new JFrame("Files");
        frame.add(new JScrollPane(tree));
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(400, 500);
        frame.setVisible(true);
    }
}
