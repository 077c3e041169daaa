package com.bea.p13n.management.data.repository;

import java.util.List;

/**
 *  Incremental algorithm of synchronization from <code>DataItem</code> instance to exchange data among <code>DataRepository</code>s.
 *  
 *  <p>Synchronizers are registered with data repository in order to
 *  supply incremental & reducing data synchronization algorithms
 *  that allows to optimize server to client end synchronization workflow
 *  to reduce sync operation excceptions on the client once sync
 *  requests are processed on the server.
 */
public interface Synchronizer {     

    /**
     *  Insert additional (pre) synch operations if necessary, update DataItemOperation state.
     */
	public List synchronize(List clientOps, List serverOps) throws PersistenceException;

    /**
     *  Protect data synch collection from excessive messaging.
     */
    public void onSynchronize(DataRepository dr) throws PersistenceException;

}
