package com.bea.p13n.management.data.client.internal;

import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.management.data.DataManagementException;
import com.bea.p13n.management.data.client.DataSyncClient;
import com.bea.p13n.management.data.client.DataSyncClientFactory;
import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.repository.DataAction;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemOperation;
import com.bea.p13n.management.data.repository.DataItemOperationResult;
import com.bea.p13n.management.data.repository.DataItemQuery;
import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.DataSyncMessage;
import com.bea.p13n.management.data.repository.EndDataSync;
import com.bea.p13n.management.data.repository.Message;
import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.MessageExecutor;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.PrintingMessageExecutor;
import com.bea.p13n.management.data.repository.QueryRepositoryMessage;
import com.bea.p13n.management.data.repository.QueryRepositoryResultMessage;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.ResultOk;
import com.bea.p13n.management.data.repository.StartDataSync;
import com.bea.p13n.management.data.repository.SynchronizationListener;
import com.bea.p13n.management.data.repository.persistence.FilePersistenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * AbstractDirectoryDataSync is part of a system to provide data synchronization
 * between a local directory tree and remote hierarchical Data Repository.
 * </p>
 * Provides common functions that are shared between HTTP and JDBC.
 */
public abstract class AbstractDirectoryDataSync
  implements DataSyncClient
{
  /**
   * Leaves listener and both repositories null; only suitable for prototypes whose accept is
   * called, not for sync or sendFiles.
   */
  AbstractDirectoryDataSync()
      throws DataManagementException
  {
  }
  
  /**
   Creates a new AbstractDirectoryDataSync instance.
   */
  AbstractDirectoryDataSync( Map argsMap )
      throws DataManagementException
  {
    // A caller-supplied listener is told of the synchronization; throws ClassCastException if the
    // value is not a SynchronizationListener. Without one, the synchronization is printed.
    listener = ( SynchronizationListener ) argsMap.get( DataSyncClientFactory.ARG_SYNC_LISTENER );

    // Also assigned inside createLocalDataRepository; both hold the same instance.
    fileDataRepository = createLocalDataRepository( argsMap );

    // The progress of the remote repository reaches the local one, which hands it on here.
    progressExecutor = ( listener == null ) ? ( MessageExecutor ) new PrintingMessageExecutor() : new SynchronizationListenerExecutor();
    fileDataRepository.setProgressMessageExecutor( progressExecutor );
  }
  
  /**
   Returns a String identifying the local DataRepository associated with this client
   (in this case it's a file system directory tree).<br/>
   @return String identifying the repository.
   */
  public String getLocalDataRepositoryName()
  {
    return "File system directory tree.";
  }
  
  /**
   Returns a String identifying the remote DataRepository associated with this client.
   This method must be overridden by subclasses.
   @return String identifying the repository.
   */
  public abstract String getRemoteDataRepositoryName();
  
  /**
   Returns a user-friendly String identifying the protocol that the client
   uses to communicate with its remote Data Repository.
   @return String identifying the protocol.
   */
  public abstract String getProtocolName();
  
  /**
   Notifies this client that it is no longer being used and that any
   system resources it holds may be released.
   */
  public abstract void close();
  
  /**
   Returns <code>true</code> if and only if this client is able
   to synchronize the requested type of data.
   @param argsMap The synchronization arguments for which this client is being queried.
   */
  public abstract boolean accept( Map argsMap );
  
  /**
   Creates the local <code>DataRepository</code> instance associated with this <code>DataSyncClient</code>.
   @see  #createRemoteDataRepository
   @param argsMap The client argument map.
   @return The <code>DataRepository</code> instance.
   @throws NumberFormatException If an argument had a format problem.
   @throws DataManagementException If any local persistent
   resources could not be accessed properly.
   @throws IllegalArgumentException If the root directory is missing or is not a directory.
   */
  protected DataRepository createLocalDataRepository( Map argsMap )
      throws NumberFormatException, DataManagementException, IllegalArgumentException
  {
    // A null or non-directory root fails before any remote repository is created, so no JDBC
    // connection is opened for a bad root.
    String rootDirectory = ( String ) argsMap.get( DataSyncClientFactory.ARG_ROOT );
    
    if ( rootDirectory == null )
    {
      throw new IllegalArgumentException( MessageCatalog.getExceptionMessage(
			"datasync.directory.nonexistant", new Object[] { rootDirectory } ) );
    }
    
    File rootDir = new File( rootDirectory );
    if ( !rootDir.isDirectory() )
    {
      throw new IllegalArgumentException( MessageCatalog.getExceptionMessage(
			"datasync.directory.nonexistant", new Object[] { rootDirectory } ) );
    }
    
    Map env = new HashMap();
    
    env.put( "DATA_REPOSITORY_TYPE", "CLIENT_DATA_REPOSITORY" );
    
    env.put( "PERSISTENT_STORE",
        DataRepositoryFactory.FILE_SYSTEM_STORE );
    
    env.put( "FILE_PERSISTENCE_ROOT_DIR", rootDirectory );

    env.put( "METADATA", CommonFactory.createMetadata( getLocalDataRepositoryName(), rootDirectory, null,
        CommonFactory.createVersion() ) );
    
    fileDataRepository = DataRepositoryFactory.createDataRepository( env );
   
    // The remote repository must exist before it is registered for notification from the local
    // file repository; subclass createRemoteDataRepository runs here, during the superclass
    // constructor, so subclass field initializers have not yet run.
    remoteDataRepository = createRemoteDataRepository( argsMap );
    fileDataRepository.addNotifiedDataRepository( remoteDataRepository, false );
    
    return fileDataRepository;
  }
  
  /**
   Creates the remote <code>DataRepository</code> instance associated with this <code>DataSyncClient</code>.
   @see  #createLocalDataRepository
   @param argsMap The client argument map.
   @return The <code>DataRepository</code> instance.
   @throws NumberFormatException If an argument had a format problem.
   @throws DataManagementException If the remote persistent
   resources could not be accessed properly.
   @throws IllegalArgumentException If the argsMap is malformed or does not match
   any of the synchronization types.
   */
  protected abstract DataRepository createRemoteDataRepository( Map argsMap )
      throws NumberFormatException, DataManagementException, IllegalArgumentException;
  
  /**
   Refreshes the local file data repository through its persistence manager.
   */
  public void refresh()
      throws PersistenceException
  {
    PersistenceManager filePersistenceManager = fileDataRepository.getPersistenceManager();
    filePersistenceManager.refresh( fileDataRepository );
  }
  
  /**
   Initiates a synchronization operation from this client to the remote DataRepository,
   either one-way or a refresh, depending on the mode.
   @param syncMode Specifies the Synchronization mode.
   */
  public void sync( String syncMode )
      throws MessageException, PersistenceException
  {
    // Only the two exact, case-sensitive mode names are accepted; null or anything else raises
    // IllegalArgumentException.
    if ( syncMode != null )
    {
      if ( syncMode.equals( "one-way-from-client" ) )
      {
        MessageFactory.getMessageDispatcher().sendMessage( fileDataRepository, MessageFactory.createRefreshMessage( progressExecutor, syncMode ) );
        return;
      }
      else if ( syncMode.equals( "refresh-from-client" ) )
      {
        MessageFactory.getMessageDispatcher().sendMessage( fileDataRepository, MessageFactory.createRefreshMessage( progressExecutor, syncMode ) );
        return;
      }
    }
    throw new IllegalArgumentException( MessageCatalog.getExceptionMessage( "datasync.unrecognized.sync.mode", new Object[] { syncMode } ) );
  }


  /**
   * Retrieves the DataItems contained in this client's local file store
   * that match the provided URI filters.
   * @see  com.bea.p13n.management.data.repository.MessageFactory#createDataItemQuery(String,String,boolean)
   */
  public Iterator getDataItems( String variableUriFilter, String constantUriFilter ) throws PersistenceException
  {
    PersistenceManager filePersistenceManager = fileDataRepository.getPersistenceManager();
    DataItemQuery query = MessageFactory.createDataItemQuery( variableUriFilter, constantUriFilter, true );
    DataItemResultSet resultSet = null;

    // Returns null, not an empty iterator, when the query result is not OK or has no items;
    // callers must check.
    resultSet = filePersistenceManager.query( fileDataRepository, query );
    if ( resultSet.getResult() == Result.OK && resultSet.getDataItems() != null )
      return resultSet.getDataItems().iterator();

    return null;
  }

  /**
   * Sends the files specified by the array to the remote server using the Data Sync Message protocol.
   * Items already known to the remote server are sent as updates, the others as creations.
   */
  public void sendFiles( File[] files )
  throws MessageException
  {
    // Assumes the local repository uses a FilePersistenceManager; otherwise ClassCastException.
    FilePersistenceManager filePersistenceManager = ( FilePersistenceManager )fileDataRepository.getPersistenceManager();
    QueryRepositoryMessageDestination queryRepositoryMessageDestination = new QueryRepositoryMessageDestination();
    // Queries every remote URI so each local item can be classed as create or update.
    QueryRepositoryMessage queryRepositoryMessage = MessageFactory.createQueryRepositoryMessage( queryRepositoryMessageDestination, ".*", ".*", false );
    MessageFactory.getMessageDispatcher().sendMessage( remoteDataRepository, queryRepositoryMessage );
    
    // Stays null if no QueryRepositoryResultMessage reached the destination during sendMessage.
    List remoteUriList = queryRepositoryMessageDestination.getRemoteFileUriList();

    if ( remoteUriList == null )
          throw new IllegalStateException( "Could not retrieve DataItem list from remote server." );

    DataSyncMessage dataSyncMessage = MessageFactory.createDataSyncMessage( fileDataRepository, "one-way-from-client" );

    // All items from all files go into one message sent once at the end; a null files array throws
    // NullPointerException.
    for ( int n = 0; n < files.length; n++ )
    {
      DataItem[] dataItems = filePersistenceManager.convertFile( fileDataRepository, files[ n ] );

      for ( int i = 0; i < dataItems.length; i++ )
      {
        DataItem dataItem = dataItems[ i ];
        DataItemOperation dataItemOperation;

        // contains is a linear search, so cost grows with remote count times local item count.
        if ( !remoteUriList.contains( dataItem.getUri() ) )
        {
          dataItemOperation = MessageFactory.createDataItemOperation( dataItem, DataAction.ACTION_CREATE );
        }
        else
        {
          dataItemOperation = MessageFactory.createDataItemOperation( dataItem, DataAction.ACTION_UPDATE );
        }
        dataSyncMessage.addDataItemOperation( dataItemOperation );
      }
    }
    MessageFactory.getMessageDispatcher().sendMessage( remoteDataRepository, dataSyncMessage );
  }

  /**
   * The remote data repository instance.
   */
  private DataRepository remoteDataRepository = null;

  /**
   * The local data repository instance.
   */
  private DataRepository fileDataRepository = null;

  /**
   * Synchronization listener used by the file repository instance.
   */
  protected SynchronizationListener listener = null;

  /**
   * Receives the progress messages of the file repository instance.
   */
  private MessageExecutor progressExecutor = null;

  /**
   * Tells the synchronization listener of the progress messages of a synchronization.
   */
  class SynchronizationListenerExecutor implements MessageExecutor
  {
    public void executeMessage( Message message )
    {
      if ( message instanceof StartDataSync )
      {
        StartDataSync start = ( StartDataSync ) message;
        listener.onStartDataSync( start.getDataItemOperationResultCount(), start.getDataSyncResultCount() );
      }
      else if ( message instanceof DataItemOperationResult )
      {
        DataItemOperationResult result = ( DataItemOperationResult ) message;
        listener.onDataItemOperationResult( result.getUri(), result.getAction(), result.getOperationResult() );
      }
      else if ( message instanceof EndDataSync )
      {
        EndDataSync end = ( EndDataSync ) message;
        listener.onEndDataSync( end.getResult(), end.getElapsedTime() );
      }
    }
  }

  /**
   * Utility class that collects the URIs of the DataItems returned by a remote query.
   */
  class QueryRepositoryMessageDestination implements MessageExecutor
  {
    /**
     * Used for retrieving the DataItem list from the remote message.
     */
    public void executeMessage( Message message )
        throws MessageException
    {
      // Other message types are ignored, leaving the list unchanged.
      if ( message instanceof QueryRepositoryResultMessage )
      {
        QueryRepositoryResultMessage queryRepositoryResultMessage =
            ( QueryRepositoryResultMessage ) message;
        if ( queryRepositoryResultMessage.getOperationResult() instanceof ResultOk )
        {
          List dataItemList = queryRepositoryResultMessage.getQueryResults().getDataItems();

          // Replaces any list from an earlier result rather than appending.
          remoteFileUriList = new ArrayList( dataItemList.size() );
          for ( int n = 0; n < dataItemList.size(); n++ )
          {
            remoteFileUriList.add( ( ( DataItem ) dataItemList.get( n ) ).getUri() );
          }
        }
        else
          throw new IllegalStateException( "Received error during remote query: " + queryRepositoryResultMessage.getOperationResult() );
      }
    }

    /**
     * Returns the URIs collected from the remote query, or null if none were received.
     */
    List getRemoteFileUriList()
    {
      return remoteFileUriList;
    }

    /**
     * Clears the collected URI list.
     */
    void clear()
    {
      remoteFileUriList = null;
    }

    private List remoteFileUriList;
  }
}

//END OF CLASS AbstractDirectoryDataSync
