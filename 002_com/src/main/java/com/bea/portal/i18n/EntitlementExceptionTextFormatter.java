package com.bea.portal.i18n;

import com.bea.p13n.i18n.CatalogTextFormatter;

import java.util.Locale;

/**
 * Message texts of the entitlement catalog, formatted for a locale.
 */
public class EntitlementExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * The locale is the JVM default, read once when the formatter is built.
     */
    public EntitlementExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    /**
     * None of these texts has a placeholder, so format is given the pattern alone.
     */
    public String helperException()
    {
        return format("Helper exception.");
    }

    public String nullResourceTypeOrEntitlementDefList()
    {
        return format("Null resource type or entitlement def list.");
    }

    public String nullResourceTypeOrList()
    {
        return format("Null resource type or list.");
    }

    public String nullResourceTypeOrName()
    {
        return format("Null resource type or name.");
    }
}
