/*
 * Implements the one-way-from-server mode in a single round trip. The client sends its own item
 * list inside the request, and the server diffs its items against that list and answers directly
 * with a DataSyncMessage. The server's items are passed first to synchronize, so items the client
 * lacks become creates and items found only on the client become deletes.
 * onSyncRequestResultMessage is not part of this flow, and one-way-from-client is reported as the
 * notification mode.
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

import java.util.List;

public class OneWayFromServerSynchronizer extends OneWaySynchronizer {
   private static final Debug debug = Debug.getInstance(OneWayFromServerSynchronizer.class);

   public String getName() {
      return "one-way-from-server";
   }
      
   /**
    *  Executed after a client has connected to the server -
    *  returns the SyncRequest Message, carrying the client's
    *  own query results.
    */
   public SyncRequestMessage createSyncRequestMessage(DataRepository clientDataRepository) throws PersistenceException {
      // Data is requested because the server's items become CREATE or UPDATE operations that carry
      // content. The client's filter goes along so the server query covers the same scope as the
      // client.
      SyncRequestMessage syncRequest =
         MessageFactory.createSyncRequestMessage(clientDataRepository, getName());
                  
      // We need to get data for update determination.
      syncRequest.setRetrieveData(true);
      syncRequest.setFilters(clientDataRepository.getDataItemFilter());
      
      // Now query clientside DR and set results in SyncRequestMessage
      DataItemResultSet resultSet =
            clientDataRepository.getPersistenceManager().
                    query(clientDataRepository,
                          MessageFactory.createDataItemQuery(null, null, false));      
      // The client's items can only become DELETE operations in synchronize, which rejects such an
      // item if it carries data, so only their identity and checksum matter.
      syncRequest.setQueryResults(resultSet);
      
      return syncRequest;
   }
	 
   public Message onSyncRequestMessage(DataRepository serverDataRepository, SyncRequestMessage message) throws PersistenceException {
   
      // client result is coming from clientside DR 
      DataItemResultSet clientResultSet = message.getQueryResults();
      assert(clientResultSet.getResult().equals(Result.OK));
        
      List clientDataItems = clientResultSet.getDataItems();

      DataItemResultSet serverResultSet =
           serverDataRepository.getPersistenceManager().query(serverDataRepository,
                                                               message);
      if (serverResultSet.getResult().equals(Result.OK)) {
          List serverDataItems = serverResultSet.getDataItems();
          // The argument order makes the server the source. For example, if the server holds X and
          // Y and the client holds Y with the same checksum plus Z, the result is create X and
          // delete Z, and Y is dropped as a NOOP.
          List dataItemOperationList = synchronize(serverDataItems,clientDataItems);
                       
          DataSyncMessage syncMessage = MessageFactory.
                 createDataSyncMessage(serverDataRepository, getName());
                syncMessage.setDataItemOperationList(dataItemOperationList);
             return syncMessage;
      }
      throw new PersistenceException("An error occurred querying persistence manager: " +
                                      serverResultSet.getResult());
   }
         
   public DataSyncMessage onSyncRequestResultMessage(DataRepository clientDataRepository, SyncRequestResultMessage message) throws PersistenceException {
      // should never be called -
      assert(false);
      return null;
                
   }					
									
							
   public void onDataSyncMessage(DataRepository repository, DataSyncMessage message) throws MessageException, PersistenceException {
      // do nothing
   }


   public String getNotificationMode(DataRepository dataRepository, DataSyncMessage message) {
      // Changes are propagated using the one-way-from-client mode
      return "one-way-from-client";
   }
}
