package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the authentication catalog, formatted for a locale.
 */
public class AuthenticationExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * Uses the default locale as it is when this instance is created.
     */
    public AuthenticationExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    public String failedAuthentication(Object username)
    {
        return format("Failed authentication: {0}", username);
    }

    public String needsCredentials(Object username)
    {
        return format("Needs credentials: {0}", username);
    }
}
