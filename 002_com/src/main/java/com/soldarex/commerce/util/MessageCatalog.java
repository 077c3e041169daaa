package com.soldarex.commerce.util;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The MessageCatalog is a utility class that provides methods for retrieving
 * user and log messages, both with an without parameterized values.
 *
 */
public class MessageCatalog {

	
	/**
	 * Maps a namespace to its loaded ResourceBundle. Hashtable is synchronized, so concurrent
	 * lookups and puts from several threads do not corrupt the map; two threads may still both
	 * load the same bundle, and the later put simply replaces the earlier one.
	 */
	protected static Hashtable cachedResourceBundles = new Hashtable();
	/**
	 * The Default namespace will pull resources from system.properties in the classpath
	 */
	public static final String DEFAULT_NAMESPACE = "system";
	public static final String DEFAULT_MESSAGE = "No message available.";
	public static final String USER_MESSAGE_SUFFIX = "user";
	public static final String LOG_MESSAGE_SUFFIX = "log";	
	
  /**
   * Returns the bundle for a namespace, loading and caching it on first use. Returns null when no
   * bundle of that base name can be found; a failed lookup is not cached, so it is retried on
   * every call.
   */
  protected static ResourceBundle getResourceBundle(String namespace) {
  	
  	ResourceBundle bundle = null;
    try {
    	// Hashtable.get throws NullPointerException for a null key, so callers must resolve a null
    	// namespace before calling; getMessage substitutes DEFAULT_NAMESPACE for that reason.
    	bundle = (ResourceBundle) cachedResourceBundles.get(namespace);
    } catch (ClassCastException e) {
    	//Guess the cached object isn't a ResourceBundle.
    }
    if(bundle == null) {
    	try {
    		// Uses the default locale at the time of the first load. The cache key is the
    		// namespace alone, so later locale changes are not seen for a namespace already
    		// cached.
    		bundle = ResourceBundle.getBundle(namespace);
    	} catch (MissingResourceException e) {
    		//No Bundle to be searched for.
    	}
    }
    
    //Since we now have bundle, we need to put it into the hashtable
    if(bundle != null) {
    	// Also runs on a cache hit and puts the same bundle back, which is harmless.
    	cachedResourceBundles.put(namespace, bundle);
    }
    return bundle;
  }
  
//User Message...	
	/**
	 * Returns a <b>parsed</b> message from the default resource bundle
	 * that corresponds to the messageKey supplied in the parameters argument.  User messages must
	 * be before the key of the bundle.
	 * @param messageKey - The key of the message in the namespace.
	 */
	public static String getUserMessage(String messageKey) {
		return getUserMessage(DEFAULT_NAMESPACE,messageKey);
	}

	/**
	 * Returns a <b>parsed</b> message from the default resource bundle
	 * that corresponds to the messageKey supplied in the parameters argument.
	 * @param messageKey - The key of the message passed user messages must
	 * be before the key of the bundle.
	 * @param parameter - A <b>single</b> parameter.  The parameter is used
	 * to parse the message via the <code>java.text.MessageFormat</code>.
	 * @see #getUserMessage(String,String,Object)
	 * @see java.text.MessageFormat
	 * @see #DEFAULT_NAMESPACE
	 */
	public static String getUserMessage(String messageKey,Object parameter) {
		return getUserMessage(DEFAULT_NAMESPACE,messageKey,parameter);
	}
	
	
	/**
	 * Returns a <b>parsed</b> message from the default resource bundle
	 * that corresponds to the messageKey supplied in the parameters argument.
	 * @param messageKey The key of the message passed user messages must
	 * be before the key of the bundle
	 * @param parameters An array of parameters used to parse the message
	 * via the <code>java.text.MessageFormat</code>.
	 * @see #getUserMessage(String,String,Object[])
	 */
	public static String getUserMessage(String messageKey,Object[] parameters) {
		return getUserMessage(DEFAULT_NAMESPACE,messageKey,parameters);
	}

  	
	/**
	 * Returns a <b>parsed</b> message from the resource bundle
	 * specified by the namespace that corresponds to the messageKey supplied in the parameters argument.
	 * @param namespace - The name of the namespace in which the message will reside.
	 * @param messageKey - The key of the message passed user messages must
	 * be before the key of the bundle
	 * @see #getUserMessage(String,String,Object[])
	 */
	public static String getUserMessage(String namespace,String messageKey) {
		// The cast picks the Object[] overload rather than the single Object one. A null array
		// then means "no formatting", so the raw pattern is returned with quotes and braces
		// untouched.
		return getUserMessage(namespace,messageKey,(Object []) null);
	}

