package com.bea.p13n.pagination;

import java.util.Locale;
import java.util.Set;

/**
 * A sortable paged result that can also be narrowed to the items whose
 * property matches a filter string.
 */
public interface SortableFilterablePagedResult<T> extends SortablePagedResult<T> {

    FilterMethod getFilterMethod();

    /**
     * A method outside this set cannot be passed to reFilter.
     */
    Set<FilterMethod> getSupportedFilterMethods();

    String getFilterString();

    /**
     * @return the properties the result can be filtered on
     */
    Set<String> getFilterableProperties();

    /**
     * Null until the result has been filtered on a property.
     */
    String getFilterProperty();

    Locale getFilterLocale();

    /**
     * Filter the result again, from all its items; it goes back to before its
     * first page.
     *
     * @throws UnsupportedOperationException if the result cannot be filtered so
     * @throws IllegalArgumentException if an argument is missing
     */
    void reFilter(FilterMethod filterMethod, String filterString,
                  String filterProperty, Locale filterLocale)
            throws UnsupportedOperationException, IllegalArgumentException;
}
