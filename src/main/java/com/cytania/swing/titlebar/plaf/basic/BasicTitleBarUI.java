/*
 * Builds a title bar's children when installed: a title label, a stretching glue label and three
 * image buttons in a horizontal BoxLayout. A "title" property listener keeps the label in step
 * with the bar, and it is stored as a client property so uninstallUI can remove it. Each button
 * turns its press into fireActionPerformed with its command.
 */
package com.cytania.swing.titlebar.plaf.basic;

import com.cytania.res.Resource;
import com.cytania.res.ResourceReaderFactory;
import com.cytania.swing.titlebar.TitleBar;
import com.cytania.swing.titlebar.plaf.images.CloseImage;
import com.cytania.swing.titlebar.plaf.images.DockImage;
import com.cytania.swing.titlebar.plaf.images.MaxImage;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.ComponentUI;

/**
 * Lays out the title, the glue label and the dock, maximize and close buttons in a row. The glue
 * label takes the room that is left.
 */
public class BasicTitleBarUI extends ComponentUI {

    public static ComponentUI createUI(JComponent c) {
        // A fresh delegate for each bar; installUI keeps no state in it, since all of that lives
        // on the bar.
        return new BasicTitleBarUI();
    }

    public void installUI(JComponent c) {
        final TitleBar tb = (TitleBar) c;
        tb.setLayout(new BoxLayout(tb, BoxLayout.X_AXIS));
        final JLabel title = new JLabel(tb.getTitle());
        tb.add(title);
        JLabel glue = createGlueLabel(tb);
        // BoxLayout gives extra width only to children whose maximum size allows it, so this label
        // takes the slack and pushes the buttons to the right edge.
        glue.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        tb.add(glue);
        tb.add(createButton(tb, TitleBar.DOCK, new DockImage()));
        tb.add(createButton(tb, TitleBar.MAXIMIZE, new MaxImage()));
        tb.add(createButton(tb, TitleBar.CLOSE, new CloseImage()));
        PropertyChangeListener titleListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                title.setText(tb.getTitle());
            }
        };
        tb.addPropertyChangeListener("title", titleListener);
        tb.putClientProperty(PropertyChangeListener.class, titleListener);
    }

    public void uninstallUI(JComponent c) {
        // Removes every child, including any added besides those installUI made.
        c.removeAll();
        c.removePropertyChangeListener("title", (PropertyChangeListener) c.getClientProperty(PropertyChangeListener.class));
    }

    /**
     * The area between the title and the buttons.
     */
    protected JLabel createGlueLabel(TitleBar tb) {
        return new JLabel();
    }

    /**
     * A button showing the image resource, which tells the bar's listeners of each press.
     */
    protected JButton createButton(final TitleBar tb, final String command, Resource image) {
        // The reader is looked up by the png type, and its result is cast to Image for the icon.
        JButton b = new JButton(new ImageIcon((Image) ResourceReaderFactory.get("png", 0).create(image)));
        b.setActionCommand(command);
        // Not focusable, so clicking a title button leaves the focus where it was.
        b.setFocusable(false);
        b.setMargin(new Insets(0, 0, 0, 0));
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tb.fireActionPerformed(command);
            }
        });
        return b;
    }
}
