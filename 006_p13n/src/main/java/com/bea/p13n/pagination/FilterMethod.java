package com.bea.p13n.pagination;

/**
 * How a filter string is matched against the values of a property.
 */
public enum FilterMethod {
    /**
     * Constants are matched by name and ordinal; renaming or reordering one changes both.
     */
    UNFILTERED,
    BEGINS_WITH,
    ENDS_WITH,
    CONTAINS,
    NOT_CONTAINS,
    EQUALS,
    NOT_EQUALS
}
