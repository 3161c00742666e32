/*
 * Keeps a set of ListDataListeners and sends them ListDataEvents, but only for a caller that
 * presents the very key object given at construction, so anyone may register while only the key
 * holder may fire. Registration refuses null and ignores a listener already present, and removal
 * ignores null. Each fire method checks the key by identity, builds one event only if a listener
 * exists, and hands that same event to the listeners in registration order.
 */
package com.cytania.eventmgr;

import java.util.Vector;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ListModelManager {
   Vector listeners;

   /**
    * Compared with ==, so an equal but distinct object is refused; a null key here lets only null
    * pass the fire checks.
    */
   Object key;

   public ListModelManager(Object key) {
      listeners = new Vector();
      this.key = key;
   }

   /**
    * Vector.contains uses equals, so a listener already present stays once and gets each event
    * once.
    */
   public void addListDataListener(ListDataListener l) {
      if (l == null) throw new NullPointerException();

      if (!listeners.contains(l)) {
         listeners.addElement(l);
      }
   }

   /**
    * Null and unregistered listeners are both ignored without error.
    */
   public void removeListDataListener(ListDataListener l) {
      if (l != null) {
         listeners.removeElement(l);
      }
   }

   public void fireContentsChanged(Object key, Object source, int index0, int index1) {
      if (key != this.key) {
         throw new IllegalArgumentException();
      }
      // A copy taken before dispatch, so listeners added during dispatch are not called, and one
      // that removes itself or another does not cut the others off.
      Vector listeners = (Vector) this.listeners.clone();
      int size = listeners.size();
      if (size > 0) {
         ListDataEvent e = new ListDataEvent(source, ListDataEvent.CONTENTS_CHANGED, index0, index1);
         for (int i = 0; i < size; i++) {
            ListDataListener l = (ListDataListener) listeners.elementAt(i);
            l.contentsChanged(e);
         }
      }
   }

   /**
    * Walks the live vector rather than a copy, rereading its size on each pass.
    */
   public void fireIntervalAdded(Object key, Object source, int index0, int index1) {
      if (key != this.key) {
         throw new IllegalArgumentException();
      }
      int size = listeners.size();
      if (size > 0) {
         ListDataEvent e = new ListDataEvent(source, ListDataEvent.INTERVAL_ADDED, index0, index1);
         for (int i = 0; i < listeners.size(); i++) {
            ListDataListener l = (ListDataListener) listeners.elementAt(i);
            l.intervalAdded(e);
         }
      }
   }

   public void fireIntervalRemoved(Object key, Object source, int index0, int index1) {
      if (key != this.key) {
         throw new IllegalArgumentException();
      }
      int size = listeners.size();
      if (size > 0) {
         ListDataEvent e = new ListDataEvent(source, ListDataEvent.INTERVAL_REMOVED, index0, index1);
         for (int i = 0; i < listeners.size(); i++) {
            ListDataListener l = (ListDataListener) listeners.elementAt(i);
            l.intervalRemoved(e);
         }
      }
   }
}
