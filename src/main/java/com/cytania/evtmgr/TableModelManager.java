/*
 * Keeps a list of TableModelListeners and forwards a caller-built TableModelEvent to each of them,
 * only when the caller passes, by identity, the key object given at construction. Null keys and
 * null listeners are refused with NullPointerException, and a listener already present is not
 * added twice.
 */
package com.cytania.evtmgr;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class TableModelManager {
   Vector listeners;

   Object key;

   public TableModelManager(Object key) {
      if (key == null) {
         throw new NullPointerException("key can't be null");
      }
      this.key = key;
      listeners = new Vector();
   }

   public void addTableModelListener(TableModelListener l) {
      if (l == null) {
         throw new NullPointerException();
      }
      if (!listeners.contains(l)) {
         listeners.addElement(l);
      }
   }

   public void removeTableModelListener(TableModelListener l) {
      if (l == null) {
         throw new NullPointerException();
      }
      listeners.removeElement(l);
   }

   /**
    * The event goes out unchanged and unchecked, in registration order, over the live vector whose
    * size is reread each pass.
    */
   public void sendTableModelEvent(Object key, TableModelEvent e) {
      if (key != this.key) {
         throw new IllegalArgumentException();
      }
      for (int i = 0; i < listeners.size(); i++) {
         TableModelListener listener = (TableModelListener) listeners.elementAt(i);
         listener.tableChanged(e);
      }
   }
}
