package com.bea.p13n.taglib.i18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

//
// LocalizeTag
//
// Sets the message bundle and the locale for the rest of the request: the getMessage
// tags that follow read the bundle name, language, country, variant and properties
// charset from request scope, and reuse the bundle loaded here (BUNDLE). The scripting
// variables are those that LocalizeExtraInfo declares.
//
public class LocalizeTag extends I18nTag
{
    String language;
    String country;
    String variant;
    String bundleName;
    String charset;


    public void release()
    {
        super.release();

        // Tag handlers may be reused, so attributes are cleared to keep one tag's values from
        // leaking into the next.
        language = null;
        country = null;
        variant = null;
        bundleName = null;
        charset = null;
    }


    public void setLanguage(String language)
    {
        this.language = language;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public void setVariant(String variant)
    {
        this.variant = variant;
    }

    public void setBundleName(String bundleName)
    {
        this.bundleName = bundleName;
    }

    public void setCharset(String charset)
    {
        this.charset = charset;
    }

    public int doStartTag() throws JspException
    {
        // Local copies keep the defaults out of the fields, so a reused handler does not keep "en"
        // and "US" as if they had been set.
        String language = this.language;
        String country = this.country;

        // The same defaults and locale rules as the getMessage tag, so both tags agree on
        // the bundle they load.
        if (language == null)
        {
            // A missing language gives en_US, and any given country is replaced by "US".
            language = "en";
            country = "US";
        }
        // After the defaults, this can only happen when a language is given without a country.
        if ((variant != null) && (country == null))
        {
            throw new JspException("In the localize JSP extension tag, a variant cannot be provided without a country.");
        }

        ResourceBundle mb = null;
        try
        {
            mb = JspMessageBundle.getBundle(pageContext, bundleName, language, country, variant, charset);
        }
        catch (MissingResourceException mre)
        {
            // Only the message of the MissingResourceException is carried over.
            throw new JspException(mre.getMessage());
        }

        // The values stored are those after the defaults, so getMessage sees "en" and "US" when no
        // language was given.
        setRequestAttribute("BUNDLE", mb);
        setRequestAttribute("BUNDLE_NAME", bundleName);
        setRequestAttribute("LANGUAGE", language);
        setRequestAttribute("COUNTRY", country);
        setRequestAttribute("VARIANT", variant);
        setRequestAttribute("PROPCHARSET", charset);

        // The tag only sets request state and has no body to show.
        return SKIP_BODY;
    }

    // An attribute not given is removed, so that a value from an earlier localize tag of
    // the request does not mix with this one's.
    private void setRequestAttribute(String name, Object value)
    {
        if (value == null)
        {
            pageContext.removeAttribute(name, PageContext.REQUEST_SCOPE);
        }
        else
        {
            pageContext.setAttribute(name, value, PageContext.REQUEST_SCOPE);
        }
    }

}
