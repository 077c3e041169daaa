/*
 * Builds a SynchronizationListener from an environment map. It reads the SYNC_LISTENER_TYPE entry
 * and passes the whole map to the chosen listener's constructor, so the other entries go along
 * with it. Only the two listener tags are accepted; any other value ends in a
 * TypeUnsupportedException whose catalog message names the rejected type.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.repository.internal.DefaultSynchronizationListener;
import com.bea.p13n.management.data.repository.internal.ProxySynchronizationListener;
import com.bea.p13n.util.debug.Debug;

import java.util.Map;

/**
 *  Abstract factory for <code>SynchronizationListener</code>.
 *  
 *  @see SynchronizationListener
 */
public abstract class SynchronizationListenerFactory {

    public static final String SYNC_LISTENER_TYPE = "SYNC_LISTENER_TYPE";
    public static final String DEFAULT_SYNC_LISTENER = "DEFAULT_SYNC_LISTENER";
    public static final String PROXY_SYNC_LISTENER = "PROXY_SYNC_LISTENER";

    /**
     * Key for a pipe entry in the environment map; this class never reads it itself.
     */
    public static final String COMMUNICATION_PIPE = "COMMUNICATION_PIPE";
    
    private static final Debug debug = Debug.getInstance(SynchronizationListenerFactory.class);

    /**
     *  Creates a new listener object.
     *
     *  @param env a map containing the listener constructor properties.
     *  @return a valid <code>SynchronizationListener</code>.
     */
    public static SynchronizationListener create(Map env) throws TypeUnsupportedException {
        SynchronizationListener listener = null;        
        String type = (String)env.get(SYNC_LISTENER_TYPE);
        // The type entry must be present: a missing one leaves type null, and this equals call
        // throws NullPointerException before any listener is made.
        if (type.equals(DEFAULT_SYNC_LISTENER)) {
            listener = new DefaultSynchronizationListener(env); 
        }
        else if (type.equals(PROXY_SYNC_LISTENER)) {
            listener = new ProxySynchronizationListener(env);
        }
        else {
            String err = MessageCatalog.getExceptionMessage("repository.invalid.sync.listener.type", new Object[] { type });
            throw new TypeUnsupportedException(err);
        }
        return listener;
    }

    /**
     * Private constructor, so the class is used only through its static create method.
     */
    private SynchronizationListenerFactory() {}
	
}
