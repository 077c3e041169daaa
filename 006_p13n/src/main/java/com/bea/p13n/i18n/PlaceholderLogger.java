package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the placeholder catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class PlaceholderLogger
{
    private static final CatalogLogger LOG = new CatalogLogger("Placeholder");

    /**
     * Neither method here takes a throwable, so only the text passed as message is logged, with no
     * stack trace.
     */
    public static String contentError(Object name, Object message)
    {
        return LOG.log(Level.SEVERE, "418000",
                "Content error: name {0}, message {1}", name, message);
    }

    public static String createPlaceholderServiceError(Object message)
    {
        return LOG.log(Level.SEVERE, "418001", "Create placeholder service error: {0}", message);
    }
}
