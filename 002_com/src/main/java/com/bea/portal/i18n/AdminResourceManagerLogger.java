package com.bea.portal.i18n;

import com.bea.p13n.i18n.CatalogLogger;

import java.util.logging.Level;

/**
 * Log messages of the admin resource manager catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class AdminResourceManagerLogger
{
    private static final CatalogLogger LOG = new CatalogLogger("AdminResourceManager");

    public static String adminResourceSystemException(Object message, Throwable throwable)
    {
        // The message is logged at SEVERE with the throwable's stack trace, and the returned id
        // lets callers point users to this log entry.
        return LOG.log(Level.SEVERE, "402000",
                "Admin resource system exception: {0}", message, throwable);
    }
}
