package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the usermgmt catalog, formatted for a locale.
 */
public class UsermgmtExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * The locale passed up is the JVM default at the moment this formatter is built, not at each
     * format call.
     */
    public UsermgmtExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    /**
     * Methods without arguments give fixed text with no placeholders. Methods with arguments fill
     * {0}, {1}, ... in parameter order.
     */
    public String LDAPconfigNullServerURL()
    {
        return format("Lda pconfig null server URL.");
    }

    public String LDAPconfigNullSystemPassword()
    {
        return format("Lda pconfig null system password.");
    }

    public String blankGroupname()
    {
        return format("Blank groupname.");
    }

    public String blankPassword()
    {
        return format("Blank password.");
    }

    public String blankUsername()
    {
        return format("Blank username.");
    }

    public String cannotAuthenticate(Object username)
    {
        return format("Cannot authenticate: {0}", username);
    }

    public String cannotGetLDAPdirContext(Object exception)
    {
        return format("Cannot get lda pdir context: {0}", exception);
    }

    /**
     * group fills {0} and ex2 fills {1}. Swapping the arguments swaps them in the text.
     */
    public String cannotGetObjectProperties(Object group, Object ex2)
    {
        return format("Cannot get object properties: group {0}, ex {1}", group, ex2);
    }

    public String errorGettingConnection()
    {
        return format("Error getting connection.");
    }

    public String groupAlreadyExists(Object name)
    {
        return format("Group already exists: {0}", name);
    }

    public String groupNotFound(Object parentGroup)
    {
        return format("Group not found: {0}", parentGroup);
    }

    public String groupProfileManagerCreateException()
    {
        return format("Group profile manager create exception.");
    }

    public String groupProfileManagerNotFound()
    {
        return format("Group profile manager not found.");
    }

    public String invalidUsername()
    {
        return format("Invalid username.");
    }

    public String noCredentialChanger(Object className)
    {
        return format("No credential changer: {0}", className);
    }

    public String nonManageableRealmGroup()
    {
        return format("Non manageable realm group.");
    }

    public String nonManageableRealmUser()
    {
        return format("Non manageable realm user.");
    }

    /**
     * allowedRolesList goes into {0} and callerRolesMap into {1}. The same order is used by the
     * user-operation variant below.
     */
    public String notAuthorizedForGroupOperation(Object allowedRolesList, Object callerRolesMap)
    {
        return format(
                "Not authorized for group operation: allowed roles list {0}, caller roles map {1}", allowedRolesList, callerRolesMap);
    }

    /**
     * There are three placeholders, filled in parameter order: profileName, callerPrincipalName,
     * allowedRoles. The number of arguments must match the placeholders in the text.
     */
    public String notAuthorizedForUserModification(Object profileName, Object callerPrincipalName, Object allowedRoles)
    {
        return format(
                "Not authorized for user modification: profile name {0}, caller principal name {1}, allowed roles {2}", profileName, callerPrincipalName, allowedRoles);
    }

    public String notAuthorizedForUserOperation(Object allowedRolesList, Object callerRolesMap)
    {
        return format(
                "Not authorized for user operation: allowed roles list {0}, caller roles map {1}", allowedRolesList, callerRolesMap);
    }

    public String profileManagerCreateException(Object profileType)
    {
        return format("Profile manager create exception: {0}", profileType);
    }

    public String profileManagerNotFound(Object profileType)
    {
        return format("Profile manager not found: {0}", profileType);
    }

    public String propertyNameCannotBeNull()
    {
        return format("Property name cannot be null.");
    }

    public String protectedGroupname(Object name)
    {
        return format("Protected groupname: {0}", name);
    }

    public String protectedUsername(Object userName)
    {
        return format("Protected username: {0}", userName);
    }

    public String realmGroupAlreadyExists(Object name)
    {
        return format("Realm group already exists: {0}", name);
    }

    public String realmUserAlreadyExists(Object username)
    {
        return format("Realm user already exists: {0}", username);
    }

    public String reservedGroupname(Object groupName)
    {
        return format("Reserved groupname: {0}", groupName);
    }

    public String reservedUsername(Object username)
    {
        return format("Reserved username: {0}", username);
    }

    public String userAlreadyExists(Object username)
    {
        return format("User already exists: {0}", username);
    }

    public String userNotFound(Object username)
    {
        return format("User not found: {0}", username);
    }
}
