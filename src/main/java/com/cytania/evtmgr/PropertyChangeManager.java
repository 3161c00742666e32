/*
 * Wraps a PropertyChangeSupport tied to a source bean and lets only a caller holding the
 * construction key fire events, while registration stays open to all. Listener add, remove and
 * query calls are synchronized on the manager and go straight to the support. Fire calls are not
 * synchronized and first pass checkKey. The support fills in the source bean and skips events
 * whose old and new values are equal and non-null.
 */
package com.cytania.evtmgr;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class PropertyChangeManager {

   private PropertyChangeSupport support;

   private Object key;

   public PropertyChangeManager(Object sourceBean, Object key) {
      if (key == null) {
         throw new NullPointerException("key can't be null");
      }
      support = new PropertyChangeSupport(sourceBean);
      this.key = key;
   }

   /**
    * Identity check: an equal but distinct object fails with IllegalArgumentException, and since
    * key is never null, a null argument always fails.
    */
   private void checkKey(Object key) {
      if (key != this.key) {
         throw new IllegalArgumentException("wrong key");
      }
   }

   public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
      support.addPropertyChangeListener(l);
   }

   public synchronized void removePropertyChangeListener(PropertyChangeListener l) {
      support.removePropertyChangeListener(l);
   }

   public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
      support.addPropertyChangeListener(propertyName, listener);
   }

   public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
      support.removePropertyChangeListener(propertyName, listener);
   }

   /**
    * A null propertyName reaches only listeners registered without a name.
    */
   public void firePropertyChange(Object key, String propertyName, Object oldValue, Object newValue) {
      checkKey(key);
      support.firePropertyChange(propertyName, oldValue, newValue);
   }


   public void firePropertyChange(Object key, String propertyName, int oldValue, int newValue) {
      checkKey(key);
      support.firePropertyChange(propertyName, oldValue, newValue);
   }

   public void firePropertyChange(Object key, String propertyName, boolean oldValue, boolean newValue) {
      checkKey(key);
      support.firePropertyChange(propertyName, oldValue, newValue);
   }

   /**
    * The event's own source is kept, not replaced by the source bean.
    */
   public void firePropertyChange(Object key, PropertyChangeEvent evt) {
      checkKey(key);
      support.firePropertyChange(evt);
   }

   /**
    * True if a listener registered without a name exists or one is registered for this name.
    */
   public synchronized boolean hasListeners(String propertyName) {
      return support.hasListeners(propertyName);
   }
}
