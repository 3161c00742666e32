/*
 * Checks the com.cytania.util collections: HashBag keeping a list of values per key,
 * SortableVector tracking whether it is still sorted, and Stack and Vector growing past a starting
 * capacity of 1 and shrinking. Each test follows one collection through a sequence of calls and
 * checks the state after each step.
 */
package com.cytania.util;

import static org.junit.Assert.*;

import java.util.EmptyStackException;

import org.junit.Test;

public class CollectionsTest {

    @Test
    public void hashBagKeepsListsPerKeyAndDropsEmptiedKeys() {
        HashBag bag = new HashBag();
        bag.put("a", "1");
        bag.put("a", "2");
        bag.put("b", "3");
        assertEquals(2, bag.getCount("a"));
        assertEquals("2", bag.get("a", 1));
        assertNull(bag.get("c", 0));
        assertTrue(bag.contains("3"));
        assertTrue(bag.remove("a", "1"));
        assertFalse(bag.remove("a", "1"));
        // Removing by index returns the value; "a" is then empty and is dropped, so size counts
        // only "b".
        assertEquals("2", bag.remove("a", 0));
        assertEquals(1, bag.size());
        // An absent key gives an empty array, not null.
        assertEquals(0, bag.remove("a").length);
    }

    @Test
    public void sortableVectorSortsOnceUntilChangedAndSearchesSorted() {
        SortableVector v = new SortableVector();
        v.add(5);
        v.add(1);
        v.add(3);
        v.sort(java.util.Comparator.naturalOrder());
        assertEquals(java.util.List.of(1, 3, 5), v);
        assertTrue(v.isSorted());
        assertEquals(2, v.indexOf(5));
        assertTrue(v.indexOf(4) < 0);
        // Sorting again with another comparator does nothing until the vector changes.
        v.sort(java.util.Comparator.reverseOrder());
        assertEquals(1, v.get(0));
        v.add(0);
        v.sort(java.util.Comparator.reverseOrder());
        assertEquals(java.util.List.of(5, 3, 1, 0), v);
        // Setting an element may break the order, so the vector is no longer sorted.
        v.set(3, 7);
        assertFalse(v.isSorted());
        // Even after its order is broken, indexOf still finds 7 at index 3.
        assertEquals(3, v.indexOf(7));
        v.sort();
        v.setElementAt(0, 0);
        assertFalse(v.isSorted());

        // Elements that compare equal are still told apart.
        SortableVector words = new SortableVector();
        words.add("ab");
        words.add("cd");
        words.add("ef");
        words.sort(java.util.Comparator.comparing(String::length));
        // All three words tie on length, yet indexOf tells "ef" apart and finds no match for "gh".
        assertEquals(2, words.indexOf("ef"));
        assertEquals(-1, words.indexOf("gh"));
    }

    @Test
    public void stackAndVectorGrowAndShrink() {
        // Capacity 1, so the second push has to grow the stack; peek(0) reads from the bottom.
        Stack stack = new Stack(1);
        stack.push("a");
        stack.push("b");
        assertEquals("a", stack.peek(0));
        assertEquals("b", stack.pop());
        assertEquals("a", stack.peek());
        stack.pop();
        assertTrue(stack.isEmpty());
        try {
            stack.pop();
            fail();
        } catch (EmptyStackException expected) {
        }

        Vector v = new Vector(1);
        for (String s : new String[] { "a", "b", "c", "d", "e" }) {
            v.add(s);
        }
        v.insert("x", 1);
        // After the insert the vector is a x b c d e; removing two elements from index 2 drops b
        // and c, leaving a x d e.
        v.remove(2, 2);
        assertEquals(4, v.size());
        assertEquals("x", v.elementAt(1));
        assertEquals("d", v.elementAt(2));
        assertTrue(v.remove("x"));
        assertEquals(-1, v.indexOf(null));
        // Removing "x" leaves a d e, so pop returns the last element, e, and two Strings remain.
        assertEquals("e", v.pop());
        assertEquals(2, v.getCount(String.class));
        try {
            // Index 5 lies past the two remaining elements.
            v.remove(5);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
