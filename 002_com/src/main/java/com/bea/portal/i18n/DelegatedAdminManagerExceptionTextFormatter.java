package com.bea.portal.i18n;

import com.bea.p13n.i18n.CatalogTextFormatter;

import java.util.Locale;

/**
 * Message texts of the delegated admin manager catalog, formatted for a locale.
 */
public class DelegatedAdminManagerExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * The locale is the JVM default, read once when the formatter is built.
     */
    public DelegatedAdminManagerExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    public String cannotPerformActionOnDefaultGroupPortal(Object arg0)
    {
        return format("Cannot perform action on default group portal: {0}", arg0);
    }

    /**
     * Same name as the DelegatedAdminManagerLogger method, but this text takes caller principal
     * name and ID, where the logger takes username and resource.
     */
    public String delegatedAdminSecurityException(Object callerPrincipalName, Object id)
    {
        return format(
                "Delegated admin security exception: caller principal name {0}, ID {1}", callerPrincipalName, id);
    }

    public String userAlreadyAdminException(Object username, Object id)
    {
        return format("User already admin exception: username {0}, ID {1}", username, id);
    }

    /**
     * {2} has no label in the text, so the third argument appears bare after the ID.
     */
    public String userNotAdminEligibleException(Object username, Object id, Object arg2)
    {
        return format(
                "User not admin eligible exception: username {0}, ID {1}, {2}", username, id, arg2);
    }

    public String userNotAdminException(Object username, Object id)
    {
        return format("User not admin exception: username {0}, ID {1}", username, id);
    }
}
