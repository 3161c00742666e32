package com.cytania.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;

/**
 * A Vector that can sort it`s elements.
 *
 */
public class SortableVector extends java.util.Vector {

    /**
     * true if this SortableVector is sorted
     */
    boolean sorted;

    /**
     * Null means natural ordering, so the elements must then be mutually Comparable when sorted.
     */
    Comparator comparator;

    /**
     * Constructs an empty SortableVector so that its internal data array has
     * size 10 and its standard capacity increment is zero
     */
    public SortableVector() {
        super();
    }

    /**
     * Constructs an empty SortableVector with the specified storage capacity and
     * capacity increment
     */
    public SortableVector(int initialCapacity, int capacityIncrement) {
        super(initialCapacity, capacityIncrement);
    }

    /**
     * Constructs an empty SortableVector with the specified storage capacity and
     * with its capacity increment equal to zero
     */
    public SortableVector(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Constructs an SortableVector containing the elements of the specified
     * collection, in the order they are returned by the collection's iterator
     */
    public SortableVector(Collection c) {
        super(c);
    }

    /**
     * Returns true if this SortableVector is sorted
     */
    public boolean isSorted() {
        return sorted;
    }

    /**
     * Returns a comparator used to compare elements of this SortableVector or
     * null if default natural ordering is used.
     */
    public Comparator getComparator() {
        return comparator;
    }

    /**
     * Specifies a comparator to use in sorting elements of this Vector.
     * If specified comparator is not null than it will be used during next call of sort()
     * If sort(Comparator) or sort() is not executed elements of this vector will not be sorted
     * and this comparator may be ignored.
     */
    public void setComparator(Comparator comparator) {
        this.comparator = comparator;
        // Clearing the flag lets the next sort() apply the new comparator. While sorted is set,
        // sort does nothing.
        sorted = false;
    }

    public void add(int index, Object element) {
        super.add(index, element);
        sorted = false;
    }

    public synchronized boolean add(Object o) {
        sorted = false;
        return super.add(o);
    }

    public synchronized boolean addAll(Collection c) {
        sorted = false;
        return super.addAll(c);
    }

    public synchronized boolean addAll(int index, Collection c) {
        sorted = false;
        return super.addAll(index, c);
    }

    public synchronized void addElement(Object obj) {
        sorted = false;
        super.addElement(obj);
    }

    public synchronized void insertElementAt(Object obj, int index) {
        sorted = false;
        super.insertElementAt(obj, index);
    }

    public synchronized Object set(int index, Object element) {
        sorted = false;
        return super.set(index, element);
    }

    public synchronized void setElementAt(Object obj, int index) {
        sorted = false;
        super.setElementAt(obj, index);
    }

    /**
     * Sorts elements of this Vector in ascending order or in according with comparator
     * that was set on this vector using setComparator(Comparator comparator) method.
     * Comparison is done using method compare of Comparator interface.
     */
    public synchronized void sort() {
        sort(comparator);
    }

    /**
     * Sorts elements of this Vector in ascending order or in according with comparator c.
     * @param c - Comparator or null. If null specified comparator that was set on this vector using
     * setComparator(Comparator comparator) method will be used.
     * Comparison is done using method compare of Comparator interface.
     */
    public synchronized void sort(Comparator c) {
        // While sorted is set nothing happens, so a different c is neither applied nor stored. The
        // stored comparator changes only when a sort actually runs.
        if (!sorted) {
            if (c == null)
                c = comparator;
            comparator = c; // store current comparator
            if (elementCount == 0) {
                sorted = true;
                return;
            }
            // Only the first size() slots hold elements. A null c sorts by natural ordering.
            Arrays.sort(elementData, 0, size(), c);
            sorted = true;
        }
    }

    public synchronized int indexOf(Object elem) {
    	// Binary search runs only after a sort with a non-null comparator. A natural-order sort
    	// still uses the linear scan.
    	if (!sorted || comparator == null)
    		return super.indexOf(elem);
    	
        // The search may land on another element that compares equal, or on none; then the linear
        // scan answers, so the result is always elem's own first index or -1.
        int index = Arrays.binarySearch(elementData, 0, elementCount, elem, comparator);
        return index >= 0 && elem.equals(elementData[index]) ? index : super.indexOf(elem);
    }
}
