package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the events catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class EventsLogger
{
    /**
     * One logger for the events catalog. Its ids run from 413000 to 413006, so the next message
     * would take 413007.
     */
    private static final CatalogLogger LOG = new CatalogLogger("Events");

    public static String cannotDispatchNullEvents()
    {
        return LOG.log(Level.SEVERE, "413000", "Cannot dispatch null events.");
    }

    public static String createListenerFailed(Object listener, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "413001", "Create listener failed: {0}", listener, throwable);
    }

    /**
     * className and className1 both appear as "class name" in the text, so only their order tells
     * them apart. arg2 fills the unlabelled {2}.
     */
    public static String duplicateListener(Object className, Object className1, Object arg2)
    {
        return LOG.log(Level.INFO, "413002",
                "Duplicate listener: class name {0}, class name {1}, {2}", className, className1, arg2);
    }

    public static String listenerHasNullType(Object className, Object className1)
    {
        return LOG.log(Level.INFO, "413003",
                "Listener has null type: class name {0}, class name {1}", className, className1);
    }

    public static String listenerHasOneNullType(Object className, Object className1, Object arg2)
    {
        return LOG.log(Level.INFO, "413004",
                "Listener has one null type: class name {0}, class name {1}, {2}", className, className1, arg2);
    }

    /**
     * Logged at INFO with no arguments, so its text never varies.
     */
    public static String notInApplicationContext()
    {
        return LOG.log(Level.INFO, "413005", "Not in application context.");
    }

    public static String unexpectedListenerError(Object className, Object className1, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "413006",
                "Unexpected listener error: class name {0}, class name {1}", className, className1, throwable);
    }
}
