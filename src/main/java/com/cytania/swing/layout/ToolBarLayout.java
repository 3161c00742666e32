/*
 * Arranges a container's components in rows of fixed height along the X or Y axis, as in a
 * toolbar. Each component is stored as an Entry in `rows` and in `entries`, keyed by the
 * component, and is filed under a row chosen from the Point it is added with.
 * `preferredLayoutSize` simulates the wrapping to size the container. `layoutContainer` places
 * each row in turn: components that do not fit are moved to `wrapCarry` and placed at the start of
 * the next row. The layout is bound to the single container given to the constructor, and `valid`
 * gates both the size cache and the layout pass.
 */
package com.cytania.swing.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

/**
 * Toolbar Layout
 * <p/>
 * Features:
 * <ul>
 * <li> put component in arbitrary row,
 * <li> change vertical/horizontal layout,
 * <li> snap to rows,
 * <li> JSeparator orientation follows current layout,
 * <li> smart wrap,
 * <li> smart drop
 * </ul>
 */
@SuppressWarnings("unused")
public class ToolBarLayout implements LayoutManager2 {

    public static final int X_AXIS = 0;
    public static final int Y_AXIS = 1;
    private boolean keepTogether = true;
    /**
     * Comparators are static and shared by every instance; `insert` picks one by the current axis
     * to order entries within a row.
     */
    private static Comparator hComparator = new Entry.HEntryComparator();
    private static Comparator vComparator = new Entry.VEntryComparator();

    /**
     * Holds the Entry lists row by row; the order within a row is the order in which `layoutRow`
     * places them.
     */
    final RowCollection rows = new RowCollection();
    /**
     * Maps each component to its Entry, so removal can find the Entry that `rows` holds.
     */
    final Hashtable entries = new Hashtable();

    private int axis = X_AXIS;

    private Container target;

    int minRowCount = 1;
    int maxRowCount = Integer.MAX_VALUE;
    boolean askParentForMaxWidth = true;
    boolean hideEmptyRows = true;

    private boolean wrap = true;
    /**
     * While true, `preferredLayoutSize` returns the cached `cdim` and `layoutContainer` does
     * nothing; `invalidateLayout` clears it.
     */
    boolean valid;
    int lastMaxSize;
    /**
     * Used both as the height of every row cell and as the grid step that `p2row` uses to turn a
     * coordinate into a row.
     */
    private int preferredRowHeight = 36;

    String name;

    private boolean insertBetweenRows;
    /**
     * Number of rows actually used by the last `layoutContainer` pass, carried-over rows included.
     */
    int rowCount;
    private Dimension cdim = new Dimension();

    /**
     * Entries pushed out of one row during layout, waiting to be placed at the start of the next
     * row; cleared at the start of each pass.
     */
    private ArrayList wrapCarry = new ArrayList();

    public static final int FILL_ORDER_STDANDARD = 0;
    public static final int FILL_ORDER_HORIZONTAL = 1;

    /**
     * fill order allows to change layout orientation (horizontal/vertical) of container contents
     * independent of layout orientation
     * Allowed values are:
     * <ul>
     * <li> {@linkplain #FILL_ORDER_STDANDARD}
     * <li> {@linkplain #FILL_ORDER_HORIZONTAL}
     * </ul>
     */
    int fillOrder = FILL_ORDER_STDANDARD;

    public ToolBarLayout(Container target) {
        this(X_AXIS, target);
    }

    public ToolBarLayout(int axis, Container target) {
        super();

        this.axis = axis;
        this.target = target;
    }

    public boolean isAskParentForMaxWidth() {
        return askParentForMaxWidth;
    }

    public void setAskParentForMaxWidth(boolean askParentForMaxWidth) {
        this.askParentForMaxWidth = askParentForMaxWidth;
    }

    public boolean isVertical() {
        return axis == Y_AXIS;
    }

    public boolean isHorizontal() {
        return axis == X_AXIS;
    }

    public boolean isKeepTogether() {
        return keepTogether;
    }

    public void setKeepTogether(boolean keepTogether) {
        this.keepTogether = keepTogether;
    }

