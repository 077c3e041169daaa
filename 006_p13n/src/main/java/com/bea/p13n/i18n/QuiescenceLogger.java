package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the quiescence catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class QuiescenceLogger
{
    /**
     * Ids in this catalog run from 422000 to 422004.
     */
    private static final CatalogLogger LOG = new CatalogLogger("Quiescence");

    /**
     * The four error methods take only a throwable. Their text names no state or resource.
     */
    public static String errorNotifyingClusterOfQuiescenceStateChange(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "422000",
                "Error notifying cluster of quiescence state change.", throwable);
    }

    public static String errorNotifyingLocallyOfSateChange(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "422001",
                "Error notifying locally of sate change.", throwable);
    }

    public static String errorPersistingQuiescenceState(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "422002", "Error persisting quiescence state.", throwable);
    }

    public static String errorRetrievingQuiescenceStateFromPersistence(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "422003",
                "Error retrieving quiescence state from persistence.", throwable);
    }

    /**
     * The only INFO message here, with no throwable. Username, reason and affected resources fill
     * {0}, {1} and {2} in that order.
     */
    public static String quiescenceRuntimeStateChange(Object username, Object reason, Object affectedResources)
    {
        return LOG.log(Level.INFO, "422004",
                "Quiescence runtime state change: username {0}, reason {1}, affected resources {2}", username, reason, affectedResources);
    }
}
