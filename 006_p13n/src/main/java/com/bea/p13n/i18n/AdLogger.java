package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the ad catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class AdLogger
{
    /**
     * Logs to com.bea.p13n.i18n.Ad. The ids of this catalog run from 401000 to 401016, one per
     * method. Each method returns its id even when its level is not logged.
     */
    private static final CatalogLogger LOG = new CatalogLogger("Ad");

    /**
     * The message is typed Object. An exception passed here is written into the text through its
     * toString and is also attached with its stack trace.
     */
    public static String adClickThruServletIOError(Object message)
    {
        return LOG.log(Level.SEVERE, "401000", "Ad click thru servlet IO error: {0}", message);
    }

    public static String adContentOutError(Object query, Object message)
    {
        return LOG.log(Level.SEVERE, "401001",
                "Ad content out error: query {0}, message {1}", query, message);
    }

    public static String adContentQueryFailed(Object query, Object message)
    {
        return LOG.log(Level.SEVERE, "401002",
                "Ad content query failed: query {0}, message {1}", query, message);
    }

    public static String adStatusAccessError(Object message)
    {
        return LOG.log(Level.SEVERE, "401003", "Ad status access error: {0}", message);
    }

    public static String adTargetError(Object message)
    {
        return LOG.log(Level.SEVERE, "401004", "Ad target error: {0}", message);
    }

    public static String cannotGetAdContent(Object message)
    {
        return LOG.log(Level.SEVERE, "401005", "Cannot get ad content: {0}", message);
    }

    /**
     * arg0 fills {0} and message fills {1}, so swapping the arguments swaps the two values in the
     * text.
     */
    public static String cannotUpdateTable(Object arg0, Object message)
    {
        return LOG.log(Level.SEVERE, "401006",
                "Cannot update table: {0}, message {1}", arg0, message);
    }

    public static String contentError(Object message)
    {
        return LOG.log(Level.SEVERE, "401007", "Content error: {0}", message);
    }

    public static String createError(Object arg0, Object message)
    {
        return LOG.log(Level.SEVERE, "401008", "Create error: {0}, message {1}", arg0, message);
    }

    /**
     * This method, noMethod, noMethodAccess and noTarget log at INFO. Every other message here is
     * SEVERE.
     */
    public static String interfaceNotSupported(Object ejbName, Object message)
    {
        return LOG.log(Level.INFO, "401009",
                "Interface not supported: EJB name {0}, message {1}", ejbName, message);
    }

    public static String invalidAdBucketId(Object identifier)
    {
        return LOG.log(Level.SEVERE, "401010", "Invalid ad bucket ID: {0}", identifier);
    }

    public static String nameNotFound(Object message)
    {
        return LOG.log(Level.SEVERE, "401011", "Name not found: {0}", message);
    }

    public static String noMethod(Object message)
    {
        return LOG.log(Level.INFO, "401012", "No method: {0}", message);
    }

    public static String noMethodAccess(Object message)
    {
        return LOG.log(Level.INFO, "401013", "No method access: {0}", message);
    }

    public static String noTarget(Object message)
    {
        return LOG.log(Level.INFO, "401014", "No target: {0}", message);
    }

    public static String previewContentError(Object message)
    {
        return LOG.log(Level.SEVERE, "401015", "Preview content error: {0}", message);
    }

    public static String sqlError(Object message)
    {
        return LOG.log(Level.SEVERE, "401016", "SQL error: {0}", message);
    }
}
