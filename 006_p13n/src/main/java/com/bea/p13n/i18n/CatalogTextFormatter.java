package com.bea.p13n.i18n;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Base of the message text classes of a message catalog (the <code>*TextFormatter</code>
 * classes): formats a message text with its arguments for the formatter's locale.
 */
public abstract class CatalogTextFormatter
{
    private final Locale locale;

    protected CatalogTextFormatter(Locale locale)
    {
        // A null locale falls back to the default as it is at construction time.
        this.locale = (locale == null ? Locale.getDefault() : locale);
    }

    /**
     * Format a message text with its arguments.
     *
     * @param text the message text, a {@link MessageFormat} pattern
     * @param args the arguments of the message
     */
    protected String format(String text, Object... args)
    {
        return format(locale, text, args);
    }

    static String format(Locale locale, String text, Object... args)
    {
        // A new MessageFormat is built on every call, so no instance is ever shared between
        // threads; MessageFormat is not synchronized.
        return new MessageFormat(text, locale).format(args);
    }
}
