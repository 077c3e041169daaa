/*
 * Implements the refresh-from-client mode. The server answers the client's request with an empty
 * result set plus its item filter. The client then queries its own items under that filter with
 * data, and RefreshSynchronizer turns every one of them into a CREATE operation. When the
 * DataSyncMessage arrives, onDataSyncMessage empties the server repository's persistence manager
 * and fails if the clear result is not OK.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataSyncMessage;
import com.bea.p13n.management.data.repository.Message;
import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.SyncRequestMessage;
import com.bea.p13n.management.data.repository.SyncRequestResultMessage;

import java.util.List;

public class RefreshFromClientSynchronizer extends RefreshSynchronizer {

   public String getName() {
      return "refresh-from-client";
   }

   public Message onSyncRequestMessage(DataRepository serverDataRepository, SyncRequestMessage message) throws PersistenceException {
      // An empty result set is enough because RefreshSynchronizer ignores the target list. The
      // request's own mode is echoed back rather than getName().
      DataItemResultSet resultSet = MessageFactory.createDataItemResultSet();
      return MessageFactory.createSyncRequestResultMessage(serverDataRepository,
                                                               message.getMode(),
                                                               serverDataRepository.getDataItemFilter(),
                                                               resultSet);
   }

   public DataSyncMessage onSyncRequestResultMessage(DataRepository clientDataRepository, SyncRequestResultMessage message) throws PersistenceException {

        // Data is fetched because each client item is sent as a CREATE that carries its content.
        DataItemResultSet clientResultSet =
            clientDataRepository.getPersistenceManager().query(clientDataRepository,
                MessageFactory.createDataItemQuery(message.getFilters(), true));

       // Example: if the client holds A, B and C, the list is create A, create B, create C,
       // whatever the server holds.
       if (clientResultSet.getResult().equals(Result.OK)) {

           // no bi-directional syncing is done in this mode

           List dataItemOperationList =
            synchronize(clientResultSet.getDataItems(),
                   message.getQueryResults().getDataItems());

           DataSyncMessage syncMessage = MessageFactory.
                createDataSyncMessage(clientDataRepository, getName());

           syncMessage.setDataItemOperationList(dataItemOperationList);
           return syncMessage;
        }

        throw new PersistenceException("Error querying client side " +
            "persistence manager: " + clientResultSet.getResult());
   }


   public void onDataSyncMessage(DataRepository serverDataRepository, DataSyncMessage message) throws MessageException, PersistenceException {

      // Empty the repository's persistence manager
      Result result = serverDataRepository.getPersistenceManager().clear(serverDataRepository);
      // A failed clear stops processing with a PersistenceException that carries the repository
      // and the result.
      if (!result.equals(Result.OK)) {
            throw new PersistenceException(DataSyncExceptionTextFormatter.getInstance().
              repositoryClearDrFailure(serverDataRepository, result));
         }
   }

}
