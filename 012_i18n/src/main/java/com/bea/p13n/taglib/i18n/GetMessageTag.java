/*
 * Looks up one message in a resource bundle and either prints it or stores it as a page attribute
 * under the tag's id. Each locale part and the bundle name come from the tag attribute first, then
 * from request-scope attributes, and otherwise default to en_US. A bundle already held in the
 * request attribute BUNDLE is reused only when the tag sets no locale, language, country, variant
 * or bundle name. In every other case JspMessageBundle.getBundle loads one, using the request's
 * PROPCHARSET value. The fields hold the attribute values, and release() clears them all.
 */
package com.bea.p13n.taglib.i18n;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

public class GetMessageTag extends I18nTag
{
    String messageName;
    Object[] messageArgs;
    String language;
    String country;
    String variant;
    String bundleName;
    /**
     * When set, this Locale replaces the language, country and variant attributes and their
     * request-scope fallbacks.
     */
    java.util.Locale locale;
        

    /**
     * Clears every attribute, including the inherited id, so a pooled handler starts its next use
     * with no values left from an earlier tag.
     */
    public void release()
    {
        super.release();
            
        messageName = null;
        messageArgs = null;
        language = null;
        country = null;
        variant = null;
        bundleName = null;
        locale = null;
        id = null;
    }
        

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public String getLanguage()
    {
        return(this.language);
    }


    public void setCountry(String country)
    {
        this.country = country;
    }

    public String getCountry()
    {
        return(this.country);
    }


    public void setVariant(String variant)
    {
        this.variant = variant;
    }

    public String getVariant()
    {
        return(this.variant);
    }


    public void setLocale(java.util.Locale locale)
    {
        this.locale = locale;
    }

    public java.util.Locale getLocale()
    {
        return(this.locale);
    }


    public void setMessageName(String messageName)
    {
        this.messageName = messageName;
    }

    public String getMessageName()
    {
        return(this.messageName);
    }


    public Object[] getMessageArgs()
    {
        return(this.messageArgs);
    }

    public void setMessageArgs(Object[] messageArgs)
    {
        this.messageArgs = messageArgs;
    }


    public String getBundleName()
    {
        return(this.bundleName);
    }

    public void setBundleName(String bundleName)
    {
        this.bundleName = bundleName;
    }

    public int doStartTag() throws JspException
    {
        // Note whether passed args are specified or not.
        boolean retrieveBundle = false;
        String propCharset = null;
        // These are copied into locals so that fallbacks read from the request never overwrite the
        // attribute values on the handler.
        String bundleName = this.bundleName;
        String language = this.language;
        String country = this.country;
        String variant = this.variant;

        // A missing request-scope BUNDLE also forces a fresh load, because there is nothing to
        // reuse.
        if ((locale != null) ||
            (language != null) ||
            (country != null) ||
            (variant != null) ||
            (bundleName != null) ||
            (pageContext.getAttribute("BUNDLE", PageContext.REQUEST_SCOPE) == null))
        {
            retrieveBundle = true;
        }
        // The charset is read even when the cached bundle is reused, but only getBundle makes use
        // of it.
        propCharset = (String)pageContext.getAttribute("PROPCHARSET", PageContext.REQUEST_SCOPE);

            
        if (bundleName == null)
        {
            // Values read from request scope are held in locals. They do not stay set on this
            // handler.
            bundleName = (String)pageContext.getAttribute("BUNDLE_NAME", PageContext.REQUEST_SCOPE);
        }

        // Check for locale passed.
        if (locale != null)
        {
            // Locale getters return empty strings rather than null for absent parts, so the
            // consistency check below always passes on this branch.
            language = locale.getLanguage();
            country = locale.getCountry();
            variant = locale.getVariant();
        }
        else
        {
            if (language == null)
            {
                language = (String)pageContext.getAttribute("LANGUAGE", PageContext.REQUEST_SCOPE);
            }
            if (country == null)
            {
                country = (String)pageContext.getAttribute("COUNTRY", PageContext.REQUEST_SCOPE);
            }
            if (variant == null)
            {
                variant = (String)pageContext.getAttribute("VARIANT", PageContext.REQUEST_SCOPE);
            }
            // Check for case where none are set, and alter to use default English locale
            if (language == null)
            {
                // Country is forced to US here even when a COUNTRY value was found, while a
                // variant found in the request is kept.
                language = "en";
                country = "US";
            }
        }
            
        // Make sure that we don't do something weird with the locale
        if (((variant != null) && (country == null)) ||
            ((country != null) && (language == null)))
        {
            throw new JspException("In the getmessage JSP extension tag, a variant cannot be provided without a country, and a country cannot be provided without a language.");
        }
            
            
        try
        {
            ResourceBundle mb = null;
            if (retrieveBundle)
            {
                mb = JspMessageBundle.getBundle(pageContext, bundleName, language, country, variant, propCharset);
            }
            else
            {
                mb = (ResourceBundle)pageContext.getAttribute("BUNDLE", PageContext.REQUEST_SCOPE);
            }
                
            String label = null;
            // Only when no arguments are given does a missing or blank message name yield an empty
            // string without a lookup.
            if (this.messageArgs == null)
            {
                if ((this.messageName == null) || (this.messageName.trim().length() == 0))
                {
                    label = "";
                }
                else
                {
                    label = mb.getString(this.messageName);
                }
            }
            else
            {
                // format with args
                label = MessageFormat.format(mb.getString(this.messageName), this.messageArgs);
            }
                
            // With an id, the text goes to page scope under the variable name declared by
            // GetMessageExtraInfo and nothing is printed.
            if (this.id != null)
            {
                this.pageContext.setAttribute(this.id, label);
            }
            else
            {
                this.pageContext.getOut().print(label);
            }
        }
        catch (MissingResourceException mre)
        {
            // A key missing from the bundle surfaces as a JspException that carries only the
            // lookup's message.
            throw new JspException(mre.getMessage());
        }
        catch (IOException ioe)
        {
            throw new JspException(ioe.getMessage());
        }
            
        // The tag body is never evaluated.
        return SKIP_BODY;
    }

}
