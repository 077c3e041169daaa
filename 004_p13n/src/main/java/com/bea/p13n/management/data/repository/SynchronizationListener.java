package com.bea.p13n.management.data.repository;

/**
 * Interface implemented by objects wishing to receive
 * notification of the progress of a <code>Synchronization</code> operation.
 *
 * @see SyncRequestMessage
 * @see Synchronizer
 */
public interface SynchronizationListener
{
  /**
   * Method fired when the syncing engine starts going through its listeners.
   *
   * @param aDataItemOperationResultCount number of items added, deleted
   *                                      or updated
   * @param aDataSyncMessageResultCount   number of data sync message results.
   * @see DataItemOperationResult
   */
  public void onStartDataSync(int aDataItemOperationResultCount, int aDataSyncMessageResultCount);

  /**
   * Method fired for each data item operation result while the syncing
   * engine goes through its listeners.
   *
   * @param aUri      a fully-qualified data item name
   * @param anAction  the action performed on the data item
   * @param aResult   result of the data item operation.
   * @see DataItemOperationResult
   */
  public void onDataItemOperationResult(String aUri, String anAction, Result aResult);

  /**
   * Method fired when the syncing engine ends iterating through its listeners.
   *
   * @param aDataSyncResult the result of applying the diff
   * @see DataSyncResult
   */
  public void onEndDataSync(Result aDataSyncResult, long aCreationTimeStamp);
}
