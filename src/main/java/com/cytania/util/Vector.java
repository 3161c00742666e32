package com.cytania.util;

import java.util.EmptyStackException;
import java.util.Enumeration;

/**
 * A Vector is like an array except items may be added to it
 * and popped from it in the same manner as items are added to
 * and popped from a stack, that is to say, LIFO.
 * <p/>
 * The size of a stack automatically increases when an attempt is
 * made to push an item onto the stack and the number of items that can be
 * pushed on the stack would exceed the number of items that the vector
 * could hold.
 *
 */
public final class Vector {
    /**
     * Slots from size up to elements.length are always null. pop, remove and clear empty them, and
     * growth copies only the first size items.
     */
    Object[] elements;
    int size;
    int startSize;

    public Vector() {
        this(3);
    }

    public Vector(int size) {
        startSize = size;
        elements = new Object[size];
    }

    public void add(Object item) {
        checkSize(size + 1);
        elements[size++] = item;
    }

    public void insert(Object item, int pos) {
        checkSize(size + 1);
        // pos must lie within 0..size, and pos == size appends. Capacity is checked first so the
        // shift by one has room.
        System.arraycopy(elements, pos, elements, pos + 1, size - pos);
        elements[pos] = item;
        size++;
    }

    /**
     * The item on top of the stack is popped and returned.
     */
    public Object pop() {
        if (size > 0) {
            size--;
            Object obj = elements[size];
            elements[size] = null;
            return obj;
        } else {
            throw new EmptyStackException();
        }
    }

    /**
     * Returns (without removing) the item on top of the stack;
     */
    public Object peek() {
        if (size > 0) {
            return elements[size - 1];
        } else {
            throw new EmptyStackException();
        }
    }

    public int indexOf(Object o) {
        // Null is never found, even if stored, because only non-null slots are compared with
        // equals.
        if (o != null) {
            for (int i = 0; i < size; i++) {
                if (elements[i] != null && elements[i].equals(o)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean contains(Object o) {
        return indexOf(o) >= 0;
    }

    public boolean remove(Object o) {
        int index = indexOf(o);
        if (index >= 0) {
            remove(index);
        }
        return index >= 0;
    }

    public Object remove(int index) {
        if (index >= 0 && index < size) {
            Object obj = elements[index];
            int len = size - index - 1;

            if (len > 0) {
                System.arraycopy(elements, index + 1, elements, index, len);
            }
            elements[size - 1] = null;

            size--;

            return obj;
        }
        throw new IndexOutOfBoundsException("" + index);
    }

    public void remove(int from, int count) {
        if (from < 0 || from + count > size) {
            throw new IndexOutOfBoundsException("" + from);
        }
        // Example: with size 5, remove(1, 2) moves items 3 and 4 to slots 1 and 2 and leaves size
        // 3. The loop below then nulls slots 3 and 4.
        int len = size - (from + count);
        if (len > 0 && count > 0) {
            System.arraycopy(elements, from + count, elements, from, len);
        }

        size -= count;

        for (int i = 0; i < count; i++) {
            elements[size + i] = null;
        }
    }

    public Object elementAt(int index) {
        if (index >= 0 && index < size) {
            return elements[index];
        }
        throw new IndexOutOfBoundsException("" + index);
    }

    public Object setElementAt(int index, Object o) {
        if (index >= 0 && index < size) {
            Object tmp = elements[index];
            elements[index] = o;
            return tmp;
        }
        throw new IndexOutOfBoundsException("" + index);
    }

    public int getCount() {
        return size;
    }

    public int size() {
        return size;
    }

    /**
     * Returns true if the stack is empty, or
     * false if it contains one or more items.
     */
    public boolean isEmpty() {
        return size == 0;
    }

    private void checkSize(int size) {

        if (size > elements.length) {
            Object[] oldData = elements;
            // With the default capacity 3, the fourth add grows the array to 14, because size+10
            // beats doubling for small arrays.
            elements = new Object[Math.max(size + 10, elements.length * 2)];
            System.arraycopy(oldData, 0, elements, 0, this.size);
        }
    }

    public Enumeration elements() {
        // This is a live view with no copy. It reads getCount on each step, so adds or removals
        // during the walk change what is returned.
        return new Enumeration() {
            int pos;

            public boolean hasMoreElements() {
                return pos < getCount();
            }

            public Object nextElement() {
                if (hasMoreElements()) {
                    return elements[pos++];
                }
                throw new IndexOutOfBoundsException();
            }
        };
    }

    /**
     * Returns number of items instance of presented class.
     *
     * @param c
     * @return int
     */
    public int getCount(Class c) {
        int count = 0;
        // Scanning the whole array matches scanning the first size slots, because unused slots are
        // null and isInstance(null) is false.
        for (int i = 0; i < elements.length; i++) {
            if (c.isInstance(elements[i])) {
                count++;
            }
        }
        return count;
    }

    public void clear() {
        // Replaces the array instead of nulling slots, so capacity gained by growth is given up.
        elements = new Object[startSize];
        size = 0;
    }

    public void toArray(Object[] result) {
        // Copies at most result.length items, and slots of result past size are left untouched.
        System.arraycopy(elements, 0, result, 0, Math.min(size, result.length));
    }
}
