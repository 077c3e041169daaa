package com.bea.p13n.appflow.webflow;

import com.bea.p13n.appflow.webflow.internal.SessionManagerImpl;

/**
 * Factory class for clients accessing functionality provided
 * by this package.
 *
 */
public class SessionManagerFactory
{
    /**
     * Factory method that returns the SessionManager singleton.
     */
    public static SessionManager getSessionManager()
    {
        // Delegates to SessionManagerImpl, so every caller in the process shares whatever instance
        // it returns.
        return SessionManagerImpl.getInstance();
    }
}
