/*
 * Base for persistence managers whose operations are no-op stubs: writes, refresh and clear report
 * OK, existence checks report false, and queries return an empty result set. Subclasses override
 * what they actually store, and they can use filterItem and cloneDataItem to build query results
 * by filtering on URI and schema URI patterns and copying items with or without their data.
 */
package com.bea.p13n.management.data.repository.persistence;

import com.bea.p13n.management.data.common.Checksum;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemQuery;
import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.PersistenceManagerFactory;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.util.RegEx;

import java.util.LinkedList;

/**
 * Provides convenient method stubs for persistence managers.
 */
public abstract class AbstractPersistenceManager implements PersistenceManager {
  public Result createDataItem(DataRepository repository, DataItem dataItem) throws PersistenceException {
    return Result.OK;
  }

  public Result updateDataItem(DataRepository repository, DataItem dataItem) throws PersistenceException {
    return Result.OK;
  }

  public boolean dataItemExists(DataRepository repository, DataItem dataItem) throws PersistenceException {
    return false;
  }

  public Result removeDataItem(DataRepository repository, DataItem dataItem) throws PersistenceException {
    return Result.OK;
  }

  public DataItemResultSet query(DataRepository dataRepository, DataItemQuery query) throws PersistenceException {
    return PersistenceManagerFactory.createDataItemResultSet(new LinkedList());
  }

  public Result refresh(DataRepository repository) throws PersistenceException {
    return Result.OK;
  }

  public Result clear(DataRepository repository) throws PersistenceException {
    return Result.OK;
  }

  /**
   * Without data, the copy gets a null payload but keeps the input's checksum; both the input and
   * the copy must implement Checksum, or the cast throws ClassCastException.
   */
  protected DataItem cloneDataItem(DataItem input, boolean includeData) {
    DataItem returnItem = null;
    if (includeData) {
      returnItem = DataRepositoryFactory.createDataItem(input.getUri(), input.getData(), input.getMetadata());
    }
    else {
      returnItem = DataRepositoryFactory.createDataItem(input.getUri(), null, input.getMetadata());
      ((Checksum)returnItem).setChecksum(((Checksum)input).getChecksum());
    }
    return returnItem;
  }

  /**
   * Clones and filters a DataItem.
   */
  protected DataItem filterItem(DataItemQuery query, DataItem input) {
    // A null filter matches everything. A non-null filter that does not match returns null so
    // callers can skip the item, and the schema check follows the same rule.
    if  (query.getUriFilter() != null &&
         !RegEx.match(input.getUri(), query.getUriFilter())) {
      return null;
    }
    if  (query.getSchemaUriFilter() != null &&
         !RegEx.match(input.getSchemaUri(), query.getSchemaUriFilter())) {
      return null;
    }
    // Data is copied only when the query asks for it through retrieveData.
    return (cloneDataItem(input, query.retrieveData()));
  }
}
