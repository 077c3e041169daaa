package com.bea.portal.i18n;

import com.bea.p13n.i18n.CatalogLogger;

import java.util.logging.Level;

/**
 * Log messages of the portal manager catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class PortalManagerLogger
{
    /**
     * Ids of this catalog run from 419000 to 419006.
     */
    private static final CatalogLogger LOG = new CatalogLogger("PortalManager");

    /**
     * Logged at INFO, unlike the SEVERE messages around it. The text matches
     * PortalManagerExceptionTextFormatter.duplicatePortalDefinition, so keep both in step.
     */
    public static String duplicatePortalDefinition(Object webAppName, Object itemUri)
    {
        return LOG.log(Level.INFO, "419000",
                "Duplicate portal definition: web app name {0}, item URI {1}", webAppName, itemUri);
    }

    /**
     * The only method here that takes a throwable; its text has no placeholder.
     */
    public static String errorReadingXmlFile(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "419001", "Error reading XML file.", throwable);
    }

    /**
     * INFO as well, like incompleteDefinitionForPortlet.
     */
    public static String incompleteDefinitionForPortal(Object webAppName)
    {
        return LOG.log(Level.INFO, "419002", "Incomplete definition for portal: {0}", webAppName);
    }

    public static String incompleteDefinitionForPortlet(Object uri)
    {
        return LOG.log(Level.INFO, "419003", "Incomplete definition for portlet: {0}", uri);
    }

    public static String portalNotFound(Object portalId)
    {
        return LOG.log(Level.SEVERE, "419004", "Portal not found: {0}", portalId);
    }

    public static String portletNotFound(Object name)
    {
        return LOG.log(Level.SEVERE, "419005", "Portlet not found: {0}", name);
    }

    /**
     * Portlet name fills {0} and portal ID fills {1}.
     */
    public static String portletNotFoundInPortletPool(Object portletName, Object portalId)
    {
        return LOG.log(Level.SEVERE, "419006",
                "Portlet not found in portlet pool: portlet name {0}, portal ID {1}", portletName, portalId);
    }
}
