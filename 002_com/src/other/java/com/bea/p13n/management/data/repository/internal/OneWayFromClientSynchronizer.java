/*
 * Builds the operations that make the server's items match the client's. A first pass over client
 * items gives CREATE when the server lacks the item, UPDATE when the checksums differ, and nothing
 * when they are equal. A second pass over server items gives DELETE for each one the client lacks.
 * Items are paired through indexOf, that is by equals, which for DataItemImpl is the uri. The
 * returned list holds creates and updates in client order, then deletes in server order.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.common.Checksum;
import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.message.DataAction;
import com.bea.p13n.management.data.message.DataItemOperation;
import com.bea.p13n.management.data.message.MessageFactory;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.util.debug.Debug;

import java.util.LinkedList;
import java.util.List;

public class OneWayFromClientSynchronizer extends AbstractSynchronizer {

  private static final Debug debug = Debug.getInstance(OneWayFromClientSynchronizer.class);


  public OneWayFromClientSynchronizer() {
  }


  public void onSynchronize(DataRepository serverDr) throws PersistenceException {
    // nothing extra needs to be performed
  }


  /**
   * Both lists must be non-null; each lookup scans a list, so n client and m server items cost
   * about 2·n·m equals calls.
   */
  public List synchronize(List clientDataItemList, List serverDataItemList) throws PersistenceException {
    debug.here();
    List dataItemMessageList = new LinkedList();
    DataAction dataAction = null;

    debug.out("clientDataItemList size: " + clientDataItemList.size() + " " +
              "serverDataItemList size: " + serverDataItemList.size());

    // 2 cases to consider:
    //  1. Client has more DIs => update, insert or noop
    //  2. Server has more DIs => remove

    // go through all the client DI and decide
    // which actions (delete, update, add, etc.) need to be performed on the server
    for (int clientIndex = 0; clientIndex < clientDataItemList.size(); clientIndex++) {
      DataItem clientItem = (DataItem) clientDataItemList.get(clientIndex);
      // findItem returns the server list's own instance, so its checksum is the one compared.
      DataItem serverItem = findItem(clientItem, serverDataItemList);
      dataAction = resolve(clientItem, serverItem);
      addMessage(dataItemMessageList, clientItem, dataAction);
    }

    // now cycle through the server DIs in case there are some DI that need to
    // be handled. The only possible operation from here is DELETE
    for (int serverIndex = 0; serverIndex < serverDataItemList.size(); serverIndex++) {
      DataItem serverItem = (DataItem) serverDataItemList.get(serverIndex);
      DataItem clientItem = findItem(serverItem, clientDataItemList);

      // Server items with a client match were already handled in the first pass; only unmatched
      // ones produce an operation.
      if (clientItem == null) {
        dataAction = resolve(clientItem, serverItem);
        // The operation is built from the server item, since there is no client item.
        addMessage(dataItemMessageList, serverItem, dataAction);
      }
    }

    debug.out("dataItemMessageList size: " + dataItemMessageList.size());
    return dataItemMessageList;
  }


  private void addMessage(List dataItemMessageList, DataItem item, DataAction action) {
    if (action.getType() != "NOOP") {
      // A server item to be deleted must have null data; otherwise the whole call fails with
      // IllegalStateException and no list is returned.
      if (action.getType() == "DELETE" && item.getData() != null) {
        String err = MessageCatalog.getExceptionMessage("repository.delete.action.data.not.null");
        throw new IllegalStateException(err);
      }
      DataItemOperation itemMessage = MessageFactory.createDataItemOperation(item, action);
      dataItemMessageList.add(itemMessage);
    }
  }


  /**
   * Returns the stored instance rather than the argument, and the first one if several are equal.
   */
  private DataItem findItem(DataItem item, List dataItemList) {
    int index = dataItemList.indexOf(item);
    return index >= 0? (DataItem) dataItemList.get(index) : null;
  }


  private DataAction resolve(DataItem clientItem, DataItem serverItem) {
    // NOOP is left for a matched pair with equal checksums, and for the both-null case that the
    // callers never pass.
    DataAction retAction = DataAction.ACTION_NOOP;

    if (serverItem == null && clientItem != null) {
      retAction = DataAction.ACTION_CREATE;
    } else if (serverItem != null && clientItem == null) {
      retAction = DataAction.ACTION_DELETE;
    } else if (serverItem != null  && clientItem != null) {
      // Both items must implement Checksum and have a checksum set; client 5 against server 7
      // gives UPDATE, while 7 against 7 stays NOOP.
      if (((Checksum) clientItem).getChecksum() != ((Checksum) serverItem).getChecksum()) {
        retAction = DataAction.ACTION_UPDATE;
      }
    }

    return retAction;
  }

}
