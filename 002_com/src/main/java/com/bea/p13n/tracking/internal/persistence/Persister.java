package com.bea.p13n.tracking.internal.persistence;

import java.util.List;

/**
 * <p>The <code>Persister</code> interface is the
 * interface used by the tracking code to persist
 * <code>Event</code> objects.  Implementations of
 * this interface are used to write the event data
 * to persistant storage.</p>
 *
 *
 */
public interface Persister {

    /**
     * <p>The <code>persist</code> method writes
     * the events stored in <code>theEvents</code> to
     * persistant storage.</p>
     *
     * @param <code>theEvents</code> the list of events to persist.
     */
    public void persist(List theEvents) ;

}
