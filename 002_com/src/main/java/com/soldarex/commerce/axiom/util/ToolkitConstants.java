/*
 * Holds configuration property names, each paired with a DEFAULT_ value to use when the property
 * is absent, along with numeric logging levels. They cover the WebLogic host and port, the logging
 * threshold, the JDBC and JTS pool names, and the ID cache size and ID procedure name. As
 * interface fields they are implicitly static and final, so an implementing class can use them
 * unqualified.
 */
package com.soldarex.commerce.axiom.util;

public interface ToolkitConstants {

  /**
   * Key whose value names the server host; DEFAULT_WEBLOGIC_HOST applies when it is unset.
   */
  public static final String WEBLOGIC_HOST =
    "framework.weblogic.host";

  public static final String DEFAULT_WEBLOGIC_HOST =
    "localhost";

  public static final String WEBLOGIC_PORT =
    "framework.weblogic.port";

  /**
   * Kept as a String, so a reader must parse it to get a number.
   */
  public static final String DEFAULT_WEBLOGIC_PORT =
    "7001";


  /*************************************************************************/
  /*                                                                       */
  /*                        Logging  Constants                             */
  /*                                                                       */
  /*************************************************************************/
  
  public static final int LOG_DEBUG = 200;
  /**
   * Levels rise from 200 (debug) to 205 (security); DEFAULT_LOGGING_LEVEL, 201, equals this info
   * level.
   */
  public static final int LOG_INFO = 201;
  public static final int LOG_WARNING = 202;
  public static final int LOG_ERROR = 203;
  public static final int LOG_FATAL = 204;
  public static final int LOG_SECURITY = 205;
  
  /**
   * Key for the logging threshold, whose default is the number 201 rather than a level name.
   */
  public static final String LOGGING_LEVEL = "commerce.logging.level";
  /**
   * @defaultValue 201
   */
  public static final int DEFAULT_LOGGING_LEVEL = 201;


  /*************************************************************/
  /*                                                           */
  /*                        JDBC Pool Constants                */
  /*                                                           */
  /*************************************************************/

  /**
   * The JDBC pool name
   */
  public static final String JDBC_POOL_NAME = 
	  		"commerce.jdbc.pool.name";

  /**
   * @defaultValue commercePool
   */
  public static final String DEFAULT_JDBC_POOL_NAME = "commercePool";

    /*************************************************************/
    /*                                                           */
    /*                         JTS Pool Constants                */
    /*                                                           */
    /*************************************************************/

    /**
     * The JTS pool name
     */
    public static final String JTS_POOL_NAME =
            "commerce.jts.pool.name";

    /**
     * @defaultValue commercePool
     */
    public static final String DEFAULT_JTS_POOL_NAME = "commercePool";

  /**
   * This constant is used for the ID cache property 
   */
  public static final String ID_CACHE ="db.id.cache";

  /**
   * @defaultValue 50
   */
  public static final int DEFAULT_ID_CACHE = 50;


  /**
   * This constant is used for the ID  procedure property 
   */
  public static final String ID_PROCEDURE ="db.id.procedure";

  /**
   * @defaultValue GET_NEXT_ID
   */
  public static final String DEFAULT_ID_PROCEDURE = "GET_NEXT_ID";

  
}
