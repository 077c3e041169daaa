package com.bea.p13n.pagination;

/**
 * The order of a sorted result.
 */
public enum SortOrder {
    /**
     * Constants are matched by name and ordinal; renaming or reordering one changes both.
     */
    UNSORTED,
    ASCENDING,
    DESCENDING
}
