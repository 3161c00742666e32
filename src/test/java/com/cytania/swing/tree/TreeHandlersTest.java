/*
 * Builds real folders, zip archives and pages served over a local HttpServer, then checks the
 * trees that HTreeNode and the handlers grow from them: sorted lazy folder listings, archive
 * entries and nested archives, merged DMTreeNode paths, file: URL folders, and HTML links as
 * children. Fixtures come from the TemporaryFolder rule, and serve starts one server lazily that
 * stopServer shuts after each test. The helpers children and child read nodes by their toString,
 * so every assertion compares display names.
 */
package com.cytania.swing.tree;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import com.cytania.swing.tree.handler.FileHandler;
import com.cytania.swing.tree.handler.HTTPHandler;
import com.cytania.swing.tree.node.DMTreeNode;
import com.cytania.swing.tree.node.DummyNode;
import com.cytania.swing.tree.node.HTreeNode;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TreeHandlersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Null until serve first runs; one server then holds every context a test registers.
     */
    HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // Stopping with no delay frees the port at once; the next test that serves creates a
            // new server on a new port.
            server.stop(0);
        }
    }

    static List<String> children(TreeNode node) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < node.getChildCount(); i++) {
            names.add(node.getChildAt(i).toString());
        }
        return names;
    }

    static TreeNode child(TreeNode node, String name) {
        for (int i = 0; i < node.getChildCount(); i++) {
            if (node.getChildAt(i).toString().equals(name)) {
                return node.getChildAt(i);
            }
        }
        // Failing with the names that were present gives a readable message instead of returning
        // null.
        throw new AssertionError(name + " not in " + children(node));
    }

    File folder() throws IOException {
        // Folder b plus files C.txt, a.txt and .hidden. The mixed case makes a.txt sort before
        // C.txt only when case is ignored, and .hidden checks the hidden-file filter.
        File dir = tmp.newFolder("top");
        new File(dir, "b").mkdir();
        Files.writeString(new File(dir, "b/inner.txt").toPath(), "x");
        Files.writeString(new File(dir, "C.txt").toPath(), "c");
        Files.writeString(new File(dir, "a.txt").toPath(), "a");
        Files.writeString(new File(dir, ".hidden").toPath(), "h");
        return dir;
    }

    /** archive.zip holding docs/readme.txt and docs/inner.jar, which holds pkg/A.class. */
    File archive() throws IOException {
        // The inner jar is built in memory first and then written as the bytes of an entry, so the
        // zip holds an archive inside it.
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(jar)) {
            out.putNextEntry(new ZipEntry("pkg/A.class"));
            out.write(1);
        }
        File zip = tmp.newFile("archive.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // An explicit folder entry for docs, unlike the flat zip in the later test that has
            // none.
            out.putNextEntry(new ZipEntry("docs/"));
            out.putNextEntry(new ZipEntry("docs/readme.txt"));
            out.write(2);
            out.putNextEntry(new ZipEntry("docs/inner.jar"));
            out.write(jar.toByteArray());
        }
        return zip;
    }

    void serve(String path, String type, byte[] body) throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port, which base reads back; a backlog of 0 means
            // the system default.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
        }
        // Each context answers 200 with the given Content-Type and declares the full body length
        // before writing it.
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void folderListsItsFilesSortedAndLazilyWhenTheTreeExpands() throws Exception {
        File dir = folder();
        HTreeNode root = new HTreeNode(dir);
        JTree tree = new JTree(new DefaultTreeModel(root));
        DefaultTreeExpansionHandler expansion = new DefaultTreeExpansionHandler();
        // Calling treeExpanded with a built TreeExpansionEvent does what JTree does on expansion,
        // without showing the tree.
        expansion.treeExpanded(new TreeExpansionEvent(tree, new TreePath(root)));
        assertEquals(List.of("b", "a.txt", "C.txt"), children(root));

        // The subfolder holds only a placeholder until it is expanded.
        HTreeNode b = (HTreeNode) child(root, "b");
        // Before expansion b holds only a DummyNode, which keeps it expandable without reading its
        // contents.
        assertTrue(b.getChildAt(0) instanceof DummyNode);
        expansion.treeExpanded(new TreeExpansionEvent(tree, new TreePath(new Object[] { root, b })));
        assertEquals(List.of("inner.txt"), children(b));

        // The renderer gives a JLabel carrying the file name and an icon for the file.
        JLabel label = (JLabel) new FileTreeCellRenderer().getTreeCellRendererComponent(tree, child(root, "a.txt"), false, false, true, 1, false);
        assertEquals("a.txt", label.getText());
        assertNotNull(label.getIcon());

        // FileHandler.getInstance returns a shared handler, so showHidden is restored in finally
        // to keep other tests from seeing hidden files.
        FileHandler handler = (FileHandler) FileHandler.getInstance();
        handler.setShowHidden(true);
        try {
            root.repopulate(true);
            // With hidden files shown, .hidden sorts after the folder and before a.txt, since '.'
            // comes before letters.
            assertEquals(List.of("b", ".hidden", "a.txt", "C.txt"), children(root));
        } finally {
            handler.setShowHidden(false);
        }
    }

    @Test
    public void archivesShowTheirEntriesAndNestedArchivesOpenInTurn() throws Exception {
        File zip = archive();
        serve("/archive.zip", "application/zip", Files.readAllBytes(zip.toPath()));
        // The same archive as a File, a file: URL and an http URL; each must give the same
        // listing.
        Object[] sources = { zip, zip.toURI().toURL(), new URL(base() + "/archive.zip") };
        for (Object source : sources) {
            HTreeNode root = new HTreeNode(source);
            root.populate(false);
            TreeNode docs = child(root, "docs");
            assertEquals(List.of("readme.txt", "inner.jar"), children(docs));
            HTreeNode jar = (HTreeNode) child(docs, "inner.jar");
            jar.populate(false);
            assertEquals(List.of("A.class"), children(child(jar, "pkg")));
        }
    }

    @Test
    public void aNestedArchiveHangsUnderItsFoldersWhenTheArchiveHasNoFolderEntries() throws Exception {
        File zip = tmp.newFile("flat.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("x/y/a.zip"));
            // A zip with no folder entries: x and y must be made up from the entry paths. The
            // nested a.zip is a valid empty zip, written by finishing a second ZipOutputStream
            // over the open entry without closing the outer one.
            new ZipOutputStream(out).finish();
            out.putNextEntry(new ZipEntry("x/y/f.txt"));
        }
        HTreeNode root = new HTreeNode(zip);
        root.populate(false);
        TreeNode x = child(root, "x");
        assertEquals(List.of("y"), children(x));
        assertEquals(List.of("a.zip", "f.txt"), children(child(x, "y")));
    }

    @Test
    public void pathsAndNodeChainsMergeByUserObjectIntoNodesThatSort() {
        DMTreeNode root = new DMTreeNode("root");
        // Paths and node chains are merged under root by user object, so both "b" paths and the
        // "b" node share one child holding z, a and m.
        DMTreeNode.add(root, new TreePath(new Object[] { "b", "z" }));
        DMTreeNode.add(root, new TreePath(new Object[] { "b", "a" }));
        DMTreeNode.add(root, new DMTreeNode[] { new DMTreeNode("b"), new DMTreeNode("m") });
        assertEquals(List.of("b"), children(root));
        DMTreeNode b = (DMTreeNode) child(root, "b");
        // Sorting by toString puts b's children in order a, m, z.
        b.sort((x, y) -> x.toString().compareTo(y.toString()));
        assertEquals(List.of("a", "m", "z"), children(b));
    }

    @Test
    public void fileUrlFolderListsFileUrlsThatListTheirsInTurn() throws Exception {
        File dir = folder();
        new File(dir, "my docs").mkdir();
        Files.writeString(new File(dir, "my docs/in.txt").toPath(), "i");
        // A space, a '%' and a '#' in names must survive escaping in file: URLs; the listing shows
        // the decoded names, with folders first and '%' sorting before letters.
        Files.writeString(new File(dir, "%d#.txt").toPath(), "d");
        HTreeNode root = new HTreeNode(dir.toURI().toURL());
        root.populate(false);
        assertEquals(List.of("b", "my docs", "%d#.txt", "a.txt", "C.txt"), children(root));
        HTreeNode b = (HTreeNode) child(root, "b");
        assertEquals(new File(dir, "b").toURI().toURL(), b.getUserObject());
        // A child's URL is the File's own toURI form, which has an empty host.
        assertEquals("", ((URL) b.getUserObject()).getHost());
        b.populate(false);
        assertEquals(List.of("inner.txt"), children(b));
        HTreeNode docs = (HTreeNode) child(root, "my docs");
        // A folder URL node allows children before it is populated.
        assertFalse(docs.isLeaf());
        docs.populate(false);
        assertEquals(List.of("in.txt"), children(docs));
    }

    @Test
    public void linksBecomeChildrenOnlySameAuthorityOnesMayHaveChildrenAndLinksAboveAreSkipped() throws Exception {
        // Links that no handler takes are left out; the type's charset does not matter.
        serve("/index.html", "text/html; charset=UTF-8", ("<a href=\"a.html\">a</a> <a href='/index.html'>home</a>"
                + "<A HREF=http://localhost:1/x.html>x</A> <img src=\"i.png\">"
                + "<a href=\"https://localhost:1/s.html\">s</a> <a href=\"mailto:me@localhost\">m</a>").getBytes());
        HTreeNode root = new HTreeNode(new URL(base() + "/index.html"));
        root.populate(false);
        // Only the relative a.html, resolved against the page, and the uppercase unquoted http
        // link become children. The link back to index.html, the image, the https link and the
        // mailto link are all left out.
        assertEquals(List.of(base() + "/a.html", "http://localhost:1/x.html"), children(root));
        // Only a link with the page's own host and port may have children; localhost:1 differs, so
        // x.html may not.
        assertTrue(child(root, base() + "/a.html").getAllowsChildren());
        assertFalse(child(root, "http://localhost:1/x.html").getAllowsChildren());
    }

    @Test
    public void linkListerPrintsTheLinksOfThePageGivenToIt() throws Exception {
        serve("/", "text/html", "<a href=one.html>1</a><a href=\"two/\">2</a><a href='http://127.0.0.1:9/three'>3</a>".getBytes());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // HTTPHandler.main prints to System.out, so output is caught in an autoflushing stream and
        // the original is put back in finally.
        System.setOut(new PrintStream(printed, true));
        try {
            HTTPHandler.main(new String[] { base() + "/" });
        } finally {
            System.setOut(out);
        }
        // Expected are the page's links in page order, relative ones resolved against the page and
        // the absolute one as written; output is split on any line break.
        assertEquals(List.of(base() + "/one.html", base() + "/two/", "http://127.0.0.1:9/three"),
                List.of(printed.toString().trim().split("\\R")));
    }
}
