/*
 * Implements the refresh-from-server mode, which completes in one hop. The client sends a
 * data-retrieving request with its filter, and the server queries its own items and replies
 * directly with a DataSyncMessage that turns each of them into a CREATE. On the client,
 * onDataSyncMessage empties its persistence manager. onSyncRequestResultMessage is not part of the
 * flow, and notifications are reported in one-way-from-client mode.
 */
package com.bea.p13n.management.data.repository.internal;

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
import com.bea.p13n.util.debug.Debug;

import java.util.LinkedList;
import java.util.List;

public class RefreshFromServerSynchronizer extends RefreshSynchronizer {
   private static final Debug debug = Debug.getInstance(RefreshFromServerSynchronizer.class);

   public String getName() {
      return "refresh-from-server";
   }

   /**
    *  Executed after a client has connected to the server -
    *  returns the SyncRequest Message, which by convention
    *  has no data attached.
    */
   public SyncRequestMessage createSyncRequestMessage(DataRepository clientDataRepository) throws PersistenceException {
      debug.here();

      SyncRequestMessage syncRequest =
         MessageFactory.createSyncRequestMessage(clientDataRepository, getName());
                  
      // The server has to return the data of its items.
      syncRequest.setRetrieveData(true);
      // Data must come back because every server item becomes a CREATE that carries its content,
      // and the client's filter limits the server query to the client's scope.
      syncRequest.setFilters(clientDataRepository.getDataItemFilter());
      return syncRequest;
   }


    public Message onSyncRequestMessage(DataRepository serverDataRepository, SyncRequestMessage message) throws PersistenceException {
       debug.here();

       DataItemResultSet serverResultSet =
            serverDataRepository.getPersistenceManager().query(serverDataRepository,
                                                               message);
      if (serverResultSet.getResult().equals(Result.OK)) {
          List dataItemOperationList =
              synchronize(serverResultSet.getDataItems(), new LinkedList());

          DataSyncMessage syncMessage = MessageFactory.
                 createDataSyncMessage(serverDataRepository, getName());

          syncMessage.setDataItemOperationList(dataItemOperationList);
          return syncMessage;
        }

      // A non-OK query result aborts the refresh with an exception, so no operation list is
      // returned.
      throw new PersistenceException("Error querying server side " +
         "persistence manager: " + serverResultSet.getResult());
   }


      public DataSyncMessage onSyncRequestResultMessage(DataRepository clientDataRepository, SyncRequestResultMessage message) throws PersistenceException {
      // Should never be called, refresh from server is a special case
      // because it completes in one hop.
      assert false;
      return null;
   } 
    
   public void onDataSyncMessage(DataRepository clientDataRepository, DataSyncMessage message) throws MessageException, PersistenceException {
      // Empty the client side repository's persistence manager
      clientDataRepository.getPersistenceManager().clear(clientDataRepository);
   }

   /**
    * Changes after the refresh are reported using one-way-from-client, the same mode
    * OneWayFromServerSynchronizer reports.
    */
   public String getNotificationMode(DataRepository dataRepository, DataSyncMessage message) {
      // Changes are propagated using the one-way-from-client mode
      return "one-way-from-client";
   }
   
}
