package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataSyncMessage;
import com.bea.p13n.management.data.repository.Message;
import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.SyncRequestMessage;
import com.bea.p13n.management.data.repository.SyncRequestResultMessage;

/**
 * Synchronizer for the no-op mode: it never exchanges request or result messages, so only getName,
 * onDataSyncMessage and notifyDataRepositories carry behaviour.
 */
public class NoOpSynchronizer extends AbstractSynchronizer {

    public String getName() {
        return "no-op";
    }

    /**
     * With assertions disabled, the methods that should never be reached return null.
     */
    public SyncRequestMessage createSyncRequestMessage(DataRepository clientDataRepository) throws PersistenceException {
        // Should never be called...
        assert false;
        return null;
    }

    public Message onSyncRequestMessage(DataRepository serverDataRepository, SyncRequestMessage message) throws PersistenceException {
        // Should never be called...
        assert false;
        return null;
    }

    public DataSyncMessage onSyncRequestResultMessage(DataRepository clientDataRepository, SyncRequestResultMessage message) throws PersistenceException {
        // Should never be called...
        assert false;
        return null;
    }

    public void onDataSyncMessage(DataRepository repository, DataSyncMessage message) throws MessageException, PersistenceException {
        // Does nothing.
    }

    /**
     * Returning false means no repository is notified after a sync in this mode.
     */
    public boolean notifyDataRepositories(DataRepository dataRepository) {
        // This is a unique case - normally we send notification to all DR's on create, update, delete -
        // but this is a noop and no change is occuring so who wants to know about it?
        return false;
    }
}