    /**
     * Each public LayoutManager2 method calls this, so using the layout on any container but the
     * one it was built for fails fast.
     */
    void checkTarget(Container target) {
        if (this.target != target) {
            throw new IllegalArgumentException("ToolBarLayout can't be shared");
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        return name == null || name.length() == 0 ? super.toString() : name;
    }

    /**
     * Drops the component from both structures. Only when `rows` reports a removal does it
     * schedule, on the Swing event thread, the removal of empty rows and a revalidate. It
     * revalidates a JComponent directly; otherwise it invalidates the target and validates the
     * parent.
     */
    private Entry removeComp(Component c) {
        Entry e = (Entry) entries.remove(c);
        if (e != null) {
            if (rows.remove(e)) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        rows.removeEmptyRows();
                        if (target instanceof JComponent) {
                            ((JComponent) target).revalidate();
                        } else {
                            target.invalidate();
                            Container parent = target.getParent();
                            if (parent != null) {
                                parent.validate();
                            }
                        }
                    }
                });
            }
        }
        return e;
    }

    /**
     * This class wraps java.awt.Point.
     * It is passed as parameter in addLayoutComponent(Component comp, Object constraints) method.
     * PointRow.row contains either -2 if location is not acceptable
     * or the row computed from the location.
     */
    public static class PointRow {
        /**
         * Location used to choose the row; `row` is filled in by `addLayoutComponent`, or set to
         * -2 when the point lies too far outside the target.
         */
        Point p;
        public int row;

        public PointRow(Point p) {
            this.p = p;
        }

        public int getRow() {
            return row;
        }
    }

    /**
     * A null constraint means the point (0,0), so the component goes to row 0. The point is
     * copied, so the caller's object is never changed.
     */
    public void addLayoutComponent(Component comp, Object constraints) {
        if (constraints == null) {
            constraints = new Point(0, 0);
        }
        if (!(constraints instanceof Point) && !(constraints instanceof PointRow)) {
            throw new IllegalArgumentException("constraints must be of type Point");
        }
        Point p;
        if (constraints instanceof PointRow) {
            p = new Point(((PointRow) constraints).p);
        } else {
            p = new Point((Point) constraints);
        }
        int halfRowHeight = preferredRowHeight / 2;
        // Marks odd half-row bands on the cross axis. With a row height of 36 the half is 18: y=20
        // gives 20/18=1, which is odd, so insert is true; y=40 gives 2, which is even, so it is
        // false.
        boolean insert = isHorizontal() ? ((p.y / halfRowHeight) % 2 != 0) : ((p.x / halfRowHeight) % 2 != 0);
        int row = p2row(p);
        if (constraints instanceof PointRow) {
            PointRow pointRow = (PointRow) constraints;
            pointRow.row = row;
            // A point more than half a row outside the target's bounds only reports -2 back
            // through the PointRow, and the component is not added. A plain Point is never
            // rejected here.
            if (p.x < -halfRowHeight || p.y < -halfRowHeight || p.x >= target.getWidth() + halfRowHeight || p.y > target.getHeight() + halfRowHeight) {
                pointRow.row = -2;
                return;
            }
        }
        Entry entry = new Entry();
        entry.c = comp;
        entry.preferredLocation = new Point(p.x, p.y);
        // `p2row` returns a negative row only for coordinates far above or left of the origin, for
        // example y=-60 gives (-60+18)/36=-1. Such entries go through `rows.insert` at 0 rather
        // than being sorted into an existing row.
        if (row < 0) {
            row = 0;
            rows.insert(row, entry);
            entries.put(comp, entry);
            layoutContainer(target);
            return;
        }
        // When inserting between rows is enabled and the point falls in an insert band,
        // `rows.insert` is used. Otherwise the entry is sorted into the existing list of the row.
        if (insertBetweenRows && insert) {
            rows.insert(row, entry);
        } else {
            insert(row, entry);
        }
        entries.put(comp, entry);
        layoutContainer(target);
    }

    /**
     * Puts the new entry before the first entry that the axis comparator ranks at or after it, or
     * before the first entry whose current on-screen position maps to a later row. If neither
     * occurs, the entry is appended.
     */
    protected void insert(int row, Entry newEntry) {
        ArrayList list = rows.getRow(row, true);
        Comparator comparator = isHorizontal() ? hComparator : vComparator;
        if (list.size() > 0) {
            Point p = new Point();
            boolean added = false;
            for (int i = 0; i < list.size(); i++) {
                Entry entry = (Entry) list.get(i);
                int realRow = p2row(entry.c.getLocation(p));
                int cmp = comparator.compare(entry, newEntry);
                if (cmp >= 0 || realRow > row) {
                    list.add(i, newEntry);
                    added = true;
                    break;
                }
            }

            if (!added) {
                list.add(newEntry);
            }
        } else {
            list.add(newEntry);
        }
    }

    /**
     * Rounds to the nearest row: with a height of 36, y=17 gives 35/36=0 and y=20 gives 38/36=1,
     * so row boundaries fall at 18, 54, 90 and so on.
     */
    public int p2row(Point pt) {
        int coordinate = isHorizontal() ? pt.y : pt.x;
        int halfRowHeight = preferredRowHeight / 2;
        return (coordinate + halfRowHeight) / preferredRowHeight;
    }

    public float getLayoutAlignmentX(Container target) {
        checkTarget(target);
        return 0;
    }

    public float getLayoutAlignmentY(Container target) {
        checkTarget(target);
        return 0;
    }

    public Dimension maximumLayoutSize(Container target) {
        checkTarget(target);
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Clearing `valid` is what lets the next size query and layout pass recompute instead of
     * reusing the previous result.
     */
    public void invalidateLayout(Container target) {
        checkTarget(target);
        valid = false;
    }

    /**
     * Name-based adds register nothing; only components added with Point or PointRow constraints
     * enter `rows` and are laid out.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        removeComp(comp);
    }

    public Dimension preferredLayoutSize(Container parent) {

        // The cached size is returned before `checkTarget`, so the target check runs only when the
        // size is recomputed.
        if (valid && cdim != null) {
            return new Dimension(cdim);
        }
        checkTarget(parent);

        // The reference extent is the grandparent's size when there is one, for example the
        // viewport or panel around the toolbar, and otherwise the container's own size.
        Dimension d = parent.getSize();

        if (parent.getParent() != null) {
            d = parent.getParent().getSize();
        }

        Insets insets = parent.getInsets();

        int lSum = 0, maxQSize = 0;
        int qSum = 0;

        // FILL_ORDER_HORIZONTAL makes rows measured by width even when the axis is Y.
        boolean horizontal = isHorizontal() || fillOrder == FILL_ORDER_HORIZONTAL;
        int hi = insets.left + insets.right;
        int vi = insets.top + insets.bottom;
        int maxContSize = horizontal ? d.width - hi : d.height - vi;

        maxContSize = askParentForMaxWidth ? maxContSize : Integer.MAX_VALUE;

        int maxPrefSize = 0;

        boolean visible = false;
        int rowCount = rows.getRowCount();

        int[] msizes = new int[rowCount];
        int[] heights = new int[rowCount];

        // Per row, `msizes` sums the preferred lengths of visible components along the main axis,
        // and `heights` keeps the largest cross-axis size.
        for (int row = 0; row < rowCount; row++) {
            int rowSize = rows.getRowSize(row);
            for (int i = 0; i < rowSize; i++) {
                Entry entry = (Entry) rows.get(row, i);
                if (entry.c.isVisible()) {
                    Dimension ps = entry.c.getPreferredSize();
                    msizes[row] += horizontal ? ps.width : ps.height;
                    heights[row] = Math.max(heights[row], horizontal ? ps.height : ps.width);
                    visible = true;
                }
            }
        }

        int sumHeight = 0;
        for (int i = 0; i < heights.length; i++) {
            sumHeight += heights[i];
        }

        for (int i = 0; i < msizes.length; i++) {
            maxPrefSize = Math.max(maxPrefSize, msizes[i]);
        }

        // The row length is capped by the available space, and it is also shortened so the widest
        // row's content is spread over `minRowCount` rows. For example, with rows of 300 and 200,
        // a 250-wide space and minRowCount 2, the result is min(250, 150)=150.
        int maxSize = Math.min(maxContSize, maxPrefSize / minRowCount);

        // no visible components in container
        if (rows.size() == 0 || !visible) {
            if (hideEmptyRows) {
                // With nothing visible and `hideEmptyRows` set, the cross size collapses to zero
                // and only the main extent is kept.
                return isHorizontal() ? new Dimension(d.width + hi, 0) : new Dimension(0, d.height + vi);
            } else {
                return isHorizontal() ? new Dimension(maxSize + hi, preferredRowHeight * minRowCount + vi)
                        : new Dimension(preferredRowHeight * minRowCount + hi, maxSize + vi);
            }
        }

        int maxRow = rowCount;

        // Walks every visible entry in row order as one sequence, starting a new line whenever the
        // next length would pass `maxSize`. Each line adds one `preferredRowHeight`. For example,
        // with maxSize 250 and lengths 100, 100, 100, the third entry opens a second line, so qSum
        // becomes 72.
        for (int row = 0; row < rowCount; row++) {
            int rowSize = rows.getRowSize(row);
            for (int i = 0; i < rowSize; i++) {
                Entry entry = (Entry) rows.get(row, i);
                if (entry.c.isVisible()) {
                    int lSize = horizontal ? entry.c.getPreferredSize().width : entry.c.getPreferredSize().height;
                    int qSize = preferredRowHeight;
                    if (wrap && lSum + lSize > maxSize) {
                        lSum = 0;
                        qSum += maxQSize;
                        maxQSize = 0;
                    }
                    lSum += lSize;
                    if (qSize > maxQSize) {
                        maxQSize = qSize;
                    }
                }
            }
        }
        qSum += maxQSize;

        if (maxRow > maxRowCount) {
            maxRow = maxRowCount;
        }

        if (maxRow < minRowCount) {
            maxRow = minRowCount;
        }

        // The simulated height never falls below the sum of the tallest component in each row.
        if (qSum < sumHeight) {
            qSum = sumHeight;
        }

        Dimension result = horizontal ? new Dimension(maxSize + hi, qSum + vi) : new Dimension(qSum + hi, maxSize + vi);

        if (horizontal) {
            result.width = Math.max(result.width, d.width);
            // The cross-axis size is at least one preferredRowHeight per stored row, for example 3
            // rows of 36 give 108, and more where rows wrap. The main axis is never below the
            // reference container's extent.
            result.height = Math.max(result.height, rowCount * preferredRowHeight);
        } else {
            result.height = Math.max(result.height, d.height);
            result.width = Math.max(result.width, rowCount * preferredRowHeight);
        }
        // The copy is kept so the cached value cannot be changed through the returned Dimension.
        cdim = new Dimension(result);
        return result;
    }

    /**
     * True if at least one component in the row is visible.
     */
    boolean isRowVisible(int row) {
        int rowSize = rows.getRowSize(row);
        for (int i = 0; i < rowSize; i++) {
            Entry entry = (Entry) rows.get(row, i);
            if (entry.c.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * No separate minimum is computed; it equals the preferred size.
     */
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(final Container parent) {
        checkTarget(parent);

        if (valid) {
            return;
        }

        Insets insets = parent.getInsets();

        Dimension d = parent.getSize();

        if (parent.getParent() != null) {
            d = parent.getParent().getSize();
        }

        boolean horizontal = isHorizontal() || fillOrder == FILL_ORDER_HORIZONTAL;

        int hi = insets.left + insets.right;
        int vi = insets.top + insets.bottom;
        int maxContSize = horizontal ? d.width - hi : d.height - vi;

        maxContSize = askParentForMaxWidth ? maxContSize : Integer.MAX_VALUE;

        int maxPrefSize = 0;

        int rowCount = rows.getRowCount();

        int[] msizes = new int[rowCount];

        for (int row = 0; row < rowCount; row++) {
            int rowSize = rows.getRowSize(row);
            for (int i = 0; i < rowSize; i++) {
                Entry entry = (Entry) rows.get(row, i);
                if (entry.c.isVisible()) {
                    msizes[row] += horizontal ? entry.c.getPreferredSize().width : entry.c.getPreferredSize().height;
                }
            }
        }

        for (int i = 0; i < msizes.length; i++) {
            maxPrefSize = Math.max(maxPrefSize, msizes[i]);
        }

        // Only FILL_ORDER_HORIZONTAL applies the `minRowCount` split used in sizing; the standard
        // order uses the full available length.
        int maxSize = fillOrder == FILL_ORDER_HORIZONTAL ? Math.min(maxContSize, maxPrefSize / minRowCount) : maxContSize;

        wrapCarry.clear();

        // A zero or negative available length skips positioning entirely and leaves `rowCount`
        // unchanged.
        if (maxSize > 0) {
            int row = 0;
            for (; row < rowCount; row++) {
                layoutRow(row, maxSize, insets);
                if (row > maxRowCount) {
                    break;
                }
            }

            // After the stored rows, further rows are laid out only to drain carried entries, up
            // to `maxRowCount`.
            while (wrapCarry.size() > 0 && row <= maxRowCount) {
                layoutRow(row++, maxSize, insets);
            }
            this.rowCount = row;
        }
    }

    public void debugChildren() {
        // Output appears only when the target has the client property "DEBUG" set to Boolean.TRUE.
        if (isDebugComponent(target)) {
            Rectangle r = new Rectangle();
            System.out.println("debugChildren:");
            System.out.println("keepTogether:" + keepTogether);
            int rowCount = rows.getRowCount();
            for (int row = 0; row < rowCount; row++) {
                int rowSize = rows.getRowSize(row);
                for (int i = 0; i < rowSize; i++) {
                    Entry entry = (Entry) rows.get(row, i);
                    System.out.println(entry.c.getName() + " " + entry.c.isVisible() + " " + entry.c.getBounds(r) + " " + entry.c.getPreferredSize() + " " + entry.preferredLocation);
                }
                System.out.println("************************");
            }
        }
    }

    public int getFillOrder() {
        return fillOrder;
    }

    public void setFillOrder(int fillOrder) {
        this.fillOrder = fillOrder;
    }

    public void debug(String s) {
        if (isDebugComponent(target)) {
            System.out.println(s);
        }
    }

    /**
     * Carried entries are placed first, packed from the row start. If the next carried entry would
     * reach `maxSize`, the row's own entries join the carry and the row ends. Otherwise the row's
     * own entries fill the remaining length, and any that do not fit are carried to the next row.
     */
    private void layoutRow(int row, int maxSize, Insets insets) {
        boolean horizontal = isHorizontal();
        int start = 0;
        if (wrap) {
            int wcs = wrapCarry.size();
            for (int i = 0; i < wcs; i++) {
                Entry entry = (Entry) wrapCarry.remove(0);
                if (entry.c.isVisible()) {
                    start = setBounds(horizontal, entry, start, row, insets);
                    if (wrapCarry.size() > 0) {
                        Entry nextEntry = (Entry) wrapCarry.get(0);
                        int nextLength = horizontal ? nextEntry.c.getPreferredSize().width : nextEntry.c.getPreferredSize().height;
                        if (start + nextLength >= maxSize) {
                            ArrayList v = rows.getRow(row, false);
                            if (v != null && v.size() > 0) {
                                wrapCarry.addAll(v);
                            }
                            return;
                        }
                    }
                }
            }
        }

        // continue with the row's own components after the carried ones
        ArrayList v = rows.getRow(row, false);
        if (v == null || v.size() == 0) {
            return;
        }

        maxSize -= start;
        int maxCount = getMaxCountInRow(v, maxSize);

        // An empty row with no carried entries still takes its first component, even if that
        // component is too long. Otherwise the component would be carried on without end.
        if (maxCount == 0 && start == 0) {
            maxCount = 1;
        }

        // keep track of components that don't fit in row
        boolean wrapped = false;
        if (wrap && maxCount < v.size()) {
            for (int i = maxCount; i < v.size(); i++) {
                wrapCarry.add(v.get(i));
            }
            wrapped = true;
        }

        int length = getLength(v, maxCount);
        // `space` is the slack left after the placed components; preferred gaps may use it but
        // never beyond it.
        int space = maxSize - length;

        if (space < 0) {
            space = 0;
        }

        int lastEnd = start;
        for (int i = 0; i < maxCount; i++) {
            Entry entry = (Entry) v.get(i);
            if (entry.c.isVisible()) {
                int pos = horizontal ? entry.preferredLocation.x : entry.preferredLocation.y;
                // Packed mode, or a row that overflowed, ignores preferred positions. Otherwise
                // the preferred position is used but is never before the previous component's end.
                pos = keepTogether || wrapped ? lastEnd : (pos < lastEnd ? lastEnd : pos);

                int distance = keepTogether ? 0 : pos - lastEnd;

                // A gap larger than the slack is shortened to it. For example, with slack 100 and
                // a preferred x of 150 after an end at 0, the distance of 150 moves pos back to
                // 100 and uses up all the slack.
                if (distance < space) {
                    space -= distance;
                } else {
                    pos -= distance - space;
                    space = 0;
                }

                lastEnd = setBounds(horizontal, entry, pos, row, insets);
            }
        }
    }

    /**
     * Places the component at its preferred main-axis length and a full row cell on the cross
     * axis. A negative pos is placed at the inset. The cross position is row times the row height
     * plus the inset, so row 2 with height 36 and a top inset of 2 gives y=74. The returned end
     * excludes the inset, so it chains into the next pos.
     */
    private int setBounds(boolean horizontal, Entry entry, int pos, int row, Insets insets) {
        int lastEnd;
        if (horizontal) {
            int pw = entry.c.getPreferredSize().width;
            entry.c.setBounds(pos < 0 ? insets.left : pos + insets.left, preferredRowHeight * row + insets.top, pw, preferredRowHeight);
            lastEnd = pos + pw;
        } else {
            int ph = entry.c.getPreferredSize().height;
            entry.c.setBounds(preferredRowHeight * row + insets.left, pos < 0 ? insets.top : pos + insets.top, preferredRowHeight, ph);
            lastEnd = pos + ph;
        }
        return lastEnd;
    }

    /**
     * Returns the index of the first visible entry at which the running length passes `maxLength`.
     * For example, with a limit of 150 and lengths 100 and 80, it returns 1. Without wrap, every
     * entry counts as fitting.
     */
    private int getMaxCountInRow(ArrayList v, int maxLength) {
        if (!wrap) {
            return v.size();
        }
        int length = 0;
        for (int i = 0; i < v.size(); i++) {
            Entry entry = (Entry) v.get(i);
            if (entry.c.isVisible()) {
                length += (isHorizontal() || fillOrder == FILL_ORDER_HORIZONTAL) ? entry.c.getPreferredSize().width : entry.c.getPreferredSize().height;
                if (length > maxLength) {
                    return i;
                }
            }
        }
        return v.size();
    }

    /**
     * Sum of the preferred main-axis lengths of the visible entries among the first `count`.
     */
    private int getLength(ArrayList v, int count) {
        int length = 0;
        for (int i = 0; i < count && i < v.size(); i++) {
            Entry entry = (Entry) v.get(i);
            if (entry.c.isVisible()) {
                length += (isHorizontal() || fillOrder == FILL_ORDER_HORIZONTAL) ? entry.c.getPreferredSize().width : entry.c.getPreferredSize().height;
            }
        }
        return length;

    }

    private Dimension tmpDim = new Dimension();
    private Point tmpPoint = new Point();

    /**
     * Fills the shared `tmpDim` instead of allocating a Dimension; it measures by `axis` only,
     * ignoring the fill order.
     */
    int getLength(Component c) {
        final Dimension d = c.getSize(tmpDim);
        return axis == X_AXIS ? d.width : d.height;
    }

    int getLength(Dimension d) {
        return axis == X_AXIS ? d.width : d.height;
    }

    int getStart(Component c) {
        final Point p = c.getLocation(tmpPoint);
        return axis == X_AXIS ? p.x : p.y;
    }

    int getStart(Point p) {
        return axis == X_AXIS ? p.x : p.y;
    }

    public boolean isWrap() {
        return wrap;
    }

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    public int getAxis() {
        return axis;
    }

    /**
     * Existing JSeparators are turned perpendicular to the rows: vertical in a horizontal layout
     * and horizontal in a vertical one. The layout is not invalidated here.
     */
    public void setAxis(int axis) {
        this.axis = axis;
        boolean horizontal = isHorizontal();
        int rowCount = rows.getRowCount();
        for (int row = 0; row < rowCount; row++) {
            int rowSize = rows.getRowSize(row);
            for (int i = 0; i < rowSize; i++) {
                Entry entry = (Entry) rows.get(row, i);
                if (entry.c instanceof JSeparator) {
                    ((JSeparator) entry.c).setOrientation(horizontal ? JSeparator.VERTICAL : JSeparator.HORIZONTAL);
                }
            }
        }
    }

    private boolean isDebugComponent(Container parent) {
        if (parent instanceof JComponent) {
            Boolean prop = (Boolean) ((JComponent) parent).getClientProperty("DEBUG");
            if (prop != null) {
                return prop.booleanValue();
            }
        }
        return false;
    }

    public int getPreferredRowHeight() {
        return preferredRowHeight;
    }

    /**
     * Changing the height also changes how `p2row` and `addLayoutComponent` map points to rows.
     */
    public void setPreferredRowHeight(int preferredRowHeight) {
        this.preferredRowHeight = preferredRowHeight;
    }

    public boolean isInsertBetweenRows() {
        return insertBetweenRows;
    }

    /**
     * Enables the insert-band check in `addLayoutComponent`, so that drops in odd half-row bands
     * go through `rows.insert` instead of joining the existing row.
     */
    public void setInsertBetweenRows(boolean insertBetweenRows) {
        this.insertBetweenRows = insertBetweenRows;
    }
}
