package com.bea.portal.i18n;

import com.bea.p13n.i18n.CatalogTextFormatter;

import java.util.Locale;

/**
 * Message texts of the usermgmt tool catalog, formatted for a locale.
 */
public class UsermgmtToolTextFormatter extends CatalogTextFormatter
{
    /**
     * The locale is the JVM default, read once when the formatter is built.
     */
    public UsermgmtToolTextFormatter()
    {
        super(Locale.getDefault());
    }

    /**
     * Each method returns a fixed label for a property type, with no placeholder and no argument.
     */
    public String typeBooleanDisplayName()
    {
        return format("Boolean");
    }

    public String typeDateTimeDisplayName()
    {
        return format("Date time");
    }

    public String typeFloatDisplayName()
    {
        return format("Float");
    }

    public String typeIntegerDisplayName()
    {
        return format("Integer");
    }

    public String typeTextDisplayName()
    {
        return format("Text");
    }

    public String typeUnknownDisplayName()
    {
        return format("Unknown");
    }

    public String typeUserDefinedDisplayName()
    {
        return format("User defined");
    }
}
