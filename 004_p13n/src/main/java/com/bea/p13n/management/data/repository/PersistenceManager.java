package com.bea.p13n.management.data.repository;

/**
 * The <code>PersistenceManager</code> is the manager that interfaces with
 * the associated data repository's persistent store.  Certain data repositories
 * will have different persistent store implementations such as database
 * stores and file stores depending on how the repository is configured.
 *
 * <p>
 * Each repository is configured with a <code>PersistenceManager</code> when
 * the repository is created and any requests to modify data to the repository
 * must pass through the manager (This includes creation, modification and
 * querying of the persistent store).  Additionally, the repository may
 * notify the <code>PersistenceManager</code> whenever persistence data is
 * modified in the repository so the persistent store may be changed
 * accordingly.
 *
 * <p>
 * Not all data repositories will have multiple <code>PersistenceManager</code>
 * implementations, and in certain cases only one implementation may be valid
 * (such as the in memory data repository).
 */
public interface PersistenceManager {

  /**
   * Create a <code>DataItem</code> in the manager's persistent store.
   *
   * @param dataItem The dataItem to create
   * @return The result of the create operation
   */
  public Result createDataItem(DataRepository repository, DataItem dataItem) throws PersistenceException;

  /**
   * Update a <code>DataItem</code> in the manager's persistent store.
   *
   * @param dataItem The dataItem to update
   * @return The result of the update operation
   */
  public Result updateDataItem(DataRepository repository, DataItem dataItem) throws PersistenceException;

  /**
   * Reports whether the item is already in the store for the given repository.
   */
  public boolean dataItemExists(DataRepository repository, DataItem dataItem) throws PersistenceException;

  /**
   * Removes a <code>DataItem</code> from the manager's persistent store.
   *
   * @param dataItem The dataItem to remove
   * @return The result of the remove operation
   */
  public Result removeDataItem(DataRepository repository, DataItem dataItem) throws PersistenceException;

  /**
   * Query the persistent store to get the data items that match the
   * specified query parameters.
   *
   * @param query The query parameter used to query the persistent store
   * @return result set from the query
   */
  public DataItemResultSet query(DataRepository repository, DataItemQuery query) throws PersistenceException;

  /**
   * Refresh the persistent store
   */
  public Result refresh(DataRepository repository) throws PersistenceException;

  /**
   * Clear the persistent store
   */
  public Result clear(DataRepository repository) throws PersistenceException;

  /**
   * Clear the persistent store
   */
  public Result clear(DataRepository repository, DataItemFilter filter) throws PersistenceException;

  /**
   * Return if data in the repository can be modified at runtime
   *
   * @param repository The repository being modified
   * @return If the data in the persistent store can be synchronized
   */
  boolean canWrite(DataRepository repository, DataItem dataItem) throws PersistenceException;

  /**
   * The number of items held in the store.
   */
  public int size();

  /**
   * Reports whether this store can take part in peer-to-peer notification.
   */
  boolean peerToPeerNoticationCapable();
}
