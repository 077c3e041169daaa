/*
 * Static helpers that read localized text from a ResourceBundle and default to the rules bundle
 * name. getMessage never throws for a missing bundle or key; it returns an explanatory sentence
 * instead. getString, getStringArray and getKeys let MissingResourceException propagate. The class
 * is abstract and has only static members.
 */
package com.bea.p13n.rules.internal;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public abstract class RulesResourceManager
{
  public static final String DEFAULT_BUNDLE_NAME =
    "com/bea/p13n/rules/rules";

  public static final String STRING_ARRAY_DELIMITER = ",";

  public static String getMessage(String messageKey, Object[] args)
  {
    return getMessage(DEFAULT_BUNDLE_NAME,messageKey,args);
  }

  public static String getMessage(String bundleName,
                                  String messageKey,
                                  Object[] args)
  {
    String message = null;
    ResourceBundle bundle = null;

    try
    {
      // ResourceBundle.getBundle looks the bundle up for the default locale.
      bundle = ResourceBundle.getBundle(bundleName);
    }
    catch ( MissingResourceException e )
    {
      return "No message available.  " +
             "Resource bundle '" +
             bundleName +
             "' not found.";
    }

    try
    {
      message = bundle.getString(messageKey);
    }
    catch ( MissingResourceException e )
    {
      return "No message available.  " +
             "Message '" +
             messageKey +
             "' not found in resource bundle '" +
             bundleName +
             "'.";
    }

    // With null args the pattern is returned unformatted, so placeholders such as {0} stay in the
    // text. With args, MessageFormat substitutes them: "Rule {0} failed" with {"r1"} gives "Rule
    // r1 failed".
    if ( args != null )
    {
      message = MessageFormat.format(message,args);
    }

    return message;
  }

  public static String getString(String key)
    throws MissingResourceException
  {
    return getString(DEFAULT_BUNDLE_NAME,key);
  }

  public static String getString(String bundleName, String key)
    throws MissingResourceException
  {
    return ResourceBundle.getBundle(bundleName).getString(key);
  }

  public static String[] getStringArray(String key)
    throws MissingResourceException
  {
    return getStringArray(DEFAULT_BUNDLE_NAME,key);
  }

  public static String[] getStringArray(String bundleName, String key)
    throws MissingResourceException
  {
    ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
    String string = bundle.getString(key);
    // StringTokenizer drops empty tokens and keeps spaces: "a,,b" yields {"a","b"}, "a, b" yields
    // {"a"," b"}, and an empty value yields a zero-length array.
    StringTokenizer tokenizer = new StringTokenizer(string,STRING_ARRAY_DELIMITER);

    // countTokens is read before any nextToken call, so it equals the number of tokens the loop
    // consumes.
    String[] stringArray = new String[tokenizer.countTokens()];

    for ( int i = 0; i < stringArray.length; i++ )
    {
      stringArray[i] = tokenizer.nextToken();
    }

    return stringArray;
  }

  public static Enumeration getKeys()
    throws MissingResourceException
  {
    return getKeys(DEFAULT_BUNDLE_NAME);
  }

  public static Enumeration getKeys(String bundleName)
    throws MissingResourceException
  {
    return ResourceBundle.getBundle(bundleName).getKeys();
  }
}
