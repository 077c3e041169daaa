/*
 * Implements the one-way-from-client mode in three steps. The client builds a request without
 * data, the server answers with its own query results and item filter, and the client diffs its
 * own items against those results into a DataSyncMessage of operations. The client's items are
 * passed first to the inherited synchronize, so they are the source and items found only on the
 * server become deletes. Receiving that DataSyncMessage does nothing here.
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

/**
 * Synchronizer for the one-way-from-client mode: the client compares its
 * own items with the server's query results and sends the resulting
 * operations to the server.
 */
public class OneWayFromClientSynchronizer extends OneWaySynchronizer {
   private static final Debug debug = Debug.getInstance(OneWayFromClientSynchronizer.class);

   public String getName() {
      return "one-way-from-client";
   }
	   
   /**
    *  Executed after a client has connected to the server -
    *  returns the SyncRequest Message, which by convention
    *  has no data attached.
    */
   public SyncRequestMessage createSyncRequestMessage(DataRepository clientDataRepository) throws PersistenceException {
      // Data retrieval is kept off because synchronize can only turn the server's items into
      // DELETE operations, and OneWaySynchronizer rejects a DELETE whose item carries data.
      SyncRequestMessage syncRequest =
         MessageFactory.createSyncRequestMessage(clientDataRepository, getName());
                  
      // No need to get data for the one way client sync
      syncRequest.setRetrieveData(false);
      
      return syncRequest;
   }
	 
   public Message onSyncRequestMessage(DataRepository serverDataRepository, SyncRequestMessage message) throws PersistenceException {
      // On the server side the incoming request itself serves as the query, so its filters and
      // retrieveData flag decide what the server returns.
      DataItemResultSet resultSet =
           serverDataRepository.getPersistenceManager().query(serverDataRepository,
                                                               message);
      SyncRequestResultMessage syncRequestResultMessage =
             MessageFactory.createSyncRequestResultMessage(serverDataRepository,
                                                              getName(),
                                                              serverDataRepository.getDataItemFilter(),
                                                              resultSet);
      return syncRequestResultMessage;

   }
				
   public DataSyncMessage onSyncRequestResultMessage(DataRepository clientDataRepository, SyncRequestResultMessage message) throws PersistenceException {

        // The client queries with the filters the server sent back, and with data, since its own
        // items become CREATE or UPDATE operations that carry their content.
        DataItemResultSet clientResultSet =
            clientDataRepository.getPersistenceManager().query(clientDataRepository,
                MessageFactory.createDataItemQuery(message.getFilters(), true));

		// Example: the client holds A and B, and the server returned B with a different checksum
		// plus C. The list becomes create A, update B, delete C. A non-OK result falls through to
		// the exception.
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
									
							
   public void onDataSyncMessage(DataRepository repository, DataSyncMessage message) throws MessageException, PersistenceException {
      // do nothing
   }
}
