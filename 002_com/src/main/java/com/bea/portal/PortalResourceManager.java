package com.bea.portal;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * A PortalResourceManager manages access to the String resources in the engine.
 * All logging messages and user-visible strings in the Portal should be stored
 * in a PortalResourceManager.
 *
 * @see ResourceBundle
 * @see MessageFormat
 */
public abstract class PortalResourceManager
{
  /**
   * The delimiter between elements of a String array.
   * When getStringArray() is called, the string is tokenized
   * on this delimiter.
   */
  public static final String STRING_ARRAY_DELIMITER = ",";

  /**
   * The default resource bundle is named portal-common.properties.
   */
  public static final String DEFAULT_BUNDLE_NAME = "portal-common";

  /**
   * Get a String from the default resource bundle.
   *
   * @param key The name of the message.
   * @return The String found in the resource bundle, or an error message
   *         if something goes wrong.
   */
  public static String getMessage(String key, Object[] objects)
  {
    // Resolves against "portal-common"; like the three-argument form, failures come back as text
    // rather than exceptions.
    return getMessage(DEFAULT_BUNDLE_NAME, key, objects);
  }

  /**
   * Get a String from the given resource bundle.
   *
   * @param bundle  The name of the bundle that contains the message.
   * @param key     The name of the message.
   * @param objects An array of parameters that can be substituted for
   *                placeholders within the message.
   * @return The String found in the resource bundle, or an error message
   *         if something goes wrong.
   */
  public static String getMessage(String bundle, String key,
                                  Object[] objects)
  {
    // Stays null only until the lookup below succeeds; every failure path returns early.
    String result = null;

    ResourceBundle rb;
    try
    {
      // A missing bundle is turned into a readable message so callers logging or displaying the
      // result never have to catch.
      rb = ResourceBundle.getBundle(bundle);
    }
    catch (MissingResourceException e)
    {
      return "No message available.  Resource bundle '" + bundle + "' not " +
          "found.";
    }

    try
    {
      // A missing key is likewise reported in the returned text, naming both the key and the
      // bundle searched.
      result = rb.getString(key);
    }
    catch (MissingResourceException e)
    {
      return "No message available.  Message '" + key + "' not " +
          "found in resource bundle '" + bundle + "'.";
    }

    // With null arguments the raw resource text is returned unformatted, so quotes and braces in
    // it are left as written.
    if(objects != null)
    {
      // MessageFormat substitutes {0}, {1} and so on; e.g. "Page {0} of {1}" with {2, 5} gives
      // "Page 2 of 5".
      result = MessageFormat.format(result, objects);
    }

    return result;
  }

  /**
   * Get a String from the default resource bundle.
   *
   * @param key The name of the string.
   * @return The String found in the resource bundle.
   * @throws MissingResourceException If the resource manager
   *                                  could not locate the resource.
   */
  public static String getString(String key)
      throws MissingResourceException
  {
    return getString(DEFAULT_BUNDLE_NAME, key);
  }

  /**
   * Get a String from the given resource bundle.
   *
   * @param bundle The name of the bundle that contains the string.
   * @param key The name of the string.
   * @return The String found in the resource bundle.
   * @throws MissingResourceException If the resource manager
   *                                  could not locate the resource.
   */
  public static String getString(String bundle, String key)
      throws MissingResourceException
  {
    ResourceBundle rb;
    // Unlike getMessage, a missing bundle or key propagates as MissingResourceException.
    rb = ResourceBundle.getBundle(bundle);

    return rb.getString(key);
  }

  /**
   * Get a String array from the default resource bundle.
   * The individual items in the array are separated by
   * the contents of the <code>STRING_ARRAY_DELIMITER</code>
   * constant.
   *
   * @param key The label for the value array.
   * @return The array of String values associated with the name.
   * @throws MissingResourceException If the resource manager
   *                                  could not locate the resource.
   */
  public static String[] getStringArray(String key)
      throws MissingResourceException
  {
    return getStringArray(DEFAULT_BUNDLE_NAME, key);
  }

  /**
   * Get a String array from the given resource bundle.
   * The individual items in the array are separated by
   * the contents of the <code>STRING_ARRAY_DELIMITER</code>
   * constant.
   *
   * @param resource The name of the bundle that contains the string.
   * @param key The label for the value array.
   * @return The array of String values associated with the name.
   * @throws MissingResourceException If the resource manager
   *                                  could not locate the resource.
   */
  public static String[] getStringArray(String resource, String key)
      throws MissingResourceException
  {
    ResourceBundle rb = ResourceBundle.getBundle(resource);
    String rawValue = rb.getString(key);

    // StringTokenizer skips empty elements and keeps surrounding spaces: "a,,b" gives {"a","b"},
    // and "a, b" gives {"a"," b"}.
    StringTokenizer tokenizer = new StringTokenizer(rawValue, STRING_ARRAY_DELIMITER);
    // An empty or all-comma value yields a zero-length array, not null.
    String[] value = new String[tokenizer.countTokens()];
    // countTokens fixes the length beforehand, so nextToken is called exactly that many times and
    // never runs out.
    for (int i=0; i<value.length; i++)
    {
      value[i] = tokenizer.nextToken();
    }
    return value;
  }

  /**
   * Get an enumeration of which contains all the available keys within
   * the default resource bundle.
   *
   * @return An enumeration of the keys.
   * @throws MissingResourceException If the resource manager
   *                                  could not locate the resource.
   */
  public static Enumeration getKeys()
      throws MissingResourceException
  {
    return getKeys(DEFAULT_BUNDLE_NAME);
  }

  /**
   * Get an enumeration of which contains all the available keys within
   * the given resource.
   *
   * @param resource The name of the bundle that contains the string.
   * @return An enumeration of the keys.
   * @throws MissingResourceException If the resource manager
   *                                  could not locate the resource.
   */
  public static Enumeration getKeys(String resource)
      throws MissingResourceException
  {
    ResourceBundle rb = ResourceBundle.getBundle(resource);

    // Keys include those inherited from parent bundles along the locale chain.
    return rb.getKeys();
  }



}
