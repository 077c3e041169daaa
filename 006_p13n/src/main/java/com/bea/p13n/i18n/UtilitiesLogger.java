package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the utilities catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class UtilitiesLogger
{
    /**
     * One logger for the utilities catalog, shared by all methods.
     */
    private static final CatalogLogger LOG = new CatalogLogger("Utilities");

    /**
     * Ids in this class run from 426000 to 426010, one per method, all at SEVERE.
     */
    public static String attributeLoaderMBeanNotFound()
    {
        return LOG.log(Level.SEVERE, "426000", "Attribute loader m bean not found.");
    }

    public static String invalidRequestLoaderClass(Object arg0)
    {
        return LOG.log(Level.SEVERE, "426001", "Invalid request loader class: {0}", arg0);
    }

    public static String invalidSessionLoaderClass(Object arg0)
    {
        return LOG.log(Level.SEVERE, "426002", "Invalid session loader class: {0}", arg0);
    }

    public static String requestLoaderClassNotFound(Object arg0)
    {
        return LOG.log(Level.SEVERE, "426003", "Request loader class not found: {0}", arg0);
    }

    /**
     * arg0 is only formatted into the text. With no throwable, no stack trace is logged.
     */
    public static String requestLoaderError(Object arg0)
    {
        return LOG.log(Level.SEVERE, "426004", "Request loader error: {0}", arg0);
    }

    /**
     * savedAutoCommit fills {0}. The throwable comes last and supplies the stack trace.
     */
    public static String resetAutoCommitError(Object savedAutoCommit, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "426005",
                "Reset auto commit error: {0}", savedAutoCommit, throwable);
    }

    public static String sequenceInitializeError(Object sequenceName, Object sequencerTableName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "426006",
                "Sequence initialize error: sequence name {0}, sequencer table name {1}", sequenceName, sequencerTableName, throwable);
    }

    public static String sequenceLockError(Object sequenceName, Object sequencerTableName, Object lockState, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "426007",
                "Sequence lock error: sequence name {0}, sequencer table name {1}, lock state {2}", sequenceName, sequencerTableName, lockState, throwable);
    }

    public static String sessionLoaderClassNotFound(Object arg0)
    {
        return LOG.log(Level.SEVERE, "426008", "Session loader class not found: {0}", arg0);
    }

    public static String sessionLoaderError(Object arg0)
    {
        return LOG.log(Level.SEVERE, "426009", "Session loader error: {0}", arg0);
    }

    /**
     * Four placeholders are filled in parameter order. The throwable is a fifth argument outside
     * the text.
     */
    public static String unlockRowFailure(Object sequenceName, Object sequencerTableName, Object sequenceNameIdentifier, Object sequenceLockIdentifier, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "426010",
                "Unlock row failure: sequence name {0}, sequencer table name {1}, sequence name identifier {2}, sequence lock identifier {3}", sequenceName, sequencerTableName, sequenceNameIdentifier, sequenceLockIdentifier, throwable);
    }
}
