package com.bea.p13n.appflow.webflow.internal;

import com.bea.p13n.util.debug.Debug;

import java.util.HashMap;

/**
 * This class stores DOMs of parsed XML extension config files, keyed by URI.
 *
 */
public class WebflowExtensionCache {
    private static WebflowExtensionCache instance = null;
    private static Debug debug = Debug.getInstance( WebflowExtensionCache.class );
    /**
     * The map is guarded by this instance's lock because the instance is shared through getInstance.
     */
    private HashMap cache = new HashMap(1);

    private WebflowExtensionCache()
    {
        if (debug.ON)
            debug.out("** Constructor: webapp:"
                    +WebflowExecutorImpl.getCurrentWebAppName());
    }
    
    /**
     * Synchronized so only one instance is ever created.
     */
    public final static synchronized WebflowExtensionCache getInstance()
    {
        if (instance == null)
        {
            instance = new WebflowExtensionCache();
        }
        return instance;
    }
    /**
	 * Put the configuration in the cache with the specified URI
	 * 
	 */
    public synchronized void putConfig(String uri, Object configDOM)
    {
        if (debug.ON)
            debug.out("Putting configuration in cache for: "+uri);
        cache.put(uri, configDOM);

    }
    /**
	 * Get the configuration DOM in the cache with the specified URI
	 * @param uri the URI to get the Document for
	 * 
	 */
    public synchronized Object getConfig(String uri)
    {
        Object result = null;
        result = cache.get(uri);
        if (debug.ON)
        {
            if (result != null)
                debug.out("Got the Webflow config for : "+uri);
            else
                debug.out("Failed to get Webflow config for : "+uri);
        }
        return result;
    }
    /**
	 * Remove the configuration for the specified uri.
	 * @param uri the URI to remove the Document for
	 * 
	 */
    public synchronized void removeConfig(String uri)
    {
        if (debug.ON)
            debug.out("Removing the key : "+uri);
        cache.remove(uri);
    }

    /**
	 * Remove all configurations DOM from the cache.
	 * 
	 */
    public synchronized void clearConfig()
    {
        if (debug.ON)
            debug.out("Clearing cache: ");
        cache.clear();
    }
    
}
