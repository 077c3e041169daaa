package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the management catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class ManagementLogger
{
    private static final CatalogLogger LOG = new CatalogLogger("Management");

    /**
     * Logged at INFO, so a logger set to WARNING or above drops it.
     */
    public static String adminServerOffline(Object msg)
    {
        return LOG.log(Level.INFO, "416000", "Admin server offline: {0}", msg);
    }
}
