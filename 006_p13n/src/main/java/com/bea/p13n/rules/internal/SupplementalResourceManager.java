/*
 * Provides the same lookup helpers as the rules resource manager, but defaults to the supplemental
 * rules bundle. Messages come back formatted, or as fallback text when the bundle or key is
 * missing. String, comma-split array and key lookups instead throw MissingResourceException.
 * Nothing is cached here: each call asks ResourceBundle.getBundle, which keeps its own cache of
 * loaded bundles.
 */
package com.bea.p13n.rules.internal;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Facility to access resources from the supplemental rules resource bundles.
 */
public abstract class SupplementalResourceManager
{
    public static final String DEFAULT_BUNDLE_NAME = "com/bea/p13n/rules/rulesSupplement";
    public static final String STRING_ARRAY_DELIMITER = ",";


    public static String getMessage(String key, Object[] args)
    {
        return getMessage(DEFAULT_BUNDLE_NAME, key, args);
    }


    /**
     * This method never throws for a missing bundle or key. Each failure becomes a sentence naming
     * what was missing, and that sentence is returned in place of the message.
     */
    public static String getMessage(String bundleName, String key, Object[] args)
    {
        String msg = null;
        ResourceBundle rb = null;

        try
        {
            rb = ResourceBundle.getBundle(bundleName);
        }
        catch (MissingResourceException mre)
        {
            return "No message available.  Resource bundle '" + bundleName + "' not found.";
        }

        try
        {
            msg = rb.getString(key);
        }
        catch (MissingResourceException mre)
        {
            return "No message available.  Message '" + key + "' not found in resource bundle '" + bundleName + "'.";
        }

        // Formatting happens only when args is non-null. For example, "Missing {0}" with {"x"}
        // becomes "Missing x", while null args leave "Missing {0}" as is.
        if (args != null)
        {
            msg = MessageFormat.format(msg, args);
        }

        return msg;
    }


    public static String getString(String key)
        throws MissingResourceException
    {
        return getString(DEFAULT_BUNDLE_NAME, key);
    }


    public static String getString(String bundleName, String key)
        throws MissingResourceException
    {
        ResourceBundle rb = ResourceBundle.getBundle(bundleName);
        return rb.getString(key);
    }


    public static String[] getStringArray(String key)
        throws MissingResourceException
    {
        return getStringArray(DEFAULT_BUNDLE_NAME, key);
    }


    public static String[] getStringArray(String bundleName, String key)
        throws MissingResourceException
    {
        ResourceBundle rb = ResourceBundle.getBundle(bundleName);
        String value = rb.getString(key);
        // Empty pieces between commas are skipped and surrounding spaces are kept. For example,
        // "x,,y" yields two entries, "x" and "y".
        StringTokenizer tokenizer = new StringTokenizer(value, STRING_ARRAY_DELIMITER);
        String[] ret = new String[tokenizer.countTokens()];

        for (int i=0; i<ret.length; i++)
        {
            ret[i] = tokenizer.nextToken();
        }

        return ret;
    }


    public static Enumeration getKeys()
        throws MissingResourceException
    {
        return getKeys(DEFAULT_BUNDLE_NAME);
    }


    public static Enumeration getKeys(String bundleName)
        throws MissingResourceException
    {
        // A missing bundle throws here rather than giving an empty enumeration.
        ResourceBundle rb = ResourceBundle.getBundle(bundleName);
        return rb.getKeys();
    }
}
