package com.bea.p13n.pagination.internal;

import com.bea.p13n.pagination.PagedResult;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The page arithmetic of a {@link PagedResult} whose total size is known:
 * subclasses give the items of the current page.
 */
@SuppressWarnings("serial")
public abstract class AbstractPagedResult<T> implements PagedResult<T> {

    /**
     * The indexes of the first and the last item of a page, both inclusive.
     */
    public static class Range {
        /**
         * Inclusive: a full page of 10 starting at 20 has first 20 and last 29.
         */
        public final int first;
        public final int last;

        public Range(int first, int last) {
            this.first = first;
            this.last = last;
        }
    }

    private int pageSize;
    private int totalSize;
    /**
     * -1 means before the first page; every change of page size goes back to it.
     */
    private int pageNumber = -1;

    /**
     * @param pageSize the number of items in a page
     * @param totalSize the number of items, or -1 if the subclass counts them
     *                  itself (getTotalItemCount)
     * @throws IllegalArgumentException if the page size is not positive
     */
    protected AbstractPagedResult(int pageSize, int totalSize) {
        // A zero size would divide by zero in getPageCount.
        if (pageSize <= 0) {
            throw new IllegalArgumentException("pageSize must be greater than zero");
        }
        this.pageSize = pageSize;
        this.totalSize = totalSize;
    }

    /**
     * @return the items of the current page
     */
    protected abstract Iterator<T> getCurrentPage();

    /**
     * @return the range of the current page
     * @throws IllegalStateException if there is no current page
     */
    protected Range getCurrentPageRange() {
        if (!hasPage(pageNumber)) {
            throw new IllegalStateException("no current page");
        }
        int first = pageNumber * pageSize;
        // The last page is cut at the total. Example: size 10, 25 items, page 2 gives 20 to 24.
        int last = Math.min(first + pageSize, getTotalItemCount()) - 1;
        return new Range(first, last);
    }

    /**
     * Set the current page; -1 goes back to before the first page.
     */
    protected void setPageNumber(int pageNumber) {
        // No range check; the caller keeps the number valid or -1.
        this.pageNumber = pageNumber;
    }

    /**
     * Set the number of items, after the items changed.
     */
    protected void resetTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void resize(int newSize) throws IllegalArgumentException {
        if (newSize <= 0) {
            throw new IllegalArgumentException("size must be greater than zero");
        }
        pageSize = newSize;
        // The old page number indexes items of the old size, so the result goes back before the
        // first page.
        pageNumber = -1;
    }

    public int getTotalItemCount() {
        return totalSize;
    }

    public int getPageCount() {
        int total = getTotalItemCount();
        // An unknown total gives an unknown page count, so hasPage is always false and every page
        // move throws.
        if (total < 0) {
            return -1;
        }
        // Rounds up: 25 items in pages of 10 give 3; 0 items give 0 pages, so nextPage throws at
        // once.
        return (total + pageSize - 1) / pageSize;
    }

    public boolean isCompleteResults() {
        return getTotalItemCount() >= 0;
    }

    public int getCurrentPageNumber() {
        return pageNumber;
    }

    public boolean hasNextPage() {
        return hasPage(pageNumber + 1);
    }

    public Iterator<T> nextPage() throws NoSuchElementException {
        if (!hasNextPage()) {
            throw new NoSuchElementException("no next page");
        }
        pageNumber++;
        return getCurrentPage();
    }

    public boolean hasPreviousPage() {
        // The pageNumber > 0 check covers -1 and 0, which have no previous page.
        return pageNumber > 0 && hasPage(pageNumber - 1);
    }

    public Iterator<T> previousPage() throws NoSuchElementException {
        if (!hasPreviousPage()) {
            throw new NoSuchElementException("no previous page");
        }
        pageNumber--;
        return getCurrentPage();
    }

    public boolean isGetPageSupported() {
        return true;
    }

    public boolean hasPage(int pageNumber) {
        return pageNumber >= 0 && pageNumber < getPageCount();
    }

    public Iterator<T> getPage(int pageNumber)
            throws IndexOutOfBoundsException, UnsupportedOperationException {
        if (!hasPage(pageNumber)) {
            throw new IndexOutOfBoundsException("No page " + pageNumber);
        }
        // The number is set before getCurrentPage, which reads it.
        this.pageNumber = pageNumber;
        return getCurrentPage();
    }

    /**
     * Goes back to before the first page; subclasses release their items.
     */
    public void close() {
        pageNumber = -1;
    }
}
