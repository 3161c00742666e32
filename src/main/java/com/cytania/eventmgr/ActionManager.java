/*
 * Keeps an ordered list of action listeners with no duplicates and calls each of them in turn when
 * the holder of the key fires an event. Listeners are added and removed freely, while fireAction
 * first checks the key and then walks a snapshot of the list.
 */
package com.cytania.eventmgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Keeps action listeners for one source. Only a caller holding the same key object given to the
 * constructor can fire actions, while anyone can add or remove listeners.
 */
public class ActionManager {
   Vector listeners;

   Object key;

   public ActionManager(Object key) {
      listeners = new Vector();
      this.key = key;
   }

   public void addActionListener(ActionListener l) {
      // Null is refused here, while removeActionListener quietly ignores it.
      if (l == null) throw new NullPointerException();
      if (!listeners.contains(l)) {
         listeners.addElement(l);
      }
   }

   public void removeActionListener(ActionListener l) {
      if (l != null) {
         listeners.removeElement(l);
      }
   }

   public void fireAction(Object key, ActionEvent e) {
      // The key is matched by identity, not by equals, so only the very object passed to the
      // constructor permits firing; a null key given there lets a null caller fire.
      if (key != this.key) {
         throw new IllegalArgumentException();
      }
      // A copy, so a listener that removes itself or another does not cut the others off.
      Vector listeners = (Vector) this.listeners.clone();
      int size = listeners.size();
      for (int i = 0; i < size; i++) {
         ((ActionListener) listeners.elementAt(i)).actionPerformed(e);
      }
   }
}
