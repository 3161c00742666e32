/*
 * Supplies components in a defined order, together with its comparator.
 */
package com.cytania.swing.layout;

import java.awt.Component;
import java.util.Comparator;

public interface SortableContainer {
    Component[] getComponentsOrdered();

    Comparator getComparator();
}
