package com.bea.p13n.appflow.webflow.internal.configuration;

import com.bea.p13n.appflow.common.internal.CacheManager;
import com.bea.p13n.appflow.common.internal.configuration.ConfigManager;
import com.bea.p13n.appflow.webflow.internal.WebflowCacheImpl;
import com.bea.p13n.appflow.webflow.internal.WebflowExecutorImpl;
import com.bea.p13n.util.debug.Debug;

/**
 * Provides access to the webflow configuration documents held in the cache
 * and to cached instances of interface implementers for the current webapp.
 */
public class WebflowConfigManager implements ConfigManager {
  //~ Static fields/initializers 

  /** 
   * Default Debug object for this class. 
   */
  private static Debug debug = Debug.getInstance(WebflowConfigManager.class);

  /**
   * This is the prefix for every URI.
   */
  private static final String WEBFLOW_URI_PREFIX = "/webapps/";

  /**
   * This is the suffix for the configuration file.
   */
  private static final String WEBFLOW_URI_SUFFIX = ".wf";

  //The singleton instance of the config manager
  private static ConfigManager configManager = null;

  //The cache manager for the webapp context
  private static CacheManager cacheManager = null;

  //~ Constructors 

  /**
   * This constructor is private to prevent anyone from calling it.
   * It is only called by getConfigManager().
   */
  private WebflowConfigManager() {
    //Get the cache manager for this webapp context
    cacheManager = WebflowCacheImpl.getCacheManager();

    // The constructor sets the static cacheManager. getConfig and getInterface depend on it, so
    // they work only on an instance from getConfigManager.
    if (debug.ON) {
      debug.out("** Constructor: webapp:" + WebflowExecutorImpl.getCurrentWebAppName());
    }
  }

  //~ Methods 

  /**
   * This is the factory or accessor method. All WebflowConfigManager objects
   * should be accessed through this method.
   * @return ConfigManager - the singleton ConfigManager object.
   */
  public static final synchronized ConfigManager getConfigManager() {
    // Synchronized on the class, so only one instance is ever built. The cache manager fetched on
    // this first call is kept for all later calls.
    if (configManager == null) {
      configManager = new WebflowConfigManager();
    }

    //Return the existing instance
    return configManager;
  }

  /**
   * Builds the uri /webapps/&lt;webapp&gt;/&lt;fillerString&gt;.wf and returns
   * the configuration cached under it.
   *
   * @param fillerString String to fill in a part of the uri between /webapps/&lt;webapp&gt;/
   * and .wf
   */
  public Object getConfig(String fillerString) {
    // Example: webapp "shop" and fillerString "main" give "/webapps/shop/main.wf". A null webapp
    // name or filler is appended as "null".
    String webAppName = WebflowExecutorImpl.getCurrentWebAppName();
    StringBuffer uri = new StringBuffer(WEBFLOW_URI_PREFIX);
    uri.append(webAppName);
    uri.append("/");
    uri.append(fillerString);
    uri.append(WEBFLOW_URI_SUFFIX);

    return cacheManager.getConfig(uri.toString());
  }

  public Object getInterface(String className)
                      throws ClassNotFoundException, IllegalAccessException,
                             InstantiationException, ClassCastException {
    //Get the implementer from the cache manager
    Object implementer = cacheManager.getInterface(className);

    // A null from the cache means nothing has been created yet for this class name.
    // createInterface puts the new instance there, so later calls share it.
    if (implementer == null) {
      //There isn't an implementer in the cache manager.
      //Create it and set it in the cache manager.
      implementer = createInterface(className);
    }

    return implementer;
  }

  private final synchronized Object createInterface(String className)
                                     throws ClassNotFoundException,
                                            IllegalAccessException,
                                            InstantiationException,
                                            ClassCastException {
    // The class needs an accessible no-arg constructor. Lookup and instantiation failures
    // propagate as the declared exceptions, and nothing is cached then.
    Object implementer = (Class.forName(className)).newInstance();
    cacheManager.putInterface(className, implementer);

    return implementer;
  }
}
