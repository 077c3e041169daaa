package com.bea.portal.i18n;

import com.bea.p13n.i18n.CatalogLogger;

import java.util.logging.Level;

/**
 * Log messages of the entitlement catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class EntitlementLogger
{
    private static final CatalogLogger LOG = new CatalogLogger("Entitlement");

    /**
     * The only message of this catalog. Its text has no placeholder, so the throwable is its sole
     * argument.
     */
    public static String unableToUpdateEntitlementAttributes(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "411000",
                "Unable to update entitlement attributes.", throwable);
    }
}
