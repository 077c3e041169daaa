/*
 * Adds filtering to a sortable, list-backed paged result. The list given at construction is kept
 * as the unfiltered source. Each reFilter builds a new list of the items whose chosen property
 * matches the filter string and swaps it in as the list that paging and sorting use. Returning to
 * UNFILTERED swaps the source list back in. The filter settings are stored alongside so callers
 * can read back the current filter.
 */
package com.bea.p13n.pagination.internal;

import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A {@link SortableFilterablePagedResult} backed by a
 * List.
 */
@SuppressWarnings("serial")
public class ListPagedResult<T extends Serializable>
        extends SortableListPagedResult<T>
        implements SortableFilterablePagedResult<T> {

    /**
     * This is the same list object the superclass was given, not a copy. Every filter pass reads
     * from it, so its order is the order of the filtered results.
     */
    private final List<T> unfilteredList;

    private FilterMethod filterMethod = FilterMethod.UNFILTERED;

    private String filterString = null;
    private String filterProperty = null;
    private Locale filterLocale = null;
    private final Set<String> filterableProperties;

    private static final Set<FilterMethod> supportedFilterMethods = PropertyMatcher.SUPORTED_FILTER_METHODS;

    public ListPagedResult(Class<T> beanType, List<T> list, int pageSize) {
        this(beanType, list, pageSize, SortOrder.UNSORTED, null, null);
    }

    public ListPagedResult(Class<T> beanType,
                           List<T> list, int pageSize,
                           SortOrder initialSortOrder,
                           String initialSortProperty,
                           Locale initialSortLocale) {
        super(beanType, list, pageSize,
                initialSortOrder, initialSortProperty, initialSortLocale);

        unfilteredList = super.list;

        // Only properties whose type overrides toString are listed, and an empty set lets reFilter
        // accept a null property name.
        filterableProperties = PropertyMatcher.getMatchableProperties(beanType);
    }

    public void close() {
        super.close();
        // Clears the source list as well, because super.close only clears the current list, which
        // after filtering is a separate list. Immutable lists are left as they are.
        try {
            unfilteredList.clear();
        } catch (UnsupportedOperationException immutableList) {
        }
    }

    public FilterMethod getFilterMethod() {
        return filterMethod;
    }

    public Set<FilterMethod> getSupportedFilterMethods() {
        return supportedFilterMethods;
    }

    public String getFilterString() {
        return filterString;
    }

    public Set<String> getFilterableProperties() {
        return filterableProperties;
    }

    public String getFilterProperty() {
        return filterProperty;
    }

    public Locale getFilterLocale() {
        return filterLocale;
    }

    public void reFilter(FilterMethod filterMethod, String filterString,
                         String filterProperty, Locale filterLocale)
            throws UnsupportedOperationException, IllegalArgumentException {

        if (filterMethod == null) {
            throw new IllegalArgumentException("filterMethod null");
        }

        // Every method except UNFILTERED needs a filter string, and also a property name when the
        // bean has filterable properties.
        if (filterMethod != FilterMethod.UNFILTERED) {
            if (filterString == null) {
                throw new IllegalArgumentException("filterString null");
            }
            if (filterString.length() == 0) {
                throw new IllegalArgumentException("filterString empty");
            }

            if (filterableProperties.size() != 0) {
                if (filterProperty == null) {
                    throw new IllegalArgumentException("filterProperty null");
                }

                if (filterProperty.length() == 0) {
                    throw new IllegalArgumentException("filterProperty empty");
                }
            }
        }

        this.filterMethod = filterMethod;
        this.filterString = filterString;
        this.filterProperty = filterProperty;
        this.filterLocale = filterLocale;

        if (filterMethod == FilterMethod.UNFILTERED) {
            list = unfilteredList;
        } else {
            // PropertyMatcher.getInstance throws UnsupportedOperationException for a property that
            // is unknown or not matchable.
            PropertyMatcher<T> matcher = PropertyMatcher.getInstance(beanType, filterProperty, filterMethod, filterString);
            List<T> filteredList = new LinkedList<T>();
            for (T item : unfilteredList) {
                if (matcher.matches(item)) {
                    filteredList.add(item);
                }
            }
            // The previous filtered list belongs to this object and is emptied before it is
            // replaced; refiltering never clears the source list.
            if (list != unfilteredList) {
                list.clear();
            }
            list = filteredList;
        }

        // The page number is reset with -1 and the total size is set to the filtered count, so 10
        // source items of which 3 match leave a total of 3.
        setPageNumber(-1);
        resetTotalSize(list.size());
    }

}
