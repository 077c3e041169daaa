package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the WLP config catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class WlpConfigLogger
{
    /**
     * One logger for the WLP config catalog, with ids 429000 to 429002.
     */
    private static final CatalogLogger LOG = new CatalogLogger("WlpConfig");

    /**
     * Logged at INFO even when failed reports a failure.
     */
    public static String updateCompleted(Object applicationId, Object failed, Object message)
    {
        return LOG.log(Level.INFO, "429000",
                "Update completed: application ID {0}, failed {1}, message {2}", applicationId, failed, message);
    }

    public static String updating(Object applicationId)
    {
        return LOG.log(Level.INFO, "429001", "Updating: {0}", applicationId);
    }

    public static String waitingForUpdateToComplete(Object applicationId)
    {
        return LOG.log(Level.INFO, "429002", "Waiting for update to complete: {0}", applicationId);
    }
}
