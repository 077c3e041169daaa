package com.bea.portal.i18n;

import com.bea.p13n.i18n.CatalogLogger;

import java.util.logging.Level;

/**
 * Log messages of the delegated admin manager catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class DelegatedAdminManagerLogger
{
    private static final CatalogLogger LOG = new CatalogLogger("DelegatedAdminManager");

    /**
     * Username fills {0} and resource fills {1}. The throwable is not a placeholder argument and
     * comes last.
     */
    public static String delegatedAdminSecurityException(Object username, Object resource, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "409000",
                "Delegated admin security exception: username {0}, resource {1}", username, resource, throwable);
    }

    /**
     * Ids of this catalog are 409000 and 409001.
     */
    public static String delegatedAdminSystemException(Object message, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "409001",
                "Delegated admin system exception: {0}", message, throwable);
    }
}
