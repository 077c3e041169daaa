package com.bea.portal.i18n;

import com.bea.p13n.i18n.CatalogTextFormatter;

import java.util.Locale;

/**
 * Message texts of the admin resource manager catalog, formatted for a locale.
 */
public class AdminResourceManagerExceptionTextFormatter extends CatalogTextFormatter
{
    public AdminResourceManagerExceptionTextFormatter()
    {
        // The locale is the JVM default at the time this instance is built.
        super(Locale.getDefault());
    }

    public String delegatedAdminSecurityException(Object callerPrincipalName, Object groupIdentifier)
    {
        // Placeholders {0} and {1} take the two arguments in the order they are given.
        return format(
                "Delegated admin security exception: caller principal name {0}, group identifier {1}", callerPrincipalName, groupIdentifier);
    }
}
