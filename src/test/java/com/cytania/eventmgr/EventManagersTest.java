/*
 * Tests the event managers that are built around a key object. Anyone may add listeners, but a
 * fire call must pass that same key or it throws IllegalArgumentException. Another test shows that
 * a listener which removes itself during dispatch does not stop the listeners after it; this holds
 * for both ListModelManager versions and for ActionManager. A PropertyChangeManager refuses a null
 * key.
 */
package com.cytania.eventmgr;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class EventManagersTest {

    @Test
    public void anyoneListensButOnlyTheKeyHolderFires() {
        Object key = new Object();
        List<String> heard = new ArrayList<>();

        ListModelManager lists = new ListModelManager(key);
        ListDataListener l = new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
                heard.add("added " + e.getIndex0());
            }

            public void intervalRemoved(ListDataEvent e) {
                heard.add("removed");
            }

            public void contentsChanged(ListDataEvent e) {
                heard.add("changed");
            }
        };
        // The same listener is added twice, yet the expected list holds "added 2" only once, so a
        // duplicate add registers it once.
        lists.addListDataListener(l);
        lists.addListDataListener(l);
        // index0 of the event is 2, the first index passed, which gives the text "added 2".
        lists.fireIntervalAdded(key, this, 2, 3);
        lists.fireContentsChanged(key, this, 0, 0);

        PropertyChangeManager properties = new PropertyChangeManager(this, key);
        properties.addPropertyChangeListener("size", e -> heard.add("size " + e.getNewValue()));
        properties.firePropertyChange(key, "size", 1, 2);
        // Old and new value are both 2, so nothing fires and only "size 2" is heard.
        properties.firePropertyChange(key, "size", 2, 2);

        TableModelManager tables = new TableModelManager(key);
        tables.addTableModelListener(e -> heard.add("table"));
        tables.sendTableModelEvent(key, new TableModelEvent(new DefaultTableModel()));

        // Once removed, the listener hears nothing of the removal event, so "removed" never
        // appears in the expected list.
        lists.removeListDataListener(l);
        lists.fireIntervalRemoved(key, this, 0, 0);
        assertEquals(List.of("added 2", "changed", "size 2", "table"), heard);

        // Each call passes a fresh object instead of the key, and every manager must reject it
        // with IllegalArgumentException; fail() is reached only if one does not.
        Runnable[] strangers = {
                () -> lists.fireContentsChanged(new Object(), this, 0, 0),
                () -> properties.firePropertyChange(new Object(), "size", 1, 3),
                () -> tables.sendTableModelEvent(new Object(), null),
                () -> new ActionManager(key).fireAction(new Object(), null) };
        for (Runnable stranger : strangers) {
            try {
                stranger.run();
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    /**
     * Builds a listener that reacts only to contentsChanged, which is the only event these tests
     * fire.
     */
    static ListDataListener onChange(Runnable r) {
        return new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            public void contentsChanged(ListDataEvent e) {
                r.run();
            }
        };
    }

    @Test
    public void aListenerMayRemoveItselfWhileItIsCalled() {
        Object key = new Object();
        List<String> heard = new ArrayList<>();
        ListModelManager lists = new ListModelManager(key);
        // The manager from the com.cytania.evtmgr package is held to the same self-removal rule as
        // the current one.
        com.cytania.evtmgr.ListModelManager older = new com.cytania.evtmgr.ListModelManager(key);
        ActionManager actions = new ActionManager(key);
        // The array lets each lambda refer to the listener it is being assigned to, which a local
        // variable could not do while it is still uninitialized.
        Object[] self = new Object[3];
        self[0] = onChange(() -> lists.removeListDataListener((ListDataListener) self[0]));
        self[1] = onChange(() -> older.removeListDataListener((ListDataListener) self[1]));
        self[2] = (java.awt.event.ActionListener) e -> actions.removeActionListener((java.awt.event.ActionListener) self[2]);
        lists.addListDataListener((ListDataListener) self[0]);
        lists.addListDataListener(onChange(() -> heard.add("lists")));
        older.addListDataListener((ListDataListener) self[1]);
        older.addListDataListener(onChange(() -> heard.add("older")));
        actions.addActionListener((java.awt.event.ActionListener) self[2]);
        actions.addActionListener(e -> heard.add("actions"));
        // In each manager the self-removing listener was added first; the next listener must still
        // be called in the same dispatch.
        lists.fireContentsChanged(key, this, 0, 0);
        older.fireContentsChanged(key, this, 0, 0);
        actions.fireAction(key, null);
        assertEquals(List.of("lists", "older", "actions"), heard);
    }

    /**
     * Building the manager with a null key must throw NullPointerException straight away.
     */
    @Test(expected = NullPointerException.class)
    public void aPropertyManagerNeedsAKey() {
        new PropertyChangeManager(this, null);
    }
}
