/*
 * Paints icons into off-screen ARGB images and counts the pixels left non-transparent, so that
 * each icon class is shown to paint something within its stated size. It also checks how
 * ActionIcon takes its size from its action and state, and the row or column layout and hit
 * testing of CollectIcon. Box, a solid rectangle of known size, makes the layout figures exact.
 */
package com.cytania.swing.icons;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

import org.junit.Test;

public class IconsTest {

    /**
     * An icon that fills a w by h rectangle in the graphics' current colour, used as a child of
     * known size.
     */
    static class Box implements Icon {
        int w, h;

        Box(int w, int h) {
            this.w = w;
            this.h = h;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.fillRect(x, y, w, h);
        }

        public int getIconWidth() {
            return w;
        }

        public int getIconHeight() {
            return h;
        }
    }

    /**
     * Paints the icon at the origin into a clear image of exactly its size, with black as the
     * current colour, and counts the pixels whose alpha is not zero. A fresh JButton is passed as
     * the component rather than null.
     */
    static int paintedPixels(Icon icon) {
        BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        g.setColor(java.awt.Color.black);
        icon.paintIcon(new JButton(), g, 0, 0);
        int count = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                count += (image.getRGB(x, y) >>> 24) != 0 ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void eachIconPaintsWithinItsSize() {
        Icon[] icons = { new PageUpIcon(), new PageDownIcon(), new SampleMenuIcon(), new FoldIcon(), new MenuIcon(),
                new WindowsEmptyIcon(), new WindowsDockIcon(), new WindowsUndockIcon(), new SaveBoundsIcon(new Box(4, 4)) };
        for (Icon icon : icons) {
            // The class's simple name is the message, so a failure names the icon.
            assertTrue(icon.getClass().getSimpleName(), icon.getIconWidth() > 0 && icon.getIconHeight() > 0);
            assertTrue(icon.getClass().getSimpleName(), paintedPixels(icon) > 0);
        }
    }

    @Test
    public void actionIconFollowsItsActionAndState() {
        Action action = new AbstractAction("a", new Box(5, 5)) {
            public void actionPerformed(ActionEvent e) {
            }
        };
        // The "pressed" key holds a 7x7 Box, and the "text" key holds a String, not an Icon.
        action.putValue("pressed", new Box(7, 7));
        action.putValue("text", "no icon");
        ActionIcon icon = new ActionIcon(action);
        List<String> heard = new ArrayList<>();
        icon.addPropertyChangeListener(e -> heard.add(e.getPropertyName()));
        assertEquals(5, icon.getIconWidth());
        icon.setState("pressed");
        // State "pressed" picks the icon stored under that key.
        assertEquals(7, icon.getIconWidth());
        icon.setState("text");
        // The value under "text" is no Icon, and the test expects the size to fall back to the
        // action's own 5x5 icon.
        assertEquals(5, icon.getIconWidth());
        // A new ActionIcon on the same action must be equal to this one, even though this one's
        // state was changed.
        assertEquals(new ActionIcon(action), icon);
        icon.setAction(null);
        // With no action, the icon is 0 high.
        assertEquals(0, icon.getIconHeight());
        // Each setState fires STATE_PROPERTY and setAction fires ACTION_PROPERTY, in call order.
        assertEquals(List.of(ActionIcon.STATE_PROPERTY, ActionIcon.STATE_PROPERTY, ActionIcon.ACTION_PROPERTY), heard);
    }

    @Test
    public void collectIconLaysChildrenInARowOrColumnAndHitTestsThem() {
        SaveBoundsIcon[] children = { new SaveBoundsIcon(new Box(8, 10)), new SaveBoundsIcon(new Box(5, 6)) };
        // Supplies the two children through the getIcon(int) and getIconCount hooks.
        CollectIcon icon = new CollectIcon() {
            protected SaveBoundsIcon getIcon(int i) {
                return children[i];
            }

            protected int getIconCount() {
                return children.length;
            }
        };
        Graphics g = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB).getGraphics();
        icon.paintIcon(null, g, 2, 3);
        // Worked: in a row the width is 8 + 5 = 13 and the height is the taller child's 10.
        assertEquals(13, icon.getIconWidth());
        assertEquals(10, icon.getIconHeight());
        // Hit tests use the coordinates of the last paint. Child 1 was painted at (10, 3) and is
        // 5x6, so (12, 5) hits it and (12, 10) falls below it.
        assertSame(children[1], icon.getIcon(12, 5));
        assertNull(icon.getIcon(12, 10));

        icon.setVertical(true);
        icon.paintIcon(null, g, 2, 3);
        // In a column the width is the wider child's 8 and the height is 10 + 6 = 16.
        assertEquals(8, icon.getIconWidth());
        assertEquals(16, icon.getIconHeight());
        assertSame(children[1], icon.getIcon(3, 14));
        // The column starts at y, below the first child.
        assertEquals(new java.awt.Rectangle(2, 13, 5, 6), children[1].getBounds());
    }
}
