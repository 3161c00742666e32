/*
 * Checks a default TitleBar under the Metal look: it gets a MetalTitleBarUI and three 14 by 16
 * image buttons whose clicks reach one action listener as DOCK, MAXIMIZE and CLOSE, in component
 * order. It then renders the bar offscreen before and after setArmed to see that arming paints the
 * BumpRenderer back colour brightened.
 */
package com.cytania.swing.titlebar;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import com.cytania.swing.titlebar.plaf.BumpRenderer;
import com.cytania.swing.titlebar.plaf.metal.MetalTitleBarUI;
import org.junit.Test;

public class TitleBarTest {

    @Test
    public void metalTitleBarShowsImageButtonsThatReachTheListener() {
        TitleBar tb = new TitleBar("Files");
        assertTrue(tb.getUI() instanceof MetalTitleBarUI);
        List<String> heard = new ArrayList<>();
        tb.addActionListener(e -> heard.add(e.getActionCommand()));
        List<JButton> buttons = new ArrayList<>();
        // Only JButton children are counted; any other child component of the bar is skipped.
        for (Component c : tb.getComponents()) {
            if (c instanceof JButton) {
                buttons.add((JButton) c);
            }
        }
        assertEquals(3, buttons.size());
        for (JButton b : buttons) {
            Image image = ((ImageIcon) b.getIcon()).getImage();
            assertEquals(14, image.getWidth(null));
            assertEquals(16, image.getHeight(null));
            // doClick with no press time fires the button's action at once on this thread, so the
            // heard list is complete after the loop.
            b.doClick(0);
        }
        assertEquals(List.of(TitleBar.DOCK, TitleBar.MAXIMIZE, TitleBar.CLOSE), heard);

        // Armed brightens the colour the bar is painted in.
        tb.setSize(300, 20);
        // With no window, setSize and doLayout give the children their bounds before the bar is
        // painted.
        tb.doLayout();
        int flat = paintedPixel(tb);
        tb.setArmed(true);
        assertNotEquals(flat, paintedPixel(tb));
        assertEquals(new BumpRenderer().getBackColor().brighter().getRGB(), paintedPixel(tb));
    }

    /**
     * Renders the whole bar into a 300 by 20 ARGB image matching its size and returns the top-left
     * pixel as packed ARGB.
     */
    static int paintedPixel(TitleBar tb) {
        BufferedImage image = new BufferedImage(300, 20, BufferedImage.TYPE_INT_ARGB);
        tb.paint(image.getGraphics());
        return image.getRGB(0, 0);
    }
}
