/*
 * Looks up text in a resource bundle through static helpers, with each one-argument form using
 * DEFAULT_BUNDLE_NAME. getMessage never throws for a missing bundle or key; it returns an
 * explanatory message instead and fills in arguments with MessageFormat. getString, getStringArray
 * and getKeys let MissingResourceException reach the caller. Every call loads the bundle through
 * ResourceBundle.getBundle.
 */
package com.bea.p13n.expression.internal;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public abstract class ExpressionResourceManager {

  /**
   * StringTokenizer skips empty tokens between delimiters, so a value such as "a,,b" gives two
   * entries.
   */
  public static final String STRING_ARRAY_DELIMITER = ",";
  public static final String DEFAULT_BUNDLE_NAME = "com/bea/p13n/expression/expression";

  public static String getMessage(String msgKey, Object[] msgArgs) {
    return getMessage(DEFAULT_BUNDLE_NAME, msgKey, msgArgs);
  }

  public static String getMessage(String bundleName, String msgKey, Object[] msgArgs) {
    String msg = null;
    ResourceBundle bmBundle = null;
    try {
      bmBundle = ResourceBundle.getBundle(bundleName);
    } catch (MissingResourceException mre) {
      // Returning text instead of throwing means callers of getMessage always get a usable String.
      return "No message available.  Resource bundle '" + bundleName + "' not found.";
    }
    try {
      msg = bmBundle.getString(msgKey);
    } catch (MissingResourceException mre) {
      return "No message available.  Message '" + msgKey + "' not found in resource bundle '" + bundleName + "'.";
    }

    // With null arguments the pattern comes back unformatted, so placeholders such as {0} and
    // quote characters stay as written.
    if (msgArgs != null) {
      msg = MessageFormat.format(msg, msgArgs);
    }
    return msg;
  }

  public static String getString(String key) throws MissingResourceException {
    return getString(DEFAULT_BUNDLE_NAME, key);
  }

  public static String getString(String bundleName, String key) throws MissingResourceException {
    ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
    return bundle.getString(key);
  }

  public static String[] getStringArray(String key) throws MissingResourceException {
    return getStringArray(DEFAULT_BUNDLE_NAME, key);
  }

  public static String[] getStringArray(String bundleName, String key) throws MissingResourceException {
    ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
    String string = bundle.getString(key);
    StringTokenizer stringTokenizer = new StringTokenizer(string, STRING_ARRAY_DELIMITER);
    // countTokens sizes the array before any token is read; for "x,y" it gives 2, and the loop
    // fills ["x","y"].
    String[] stringArray = new String[stringTokenizer.countTokens()];
    for (int i = 0; i < stringArray.length; i++) {
      stringArray[i] = stringTokenizer.nextToken();
    }
    return stringArray;
  }

  public static Enumeration getKeys() throws MissingResourceException {
    return getKeys(DEFAULT_BUNDLE_NAME);
  }

  public static Enumeration getKeys(String bundleName) throws MissingResourceException {
    ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
    return bundle.getKeys();
  }
}
