package com.bea.portal.i18n;

import com.bea.p13n.i18n.CatalogLogger;

import java.util.logging.Level;

/**
 * Log messages of the visitor user manager catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class VisitorUserManagerLogger
{
    private static final CatalogLogger LOG = new CatalogLogger("VisitorUserManager");

    /**
     * Principal name fills {0} and admin name fills {1}; the throwable comes last.
     */
    public static String principalNotExclusivelyManagedByAdminException(Object principalName, Object adminName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "427000",
                "Principal not exclusively managed by admin exception: principal name {0}, admin name {1}", principalName, adminName, throwable);
    }

    /**
     * Ids of this catalog are 427000 and 427001.
     */
    public static String visitorUserSystemException(Object message, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "427001",
                "Visitor user system exception: {0}", message, throwable);
    }
}
