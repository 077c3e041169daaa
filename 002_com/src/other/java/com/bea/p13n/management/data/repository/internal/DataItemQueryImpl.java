/*
 * Carries the three query settings given at construction, a uri filter, a schema uri filter and a
 * data-retrieval flag, and returns them as given; no filtering happens here.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.DataItemQuery;

/**
 * Encapsulates a custom DataItemQuery, that is matching a set of uri filters.
 *
 */
public class DataItemQueryImpl implements DataItemQuery {

  /**
   * These fields are package-private, so classes in this package can change them after
   * construction.
   */
  String uriFilter = null;
  String schemaUriFilter = null;
  boolean retrieveData = false;


  public DataItemQueryImpl(String uriFilter, String schemaUriFilter, boolean retrieveData) {
    this.uriFilter = uriFilter;
    this.schemaUriFilter = schemaUriFilter;
    this.retrieveData = retrieveData;
  }


  public String getUriFilter() {
    return uriFilter;
  }


  public String getSchemaUriFilter() {
    return schemaUriFilter;
  }


  public boolean retrieveData() {
    return retrieveData;
  }


}
