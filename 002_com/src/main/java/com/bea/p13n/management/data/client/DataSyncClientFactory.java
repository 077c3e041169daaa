package com.bea.p13n.management.data.client;

import com.bea.p13n.management.data.DataManagementException;
import com.bea.p13n.management.data.client.internal.DirectoryHttpDataSync;
import com.bea.p13n.management.data.client.internal.DirectoryJdbcDataSync;
import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.repository.TypeUnsupportedException;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Registry of prototype clients; createInstance asks each in registration order and builds a fresh
 * instance of the first whose accept returns true, so earlier entries win when several accept the
 * same arguments.
 */
public abstract class DataSyncClientFactory
{
  /**
   * Not synchronized: registering or unregistering while createInstance iterates from another
   * thread is not guarded here.
   */
  private static List dataSyncClients = new LinkedList();
  
  /**
   * The built-in prototypes are created with their no-argument constructors, which do no setup, so
   * they serve only for accept checks.
   */
  static
  {
    try
    {
      // Add directory based clients.
      dataSyncClients.add( new DirectoryHttpDataSync() );
      dataSyncClients.add( new DirectoryJdbcDataSync() );

      // Appends to any existing handler package list rather than replacing it, using "|" as the
      // separator, so handlers set by the caller stay first.
      String packageHandlers = System.getProperty( "java.protocol.handler.pkgs" );

      if ( null == packageHandlers )
        packageHandlers = "HTTPClient";
      else
        packageHandlers += "|HTTPClient";

      System.setProperty( "java.protocol.handler.pkgs", packageHandlers );

    }
    catch ( DataManagementException dme )
    {
      // Ignored.
    }

  }

  /**
   * Static DataSyncClient factory method.
   * @param argsMap Synchronization arguments of the client to be constructed.
   * @return A new DataSyncClient instance.
   * @throws DataManagementException If no registered client accepts the arguments
   *   or the accepting client could not be constructed.
   */
  public static DataSyncClient createInstance( Map argsMap )
      throws DataManagementException
  {
    // Index loop over a LinkedList makes each get walk the list; fine for a handful of clients.
    for ( int n = 0; n < dataSyncClients.size(); n++ )
    {
      DataSyncClient client = ( DataSyncClient ) dataSyncClients.get( n );

      if ( client.accept( argsMap ) )
      {
        try
        {
          // Reflection requires every registered client class to have a public constructor taking
          // exactly one Map; the prototype itself is never returned.
          return ( DataSyncClient ) client.getClass().getConstructor( new Class[] { mapClass == null ? ( mapClass = classForName( "java.util.Map" ) ) : mapClass } ).newInstance( new Object[] { argsMap } );
        }
        catch ( NoSuchMethodException nsme )
        {
          throw new TypeUnsupportedException( MessageCatalog.getExceptionMessage( "client.construction.failed", new Object[] { client, argsMap } ), nsme );
        }
        catch ( InstantiationException ie )
        {
          throw new TypeUnsupportedException( MessageCatalog.getExceptionMessage( "client.construction.failed", new Object[] { client, argsMap } ), ie );
        }
        catch ( IllegalAccessException iae )
        {
          throw new TypeUnsupportedException( MessageCatalog.getExceptionMessage( "client.construction.failed", new Object[] { client, argsMap } ), iae );
        }
        catch ( IllegalArgumentException iae )
        {
          throw new TypeUnsupportedException( MessageCatalog.getExceptionMessage( "client.construction.failed", new Object[] { client, argsMap } ), iae );
        }
        catch ( InvocationTargetException ite )
        {
          // A DataManagementException thrown by the client constructor is rethrown unchanged so
          // callers see the original cause; anything else is wrapped.
          Throwable nested = ite.getTargetException();

          if ( nested instanceof DataManagementException )
          {
            throw ( DataManagementException ) nested;
          }
          else
          {
            throw new TypeUnsupportedException( MessageCatalog.getExceptionMessage( "client.construction.failed", new Object[] { client, argsMap } ), ite );
          }
        }
        catch ( ExceptionInInitializerError eie )
        {
          throw new TypeUnsupportedException( MessageCatalog.getExceptionMessage( "client.construction.failed", new Object[] { client, argsMap } ), eie );
        }
      }
    }

    // Reached when the list is empty or no client accepts the arguments.
    throw new TypeUnsupportedException( MessageCatalog.getExceptionMessage( "client.accept.failed", new Object[] { argsMap } ) );
  }


  /**
   * Added at the end, so built-in clients are still asked first.
   */
  public static void registerDataSyncClient( DataSyncClient client )
  {
    DataSyncClientFactory.dataSyncClients.add( client );
  }


  /**
   * Removal uses equals, so only the same instance (unless equals is overridden) is removed;
   * duplicates are removed one at a time.
   */
  public static void unregisterDataSyncClient( DataSyncClient client )
  {
    DataSyncClientFactory.dataSyncClients.remove( client );
  }

  /** Cached Map class, the single parameter type used to look up the DataSyncClient constructor */
  static Class mapClass;


  /**
   * Turns the checked ClassNotFoundException into an Error so it can be used inside the mapClass
   * expression.
   */
  static Class classForName( String className )
  {
    try
    {
      return Class.forName( className );
    }
    catch( ClassNotFoundException e )
    {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }

  //
  // Parameter names for various distinct styles of
  // data synchronization options.
  //

  /** root - Directory or path used for file system data synchronization, both client and server side. */
  public static final String ARG_ROOT = "root";

  /** url - The URL form which the data sync client will use as a remote repository connection specifier. */
  public static final String ARG_URL = "url";

  /** mode - The mode specifies the synchronization mode. */
  public static final String ARG_MODE = "mode";

  /** user - User name used for remote repository synchronization. */
  public static final String ARG_USER = "user";

  /** password - User password used for remote repository authorized access */
  public static final String ARG_PASSWORD = "password";

  /** synchronization-listener - Specify a user defined listener for synchronization */
  public static final String ARG_SYNC_LISTENER = "synchronization-listener";

  /** realm - Specify the security realm to use for remote authentication */
  public static final String ARG_REALM = "realm";

  /** application - Specify the application name to scope RDBMS dominated repository synchronization */
  public static final String ARG_APPLICATION = "application";

  /** driver-class - The fully qualified class name of the JDBC driver class
   * used by the data repository client.
   */
  public static final String ARG_DRIVER_CLASS = "driver-class";

  /** properties - A semi-colon separated list of attribute name-value pairs. */
  public static final String ARG_PROPERTIES = "properties";
}
