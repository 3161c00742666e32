/*
 * Flows the visible components into rows along the axis by their preferred length, then stacks the
 * rows across the axis with their own gap. makeRows splits the components afresh on each call,
 * using the container's present size, and serves layout, size queries and getRowCount alike.
 * Nothing is cached, so invalidateLayout has nothing to clear. Constraints are kept only to mark
 * components that grow.
 */
package com.cytania.swing.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets components fall into rows along the axis: a row takes components at their preferred length
 * until the next one no longer fits the container, then a new row starts beside it. With the
 * vertical axis the rows are columns. A component added with the constraint "grow" is stretched
 * across to its row's thickness, the largest preferred thickness in that row.
 * <p>
 * The numbers of {@link #RainLayout(int, int, int, int)} are the axis, the gap between neighbours
 * in a row, the gap between rows, and the layout policy. A gap of -1 lets neighbours overlap by one
 * pixel, so the one-pixel borders of neighbouring tabs fall on the same line.
 * <p>
 * Policies: {@link #FILL_POLICY} fills each row as far as it goes, leaving the rest to the last
 * row; {@link #BALANCED_POLICY} puts as many components in each row as filling puts in its
 * rows on average (the last row may hold fewer), where each row still fits.
 * <p>
 * A {@link SortableContainer} is laid out in the order of its getComponentsOrdered(). Invisible
 * components take no room.
 */
public class RainLayout implements LayoutManager2 {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public static final int FILL_POLICY = 0;
    public static final int BALANCED_POLICY = 1;

    public static final String GROW = "grow";

    /**
     * HORIZONTAL or VERTICAL; length, thickness and available treat any value other than
     * HORIZONTAL as vertical.
     */
    int axis;
    int gap;
    int rowGap;
    int layoutPolicy;
    /**
     * The visible component list is reversed before rows are cut, so the first row then starts
     * with the last component.
     */
    boolean reversedComponentOrder;
    /**
     * Reverses the finished rows, so the last row is placed first across the axis.
     */
    boolean reverseRowOrder;

    /**
     * Maps each component to the constraint or name it was added with; only a value equal to GROW
     * changes the layout.
     */
    Map constraints = new HashMap();

    public RainLayout(int axis) {
        this(axis, 0, 0, FILL_POLICY);
    }

    public RainLayout(int axis, int gap, int rowGap, int layoutPolicy) {
        this.axis = axis;
        this.gap = gap;
        this.rowGap = rowGap;
        this.layoutPolicy = layoutPolicy;
    }

    public void setAxis(int axis) {
        this.axis = axis;
    }

    public int getAxis() {
        return axis;
    }

    public void setLayoutPolicy(int layoutPolicy) {
        this.layoutPolicy = layoutPolicy;
    }

    public void setReversedComponentOrder(boolean b) {
        reversedComponentOrder = b;
    }

    public boolean isReversedComponentOrder() {
        return reversedComponentOrder;
    }

    public void setReverseRowOrder(boolean b) {
        reverseRowOrder = b;
    }

    public boolean isReverseRowOrder() {
        return reverseRowOrder;
    }

    /**
     * The number of rows the container's components take at its present size.
     */
    public int getRowCount(Container parent) {
        return makeRows(parent, available(parent)).size();
    }

    public void addLayoutComponent(Component comp, Object constraint) {
        constraints.put(comp, constraint);
    }

    public void addLayoutComponent(String name, Component comp) {
        constraints.put(comp, name);
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    int length(Dimension d) {
        return axis == HORIZONTAL ? d.width : d.height;
    }

    int thickness(Dimension d) {
        return axis == HORIZONTAL ? d.height : d.width;
    }

    /**
     * The room along the axis inside the insets, or 0 if the container has no size yet.
     */
    int available(Container parent) {
        Insets in = parent.getInsets();
        int room = axis == HORIZONTAL ? parent.getWidth() - in.left - in.right : parent.getHeight() - in.top - in.bottom;
        return Math.max(room, 0);
    }

    List components(Container parent) {
        Component[] all = parent instanceof SortableContainer
                ? ((SortableContainer) parent).getComponentsOrdered() : parent.getComponents();
        List list = new ArrayList();
        for (int i = 0; i < all.length; i++) {
            if (all[i].isVisible()) {
                list.add(all[i]);
            }
        }
        if (reversedComponentOrder) {
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * Splits the components into rows no longer than room; room 0 puts them all in one row.
     */
    List makeRows(Container parent, int room) {
        List comps = components(parent);
        List rows = new ArrayList();
        List row = new ArrayList();
        int used = 0;
        for (int i = 0; i < comps.size(); i++) {
            Component c = (Component) comps.get(i);
            int l = length(c.getPreferredSize());
            // A row breaks only when it already holds something, so a component longer than room
            // still gets a row of its own and sticks out. With room 100 and gap 5, lengths 40, 40
            // and 30 give used 40, then 85, then 120 > 100, so the rows are [40, 40] and [30].
            if (!row.isEmpty() && room > 0 && used + gap + l > room) {
                rows.add(row);
                row = new ArrayList();
                used = 0;
            }
            used += (row.isEmpty() ? 0 : gap) + l;
            row.add(c);
        }
        if (!row.isEmpty()) {
            rows.add(row);
        }
        if (layoutPolicy == BALANCED_POLICY && rows.size() > 1) {
            // The ceiling of components over rows: five components filled as 4 and 1 give (5 + 1)
            // / 2 = 3 per row, so rows of 3 and 2.
            int perRow = (comps.size() + rows.size() - 1) / rows.size();
            List balanced = new ArrayList();
            for (int i = 0; i < comps.size(); i += perRow) {
                List part = comps.subList(i, Math.min(i + perRow, comps.size()));
                // If any even slice would not fit, the filled rows are kept as they are.
                if (rowLength(part) > room) {
                    return rows;
                }
                balanced.add(part);
            }
            rows = balanced;
        }
        if (reverseRowOrder) {
            Collections.reverse(rows);
        }
        return rows;
    }

    int rowLength(List row) {
        int l = 0;
        for (int i = 0; i < row.size(); i++) {
            l += (i == 0 ? 0 : gap) + length(((Component) row.get(i)).getPreferredSize());
        }
        return l;
    }

    int rowThickness(List row) {
        int t = 0;
        for (int i = 0; i < row.size(); i++) {
            t = Math.max(t, thickness(((Component) row.get(i)).getPreferredSize()));
        }
        return t;
    }

    Dimension size(Container parent, boolean minimum) {
        // Measures at the present size, so before the container is sized all components form one
        // row and the preferred length is the whole line of them.
        List rows = makeRows(parent, available(parent));
        int length = 0;
        int thickness = 0;
        for (int i = 0; i < rows.size(); i++) {
            List row = (List) rows.get(i);
            if (minimum) {
                for (int j = 0; j < row.size(); j++) {
                    // The minimum length is that of the longest single component, the least room
                    // in which every component still fits in a row of its own.
                    length = Math.max(length, length(((Component) row.get(j)).getPreferredSize()));
                }
            } else {
                length = Math.max(length, rowLength(row));
            }
            // Rows add up across the axis with rowGap between them, each as thick as its thickest
            // component.
            thickness += (i == 0 ? 0 : rowGap) + rowThickness(row);
        }
        Insets in = parent.getInsets();
        return axis == HORIZONTAL
                ? new Dimension(length + in.left + in.right, thickness + in.top + in.bottom)
                : new Dimension(thickness + in.left + in.right, length + in.top + in.bottom);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, false);
    }

    /**
     * As wide along the axis as the largest component, and as thick as the rows at the present
     * size.
     */
    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, true);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        // Holds the AWT tree lock, so the component list cannot change during the layout.
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            List rows = makeRows(parent, available(parent));
            int across = axis == HORIZONTAL ? in.top : in.left;
            for (int i = 0; i < rows.size(); i++) {
                List row = (List) rows.get(i);
                int rowThickness = rowThickness(row);
                int along = axis == HORIZONTAL ? in.left : in.top;
                for (int j = 0; j < row.size(); j++) {
                    Component c = (Component) row.get(j);
                    Dimension d = c.getPreferredSize();
                    // Grow components fill the row's thickness; the others keep their preferred
                    // thickness and sit at the row's leading edge.
                    int t = GROW.equals(constraints.get(c)) ? rowThickness : thickness(d);
                    if (axis == HORIZONTAL) {
                        c.setBounds(along, across, d.width, t);
                    } else {
                        c.setBounds(across, along, t, d.height);
                    }
                    // Advances by the preferred length plus gap; a gap of -1 makes the next
                    // component start on the last pixel of this one.
                    along += length(d) + gap;
                }
                // The next row begins after this row's full thickness, whether or not any member
                // grows.
                across += rowThickness + rowGap;
            }
        }
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}
