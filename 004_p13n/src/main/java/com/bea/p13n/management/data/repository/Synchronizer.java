package com.bea.p13n.management.data.repository;

/**
 * Defines the behavior for synchronizing a <code>LocalDataRepository</code> on a
 * Management Machine against a remotely accessible <code>DataRepository</code>
 * on an Execution Machine.
 *
 * @see LocalDataRepository
 */
public interface Synchronizer
{
  /**
   * Gets the unique name of the Synchronizer.
   */
  String getName();

  /**
   * Determines whether the data repository should send notifications to
   * other machines.  Each Synchronizer may differ in their notification
   * policy and some may never allow notifications.
   */
  boolean notifyDataRepositories(DataRepository aDataRepository);

  /**
   * returns the Notification Mode this synchronizer will use when creating
   * notifications.
   */
  String getNotificationMode(DataRepository aDataRepository, DataSyncMessage aMessage);

  /**
   * Initialize the synchronization request.
   */
  SyncRequestMessage createSyncRequestMessage(DataRepository aDataRepository)
          throws PersistenceException;

  /**
   * Process a <code>SyncRequestMessage</code> on an Execution Machine.  A
   * <code>SyncRequestMessage</code> is sent across the network from a Management
   * Machine to an Execution Machine.  The <code>SyncRequestMessage</code> contains
   * a set of URIs currently on the Management Machine.  On the Execution Machine,
   * this method creates a response message, such as a <code>SyncRequestResultMessage</code>
   * which contains another set of URIs on the Execution Machine that match the data
   * item filters.  This response is then sent back across the network to the
   * Management Machine.
   * <p/>
   * Implementing class can return null if they did not process any messages.
   *
   * @see SyncRequestMessage
   * @see SyncRequestResultMessage
   */
  Message onSyncRequestMessage(DataRepository aDataRepository, SyncRequestMessage aMessage)
          throws MessageException, PersistenceException;

  /**
   * Process a <code>SyncRequestResultMessage</code> on a Management Machine.
   * The <code>SyncRequestResultMessage</code> contains a set of URIs currently on
   * the Execution Machine that match the data item filters on the Management Machine.
   * <p/>
   * The resulting operations are stored in a <code>DataSyncMessage</code>, which
   * is then sent across the network to the Execution Machine.
   * <p/>
   * Implementing class can return null if they did not want to create a
   * DataSyncMessage.
   *
   * @see SyncRequestMessage
   * @see SyncRequestResultMessage
   */
  DataSyncMessage onSyncRequestResultMessage(DataRepository aDataRepository, SyncRequestResultMessage aMessage)
          throws PersistenceException;

  /**
   * Executes a <code>DataSyncMessage</code> on an Execution Machine.
   * A <code>DataSyncMessage</code> contains a set of <code>DataItemOperations</code>
   * that need to be applied to the Execution Machine.
   *
   * @see DataSyncMessage
   * @see DataItemOperation
   */
  void onDataSyncMessage(DataRepository aDataRepository, DataSyncMessage aMessage)
          throws MessageException, PersistenceException;
}
