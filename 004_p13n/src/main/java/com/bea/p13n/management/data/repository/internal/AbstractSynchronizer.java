package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataSyncMessage;
import com.bea.p13n.management.data.repository.Message;
import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.SyncRequestMessage;
import com.bea.p13n.management.data.repository.SyncRequestResultMessage;
import com.bea.p13n.management.data.repository.Synchronizer;

/**
 * The AbstractSynchronizer class implements a few framework methods in the
 * Synchronizer interface.
 */
public abstract class AbstractSynchronizer implements Synchronizer {

  /**
   * Framework method for creating instances of the SyncRequestMessage class
   * for this Synchronizer instance's synchronization protocol.
   * @param clientDataRepository the DataRepository this message is being created
   *                             for
   * @return a SyncRequestMessage implementation
   * @throws PersistenceException if there is a problem initializing this
   * message
   */
  public SyncRequestMessage createSyncRequestMessage(
          DataRepository clientDataRepository) throws PersistenceException {
    // The synchronizer's own name is passed so the receiving side can route the request back to
    // the same protocol.
    return MessageFactory.createSyncRequestMessage(clientDataRepository, getName());
  }

  /**
   * Method called on any DataRepository that gets a SyncRequestMessage from
   * some other DataRepository.  By default, this queries the local
   * persistence manager with the request and returns the result set,
   * filtered by the local DataRepository's data item filter, as a
   * SyncRequestResultMessage for the source DataRepository.
   * @param serverDataRepository the MasterDataRepository that is generated a
   *                             SyncRequestResultMessage for the source
   *                             DataRepository
   * @param message the SyncRequestMessage received from the source DataRepository
   * @return an instance of SyncRequestResultMessage, containing instructions for
   * the source DataRepository on how to synchronize its data
   * @throws PersistenceException if there is a problem initializing or
   * processing this data
   */
  public Message onSyncRequestMessage(DataRepository serverDataRepository,
                                      SyncRequestMessage message) throws PersistenceException {
    // run a query over the server persistence manager
    DataItemResultSet resultSet = serverDataRepository
        .getPersistenceManager().query(serverDataRepository, message);

    // The request's mode is carried into the result, and the server's own data item filter, not
    // the client's, decides which items are returned.
    return MessageFactory.createSyncRequestResultMessage(serverDataRepository,
            message.getMode(), serverDataRepository.getDataItemFilter(),
            resultSet);
  }

  /**
   * Method called on any DataRepository that gets a SyncRequestResultMessage
   * from some other DataRepository.  This method applies the results of the
   * source's query locally, to synchronize the local and remote data.
   * By default, this will return an instance of DataSyncMessage without
   * any modifications to the local DataRepository (no actual synchronization
   * will occur).  Subclasses are expected to override this method to perform
   * the actual synchronization as part of their own synchronization protocol.
   * @param clientDataRepository a DataRepository receiving the
   * SyncRequestResultMessage
   * @param message the SyncRequestResultMessage being processed by the
   * DataRepository
   * @return a DataSyncMessage representing the modifications to the
   * DataRepository that must occur to complete the synchronization
   * @throws PersistenceException thrown if there is a problem processing this
   * message
   */
  public DataSyncMessage onSyncRequestResultMessage(DataRepository
          clientDataRepository, SyncRequestResultMessage message)
          throws PersistenceException {
    // Only the mode is copied; no item from the result message is applied, so the returned message
    // describes no changes.
    return MessageFactory.createDataSyncMessage(clientDataRepository,
            message.getMode());
  }

  /**
   * Method called on any DataRepository that gets a DataSyncMessage
   * from some other DataRepository.  This method applies the updates
   * locally, to synchronize the local and remote data.
   * This default implementation must not be reached; subclasses that
   * receive DataSyncMessages should override it.
   * @param dataRepository the DataRepository receiving the message
   * @param message the DataSyncMessage being processed by the
   * DataRepository
   * @throws MessageException thrown if there is a problem
   * processing this message
   * @throws PersistenceException thrown if there is a problem
   * processing this message
   */
  public void onDataSyncMessage(DataRepository dataRepository, DataSyncMessage message)
          throws MessageException, PersistenceException {
    // With assertions disabled this returns silently and the message is dropped, so subclasses
    // that receive DataSyncMessages must override it.
    assert false;
  }

  /**
   * Returning true means every sync is announced to the other repositories unless a subclass
   * overrides this.
   */
  public boolean notifyDataRepositories(DataRepository dataRepository) {
    return true;
  }

  /**
   * By default notifications reuse the mode of the incoming message unchanged.
   */
  public String getNotificationMode(DataRepository dataRepository, DataSyncMessage message) {
    return message.getMode();
  }
}
