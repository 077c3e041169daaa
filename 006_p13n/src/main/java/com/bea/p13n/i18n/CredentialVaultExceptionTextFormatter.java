package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the credential vault catalog, formatted for a locale.
 */
public class CredentialVaultExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * Created when the class is initialized, so its locale is the default at that moment and stays
     * fixed afterwards.
     */
    private static final CredentialVaultExceptionTextFormatter INSTANCE = new CredentialVaultExceptionTextFormatter();

    /** The formatter for the default locale. */
    public static CredentialVaultExceptionTextFormatter getInstance()
    {
        return INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private CredentialVaultExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    public String entryAlreadyExists(Object entryName, Object entryType, Object scope, Object resourceId)
    {
        return format(
                "Entry already exists: entry name {0}, entry type {1}, scope {2}, resource ID {3}", entryName, entryType, scope, resourceId);
    }

    public String persistenceError(Object cause)
    {
        return format("Persistence error: {0}", cause);
    }
}
