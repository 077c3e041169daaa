package com.bea.portal.i18n;

import com.bea.p13n.i18n.CatalogTextFormatter;

import java.util.Locale;

/**
 * Message texts of the common admin catalog, formatted for a locale.
 */
public class CommonAdminExceptionTextFormatter extends CatalogTextFormatter
{
    public CommonAdminExceptionTextFormatter()
    {
        // The locale is the JVM default at the time this instance is built.
        super(Locale.getDefault());
    }

    public String noDelegatedAdminManagerDefinedException()
    {
        return format("No delegated admin manager defined exception.");
    }

    public String noGroupManagerDefinedException()
    {
        return format("No group manager defined exception.");
    }

    public String noUserManagerDefinedException()
    {
        return format("No user manager defined exception.");
    }

    public String noVisitorUserManagerDefinedException()
    {
        return format("No visitor user manager defined exception.");
    }

    public String nullArgumentException()
    {
        return format("Null argument exception.");
    }

    public String realmNotWritableAddAdminException(Object userName, Object groupIdentifier, Object groupName)
    {
        // Placeholders {0} to {2} take userName, groupIdentifier and groupName in that order.
        return format(
                "Realm not writable add admin exception: user name {0}, group identifier {1}, group name {2}", userName, groupIdentifier, groupName);
    }

    public String realmNotWritableRemoveAdminException(Object userName, Object groupIdentifier, Object groupName)
    {
        // Placeholders {0} to {2} take userName, groupIdentifier and groupName in that order.
        return format(
                "Realm not writable remove admin exception: user name {0}, group identifier {1}, group name {2}", userName, groupIdentifier, groupName);
    }

    public String realmNotWritableUpdateAdminException(Object userName)
    {
        // Only the user name is filled in, as {0}.
        return format("Realm not writable update admin exception: {0}", userName);
    }
}
