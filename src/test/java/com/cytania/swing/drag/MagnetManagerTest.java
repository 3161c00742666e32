/*
 * Tests MagnetManager.computeRect. It takes a component and the rectangle proposed for it, and
 * returns where the component should go with respect to the registered targets: snapped to a
 * nearby edge, held there until pulled far enough, or left alone. Targets are added either as
 * plain rectangles or as components with insets. Listeners on the manager's action manager hear
 * commands when a snap starts or ends and when it docks to a side.
 */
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
        // Only one event so far, from this first snap.
        assertEquals(List.of(MagnetManager.SNAP_STARTED), heard);

        // Far away nothing snaps; an inactive component is left where it is.
        assertEquals(new Rectangle(200, 20, 50, 50), mm.computeRect(comp, new Rectangle(200, 20, 50, 50)));
        mm.setActive(comp, false);
        // An inactive component gets back its current bounds (300, 300), not the proposed
        // rectangle or a snapped one.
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
        // The component already sits at the edge. At 120, 20 pixels out, it is still held at 100.
        assertEquals(100, mm.computeRect(comp, new Rectangle(120, 20, 50, 50)).x);
        assertEquals(135, mm.computeRect(comp, new Rectangle(135, 20, 50, 50)).x);
        // At 135 the snap lets go. The test expects only SNAP_RELEASED, with no SNAP_STARTED for a
        // component that already sat at the edge.
        assertEquals(List.of(MagnetManager.SNAP_RELEASED), heard);
    }

    @Test
    public void aWideComponentDocksEastInsideTheTargetsRightEdge() {
        MagnetManager mm = new MagnetManager();
        mm.add(new Rectangle(0, 0, 100, 100));
        JPanel comp = new JPanel();
        comp.setBounds(300, 300, 80, 20);
        List<String> heard = new ArrayList<>();
        mm.getActionManager().addActionListener(e -> heard.add(e.getActionCommand()));
        // Worked: an 80-wide component proposed at x = 18 has its right edge at 98, 2 inside the
        // target's edge at 100. It moves to x = 20 so the right edges meet, and a second command
        // "East" follows SNAP_STARTED.
        assertEquals(new Rectangle(20, 40, 80, 20), mm.computeRect(comp, new Rectangle(18, 40, 80, 20)));
        assertEquals(List.of(MagnetManager.SNAP_STARTED, "East"), heard);
    }

    @Test
    public void aComponentTargetSnapsToItsAreaInsideTheInsets() {
        MagnetManager mm = new MagnetManager();
        JPanel target = new JPanel();
        target.setBounds(0, 0, 100, 100);
        mm.add(target, new java.awt.Insets(0, 10, 0, 0));
        JPanel comp = new JPanel();
        comp.setBounds(300, 300, 50, 50);
        // The area inside the insets ends at x = 100, as the target does.
        assertEquals(new Rectangle(100, 20, 50, 50), mm.computeRect(comp, new Rectangle(103, 20, 50, 50)));
    }

    @Test(expected = IllegalArgumentException.class)
    public void onlyTheKeyHolderFires() {
        // Firing with an object that is not the manager's own key must throw.
        new MagnetManager().getActionManager().fireAction(new Object(), null);
    }
}
