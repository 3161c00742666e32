/*
 * Pairs a component with its preferred location so that entries can be sorted along one axis. Hash
 * code and equality delegate to the component, so an entry matches another entry that holds an
 * equal component, or an equal component itself. The nested comparators order entries by preferred
 * x or by preferred y, place null first, and treat two entries of the same component as equal.
 */
package com.cytania.swing.layout;

import java.awt.Component;
import java.awt.Point;
import java.util.Comparator;

class Entry {
    Component c;
    Point preferredLocation;

    public Entry() {
    }

    public int hashCode() {
        return c.hashCode();
    }

    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof Component) {
            return c.equals(obj);
        }
        if (obj instanceof Entry) {
            return c.equals(((Entry) obj).c);
        }
        return false;
    }

    static class HEntryComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            return compare((Entry) o1, (Entry) o2);
        }

        public int compare(Entry e1, Entry e2) {
            if (e1 == null && e2 == null) {
                return 0;
            }

            if (e1 == null) return -1;
            if (e2 == null) return 1;

            // The same component compares equal before preferredLocation is read; otherwise both
            // locations must be non-null. Example: x values of 10 and 20 give -1.
            if (e1.c == e2.c) return 0;

            int pl1 = e1.preferredLocation.x;
            int pl2 = e2.preferredLocation.x;

            return (pl1 == pl2 ? 0 : (pl1 > pl2 ? 1 : -1));
        }
    }

    static class VEntryComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            return compare((Entry) o1, (Entry) o2);
        }

        public int compare(Entry e1, Entry e2) {
            if (e1 == null && e2 == null) {
                return 0;
            }

            if (e1 == null) return -1;
            if (e2 == null) return 1;

            if (e1.c == e2.c) return 0;

            int pl1 = e1.preferredLocation.y;
            int pl2 = e2.preferredLocation.y;

            return (pl1 == pl2 ? 0 : (pl1 > pl2 ? 1 : -1));
        }
    }
}
