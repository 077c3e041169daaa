package com.bea.p13n.management.data.common;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Returns a localized error message based on a key. */
public class MessageCatalog {
	
	// ======================================================================
	// Constants
	
	protected static Hashtable cachedResourceBundles = new Hashtable();	
	public static final String DEFAULT_NAMESPACE = "com/bea/p13n/management/data/datasync";
	public static final String DEFAULT_MESSAGE = "No message available.";
	public static final String EXCEPTION_MESSAGE_SUFFIX = "exception";
	public static final String LOG_MESSAGE_SUFFIX = "log";

	// ======================================================================
	// Protected methods
	
	/**
	 * Get the ResourceBundle associated with the given namespace, caching it for later lookups.
	 * @param namespace the resource bundle name.
	 * @return null if the resource bundle could not be found.
	 */
	protected static ResourceBundle getResourceBundle(String namespace) {
		ResourceBundle resourceBundle = null;
		
		// check in if already have it
		try {
			// Each Hashtable call is synchronized, but the lookup and the later put are not
			// atomic, so two threads may both load a bundle and both store it under the same name.
			resourceBundle = (ResourceBundle)cachedResourceBundles.get(namespace);
		}
		catch(ClassCastException e) {
			// fall through and try to look it up
		}
		
		if(resourceBundle == null) {
			try {
				// A bundle that cannot be found is not cached, so every later call for that name
				// tries the lookup again.
				resourceBundle = ResourceBundle.getBundle(namespace);
			}
			catch(MissingResourceException mre) {
				// fall through
			}
		}
						
		// Cache it for next time
		if(resourceBundle != null) {
			cachedResourceBundles.put(namespace, resourceBundle);
		}
		
		return resourceBundle;
	}

	// ======================================================================
	// Public methods
	
	public static String getExceptionMessage(String key) {
		return getExceptionMessage(DEFAULT_NAMESPACE, key);
	}
	
	public static String getExceptionMessage(String key, Object arg) {
		return getExceptionMessage(DEFAULT_NAMESPACE, key, arg);
	}
		
	public static String getExceptionMessage(String key, Object[] args) {
		return getExceptionMessage(DEFAULT_NAMESPACE, key, args);
	}
	
	public static String getExceptionMessage(String namespace, String key) {
		// The cast selects the Object[] overload, and null args means the pattern is returned
		// without going through MessageFormat, so quotes and braces stay as written.
		return getExceptionMessage(namespace, key, (Object[])null);
	}
	
	public static String getExceptionMessage(String namespace, String key, Object arg) {
		// A single argument, even null, becomes a one-element array, so this path always runs
		// MessageFormat.
		Object[] args = { arg };
		return getExceptionMessage(namespace, key, args);
	}

	public static String getExceptionMessage(String namespace, String key, Object[] args) {
		return getMessage(namespace, key, EXCEPTION_MESSAGE_SUFFIX, args);		
	}

	public static String getLogMessage(String key) {
		return getLogMessage(DEFAULT_NAMESPACE, key);
	}
	
	public static String getLogMessage(String key, Object arg) {
		return getLogMessage(DEFAULT_NAMESPACE, key, arg);
	}
		
	public static String getLogMessage(String key, Object[] args) {
		return getLogMessage(DEFAULT_NAMESPACE, key, args);
	}

	public static String getLogMessage(String namespace, String key) {
		return getLogMessage(namespace, key, (Object[])null);
	}
	
	public static String getLogMessage(String namespace, String key, Object arg) {
		Object[] args = { arg };
		return getLogMessage(namespace, key, args);
	}

	public static String getLogMessage(String namespace, String key, Object[] args) {
		return getMessage(namespace, key, LOG_MESSAGE_SUFFIX, args);		
	}

	/**
	 * Get a message from the given resource bundle.
	 *
	 * @param namespaceName the fully-qualified resource bundle name. If null, the default
	 *      namespace is used. If the bundle is not found, a DEFAULT_MESSAGE based text is returned.
	 * @param key the message key to look up, combined with the suffix as "key.suffix". If it is
	 *      not found, a DEFAULT_MESSAGE based text naming the key is returned.
	 * @param suffix a suffix string such as EXCEPTION_MESSAGE_SUFFIX.
	 * @param args parameters for the format string. If null it will be ignored. If the format
	 *      parameters are not parsable, then the unformatted string will be returned.	 
	 * @return a String - the key base string with the arguments substituted if any.
	 */
	protected static String getMessage(String namespaceName, String key, String suffix, Object[] args) {
		
		// get the message
		ResourceBundle resourceBundle = null;
				
		if(namespaceName == null) {
			// if the namespace was null, get the default resource bundle
			resourceBundle = getResourceBundle(DEFAULT_NAMESPACE);		
		}
		else {
			// lookup the given namespace.
			resourceBundle = getResourceBundle(namespaceName);					
		}
		
		if(resourceBundle == null) {
			// No good - the bundle was not found
			return (DEFAULT_MESSAGE + "  Resource bundle not found: " + namespaceName);			
		}
		
		String msg = "";

		// look up the key with the supplied suffix
		try {
			// Example: key "common.xmlhelper.illegal.element.name.format" with suffix "exception"
			// looks up "common.xmlhelper.illegal.element.name.format.exception".
			msg = resourceBundle.getString(key + "." + suffix);
		}
		catch(MissingResourceException e) {			
			return (DEFAULT_MESSAGE + "  Resource not found: " + key + "." + suffix + 
					"  Resource bundle: " + namespaceName);
		}
		
		// If no params, then don't even bother
		if(args == null) {
			return msg;
		}
		
		try {		
			// A pattern MessageFormat cannot parse leaves msg as the raw text from the bundle.
			msg = MessageFormat.format(msg, args);			
		}
		catch(Exception e) {
			// use the unformatted string.
		}
				
		return msg;
	}
	
}
