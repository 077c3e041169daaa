package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the advisor catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class AdvisorLogger
{
    /**
     * Logs to com.bea.p13n.i18n.Advisor under ids 403000 to 403007.
     */
    private static final CatalogLogger LOG = new CatalogLogger("Advisor");

    /**
     * The throwable follows the pattern arguments and has no placeholder, so it appears only as
     * the attached stack trace.
     */
    public static String classCastException(Object uriName, Object implementationClassName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "403000",
                "Class cast exception: URI name {0}, implementation class name {1}", uriName, implementationClassName, throwable);
    }

    public static String classNotFound(Object uriName, Object implementationClassName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "403001",
                "Class not found: URI name {0}, implementation class name {1}", uriName, implementationClassName, throwable);
    }

    public static String initializationException(Object uriName, Throwable throwable)
    {
        // The pattern uses only {0}. The formatting ignores the throwable at index 1, and the
        // logger picks it up for the stack trace.
        return LOG.log(Level.SEVERE, "403002", "Initialization exception: {0}", uriName, throwable);
    }

    public static String instantiationException(Object uriName, Object implementationClassName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "403003",
                "Instantiation exception: URI name {0}, implementation class name {1}", uriName, implementationClassName, throwable);
    }

    public static String registeredAdvislet(Object metadataName, Object className, Object uriPrefix)
    {
        return LOG.log(Level.INFO, "403004",
                "Registered advislet: metadata name {0}, class name {1}, URI prefix {2}", metadataName, className, uriPrefix);
    }

    /**
     * Numbers are grouped for the default locale, so a loaded count of 12345 reads 12,345 in an
     * English locale.
     */
    public static String registrationCount(Object loadedCount, Object advisletSize, Object arg2)
    {
        return LOG.log(Level.INFO, "403005",
                "Registration count: loaded count {0}, advislet size {1}, {2}", loadedCount, advisletSize, arg2);
    }

    public static String registryParseError(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "403006", "Registry parse error.", throwable);
    }

    public static String unregisteredAdvislet(Object metadataName, Object className, Object uriPrefix)
    {
        return LOG.log(Level.INFO, "403007",
                "Unregistered advislet: metadata name {0}, class name {1}, URI prefix {2}", metadataName, className, uriPrefix);
    }
}
