package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the delegation catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class DelegationLogger
{
    /**
     * One logger for the delegation catalog. Its ids run from 410000 to 410009, so the next
     * message would take 410010.
     */
    private static final CatalogLogger LOG = new CatalogLogger("Delegation");

    public static String daHierarchyParseException(Object hierarchyXML, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "410000",
                "Da hierarchy parse exception: {0}", hierarchyXML, throwable);
    }

    /**
     * There is no placeholder here. The throwable is the only argument and reaches the log only as
     * the stack trace.
     */
    public static String daHierarchyPersistenceException(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "410001", "Da hierarchy persistence exception.", throwable);
    }

    public static String errorCreatingBootstrapInfo(Object arg0, Object arg1, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "410002",
                "Error creating bootstrap info: {0}, {1}", arg0, arg1, throwable);
    }

    /**
     * No throwable is taken, so this message is logged without a stack trace.
     */
    public static String missingBootstrapDataException(Object arg0)
    {
        return LOG.log(Level.SEVERE, "410003", "Missing bootstrap data exception: {0}", arg0);
    }

    public static String noAccessException(Object subject, Object arg1)
    {
        return LOG.log(Level.SEVERE, "410004",
                "No access exception: subject {0}, {1}", subject, arg1);
    }

    public static String policyRefException(Object arg0, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "410005", "Policy ref exception: {0}", arg0, throwable);
    }

    public static String removePoliciesException(Object resourceIdSubString, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "410006",
                "Remove policies exception: {0}", resourceIdSubString, throwable);
    }

    public static String roleManagementException(Object roleName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "410007",
                "Role management exception: {0}", roleName, throwable);
    }

    public static String sanitizeDAHierarchyException(Object roleName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "410008",
                "Sanitize da hierarchy exception: {0}", roleName, throwable);
    }

    /**
     * This is the only INFO message of this catalog; every other one is SEVERE.
     */
    public static String sanitizingDARole(Object roleName)
    {
        return LOG.log(Level.INFO, "410009", "Sanitizing da role: {0}", roleName);
    }
}
