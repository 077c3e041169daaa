/*
 * Pages over a list supplied by the caller and can reorder it by a bean property. reSort sorts the
 * list in place with a PropertySortComparator, and getCurrentPage serves the slice given by the
 * superclass's current page range. The list is held without copying, so sorting and close change
 * the caller's list. The list field is protected so that a subclass can swap in a different list.
 */
package com.bea.p13n.pagination.internal;

import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortablePagedResult;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A {@link SortablePagedResult} backed by a List.
 */
@SuppressWarnings("serial")
public class SortableListPagedResult<T extends Serializable>
        extends AbstractPagedResult<T>
        implements SortablePagedResult<T>, Serializable {

    protected final Class<T> beanType;
    protected List<T> list;

    private SortOrder sortOrder;
    private String sortProperty;
    private Locale sortLocale;
    private final Set<String> sortableProperties;

    public SortableListPagedResult(Class<T> beanType, List<T> list, int pageSize) {
        this(beanType, list, pageSize, SortOrder.UNSORTED, null, null);
    }

    public SortableListPagedResult(Class<T> beanType, List<T> list, int pageSize,
                                   SortOrder initialSortOrder,
                                   String initialSortProperty,
                                   Locale initialSortLocale) {
        super(pageSize, list.size());

        this.beanType = beanType;
        this.list = list;

        sortOrder = initialSortOrder;
        sortProperty = initialSortProperty;
        sortLocale = initialSortLocale;

        // The sortable names are fixed at construction from the bean type's Comparable properties.
        sortableProperties = PropertySortComparator.getComparableProperties(beanType);
    }

    protected Iterator<T> getCurrentPage() {
        AbstractPagedResult.Range r = getCurrentPageRange();
        // The range's last index is inclusive, hence the +1: a first of 10 and a last of 19 yield
        // the ten items 10 to 19.
        return list.subList(r.first, r.last + 1).iterator();
    }

    public void close() {
        super.close();
        try {
            // Immutable lists cannot be cleared and are left as they are.
            list.clear();
        } catch (UnsupportedOperationException immutableList) {
        }
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public Set<String> getSortableProperties() {
        return sortableProperties;
    }

    public String getSortProperty() {
        return sortProperty;
    }

    public Locale getSortLocale() {
        return sortLocale;
    }

    public void reSort(SortOrder sortOrder, String sortProperty, Locale sortLocale)
            throws UnsupportedOperationException, IllegalArgumentException {

        if (sortOrder == null) {
            throw new IllegalArgumentException("sortOrder null");
        }

        if (sortOrder != SortOrder.UNSORTED) {
            // When the bean has no sortable properties, a null or empty property name is accepted,
            // which suits String beans compared on their own text.
            if (sortableProperties.size() != 0) {
                if (sortProperty == null) {
                    throw new IllegalArgumentException("sortProperty null");
                }
                if (sortProperty.length() == 0) {
                    throw new IllegalArgumentException("sortProperty empty");
                }
            }
        }

        this.sortOrder = sortOrder;
        this.sortProperty = sortProperty;
        this.sortLocale = sortLocale;

        // The page number is reset even for UNSORTED, which leaves the list in its current order.
        setPageNumber(-1);

        if (sortOrder == SortOrder.UNSORTED) {
            return;
        }

        Comparator<T> comp = new PropertySortComparator<T>(beanType, sortProperty, sortLocale);
        // Descending order wraps the comparator in Collections.reverseOrder. Collections.sort is
        // stable, so items with equal values keep their relative order.
        if (sortOrder == SortOrder.DESCENDING) {
            comp = Collections.reverseOrder(comp);
        }

        Collections.sort(list, comp);
    }
}
