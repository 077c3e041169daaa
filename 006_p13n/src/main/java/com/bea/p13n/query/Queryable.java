package com.bea.p13n.query;

/**
 * This interface assists clients that want to search an item.
 * Invocations of query() result in a PageIterator if the call succeeds.
 */
public interface Queryable {

  /**
   * Search for objects.
   *
   * @param spec the query specification
   * @throws UnsupportedOperationException if some part of the supplied arguments
   *   isn't supported.
   * @return a PageIterator for paged iteration through the results.
   */
  public PageIterator query(QuerySpecification spec) throws UnsupportedOperationException;

  /**
   * Returns an object that indicates query capabilities
   * this object supports.
   */
  public QueryCapabilities getQueryCapabilities();
}
