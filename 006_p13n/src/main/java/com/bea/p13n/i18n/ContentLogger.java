package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the content catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class ContentLogger
{
    /**
     * Logs to com.bea.p13n.i18n.Content under ids 406000 and 406001.
     */
    private static final CatalogLogger LOG = new CatalogLogger("Content");

    public static String missingSchemaPath(Object base)
    {
        return LOG.log(Level.SEVERE, "406000", "Missing schema path: {0}", base);
    }

    /**
     * If err is a Throwable, it is also attached with its stack trace.
     */
    public static String servletError(Object err, Object message)
    {
        return LOG.log(Level.SEVERE, "406001", "Servlet error: err {0}, message {1}", err, message);
    }
}
