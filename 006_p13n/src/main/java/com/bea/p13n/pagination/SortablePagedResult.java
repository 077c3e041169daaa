package com.bea.p13n.pagination;

import java.util.Locale;
import java.util.Set;

/**
 * A paged result that can be sorted on a property of its items.
 */
public interface SortablePagedResult<T> extends PagedResult<T> {

    /**
     * The order the result was last sorted in.
     */
    SortOrder getSortOrder();

    /**
     * @return the properties the result can be sorted on
     */
    Set<String> getSortableProperties();

    /**
     * Null until the result has been sorted on a property.
     */
    String getSortProperty();

    Locale getSortLocale();

    /**
     * Sort the result again; it goes back to before its first page.
     *
     * @param sortLocale the locale to compare strings in, or null
     * @throws UnsupportedOperationException if the result cannot be sorted so
     * @throws IllegalArgumentException if an argument is missing
     */
    void reSort(SortOrder sortOrder, String sortProperty, Locale sortLocale)
            throws UnsupportedOperationException, IllegalArgumentException;
}
