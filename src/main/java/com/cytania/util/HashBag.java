/*
 * Maps each key to a list of values held in the package's own Vector, so one key can hold several
 * values, duplicates included, in insertion order. put creates a key's list on first use, and the
 * removal methods drop a key once its list is empty, so every stored list holds at least one
 * value. Lookups go through the key's list, and contains(Object) scans every list.
 */
package com.cytania.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A Hashtable of object lists.
 *
 */
public class HashBag {
    private final Hashtable hashtable;

    public HashBag() {
        hashtable = new Hashtable();
    }

    /**
     * Counts distinct keys, not stored values; getCount gives the number of values under one key.
     */
    public int size() {
        return hashtable.size();
    }

    public boolean isEmpty() {
        return hashtable.isEmpty();
    }

    public Enumeration keys() {
        return hashtable.keys();
    }

    public Object get(Object o, int index) {
        Vector list = (Vector) hashtable.get(o);
        if (list != null) {
            // An index outside the key's list throws IndexOutOfBoundsException rather than
            // returning null.
            return list.elementAt(index);
        }
        return null;
    }

    public void put(Object key, Object value) {
        Vector list = (Vector) hashtable.get(key);
        if (list == null) {
            list = new Vector(1);
            hashtable.put(key, list);
        }
        list.add(value);
    }

    public Object[] remove(Object key) {
        Vector list = (Vector) hashtable.remove(key);
        if (list == null) {
            return new Object[0];
        }
        // The list is already detached from the table, so its values are copied out in insertion
        // order; an absent key yields an empty array, not null.
        Object[] o = new Object[list.size()];
        for (int i = 0; i < o.length; i++) {
            o[i] = list.elementAt(i);
        }
        return o;
    }

    public Object remove(Object key, int index) {
        Vector list = (Vector) hashtable.get(key);

        if (list != null) {
            Object o = list.elementAt(index);
            list.remove(index);
            if (list.size() == 0) {
                hashtable.remove(key);
            }
            return o;
        }
        return null;
    }

    public boolean remove(Object key, Object obj) {
        Vector list = (Vector) hashtable.get(key);
        try {
            return list != null && list.remove(obj);
        } finally {
            // Runs whether or not obj was found, so no key is left mapping to an empty list; a
            // null obj is never found because Vector.indexOf skips null.
            if (list != null && list.size() == 0) {
                hashtable.remove(key);
            }
        }
    }

    public int getCount(Object key) {
        Vector list = (Vector) hashtable.get(key);
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Returns true if this bag contains specified object obj.
     *
     * @param obj
     * @return boolean
     */
    public boolean contains(Object obj) {

        for (Enumeration e = hashtable.keys(); e.hasMoreElements(); ) {
            Object key = e.nextElement();
            Vector v = (Vector) hashtable.get(key);
            if (v.contains(obj)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true if this bag contains specified object value for specified key.
     *
     * @param obj
     * @return boolean
     */
    public boolean contains(Object key, Object obj) {
        Vector v = (Vector) hashtable.get(key);
        return v != null && v.contains(obj);
    }
}
