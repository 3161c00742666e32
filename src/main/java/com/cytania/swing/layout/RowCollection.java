/*
 * Keeps objects in numbered rows, each row a list without duplicates, and row indices shift as
 * rows are inserted or removed. Rows are created on demand by padding with empty lists. Some
 * removals drop a row once it empties, while others leave it for removeEmptyRows. The sorting and
 * height methods expect every element to be an Entry and use its component's visibility and
 * preferred size.
 */
package com.cytania.swing.layout;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

class RowCollection {
    ArrayList rows = new ArrayList(5);
    ArrayList heights = new ArrayList(5);

    /**
     * Ignores null and objects already in the row; a missing row is created, and any gap before it
     * is padded with empty rows.
     */
    public void put(int row, Object o) {
        if (o == null) return;

        ArrayList list = getRow(row, true);
        if (!list.contains(o)) list.add(o);
    }

    public void insert(int row, Object o) {
        if (o == null) return;

        // Empty rows are dropped first, so the index counts only non-empty rows; an index past the
        // end appends, so with two rows, inserting at 5 yields row 2.
        removeEmptyRows();

        ArrayList list = new ArrayList();
        list.add(o);
        if (row < rows.size()) {
            rows.add(row, list);
        } else {
            rows.add(list);
        }
    }

    public Object get(int row, int index) {
        ArrayList list = getRow(row, false);
        if (list != null && list.size() > index) {
            return list.get(index);
        }

        return null;
    }

    public Object remove(int row, int index) {
        ArrayList list = getRow(row, false);
        if (list != null && list.size() > index) {
            Object o = list.remove(index);
            // Dropping the emptied row shifts every later row up by one.
            if (list.size() == 0) rows.remove(row);
            return o;
        }

        return null;
    }

    /**
     * Removes Object from the row.
     * If last element is removed from the row, whole row is removed.
     * @param row position of the row
     * @param o object to remove
     * @return true if the row was removed
     */
    public boolean remove(int row, Object o) {
        if (o == null) return false;

        ArrayList list = getRow(row, false);
        if (list == null) return false;

        boolean b = list.remove(o);
        if (b && list.size() == 0) {
            rows.remove(row);
            return true;
        }
        return false;
    }

    /**
     * Removes Object from the first row that contains it.
     * The row itself is kept, even if it becomes empty.
     * @param o object to remove
     * @return true if the row became empty
     */
    public boolean remove(Object o) {
        if (o == null) return false;

        for (int i = 0; i < rows.size(); i++) {
            ArrayList list = getRow(i, false);
            if (list == null) throw new InternalError();

            if (list.remove(o)) {
                if (list.size() == 0) {
                    return true;
                }
                return false;
            }
        }

        return false;
    }

    public boolean removeEmptyRows() {
        boolean removed = false;
        for (int i = 0; i < rows.size(); i++) {
            ArrayList list = getRow(i, false);
            if (list == null) throw new InternalError();
            if (list.size() == 0) {
                // Decrementing i rechecks the position that the next row has shifted into.
                rows.remove(i--);
                removed = true;
            }
        }
        return removed;
    }

    /**
     * The row must exist and hold only Entry objects, since the list is copied into an Entry array
     * before sorting.
     */
    public void sort(int row, Comparator c) {
        ArrayList list = getRow(row, false);
        Entry[] entries = new Entry[list.size()];
        entries = (Entry[]) list.toArray(entries);
        Arrays.sort(entries, c);
        list.clear();
        list.addAll(Arrays.asList(entries));
    }

    public int getRowSize(int row) {
        ArrayList list = getRow(row, false);
        if (list != null) return list.size();
        return 0;
    }

    public int getRowCount() {
        return rows.size();
    }

    public int size() {
        int size = 0;
        for (int i = 0; i < rows.size(); i++) {
            ArrayList list = getRow(i, false);
            size += list.size();
        }

        return size;
    }

    /**
     * With create set, a row past the end is reached by appending empty lists; with one row,
     * requesting row 3 adds rows 1 to 3.
     */
    ArrayList getRow(int row, boolean create) {
        if (row >= rows.size()) {
            if (!create) return null;
            while (rows.size() <= row) {
                ArrayList list = new ArrayList();
                rows.add(list);
            }
        }

        return (ArrayList) rows.get(row);
    }

    public int getRowForObject(Object o) {
        for (int i = 0; i < rows.size(); i++) {
            ArrayList list = getRow(i, false);
            if (list == null) throw new InternalError();

            if (list.contains(o)) return i;
        }

        // Returns -2 when no row contains the object.
        return -2;
    }

    /**
     * Takes the largest preferred height for horizontal layout, or the largest width otherwise,
     * over visible components only; heights of 20 and 30 plus a hidden 50 give 30.
     */
    public int computeRowHeight(int row, boolean horizontal) {
        int size = getRowSize(row);
        if (size == 0) return 0;

        int max = 0;

        for (int i = 0; i < size; i++) {
            Entry entry = (Entry) get(row, i);
            if (entry.c.isVisible()) {
                Dimension ps = entry.c.getPreferredSize();
                max = Math.max(max, horizontal ? ps.height : ps.width);
            }
        }

        return max;
    }
}
