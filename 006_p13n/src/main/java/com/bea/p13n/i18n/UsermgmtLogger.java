package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the usermgmt catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class UsermgmtLogger
{
    /**
     * One logger serves the whole usermgmt catalog. It is created when the class loads and shared
     * by every static method.
     */
    private static final CatalogLogger LOG = new CatalogLogger("Usermgmt");

    /**
     * Ids in this class run without gaps from 425000 to 425024, one per method. A new message
     * needs an id not used here.
     */
    public static String cannotChangePassword(Object username)
    {
        return LOG.log(Level.SEVERE, "425000", "Cannot change password: {0}", username);
    }

    /**
     * The throwable comes after the format arguments and has no placeholder. Only exception fills
     * {0}.
     */
    public static String cannotGetLDAPdirContext(Object exception, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "425001",
                "Cannot get lda pdir context: {0}", exception, throwable);
    }

    public static String cannotGetObjectProperties(Object group, Object ex2, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "425002",
                "Cannot get object properties: group {0}, ex {1}", group, ex2, throwable);
    }

    /**
     * SEVERE, but with no throwable argument, so only the text is logged.
     */
    public static String entityNotFoundInLdap(Object typeName, Object group)
    {
        return LOG.log(Level.SEVERE, "425003",
                "Entity not found in LDAP: type name {0}, group {1}", typeName, group);
    }

    public static String errorGettingConnection(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "425004", "Error getting connection.", throwable);
    }

    public static String errorReadingFromCursor(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "425005", "Error reading from cursor.", throwable);
    }

    public static String errorReadingFromGroupsCursor(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "425006", "Error reading from groups cursor.", throwable);
    }

    public static String groupAddedToGroup(Object parentGroup, Object childGroup)
    {
        // Membership and lifecycle events log at INFO. Failures log at SEVERE.
        return LOG.log(Level.INFO, "425007",
                "Group added to group: parent group {0}, child group {1}", parentGroup, childGroup);
    }

    public static String groupCreated(Object name)
    {
        return LOG.log(Level.INFO, "425008", "Group created: {0}", name);
    }

    public static String groupCreatedFromRealm(Object name)
    {
        return LOG.log(Level.INFO, "425009", "Group created from realm: {0}", name);
    }

    public static String groupDeleted(Object name)
    {
        return LOG.log(Level.INFO, "425010", "Group deleted: {0}", name);
    }

    public static String groupRemovedFromGroup(Object parentGroup, Object childGroup)
    {
        return LOG.log(Level.INFO, "425011",
                "Group removed from group: parent group {0}, child group {1}", parentGroup, childGroup);
    }

    public static String noDefaultUserProfileManagerDefined(Object userProfileManager)
    {
        return LOG.log(Level.INFO, "425012",
                "No default user profile manager defined: {0}", userProfileManager);
    }

    public static String noEnvEntryReservedNames(Object reservedUserNameBranch)
    {
        return LOG.log(Level.INFO, "425013",
                "No env entry reserved names: {0}", reservedUserNameBranch);
    }

    public static String noGroupProfileManagerDefined(Object groupProfileManager)
    {
        return LOG.log(Level.INFO, "425014",
                "No group profile manager defined: {0}", groupProfileManager);
    }

    public static String noUserProfileManagerDefined(Object ref, Object profileType)
    {
        return LOG.log(Level.INFO, "425015",
                "No user profile manager defined: ref {0}, profile type {1}", ref, profileType);
    }

    public static String passwordChanged(Object username)
    {
        return LOG.log(Level.INFO, "425016", "Password changed: {0}", username);
    }

    /**
     * pe is only formatted into the text as {1}. With no throwable argument, no stack trace is
     * logged for it.
     */
    public static String profileNotFound(Object profileIdentity, Object pe)
    {
        return LOG.log(Level.SEVERE, "425017",
                "Profile not found: profile identity {0}, pe {1}", profileIdentity, pe);
    }

    /**
     * username fills {0}. The throwable supplies the stack trace.
     */
    public static String saveAnonymousProfileException(Object username, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "425018",
                "Save anonymous profile exception: {0}", username, throwable);
    }

    public static String userAddedToGroup(Object groupname, Object username)
    {
        return LOG.log(Level.INFO, "425019",
                "User added to group: groupname {0}, username {1}", groupname, username);
    }

    /**
     * username fills {0} and profileType fills {1}.
     */
    public static String userCreated(Object username, Object profileType)
    {
        return LOG.log(Level.INFO, "425020",
                "User created: username {0}, profile type {1}", username, profileType);
    }

    public static String userCreatedFromRealm(Object username)
    {
        return LOG.log(Level.INFO, "425021", "User created from realm: {0}", username);
    }

    /**
     * userName fills {0} and providerDisplayName fills {1}.
     */
    public static String userCreatedInProvider(Object userName, Object providerDisplayName)
    {
        return LOG.log(Level.INFO, "425022",
                "User created in provider: user name {0}, provider display name {1}", userName, providerDisplayName);
    }

    public static String userDeleted(Object username)
    {
        return LOG.log(Level.INFO, "425023", "User deleted: {0}", username);
    }

    /**
     * groupname comes first and username second, the same order as userAddedToGroup.
     */
    public static String userRemovedFromGroup(Object groupname, Object username)
    {
        return LOG.log(Level.INFO, "425024",
                "User removed from group: groupname {0}, username {1}", groupname, username);
    }
}
