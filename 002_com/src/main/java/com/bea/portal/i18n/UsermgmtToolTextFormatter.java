package com.bea.portal.i18n;

import com.bea.p13n.i18n.CatalogTextFormatter;

import java.util.Locale;

/**
 * Message texts of the usermgmt tool catalog, formatted for a locale.
 */
public class UsermgmtToolTextFormatter extends CatalogTextFormatter
{
    public UsermgmtToolTextFormatter()
    {
        super(Locale.getDefault());
    }

    public String typeBooleanDisplayName()
    {
        return format("Type boolean display name.");
    }

    public String typeDateTimeDisplayName()
    {
        return format("Type date time display name.");
    }

    public String typeFloatDisplayName()
    {
        return format("Type float display name.");
    }

    public String typeIntegerDisplayName()
    {
        return format("Type integer display name.");
    }

    public String typeTextDisplayName()
    {
        return format("Type text display name.");
    }

    public String typeUnknownDisplayName()
    {
        return format("Type unknown display name.");
    }

    public String typeUserDefinedDisplayName()
    {
        return format("Type user defined display name.");
    }
}
