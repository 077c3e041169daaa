package com.bea.p13n.query;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An abstract PageIterator implementation that defines the
 * paging methods of the interface on top of getCurrentPage()
 * and getPageCount().
 */
public abstract class AbstractPageIterator implements PageIterator {
  //
  // Concrete subclasses need to implement:
  //

  // returns an iterator over the current page on the list of objects
  protected abstract Iterator getCurrentPage();

  // re-sorts the underlying collection
  public abstract void reSort(SortCriteria newSort) throws UnsupportedOperationException;

  // returns the total number of pages
  public abstract int getPageCount();

  /**
   * Starts at -1 so that the first nextPage() moves to page 0.
   */
  private int pageNumber;
  private int pageSize;

  protected AbstractPageIterator(int initialPageSize) {
    pageNumber = -1;
    pageSize = initialPageSize;
  }

  protected void setPageNumber(int pn) {
    pageNumber = pn;
  }

  /**
   * Not needed for PageIterator objects that don't do real DB queries.
   */
  public void close() {
    return;
  }

  //
  // implementation of PageIterator
  //

  public int getPageSize() {
    return pageSize;
  }

  /**
   * Changing the page size changes which items each page holds, so the position is reset to before
   * the first page.
   */
  public void resetPageSize(int pageSize) {
    this.pageSize = pageSize;

    // reset the page iterator
    setPageNumber(-1);
  }

  public int getPageNumber() {
    return pageNumber;
  }

  public boolean hasNextPage() {
    // With pageNumber -1 and one page this is true, so the first nextPage() returns page 0; with
    // no pages it is false.
    return (getPageNumber() < (getPageCount() - 1));
  }

  public boolean hasNext() {
    return hasNextPage();
  }

  public Iterator nextPage() throws NoSuchElementException {
    if (!hasNextPage()) {
      throw new NoSuchElementException("no next page");
    }
    // The page number must be updated before getCurrentPage(), which reads it to pick the page.
    setPageNumber(getPageNumber() + 1);
    return getCurrentPage();
  }

  /**
   * next() hands out a whole page as an Iterator, not a single element.
   */
  public Object next() {
    return nextPage();
  }

  public boolean hasPreviousPage() {
    return (getPageNumber() > 0);
  }

  public Iterator previousPage() throws NoSuchElementException {

    if (!hasPreviousPage()) {
      throw new NoSuchElementException("no previous page");
    }
    setPageNumber(getPageNumber() - 1);
    return getCurrentPage();
  }

  public boolean isGetPageSupported() {
    return true;
  }

  public boolean hasPage(int n) {
    // A negative n or one at or past getPageCount() never reaches getCurrentPage(), so subclasses
    // need not check bounds.
    return (isGetPageSupported() && n >= 0 && n < getPageCount());
  }

  public Iterator getPage(int pageNumber) throws IndexOutOfBoundsException {
    if (!hasPage(pageNumber)) {
      throw new IndexOutOfBoundsException("Page " + pageNumber);
    }
    setPageNumber(pageNumber);
    return getCurrentPage();
  }

  public boolean isCompleteResults() {
    return true;
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }
}
