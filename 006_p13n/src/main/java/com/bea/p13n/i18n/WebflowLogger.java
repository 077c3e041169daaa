package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the webflow catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class WebflowLogger
{
    /**
     * One logger for the webflow catalog, shared by all methods.
     */
    private static final CatalogLogger LOG = new CatalogLogger("Webflow");

    /**
     * Ids in this class run from 428000 to 428009. Only noDefaultNamespaceDefined logs at INFO.
     */
    public static String classCastExceptionThrown(Object namespace, Object ipClassName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "428000",
                "Class cast exception thrown: namespace {0}, ip class name {1}", namespace, ipClassName, throwable);
    }

    public static String classNotFoundExceptionThrown(Object namespace, Object ipClassName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "428001",
                "Class not found exception thrown: namespace {0}, ip class name {1}", namespace, ipClassName, throwable);
    }

    public static String configIOException(Object webAppName, Object namespaceName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "428002",
                "Config IO exception: web app name {0}, namespace name {1}", webAppName, namespaceName, throwable);
    }

    /**
     * Five format arguments and no throwable, so only the text is logged.
     */
    public static String destinationNotFound(Object arg0, Object namespace, Object origin, Object eventObject, Object requestContext)
    {
        return LOG.log(Level.SEVERE, "428003",
                "Destination not found: {0}, namespace {1}, origin {2}, event object {3}, request context {4}", arg0, namespace, origin, eventObject, requestContext);
    }

    public static String instantiationExceptionThrown(Object namespace, Object ipClassName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "428004",
                "Instantiation exception thrown: namespace {0}, ip class name {1}", namespace, ipClassName, throwable);
    }

    public static String invalidConfiguration(Object requestURI, Object pathTranslated, Object queryString, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "428005",
                "Invalid configuration: request URI {0}, path translated {1}, query string {2}", requestURI, pathTranslated, queryString, throwable);
    }

    public static String noDefaultNamespaceDefined(Object cAppName)
    {
        return LOG.log(Level.INFO, "428006", "No default namespace defined: {0}", cAppName);
    }

    public static String problemUserSessions(Object namespaceName, Object attributeName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "428007",
                "Problem user sessions: namespace name {0}, attribute name {1}", namespaceName, attributeName, throwable);
    }

    /**
     * message is a plain format argument, so no stack trace is logged. The runtime variant below
     * takes a throwable instead.
     */
    public static String processorExceptionThrown(Object processorName, Object result, Object message)
    {
        return LOG.log(Level.SEVERE, "428008",
                "Processor exception thrown: processor name {0}, result {1}, message {2}", processorName, result, message);
    }

    /**
     * The throwable comes after result and supplies the stack trace.
     */
    public static String processorRuntimeExceptionThrown(Object processorName, Object result, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "428009",
                "Processor runtime exception thrown: processor name {0}, result {1}", processorName, result, throwable);
    }
}
