package com.bea.p13n.query;

/**
 * This interface defines the set of interfaces for querying
 * the capabilities of an item that is queryable, as defined
 * by the Queryable interface.
 */
public interface QueryCapabilities {

  // sorting

  /**
   * Whether this object supports sort.
   * <p>
   * If canSort(), clients should consult <code>getSortByNames()</code>
   * for property names supported in sort and
   * <code>canSortByLocale()</code>.
   */
  public boolean canSort();

  /**
   * The names of the properties by which the item can be sorted.
   *
   * @return an array of Strings representing names of supported properties
   * for sorting.
   */
  public String[] getSortByNames();

  /**
   * Whether this object can use the caller-supplied locale for sorting.
   *
   * @return <code>true</code> if the item can use caller-configured locales
   *   when sorting.
   */
  public boolean canSortByLocale();

  // filtering

  /**
   * Whether this object supports filter.
   * <p>
   * If canFilter(), clients should consult <code>getFilterByNames()</code>
   * for property names supported in filters and
   * <code>canFilterByLocale()</code>.
   */
  public boolean canFilter();

  /**
   * The names of the properties by which the item can be filtered.
   *
   * @return an array of Strings representing names of supported properties
   * for filtering.
   */
  public String[] getFilterByNames();

  /**
   * Whether this object can use the caller-supplied locale for filtering.
   *
   * @return <code>true</code> if the item can use caller-configured locales
   *   when filtering.
   */
  public boolean canFilterByLocale();
}
