package com.bea.portal.i18n;

import com.bea.p13n.i18n.CatalogTextFormatter;

import java.util.Locale;

/**
 * Message texts of the visitor user manager catalog, formatted for a locale.
 */
public class VisitorUserManagerExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * The locale is the JVM default, read once when the formatter is built.
     */
    public VisitorUserManagerExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    /**
     * Caller principal name fills {0} and user name fills {1}.
     */
    public String callerEqualsTargetException(Object callerPrincipalName, Object userName)
    {
        return format(
                "Caller equals target exception: caller principal name {0}, user name {1}", callerPrincipalName, userName);
    }

    /**
     * Unlike the delegated admin formatter's method of the same name, {1} here is a group
     * identifier, not an ID.
     */
    public String delegatedAdminSecurityException(Object callerPrincipalName, Object groupIdentifier)
    {
        return format(
                "Delegated admin security exception: caller principal name {0}, group identifier {1}", callerPrincipalName, groupIdentifier);
    }

    /**
     * The rejected limit fills {0}.
     */
    public String invalidLimitArgumentException(Object limit)
    {
        return format("Invalid limit argument exception: {0}", limit);
    }

    public String invalidVisitorUserGroupException(Object groupIdentifier)
    {
        return format("Invalid visitor user group exception: {0}", groupIdentifier);
    }

    /**
     * The order is reversed from callerEqualsTargetException: user name fills {0} and caller
     * principal name fills {1}.
     */
    public String principalNotExclusivelyManagedByAdminException(Object userName, Object callerPrincipalName)
    {
        return format(
                "Principal not exclusively managed by admin exception: user name {0}, caller principal name {1}", userName, callerPrincipalName);
    }

    public String userNotAssociatedWithUserGroupException(Object userName, Object groupIdentifier)
    {
        return format(
                "User not associated with user group exception: user name {0}, group identifier {1}", userName, groupIdentifier);
    }
}
