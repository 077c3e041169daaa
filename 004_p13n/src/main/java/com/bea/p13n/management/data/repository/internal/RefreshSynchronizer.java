/*
 * Base for the refresh modes. It turns every item of the first list into a CREATE operation and
 * ignores the second list, so a refresh sends the whole source side no matter what the other side
 * holds.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.DataAction;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemOperation;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.PersistenceException;

import java.util.LinkedList;
import java.util.List;

public abstract class RefreshSynchronizer extends AbstractSynchronizer {

   /**
    * Example: three source items and any second list yield three CREATE operations, in source
    * order.
    */
   protected List synchronize(List clientDataItemList, List serverDataItemList) throws PersistenceException {
      List dataItemMessageList = new LinkedList();
      for (int n = 0; n < clientDataItemList.size(); n++) {
        DataItem dataItem = (DataItem)clientDataItemList.get(n);
        DataItemOperation dataItemMessage = MessageFactory.createDataItemOperation(dataItem, DataAction.ACTION_CREATE);
        dataItemMessageList.add(dataItemMessage);
      }
      return dataItemMessageList;
   }

}
