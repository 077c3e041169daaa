package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.CommunicationPipe;

/**
 *  Listens to progress of data synchronization.
 */
public interface SynchronizationListener 
{
    /**
     * Called first, with the counts of sub-results and exceptions expected in this run.
     */
    public void onStartDataSync(int subResults, int totalExceptions);
    public void onDataItemOperationResult(String operation, String uri, Result result);
    
    /**
     * Start and end calls bracket each sub-result and should come in pairs.
     */
    public void onStartSubResult();
    public void onEndSubResult();
    
    /* Data synch is completed with the given result. */
    public void onEndDataSync(Result result, long time);

    public CommunicationPipe getCommunicationPipe();

}
