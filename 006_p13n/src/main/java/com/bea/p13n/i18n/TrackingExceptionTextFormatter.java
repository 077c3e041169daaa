package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the tracking catalog, formatted for a locale.
 */
public class TrackingExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * Passes the default locale as it is when the formatter is built. A later change of the
     * default is not passed on.
     */
    public TrackingExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    public String cannotInstantiate(Object validatorClassName)
    {
        return format("Cannot instantiate: {0}", validatorClassName);
    }

    public String classNotFound(Object validatorClassName)
    {
        return format("Class not found: {0}", validatorClassName);
    }

    public String errorFiringEvent(Object arg0)
    {
        return format("Error firing event: {0}", arg0);
    }

    /**
     * iae is a placeholder value for {1}, not a throwable, so nothing here logs its stack trace.
     */
    public String invalidArgsToTracking(Object msg, Object iae)
    {
        return format("Invalid args to tracking: msg {0}, iae {1}", msg, iae);
    }

    public String invalidEventType(Object eventType)
    {
        return format("Invalid event type: {0}", eventType);
    }

    /**
     * ioe fills {1} as a plain value. External URL is {0}.
     */
    public String invalidRedirectURL(Object externalURL, Object ioe)
    {
        return format("Invalid redirect URL: external URL {0}, ioe {1}", externalURL, ioe);
    }

    /**
     * This method and the two below take no arguments.
     */
    public String nullDocumentInfo()
    {
        return format("Null document info.");
    }

    public String nullRequest()
    {
        return format("Null request.");
    }

    public String nullSessionId()
    {
        return format("Null session ID.");
    }
}
