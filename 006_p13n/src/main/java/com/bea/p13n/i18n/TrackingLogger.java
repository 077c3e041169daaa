package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the tracking catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class TrackingLogger
{
    /**
     * Ids in this catalog run from 424000 to 424013. Every method logs at SEVERE.
     */
    private static final CatalogLogger LOG = new CatalogLogger("Tracking");

    /**
     * This method and the three below take one value and no throwable, so no stack trace is
     * logged.
     */
    public static String cannotGetBehaviorTrackingMBean(Object arg0)
    {
        return LOG.log(Level.SEVERE, "424000", "Cannot get behavior tracking m bean: {0}", arg0);
    }

    public static String cannotGetBehaviorTrackingPersister(Object myPersisterClassname)
    {
        return LOG.log(Level.SEVERE, "424001",
                "Cannot get behavior tracking persister: {0}", myPersisterClassname);
    }

    public static String cannotGetTrackingTimerManager(Object arg0)
    {
        return LOG.log(Level.SEVERE, "424002", "Cannot get tracking timer manager: {0}", arg0);
    }

    public static String cannotGetTrackingWorkManager(Object arg0)
    {
        return LOG.log(Level.SEVERE, "424003", "Cannot get tracking work manager: {0}", arg0);
    }

    public static String clickContentURLError(Object arg0, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "424004", "Click content URL error: {0}", arg0, throwable);
    }

    /**
     * Log app name is {0} and external URL is {1}. The throwable is passed after them and fills
     * neither.
     */
    public static String clickThroughIOError(Object logAppName, Object externalURL, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "424005",
                "Click through IO error: log app name {0}, external URL {1}", logAppName, externalURL, throwable);
    }

    public static String dispatchEventFailed(Object theEvent, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "424006", "Dispatch event failed: {0}", theEvent, throwable);
    }

    public static String errorCreatingXML(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "424007", "Error creating XML.", throwable);
    }

    /**
     * Takes logAppName and a throwable. The tracking formatter's errorFiringEvent takes only arg0.
     */
    public static String errorFiringEvent(Object logAppName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "424008", "Error firing event: {0}", logAppName, throwable);
    }

    public static String errorPersistingEventToDatabase(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "424009", "Error persisting event to database.", throwable);
    }

    public static String invalidArgsToTracking(Object logAppName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "424010",
                "Invalid args to tracking: {0}", logAppName, throwable);
    }

    /**
     * Takes no throwable. logAppName fills {0}.
     */
    public static String invalidRedirectURL(Object logAppName)
    {
        return LOG.log(Level.SEVERE, "424011", "Invalid redirect URL: {0}", logAppName);
    }

    /**
     * This method and the one below take only a throwable, so their text carries no values.
     */
    public static String sweeperStartupError(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "424012", "Sweeper startup error.", throwable);
    }

    public static String workManagerExecption(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "424013", "Work manager execption.", throwable);
    }
}
