package app.table;

import app.format.Formatter;

/**
 * Immutable holder of table layout values.
 */
public final class TableSpec {

    /**
     * Rows and columns are stored exactly as passed, and nothing checks that they are positive or
     * that they match the length of offsets.
     */
    public final int rows, columns;
    public final int[] offsets;
    public final int cellWidth, cellHeight, padding;
    public final int stride;
    public final Formatter formatter;

    public TableSpec(int rows, int columns, int[] offsets,
                     int cellWidth, int cellHeight, int padding,
                     int stride, Formatter formatter) {
        this.rows = rows;
        // The caller's array is kept by reference, so later writes to that array change what this
        // spec reports.
        this.offsets = offsets;
        this.columns = columns;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.padding = padding;
        this.stride = stride;
        // Any formatter reference is accepted, including null.
        this.formatter = formatter;
    }
}
