package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the tag catalog, formatted for a locale.
 */
public class TagExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * Passes the default locale as it is when the formatter is built. A later change of the
     * default is not passed on.
     */
    public TagExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    public String contentTypeUnknown()
    {
        return format("Content type unknown.");
    }

    public String errorCreatingEjbAdvisor()
    {
        return format("Error creating EJB advisor.");
    }

    /**
     * userId fills {0}, as in profileNotFound.
     */
    public String errorRetrievingProfile(Object userId)
    {
        return format("Error retrieving profile: {0}", userId);
    }

    /**
     * arg0 is {0} and advice is {1}.
     */
    public String incompleteAdvice(Object arg0, Object advice)
    {
        return format("Incomplete advice: {0}, advice {1}", arg0, advice);
    }

    public String missingIdAttribute(Object arg0)
    {
        return format("Missing ID attribute: {0}", arg0);
    }

    public String profileNotFound(Object userId)
    {
        return format("Profile not found: {0}", userId);
    }

    public String unableToGetAdvice(Object arg0)
    {
        return format("Unable to get advice: {0}", arg0);
    }
}
