package com.bea.p13n.query;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An interface that enables paged navigation and re-sorting
 * of a collection of objects. Also usable as a plain iterator
 * over the pages of objects that resulted from a query.
 */
public interface PageIterator extends Iterator, Serializable {

  /**
   * Page count value for result sets whose number of pages is not known.
   */
  public static final int PAGE_COUNT_UNKNOWN = -1;

  /*
   * Getter to access the page size for this page iterator.
   */
  public int getPageSize();

  /*
   * Resets the size of the pages in this page iterator.
   *
   * @param pageSize the new number of items per page
   */
  public void resetPageSize(int pageSize);

  /**
   * Invoking this method re-sorts the concrete object's underlying collection
   * according to the caller-supplied SortCriteria.
   * <p>
   * After a call to reSort(), the value of the pageNumber, pageCount and
   * contents of pages could have changed.
   *
   * @param sortCriteria the SortCriteria object used for sorting.
   * @throws UnsupportedOperationException if the underlying object does not
   *   support re-sorting.
   */
  public void reSort(SortCriteria sortCriteria) throws UnsupportedOperationException;

  //
  // Page navigation:
  //
  //   - public int getPageCount()
  //
  //   - public int getPageNumber() <br>
  //     public boolean hasNextPage() <br>
  //     public Iterator nextPage() <br>
  //     public boolean hasNext() <br>
  //     public Object next() <br>
  //     public boolean hasPreviousPage() <br>
  //     public Iterator previousPage() <br>
  //
  //   - public boolean isGetPageSupported() <br>
  //     public boolean hasPage() <br>
  //     public Iterator getPage() <br>
  //
  // Implementations should set the current page number to the page that
  // a call references, so after requesting page 10, getPageNumber()
  // returns 10.

  /**
   * Get the total number of pages in the collection being iterated over.
   *
   * @return total number of pages
   */
  public int getPageCount();

  /**
   * Return the particular page being iterated over.
   *
   * @return the page number corresponding to the page of values currently
   * being referenced by the iterator
   */
  public int getPageNumber();

  /**
   * Does the collection of objects have a next page?
   *
   * @return true if the collection has a next page, false if not
   */
  public boolean hasNextPage();

  /**
   * Does the collection of objects have any more elements.
   *
   * @return true if the collection has any more elements, else false
   */
  public boolean hasNext();

  /**
   * Moves to the next page of objects in the collection.
   *
   * @return the next page of objects
   * @throws NoSuchElementException if there is no next page
   */
  public Iterator nextPage() throws NoSuchElementException;

  /**
   * Moves to the next object in the collection.
   *
   * @return next object in the collection
   * @throws NoSuchElementException if there is no next object
   */
  public Object next() throws NoSuchElementException;

  /**
   * Does the collection of objects have a previous page?
   *
   * @return true if the collection has a previous page, else false
   */
  public boolean hasPreviousPage();

  /**
   * Moves to the previous page of objects in the collection.
   *
   * @return the previous page of objects
   * @throws NoSuchElementException if there is no previous page
   */
  public Iterator previousPage() throws NoSuchElementException;

  /**
   * @return whether this page iterator type supports random access paging
   * through getPage()
   */
  public boolean isGetPageSupported();

  /**
   * Determine if a page of objects exists for the caller's zero-based page number.
   *
   * @param n the zero-based page number of interest
   * @return true if the page exists, else false
   */
  public boolean hasPage(int n);

  /**
   * Moves to the page with the given zero-based page number.
   *
   * @param pageNumber the zero-based page number of interest
   * @return the page of objects
   * @throws IndexOutOfBoundsException if the page does not exist
   * @throws UnsupportedOperationException if random access paging is not
   *   supported.
   */
  public Iterator getPage(int pageNumber)
      throws IndexOutOfBoundsException, UnsupportedOperationException;

  /**
   * Allows a caller to determine if the results that are about to be
   * iterated on are complete.
   *
   * @return true if the results are complete, else false
   */
  public boolean isCompleteResults();

  /**
   * clean up resources, if any,  held by this page iterator.
   */
  public void close();

  /**
   * Removes from the underlying collection the last element returned by the
   * iterator.
   *
   * @throws UnsupportedOperationException if removal is not supported.
   */
  public void remove() throws UnsupportedOperationException;
}
