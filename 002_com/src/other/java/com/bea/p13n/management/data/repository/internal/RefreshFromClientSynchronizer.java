package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.message.DataAction;
import com.bea.p13n.management.data.message.DataItemOperation;
import com.bea.p13n.management.data.message.MessageFactory;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.Result;

import java.util.LinkedList;
import java.util.List;

/**
 * Replaces the server content. onSynchronize clears the server DR, and every client item is then
 * created again.
 */
public class RefreshFromClientSynchronizer extends AbstractSynchronizer {

  /**
   * Creates a CREATE operation for every client DataItem, so that the server
   * content is replaced with the client's.
   * @param clientDataItemList
   * @param serverDataItemList
   * @return List of messages representing the actions that are needed to sync the two DRs
   * @throws PersistenceException
   */
  public List synchronize(List clientDataItemList, List serverDataItemList) throws PersistenceException {
    List dataItemMessageList = new LinkedList();

    // every client item is recreated on the server
    for (int n = 0; n < clientDataItemList.size(); n++) {
      DataItem dataItem = (DataItem) clientDataItemList.get(n);
      DataItemOperation dataItemMessage = MessageFactory.createDataItemOperation(dataItem, DataAction.ACTION_CREATE);
      dataItemMessageList.add(dataItemMessage);
    }

    return dataItemMessageList;
  }


  public void onSynchronize(DataRepository serverDr) throws PersistenceException {
    // Anything other than Result.OK aborts with PersistenceException before any creates are
    // applied.
    Result result = serverDr.getPersistenceManager().clear(serverDr);
    if (result != Result.OK) {
      String err = MessageCatalog.getExceptionMessage("repository.clear.dr.failure",
                                                      new Object[] {serverDr, result});
      throw new PersistenceException(err);
    }
  }

}
