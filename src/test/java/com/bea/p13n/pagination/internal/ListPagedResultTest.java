package com.bea.p13n.pagination.internal;

import static org.junit.Assert.*;

import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortOrder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class ListPagedResultTest {

    /**
     * Gives "usera", "userb" and so on, one letter per index. Past 26 names the suffix leaves the
     * letters a to z.
     */
    private static List<String> names(int n) {
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < n; i++) l.add("user" + (char) ('a' + i));
        return l;
    }

    /**
     * Joins a page's items with single spaces. An empty page gives "".
     */
    private static String page(Iterator<String> it) {
        StringBuilder sb = new StringBuilder();
        while (it.hasNext()) sb.append(it.next()).append(' ');
        return sb.toString().trim();
    }

    /** 7 names in pages of 3: pages of 3, 3 and 1, read forwards, backwards and by number. */
    @Test
    public void pagesThroughList() {
        ListPagedResult<String> r = new ListPagedResult<String>(String.class, names(7), 3);
        assertEquals(3, r.getPageCount());
        // The number is -1 until the first page is read.
        assertEquals(-1, r.getCurrentPageNumber());
        assertFalse(r.hasPreviousPage());
        assertEquals("usera userb userc", page(r.nextPage()));
        assertEquals("userd usere userf", page(r.nextPage()));
        assertEquals("userg", page(r.nextPage()));
        assertFalse(r.hasNextPage());
        // Going back from the last page, number 2, gives page 1.
        assertEquals("userd usere userf", page(r.previousPage()));
        // Pages are numbered from 0, so 2 is the last of the three and 3 is out of range.
        assertEquals("userg", page(r.getPage(2)));
        try {
            r.getPage(3);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        // With pages of 5, the 7 names give pages of 5 and 2. Resizing also restarts reading
        // before the first page.
        r.resize(5);
        assertEquals(2, r.getPageCount());
        assertEquals(-1, r.getCurrentPageNumber());
    }

    /** Sorting and filtering start the reader again from before the first page. */
    @Test
    public void reSortAndReFilterRestartPaging() {
        ListPagedResult<String> r = new ListPagedResult<String>(String.class, names(7), 3);
        r.nextPage();
        // The next page after re-sorting is the first page of the new order, even though page 0
        // had already been read.
        r.reSort(SortOrder.DESCENDING, null, null);
        assertEquals("userg userf usere", page(r.nextPage()));
        // Of usera to userg, only "usere" ends with "e".
        r.reFilter(FilterMethod.ENDS_WITH, "e", null, null);
        assertEquals(1, r.getTotalItemCount());
        assertEquals("usere", page(r.nextPage()));
        // Reading past the last page throws NoSuchElementException, whereas getPage out of range
        // throws IndexOutOfBoundsException.
        try {
            r.nextPage();
            fail();
        } catch (NoSuchElementException expected) {
        }
        // Removing the filter brings back all 7 names.
        r.reFilter(FilterMethod.UNFILTERED, null, null, null);
        assertEquals(7, r.getTotalItemCount());
    }
}
