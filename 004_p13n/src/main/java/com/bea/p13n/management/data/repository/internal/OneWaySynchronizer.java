/*
 * Computes the operations that make a target list match a source list, where the first argument is
 * the source and the second is the target. A first pass over the source finds each item's
 * counterpart by DataItem.equals and resolves it to CREATE, UPDATE or NOOP. A second pass over the
 * target adds DELETE for items that have no source counterpart. NOOP results are dropped, so the
 * returned list holds creates and updates in source order, followed by deletes in target order.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import com.bea.p13n.management.data.repository.DataAction;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemOperation;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.util.debug.Debug;

import java.util.LinkedList;
import java.util.List;

public abstract class OneWaySynchronizer extends AbstractSynchronizer {
   private static final Debug debug = Debug.getInstance(OneWaySynchronizer.class);
     
   protected List synchronize(List clientDataItemList, List serverDataItemList) throws PersistenceException {
      List dataItemMessageList = new LinkedList();
      
      DataAction dataAction = null;
      DataItem clientItem = null, serverItem = null;
      debug.out("clientDataItemList size: " + clientDataItemList.size()+" " +
                "serverDataItemList size: " + serverDataItemList.size());
      
      for (int clientIndex = 0; clientIndex < clientDataItemList.size(); clientIndex++) {
          //
          // If it is present on client but not on server
          //    -> create
          // If it is present on both and the checksums differ
          //    -> update
          // Items present only on server are handled in the second loop
          //
          clientItem = (DataItem)clientDataItemList.get(clientIndex);         
          // indexOf makes each lookup a linear scan, so the whole diff is quadratic in list size.
          // When a list holds duplicates, the first equal item is the one compared.
          serverItem = findItem(clientItem, serverDataItemList);
          
          dataAction = resolve(clientItem, serverItem);
          addMessage(dataItemMessageList, clientItem, dataAction);
          
      }

      for (int serverIndex = 0; serverIndex < serverDataItemList.size(); serverIndex++) {
          //
          // If it is present on server but not on client
          //    -> delete
          // otherwise already covered in the loop above
          
          serverItem = (DataItem)serverDataItemList.get(serverIndex);
          clientItem = findItem(serverItem, clientDataItemList);
          // Items matched here were already resolved in the first pass, so only unmatched ones are
          // added, which keeps any item from getting a second operation.
          if (clientItem == null) {
              dataAction = resolve(clientItem, serverItem);
              addMessage(dataItemMessageList, serverItem, dataAction);
          }
      }
      debug.out("dataItemMessageList size: " + dataItemMessageList.size());
      return dataItemMessageList;
   }

   private void addMessage(List dataItemMessageList, DataItem item, DataAction action) {

       DataItemOperation itemMessage = null;
       if (action.getType() == "NOOP") {
            // do nothing - no operation is added
       } else {
           // A DELETE operation must carry no data, so callers have to build the target list from
           // queries that do not fetch content.
           if (action.getType() == "DELETE" && item.getData() != null) {
               throw new IllegalStateException(DataSyncExceptionTextFormatter.getInstance().
                   repositoryDeleteActionDataNotNull());
           }
           itemMessage = MessageFactory.createDataItemOperation(item, action);
          
           dataItemMessageList.add(itemMessage);
       }
   }

   private DataItem findItem(DataItem item, List dataItemList) {
        int index = -1;
        DataItem retItem = null;
        // lookup relies on DataItem.equals()
       index = dataItemList.indexOf(item);
       if (index >= 0) {
         retItem = (DataItem) dataItemList.get(index);
       }
       return retItem;
   }
    private DataAction resolve(DataItem clientItem, DataItem serverItem) {

        // synchronize never passes two nulls, and if it did the result would stay NOOP.
        DataAction retAction = DataAction.ACTION_NOOP;
        if ((serverItem == null) && (clientItem != null)) {
            retAction = DataAction.ACTION_CREATE;

        } else if ((serverItem != null) && (clientItem == null)) {
            retAction = DataAction.ACTION_DELETE;

        } else if ((serverItem != null) && (clientItem != null)) {
            assert (serverItem.getChecksum() != null) : "Server Item has no checksum: " + serverItem;
            assert (clientItem.getChecksum() != null) : "Client Item has no checksum: " + clientItem;
            assert (serverItem.getChecksum().getAlgorithm() != null) : "Server Item has no checksum algorithm: " + serverItem;
            assert (clientItem.getChecksum().getAlgorithm() != null) : "Client Item has no checksum algorithm: " + clientItem;

            // Checksums produced by different algorithms cannot be compared, so a mismatch is
            // treated as an error rather than as an update.
            if (!clientItem.getChecksum().getAlgorithm().equals(serverItem.getChecksum().getAlgorithm())) {
                throw new IllegalStateException(
                    "Cannot compare checksums that are " + "generated using different algorithms.");
            }
            // compare checksum and do action

            if (clientItem.getChecksum().getValue() != serverItem.getChecksum().getValue()) {
                // Equal items whose checksum values pass the != test become UPDATE. Otherwise the
                // pair stays NOOP and addMessage emits nothing.
                retAction = DataAction.ACTION_UPDATE;
            }
        }

        return retAction;
    }
}
