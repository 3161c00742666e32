package com.cytania.util;

import java.util.EmptyStackException;

/**
 * A simple Stack that extends java.lang.Object.
 *
 */
public class Stack {
    Object[] elements;
    int count;

    public Stack() {
        this(10);
    }

    public Stack(int size) {
        elements = new Object[size];
    }

    /**
     * The current item is pushed onto the stack.
     */
    public Object push(Object item) {
        checkSize(count + 1);
        elements[count++] = item;
        return item;
    }

    /**
     * The item on top of the stack is popped and returned.
     */
    public Object pop() {
        if (count > 0) {
            count--;
            Object obj = elements[count];
            // Clears the slot so the stack keeps no reference to the popped object.
            elements[count] = null;
            return obj;
        } else {
            throw new EmptyStackException();
        }
    }

    /**
     * Returns (without removing) the item on top of the stack;
     */
    public Object peek() {
        if (count == 0) {
            throw new EmptyStackException();
        }
        return elements[count - 1];
    }

    /**
     * Returns (without removing) element of stack on position index
     */
    public Object peek(int index) {
        // Index counts from the bottom, with 0 being the first pushed item. A negative index
        // throws ArrayIndexOutOfBoundsException from the array access.
        if (index < count) {
            return elements[index];
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns true if the stack is empty, or
     * false if it contains one or more items.
     */
    public boolean isEmpty() {
        return count == 0;
    }

    private void checkSize(int size) {

        if (size > elements.length) {
            Object[] oldData = elements;
            // Grows to the larger of size+10 and double the length: a full 10-slot stack grows to
            // 20, and a Stack(0) grows to 11 on the first push.
            elements = new Object[Math.max(size + 10, elements.length * 2)];
            System.arraycopy(oldData, 0, elements, 0, count);
        }
    }
}