	/**
	 * Returns a <b>parsed</b> message from the resource bundle
	 * specified by the namespace that corresponds to the messageKey supplied in the parameters argument.
	 * @param namespace - The name of the namespace in which the message will reside.
	 * @param messageKey - The key of the message passed user messages must
	 * be before the key of the bundle
	 * @param parameter - A <b>single</b> parameter.  The parameter is used
	 * to parse the message via the <code>java.text.MessageFormat</code>.
	 * @see #getMessage(String,String,String,Object[])
	 * @see java.text.MessageFormat
	 */
	public static String getUserMessage(String namespace,String messageKey,Object parameter) {
		// Wraps a single value so the message is always formatted. A null parameter still becomes
		// a one-element array, so {0} renders as "null" instead of skipping formatting.
		Object[] params = new Object[1];
		params[0] = parameter;
		return getUserMessage(namespace,messageKey,params);
	}

	
	/**
	 * Returns a <b>parsed</b> message from the resource bundle
	 * specified by the namespace that corresponds to the messageKey supplied in the parameters argument.
	 * @param namespace - The name of the namespace in which the message will reside.
	 * @param messageKey The key of the message passed user messages must
	 * be before the key of the bundle
	 * @param parameters An array of parameters used to parse the message
	 * via the <code>java.text.MessageFormat</code>.
	 * @see #getMessage(String,String,String,Object[])
	 */
	public static String getUserMessage(String namespace,String messageKey,Object[] parameters) {
		return getMessage(namespace,messageKey,USER_MESSAGE_SUFFIX,parameters);
	}


//Log Message...	
	/**
	 * Returns a <b>parsed</b> message from the default resource bundle
	 * that corresponds to the messageKey supplied in the parameters argument.  Log messages must
	 * be before the key of the bundle.
	 * @param messageKey - The key of the message in the namespace.
	 */
	public static String getLogMessage(String messageKey) {
		return getLogMessage(DEFAULT_NAMESPACE,messageKey);
	}

	/**
	 * Returns a <b>parsed</b> message from the default resource bundle
	 * that corresponds to the messageKey supplied in the parameters argument.
	 * @param messageKey - The key of the message passed log messages must
	 * be before the key of the bundle.
	 * @param parameter - A <b>single</b> parameter.  The parameter is used
	 * to parse the message via the <code>java.text.MessageFormat</code>.
	 * @see #getLogMessage(String,String,Object)
	 * @see java.text.MessageFormat
	 * @see #DEFAULT_NAMESPACE
	 */
	public static String getLogMessage(String messageKey,Object parameter) {
		return getLogMessage(DEFAULT_NAMESPACE,messageKey,parameter);
	}
	
	
	/**
	 * Returns a <b>parsed</b> message from the default resource bundle
	 * that corresponds to the messageKey supplied in the parameters argument.
	 * @param messageKey The key of the message passed log messages must
	 * be before the key of the bundle
	 * @param parameters An array of parameters used to parse the message
	 * via the <code>java.text.MessageFormat</code>.
	 * @see #getLogMessage(String,String,Object[])
	 */
	public static String getLogMessage(String messageKey,Object[] parameters) {
		return getLogMessage(DEFAULT_NAMESPACE,messageKey,parameters);
	}

  	
	/**
	 * Returns a <b>parsed</b> message from the resource bundle
	 * specified by the namespace that corresponds to the messageKey supplied in the parameters argument.
	 * @param namespace - The name of the namespace in which the message will reside.
	 * @param messageKey - The key of the message passed log messages must
	 * be before the key of the bundle
	 * @see #getLogMessage(String,String,Object[])
	 */
	public static String getLogMessage(String namespace,String messageKey) {
		return getLogMessage(namespace,messageKey,(Object []) null);
	}

