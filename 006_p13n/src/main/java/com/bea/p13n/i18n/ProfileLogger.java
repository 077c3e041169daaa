package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the profile catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class ProfileLogger
{
    private static final CatalogLogger LOG = new CatalogLogger("Profile");

    /**
     * Unlike the profile formatter's method of the same name, this takes a second value, arg1, as
     * {1}.
     */
    public static String propertyManagerNotFound(Object epmRef, Object arg1)
    {
        return LOG.log(Level.SEVERE, "420000",
                "Property manager not found: epm ref {0}, {1}", epmRef, arg1);
    }
}
