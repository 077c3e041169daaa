package com.bea.p13n.management.data.client.internal;

import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.management.data.DataManagementException;
import com.bea.p13n.management.data.client.DataSyncClientFactory;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * DirectoryJdbcDataSync is part of a system to provide data synchronization
 * between a local directory tree and a remote tabular JDBC Data Repository.<br/>
 * Communication with the remote database is provided through a JDBC Connection instance,
 * and communication with the local file system directory tree is managed using a
 * <code>FilePersistenceManager</code> instance.
 * @see java.sql.Connection
 * @see com.bea.p13n.management.data.repository.persistence.FilePersistenceManager
 */
public class DirectoryJdbcDataSync
  extends AbstractDirectoryDataSync
{
  
  public DirectoryJdbcDataSync()
      throws DataManagementException
  {
  }
  
  /**
   Creates a new DirectoryJdbcDataSync instance.
   */
  public DirectoryJdbcDataSync( Map argsMap )
      throws DataManagementException
  {
    super( argsMap );
  }
  
  /**
   Returns a String identifying the remote DataRepository associated with this client
   (in this case it's a database repository).
   @return String identifying the repository.
   */
  public String getRemoteDataRepositoryName()
  {
    return "SQL RDBMS";
  }
  
  /**
   Returns a user-friendly String identifying the protocol that the client
   uses to communicate with its remote Data Repository.
   @return String identifying the protocol.
   */
  public String getProtocolName()
  {
    return "JDBC";
  }
  
  /**
   Notifies this client that it is no longer being used and that any
   system resources it holds may be released.
   */
  public void close()
  {
    // Safe to call when the connection was never opened; close errors are ignored.
    if ( connection != null )
    {
      try
      {
        connection.close();
      }
      catch ( SQLException sqle )
      {
        // Ignore exception
      }
    }
  }
  
  /**
   Returns <code>true</code> if and only if this client is able
   to synchronize the requested type of data.
   @param argsMap The synchronization arguments for which this client is being queried.
   */
  public boolean accept( Map argsMap )
  {
    String url = ( String ) argsMap.get( DataSyncClientFactory.ARG_URL );
    
    if ( url != null )
    {
      return url.startsWith( "jdbc:" );
    }
    return false;
  }
  
  
  /**
   Creates the remote <code>DataRepository</code> instance associated with this <code>DataSyncClient</code>.
   @see  AbstractDirectoryDataSync#createLocalDataRepository
   @param argsMap The client argument map.
   @return The <code>DataRepository</code> instance.
   @throws IllegalStateException If the remote data repository could not be created.
   */
  protected DataRepository createRemoteDataRepository( Map argsMap )
      throws NumberFormatException, DataManagementException, IllegalArgumentException
  {
    try
    {
      String driverClassName =
          ( String ) argsMap.get( DataSyncClientFactory.ARG_DRIVER_CLASS );
      
      // Loads the driver so DriverManager can find it; a null class name fails and is wrapped
      // below.
      Class.forName( driverClassName );
      
      String url =
          ( String ) argsMap.get( DataSyncClientFactory.ARG_URL );
      String user =
          ( String ) argsMap.get( DataSyncClientFactory.ARG_USER );
      String password =
          ( String ) argsMap.get( DataSyncClientFactory.ARG_PASSWORD );
      String application =
          ( String ) argsMap.get( DataSyncClientFactory.ARG_APPLICATION );
      String propertiesAsString = ( String )
      argsMap.get( DataSyncClientFactory.ARG_PROPERTIES );
      
      Properties properties = new Properties();
      
      // Password is stored only with a user; a null password with a user makes Properties.put
      // throw NullPointerException, which is wrapped below.
      if ( user != null )
      {
        properties.put( "user", user );
        properties.put( "password", password );
      }
      
      // Example: "a=1;b=x=y;c" gives a=1 and b="x=y"; "c" without '=' is skipped. Later keys
      // override user and password.
      if( propertiesAsString != null )
      {
        StringTokenizer toker = new StringTokenizer( propertiesAsString, ";" );
        while( toker.hasMoreTokens() )
        {
          String property  = toker.nextToken();
          int indexEquals = property.indexOf( '=' );
          if( indexEquals > -1 )
          {
            String key   = property.substring( 0, indexEquals );
            String value = property.substring( indexEquals + 1 );
            properties.put( key, value );
          }
        }
      }
      
      // Kept so close can release it; it is opened inside the superclass constructor.
      connection =
          DriverManager.getConnection( url, properties );
      
      Map env = new HashMap();
      
      // Build a client repository backed by the database connection.
      env.put( "DATA_REPOSITORY_TYPE", "CLIENT_DATA_REPOSITORY" );
      env.put( "DATABASE_STORE_CONNECTION",
          connection );
      env.put( "PERSISTENT_STORE",
          DataRepositoryFactory.DATABASE_STORE );
      env.put( "APPLICATION_NAME", application );
      env.put( "METADATA", CommonFactory.createMetadata( getRemoteDataRepositoryName(), url, null,
          CommonFactory.createVersion() ) );
      
      DataRepository rdbmsDataRepository = DataRepositoryFactory.createDataRepository( env );
      
      return rdbmsDataRepository;
    }
    catch ( Exception e )
    {
      // Every failure, including a bad driver, connection or repository setup, becomes
      // IllegalStateException with only the message text; the cause is not attached.
      throw new IllegalStateException( "Caught an exception creating the remote Data Repository: " + e );
    }
  }
  // END METHOD createRemoteDataRepository
  
  /** JDBC connection for the remote database synchronization. */
  private Connection connection;
}

//END OF CLASS DirectoryJdbcDataSync
