package com.bea.p13n.management.data.client.internal;

import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.management.data.DataManagementException;
import com.bea.p13n.management.data.client.DataSyncClientFactory;
import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.transport.Transport;
import com.bea.p13n.management.data.transport.TransportFactory;

import java.security.Provider;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;

/**
 * DirectoryHttpDataSync is part of a system to provide data synchronization
 * between a local directory tree and a remote hierarchical Data Repository
 * via an XML/HTTP connection.<br/>
 * Communication with the remote XML data repository is provided through a Transport instance.
 * @see Transport
 */ 
public class DirectoryHttpDataSync
  extends AbstractDirectoryDataSync
{
  
  public DirectoryHttpDataSync()
      throws DataManagementException
  {
  }

  /**
   Creates a new DirectoryHttpDataSync instance.
   */
  public DirectoryHttpDataSync( Map argsMap )
      throws DataManagementException
  {
    super( argsMap );
  }
  
  /**
   Returns a String identifying the remote DataRepository associated with this client
   (in this case it's a DataSyncServlet instance).
   @return String identifying the repository.
   */
  public String getRemoteDataRepositoryName()
  {
    return "WebLogic Portal DataSyncServlet instance.";
  }
  
  /**
   Returns a user-friendly String identifying the protocol that the client
   uses to communicate with its remote Data Repository.
   @return String identifying the protocol.
   */
  public String getProtocolName()
  {
    return "XML over HTTP/HTTPS.";
  }
  
  /**
   Notifies this client that it is no longer being used and that any
   system resources it holds may be released.
   */
  public void close()
  {
    // There is nothing to close for this subtype.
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
      // Scheme match is case-sensitive; "HTTP:" is not accepted.
      return url.startsWith( "http:" ) || url.startsWith( "https:" );
    }
    return false;
  }
  
  /**
   Creates the remote <code>DataRepository</code> instance associated with this <code>DataSyncClient</code>.
   @see  AbstractDirectoryDataSync#createLocalDataRepository
   @param argsMap The client argument map.
   @return The <code>DataRepository</code> instance.
   @throws NumberFormatException If an argument had a format problem.
   @throws DataManagementException If the remote persistent
   resources could not be accessed properly.
   @throws IllegalArgumentException If secure transport is requested but not supported.
   */
  protected DataRepository createRemoteDataRepository( Map argsMap )
      throws NumberFormatException, DataManagementException, IllegalArgumentException
  {
    String url = ( String ) argsMap.get( DataSyncClientFactory.ARG_URL );
    
    // Case-sensitive prefix; by this point accept has matched "http:" or "https:". The SSL
    // provider is added again on each https client, and a missing provider class becomes
    // IllegalArgumentException.
    if ( url.startsWith( "https" ) )
    {
      try
      {
        Security.addProvider( ( Provider ) Class.forName( "com.sun.net.ssl.internal.ssl.Provider" ).newInstance() );
      }
      catch ( ClassNotFoundException cnf )
      {
        throw new IllegalArgumentException( MessageCatalog.getExceptionMessage( "datasync.secure.transport.unsupported", cnf ) );
      }
      catch ( InstantiationException i )
      {
        throw new IllegalArgumentException( MessageCatalog.getExceptionMessage( "datasync.secure.transport.unsupported", i ) );
      }
      catch ( IllegalAccessException ia )
      {
        throw new IllegalArgumentException( MessageCatalog.getExceptionMessage( "datasync.secure.transport.unsupported", ia ) );
      }
    }
    
    String realm = ( String ) argsMap.get( DataSyncClientFactory.ARG_REALM );
    // Falls back to DEFAULT_REALM when no realm argument is given.
    if ( realm == null )
      realm = DEFAULT_REALM;
    
    Map env = new HashMap();
    
    // Build the sending HTTP transport to the remote server.
    env.put( "TRANSPORT_TYPE", "HTTP_SENDING" );
    env.put( "HTTP_TRANSPORT_URL", url );
    env.put( "HTTP_TRANSPORT_REALM", realm );
    // User and password may be null; they are passed through as given.
    env.put( "HTTP_TRANSPORT_LOGIN", argsMap.get( DataSyncClientFactory.ARG_USER ) );
    env.put( "HTTP_TRANSPORT_PASSWORD", argsMap.get( DataSyncClientFactory.ARG_PASSWORD ) );
    env.put( "SYNCHRONIZATION_LISTENER", listener );
    Transport proxyTransport = TransportFactory.create( env );
    
    // The same env map is reused, so the transport keys stay in it alongside the repository keys.
    env.put( "DATA_REPOSITORY_TYPE", "PROXY_DATA_REPOSITORY" );
    // Proxy repository has no local store; data moves through the transport.
    env.put( "PERSISTENT_STORE",
        DataRepositoryFactory.NO_OP_STORE );
    env.put( "PROXY_TRANSPORT_INSTANCE",
        proxyTransport );
    env.put( "METADATA", CommonFactory.createMetadata( getRemoteDataRepositoryName(), url, null,
        CommonFactory.createVersion() ) );
    
    DataRepository proxyDataRepository = DataRepositoryFactory.createDataRepository( env );

    return proxyDataRepository;
  }
  
  /** The default security realm, used if the caller doesn't specify one. */
  public static final String DEFAULT_REALM = "weblogic";
}

//END OF CLASS DirectoryHttpDataSync
