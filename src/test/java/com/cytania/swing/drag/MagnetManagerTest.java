package com.cytania.swing.drag;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.junit.Test;

public class MagnetManagerTest {

    @Test
    public void nearEdgeSnapsAndListenersHearIt() {
        MagnetManager mm = new MagnetManager();
        mm.add(new Rectangle(0, 0, 100, 100));
        JPanel comp = new JPanel();
        comp.setBounds(300, 300, 50, 50);
        List<String> heard = new ArrayList<>();
        mm.getActionManager().addActionListener(e -> heard.add(e.getActionCommand()));

        // 8 pixels right of the target's right edge, rows overlapping: snaps to x = 100.
        Rectangle r = mm.computeRect(comp, new Rectangle(108, 20, 50, 50));
        assertEquals(new Rectangle(100, 20, 50, 50), r);
        assertEquals(List.of(MagnetManager.SNAP_STARTED), heard);

        // Far away nothing snaps; an inactive component is left where it is.
        assertEquals(new Rectangle(200, 20, 50, 50), mm.computeRect(comp, new Rectangle(200, 20, 50, 50)));
        mm.setActive(comp, false);
        assertEquals(new Rectangle(300, 300, 50, 50), mm.computeRect(comp, new Rectangle(108, 20, 50, 50)));
    }

    @Test
    public void snappedEdgeReleasesOnlyPastTheReleaseSize() {
        MagnetManager mm = new MagnetManager();
        mm.add(new Rectangle(0, 0, 100, 100));
        JPanel comp = new JPanel();
        comp.setBounds(100, 20, 50, 50);
        List<String> heard = new ArrayList<>();
        mm.getActionManager().addActionListener(e -> heard.add(e.getActionCommand()));
        assertEquals(100, mm.computeRect(comp, new Rectangle(120, 20, 50, 50)).x);
        assertEquals(135, mm.computeRect(comp, new Rectangle(135, 20, 50, 50)).x);
        assertEquals(List.of(MagnetManager.SNAP_RELEASED), heard);
    }

    @Test(expected = IllegalArgumentException.class)
    public void onlyTheKeyHolderFires() {
        new MagnetManager().getActionManager().fireAction(new Object(), null);
    }
}
