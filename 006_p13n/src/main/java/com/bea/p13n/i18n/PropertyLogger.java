package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the property catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class PropertyLogger
{
    /**
     * Ids in this catalog run from 421000 to 421005.
     */
    private static final CatalogLogger LOG = new CatalogLogger("Property");

    /**
     * This method and the two below log at SEVERE but take no throwable, so no stack trace goes
     * with them.
     */
    public static String errorClosingEnvironmentNamingContext()
    {
        return LOG.log(Level.SEVERE, "421000", "Error closing environment naming context.");
    }

    public static String errorGettingConnection()
    {
        return LOG.log(Level.SEVERE, "421001", "Error getting connection.");
    }

    public static String invalidClassDeserialization()
    {
        return LOG.log(Level.SEVERE, "421002", "Invalid class deserialization.");
    }

    /**
     * 421003 to 421005 log at INFO, so a logger set to WARNING or above drops them.
     */
    public static String noJndiName()
    {
        return LOG.log(Level.INFO, "421003", "No JNDI name.");
    }

    public static String noPropertySetType()
    {
        return LOG.log(Level.INFO, "421004", "No property set type.");
    }

    public static String noRepositoryMapping(Object type)
    {
        return LOG.log(Level.INFO, "421005", "No repository mapping: {0}", type);
    }
}