	/**
	 * Returns a <b>parsed</b> message from the resource bundle
	 * specified by the namespace that corresponds to the messageKey supplied in the parameters argument.
	 * @param namespace - The name of the namespace in which the message will reside.
	 * @param messageKey - The key of the message passed log messages must
	 * be before the key of the bundle
	 * @param parameter - A <b>single</b> parameter.  The parameter is used
	 * to parse the message via the <code>java.text.MessageFormat</code>.
	 * @see #getMessage(String,String,String,Object[])
	 * @see java.text.MessageFormat
	 */
	public static String getLogMessage(String namespace,String messageKey,Object parameter) {
		// Same wrapping as the user variant: a one-element array, even when the parameter is null.
		Object[] params = {parameter};
		return getLogMessage(namespace,messageKey,params);
	}

	
	/**
	 * Returns a <b>parsed</b> message from the resource bundle
	 * specified by the namespace that corresponds to the messageKey supplied in the parameters argument.
	 * @param namespace - The name of the namespace in which the message will reside.
	 * @param messageKey The key of the message passed log messages must
	 * be before the key of the bundle
	 * @param parameters An array of parameters used to parse the message
	 * via the <code>java.text.MessageFormat</code>.
	 * @see #getMessage(String,String,String,Object[])
	 */
	public static String getLogMessage(String namespace,String messageKey,Object[] parameters) {
		return getMessage(namespace,messageKey,LOG_MESSAGE_SUFFIX,parameters);
	}	
	
    /**
	 * Returns a <b>parsed</b> message from the resource bundle
	 * specified by the namespace that corresponds to the messageKey supplied in the parameters argument.
	 * @param namespace - The name of the namespace in which the message will reside.  If <code>null</code>, use Default namespace.  
	 * @param messageKey The key of the message passed user messages must
	 * be before the key of the bundle
	 * @param messageKeySuffix is the suffix appended to the key of the message
	 * @param parameters An array of parameters used to parse the message
	 * via the <code>java.text.MessageFormat</code>.
	 * @see #getLogMessage(String,String,Object[])
	 */
	protected static String getMessage(String namespace,String messageKey,String messageKeySuffix,Object[] parameters) {
		
		ResourceBundle bundle = null;
		if(namespace == null) {
			bundle = getResourceBundle(MessageCatalog.DEFAULT_NAMESPACE);
		}
		else {
			bundle = getResourceBundle(namespace);
		}
		if( bundle == null) {
			// Reports the namespace as passed, so a null namespace prints "null" here even though
			// the default bundle was the one tried.
			String resourceBundleNotFound = new StringBuffer().append(MessageCatalog.DEFAULT_MESSAGE).append("  ").append("Resource bundle not found: ").append(namespace).toString();
			return resourceBundleNotFound;
		}
		String baseMessage = "";
		try {
			// A null messageKey is appended as the text "null", giving the key "null.user" rather
			// than an exception.
			baseMessage = bundle.getString(new StringBuffer().append(messageKey).append(".").append(messageKeySuffix).toString());
		} catch (MissingResourceException e) {
			String missingResource = new StringBuffer()
				.append(MessageCatalog.DEFAULT_MESSAGE)
				.append("  ")
				.append("Resource not found: ")
				.append(messageKey).append(".").append(messageKeySuffix)
				.append("  ")
				.append("Resource bundle: ")
				.append(namespace)
				.toString();
			return missingResource;			
		}
		// Formatting runs only when parameters is non-null. An empty array still goes through
		// MessageFormat, which changes quote and brace handling in the returned text.
		if(parameters == null) {
			return baseMessage;
		}
		else {
			try {
				// If the pattern cannot be formatted, the raw pattern is returned instead of an
				// error, so callers always get a string.
				return MessageFormat.format(baseMessage,parameters);
			} catch (Exception e) {
					//Exceptions are thrown if the message pattern
					//cannot be formatted with the given parameters.
					return baseMessage;
			}
		}
	}
	public static void main(String args[]) {
	}
}
