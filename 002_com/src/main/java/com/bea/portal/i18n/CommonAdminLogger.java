package com.bea.portal.i18n;

import com.bea.p13n.i18n.CatalogLogger;

import java.util.logging.Level;

/**
 * Log messages of the common admin catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class CommonAdminLogger
{
    /**
     * Every message id below belongs to the CommonAdmin catalog named here.
     */
    private static final CatalogLogger LOG = new CatalogLogger("CommonAdmin");

    /**
     * Ids run from 405000 to 405010 in method order. A new message takes the next free id, and an
     * id once used keeps its message.
     */
    public static String genericException(Object message, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "405000", "Generic exception: {0}", message, throwable);
    }

    public static String illegalArgumentException(Object message, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "405001",
                "Illegal argument exception: {0}", message, throwable);
    }

    public static String invalidPasswordException(Object message, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "405002",
                "Invalid password exception: {0}", message, throwable);
    }

    public static String invalidUsernameException(Object message, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "405003",
                "Invalid username exception: {0}", message, throwable);
    }

    public static String namingException(Object message, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "405004", "Naming exception: {0}", message, throwable);
    }

    public static String numberFormatException(Object message, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "405005", "Number format exception: {0}", message, throwable);
    }

    public static String parseException(Object message, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "405006", "Parse exception: {0}", message, throwable);
    }

    /**
     * Placeholders {0}, {1}, {2} take principal name, resource name and user group name in that
     * order; the throwable comes last, after all placeholder arguments.
     */
    public static String realmNotWritableAddException(Object principalName, Object resourceName, Object userGroupName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "405007",
                "Realm not writable add exception: principal name {0}, resource name {1}, user group name {2}", principalName, resourceName, userGroupName, throwable);
    }

    public static String realmNotWritableRemoveException(Object principalName, Object resourceName, Object userGroupName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "405008",
                "Realm not writable remove exception: principal name {0}, resource name {1}, user group name {2}", principalName, resourceName, userGroupName, throwable);
    }

    public static String uncaughtException(Object message, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "405009", "Uncaught exception: {0}", message, throwable);
    }

    /**
     * The only message here with neither an argument nor a throwable.
     */
    public static String undeletedUserException()
    {
        return LOG.log(Level.SEVERE, "405010", "Undeleted user exception.");
    }
}
