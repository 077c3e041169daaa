package com.bea.p13n.management;

import com.bea.p13n.management.internal.WlsPollerFactory;

import java.io.FilenameFilter;

import javax.servlet.ServletContext;

/**
 * Returns instances of pollers.
 */
public abstract class ApplicationFilePollerFactory {

  /**
   * Singleton.
   */
  private static ApplicationFilePollerFactory INSTANCE = null;

  /**
   * Loads an instance of a factory and returns it.
   * @return The default factory for the environment.
   */
  public static synchronized ApplicationFilePollerFactory getInstance() {
    // Created lazily on first call; synchronized so concurrent first calls share a single instance
    // instead of racing to create two.
    if (INSTANCE == null) {
      // Only this method assigns INSTANCE, so the factory returned is always a WlsPollerFactory.
      INSTANCE = new WlsPollerFactory();
    }
    // Every caller receives the same factory for the life of the class, so any state it holds is
    // shared.
    return INSTANCE;
  }

  /**
   * Creates a new instance of a poller using the specified directory as its root.
   * @param rootDir - The directory to start polling at.
   * @param handler - The handler to call when a change occurs.
   * @param filter - Used to limit the number of files included in polling.
   * @param deepFiltering - whether to filter on sub-directories.
   * @param autoEnable - whether to start polling at create time.
   * @return a new instance of a poller.
   */
  public abstract ApplicationFilePoller getApplicationFilePoller(
          String rootDir,
          ApplicationFilePoller.Handler handler,
          FilenameFilter filter,
          boolean deepFiltering,
          boolean autoEnable);

  /**
   * Creates a new instance of a poller using the current context and path as its root.
   * @param sc - The context to find this directory.
   * @param path - The virtal path to start polling at.
   * @param handler - The handler to call when a change occurs.
   * @param filter - Used to limit the number of files included in polling.
   * @param deepFiltering - whether to filter on sub-directories.
   * @return a new instance of a poller.
   */
  public abstract ApplicationFilePoller getWebAppFilePoller(
          ServletContext sc,
          String path,
          ApplicationFilePoller.Handler handler,
          FilenameFilter filter,
          boolean deepFiltering,
          boolean autoEnable);

    /**
     *  Creates a new onDemand instance of a poller using the current context and path as its root.
     */
    public abstract OnDemandFilePoller getOnDemandWebAppFilePoller(
          ServletContext sc,
          String path,
          ApplicationFilePoller.Handler handler,
          FilenameFilter filter,
          boolean deepFiltering);
}
