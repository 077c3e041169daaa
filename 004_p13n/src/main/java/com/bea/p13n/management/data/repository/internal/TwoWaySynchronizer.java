/*
 * Reconciles a client repository with a server repository in both directions by comparing their
 * data items. The client's request carries its filter and asks for data. The server answers with
 * the items its persistence manager returns plus its own filter. The client then queries its own
 * items under the returned filters, pairs items across the two lists and splits the differences
 * into one message applied locally and one message returned for the server. An item found on only
 * one side is created on the other, and an item whose checksums differ is updated toward the side
 * with the later modification date.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.DataAction;
import com.bea.p13n.management.data.repository.DataItem;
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

public class TwoWaySynchronizer extends AbstractSynchronizer {
    private static final Debug debug = Debug.getInstance(TwoWaySynchronizer.class);

    public String getName() {
        return "two-way";
    }

    public SyncRequestMessage createSyncRequestMessage(DataRepository clientDataRepository)
            throws PersistenceException {

        SyncRequestMessage syncRequest = MessageFactory.createSyncRequestMessage(clientDataRepository, getName());
        syncRequest.setFilters(clientDataRepository.getDataItemFilter());
        // Requests that results carry item data, because server items returned here are placed
        // directly into create and update operations for the client.
        syncRequest.setRetrieveData(true);
        return syncRequest;
    }

    public Message onSyncRequestMessage(DataRepository serverDataRepository, SyncRequestMessage message) throws PersistenceException {
        // The server side does no comparison: it runs the request as a query and returns the
        // matches together with its own filter, which the client then uses for its own query.
        DataItemResultSet resultSet = serverDataRepository.getPersistenceManager().query(serverDataRepository, message);
        SyncRequestResultMessage syncRequestResultMessage = MessageFactory.createSyncRequestResultMessage(
                serverDataRepository, getName(), serverDataRepository.getDataItemFilter(), resultSet);
        return syncRequestResultMessage;
    }

    public DataSyncMessage onSyncRequestResultMessage(DataRepository clientDataRepository, SyncRequestResultMessage message)
            throws PersistenceException {
        // Querying with the filters the server sent back makes both lists cover the same selection
        // of items.
        DataItemResultSet clientResultSet = clientDataRepository.getPersistenceManager().query(clientDataRepository,
                MessageFactory.createDataItemQuery(message.getFilters(), true));

        // The server-bound message is created before the result checks, so if either query did not
        // return OK the caller gets a message with no operations rather than null.
        DataSyncMessage serverDataSyncMessage = MessageFactory.createDataSyncMessage(
                clientDataRepository, getName());

        if (message.getOperationResult().equals(Result.OK) &&
                clientResultSet.getResult().equals(Result.OK)) {
            List clientDataItems = clientResultSet.getDataItems();
            DataItemResultSet serverResultSet = message.getQueryResults();
            List serverDataItems = serverResultSet.getDataItems();

            // Operations for the client are collected under the result message's sender with the
            // name "no-op", and they are dispatched to the client repository below instead of
            // being returned.
            DataSyncMessage clientDataSyncMessage = MessageFactory.createDataSyncMessage(
                    message.getSender(), "no-op");

            // The first pass pairs each client item with the equal item from the server list
            // (matching relies on DataItem.equals through List.indexOf), so client-only items
            // become creates for the server.
            for (int n = 0; n < clientDataItems.size(); n++) {
                DataItem clientDataItem = (DataItem)clientDataItems.get(n);
                addOperation(clientDataItem, findDataItem(serverDataItems, clientDataItem),
                        clientDataSyncMessage, serverDataSyncMessage);
            }

            // The second pass starts from the server list, so server-only items become creates for
            // the client.
            for (int n = 0; n < serverDataItems.size(); n++) {
                DataItem serverDataItem = (DataItem)serverDataItems.get(n);
                addOperation(findDataItem(clientDataItems, serverDataItem), serverDataItem,
                        clientDataSyncMessage, serverDataSyncMessage);
            }

            try {
                // Local changes are applied before the server message is returned, and a dispatch
                // failure surfaces as PersistenceException, in which case no server message is
                // returned.
                MessageFactory.getMessageDispatcher().sendMessage(clientDataRepository, clientDataSyncMessage);
            }
            catch (MessageException me) {
                throw new PersistenceException("An error occurred applying local changes.", me);
            }
        }

        return serverDataSyncMessage;
    }

    /**
     * Adds at most one operation for a client/server pair. For example, with client only, the
     * client item goes to the server as CREATE. With both present, different checksums and client
     * date earlier than server date, the server item goes to the client as UPDATE. With equal
     * checksums nothing is added.
     */
    private void addOperation(DataItem clientDataItem, DataItem serverDataItem, DataSyncMessage clientDataSyncMessage,
                              DataSyncMessage serverDataSyncMessage) {
        if (clientDataItem != null && serverDataItem == null) {
            serverDataSyncMessage.addDataItemOperation(MessageFactory.createDataItemOperation(
                    clientDataItem, DataAction.ACTION_CREATE));
        }
        else if (clientDataItem == null && serverDataItem != null) {
            clientDataSyncMessage.addDataItemOperation(MessageFactory.createDataItemOperation(
                    serverDataItem, DataAction.ACTION_CREATE));
        }
        else if (clientDataItem == null || serverDataItem == null ||
                !clientDataItem.getChecksum().equals(serverDataItem.getChecksum())) {
            assert clientDataItem.getUri().equals(serverDataItem.getUri());
            // Only a strictly earlier client date sends the server's version to the client; on
            // equal dates the client's version wins and goes to the server.
            if (clientDataItem.getModificationDate().compareTo(
                    serverDataItem.getModificationDate()) < 0) {
                clientDataSyncMessage.addDataItemOperation(MessageFactory.createDataItemOperation(
                        serverDataItem, DataAction.ACTION_UPDATE));
            }
            else {
                serverDataSyncMessage.addDataItemOperation(MessageFactory.createDataItemOperation(
                        clientDataItem, DataAction.ACTION_UPDATE));
            }
        }
    }

    /**
     * Returns the list's own element equal to item rather than item itself, so the caller gets the
     * other side's checksum and date; returns null when no element is equal.
     */
    private DataItem findDataItem(List dataItemList, DataItem item) {
        int index = dataItemList.indexOf(item);

        if (index > -1) {
            return (DataItem)dataItemList.get(index);
        }

        return null;
    }

    public void onDataSyncMessage(DataRepository repository, DataSyncMessage message) throws MessageException, PersistenceException {
    }

}
