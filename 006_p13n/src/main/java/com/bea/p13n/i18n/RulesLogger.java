package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the rules catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class RulesLogger
{
    /**
     * Ids in this catalog run from 423000 to 423004. Every method logs at SEVERE with a throwable.
     */
    private static final CatalogLogger LOG = new CatalogLogger("Rules");

    public static String invalidListenerClass(Object arg0, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "423000", "Invalid listener class: {0}", arg0, throwable);
    }

    public static String invalidSelectorClass(Object selectorClassName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "423001",
                "Invalid selector class: {0}", selectorClassName, throwable);
    }

    /**
     * startupListenersKey fills {0}, and the throwable is passed after it.
     */
    public static String missingConfigurationProperty(Object startupListenersKey, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "423002",
                "Missing configuration property: {0}", startupListenersKey, throwable);
    }

    /**
     * Listener is {0} and event is {1}. The throwable is passed after them and fills neither.
     */
    public static String ruleEventListenerException(Object currentListener, Object event, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "423003",
                "Rule event listener exception: current listener {0}, event {1}", currentListener, event, throwable);
    }

    public static String ruleSetParseError(Object uri, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "423004", "Rule set parse error: {0}", uri, throwable);
    }
}
