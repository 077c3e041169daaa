package com.bea.p13n.query;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * An implementation of the PageIterator interface. Wraps a List of
 * objects. If a sort criteria is specified
 * during construction, the input list is sorted in the constructor.
 * Filtering is not currently supported.
 */
public class ListPageIterator extends AbstractPageIterator {

    /**
     * Assumes that the list is already sorted.
     */
    public ListPageIterator(List list, int pageSize) {
        super(pageSize);
        this.list = list;
    }

    /**
     * The caller's list is sorted in place with a locale Collator, so its elements must be Strings
     * or the sort throws ClassCastException.
     */
    public ListPageIterator(List list, int pageSize, SortCriteria sortCriteria) {
        super(pageSize);
        this.list = list;
        Collator collator = Collator.getInstance(sortCriteria.getSortLocale());
        if (sortCriteria.isAscending()) {
            Collections.sort(this.list, collator);
        } else {
            Comparator revCollator = Collections.reverseOrder(collator);
            Collections.sort(this.list, revCollator);
        }
    }

    //
    // implementation of AbstractPageIterator
    //

    public int getPageCount() {
        // Ceiling division done in long so that size + pageSize - 1 cannot overflow; for example,
        // 25 items with page size 10 give (25 + 9) / 10 = 3 pages. A page size of 0 throws
        // ArithmeticException.
        long tempSize = (long) getPageSize();
        return (int) (((long) list.size() + tempSize - 1) / tempSize);
    }

    protected Iterator getCurrentPage() {
        // For page 2 with page size 10 the bounds are 20 and 30, and the upper bound is cut to the
        // list size on the last page.
        int lowerBound = getPageNumber() * getPageSize();
        int upperBound = lowerBound + getPageSize();
        if (upperBound >= list.size()) {
            upperBound = list.size();
        }

        // for performance reasons, return iterator directly from the sublist
        return list.subList(lowerBound, upperBound).iterator();
    }

    /**
     * Clears the caller's list as well; any later call on this iterator throws
     * NullPointerException.
     */
    public void close() {
        if (list != null) {
            list.clear();
        }
        list = null;
    }

    //
    // providing a mechanism for friendly access to the list size
    //

    public int getListSize() {
        return list.size();
    }


    //
    // implementation of PageIterator
    //

    public void reSort(SortCriteria sortCriteria) {
        // sorts with a Collator for the sort locale, as the constructor does
        Collator collator = Collator.getInstance(sortCriteria.getSortLocale());
        if (sortCriteria.isAscending()) {
            // Elements must be Strings. The page number is not reset, so the current
            // page may now hold different items.
            Collections.sort(list, collator);
        } else {
            Collections.sort(list, Collections.reverseOrder(collator));
        }
    }

    private List list;
}
