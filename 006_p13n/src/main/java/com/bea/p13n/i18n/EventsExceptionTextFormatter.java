package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the events catalog, formatted for a locale.
 */
public class EventsExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * The locale is fixed when the formatter is built. A later change of the default locale needs
     * a new formatter.
     */
    public EventsExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    public String createEventWithNullType()
    {
        return format("Create event with null type.");
    }

    public String setNullAttributeKey()
    {
        return format("Set null attribute key.");
    }
}
