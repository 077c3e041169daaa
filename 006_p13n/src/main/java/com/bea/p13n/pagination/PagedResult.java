package com.bea.p13n.pagination;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A result that is read a page at a time.  Pages are numbered from 0; before
 * the first page is read the current page number is -1.
 */
public interface PagedResult<T> extends Serializable {

    /**
     * @return the number of items in a page
     */
    int getPageSize();

    /**
     * Change the page size; the result goes back to before its first page.
     *
     * @throws IllegalArgumentException if the size is not positive
     */
    void resize(int newSize) throws IllegalArgumentException;

    /**
     * @return the number of items in the result, or -1 if not known
     */
    int getTotalItemCount();

    /**
     * @return the number of pages, or -1 if not known
     */
    int getPageCount();

    /**
     * @return true if the result holds every item found
     */
    boolean isCompleteResults();

    /**
     * @return the number of the page last read, or -1 if none was read
     */
    int getCurrentPageNumber();

    /**
     * True exactly when nextPage would not throw; before the first page this asks about page 0.
     */
    boolean hasNextPage();

    /**
     * Move to the next page and return its items.
     *
     * @throws NoSuchElementException if there is no next page
     */
    Iterator<T> nextPage() throws NoSuchElementException;

    /**
     * False before the first page and on page 0.
     */
    boolean hasPreviousPage();

    /**
     * Move to the previous page and return its items.
     *
     * @throws NoSuchElementException if there is no previous page
     */
    Iterator<T> previousPage() throws NoSuchElementException;

    /**
     * @return true if pages can be read in any order with getPage
     */
    boolean isGetPageSupported();

    /**
     * True when getPage would not throw IndexOutOfBoundsException for this number.
     */
    boolean hasPage(int pageNumber);

    /**
     * Move to a page and return its items.
     *
     * @throws IndexOutOfBoundsException if there is no such page
     * @throws UnsupportedOperationException if pages can only be read in order
     */
    Iterator<T> getPage(int pageNumber)
            throws IndexOutOfBoundsException, UnsupportedOperationException;

    /**
     * Release what the result holds.
     */
    void close();
}
