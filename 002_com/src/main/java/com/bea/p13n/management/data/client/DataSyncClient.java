package com.bea.p13n.management.data.client;

import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.PersistenceException;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * Provides an abstract representation for client-side data synchronization. DataSyncClient
 * implementations should be constructed through the <code>com.bea.p13n.management.data.client.DataSyncClientFactory</code> class.
 * 
 */
public interface DataSyncClient
{
  /**
   * Returns a String identifying the local DataRepository associated with this client.
   * @return String identifying the local repository.
   */
  public String getLocalDataRepositoryName();

  /**
   * Returns a String identifying the remote DataRepository associated with this client.
   * @return String identifying the remote repository.
   */
  public String getRemoteDataRepositoryName();
  
  /**
   * Returns a user-friendly String identifying the protocol that the client
   * uses to communicate with its remote Data Repository.
   * @return String identifying the protocol.
   */
  public String getProtocolName();

  /**
   * Notifies this client that it is no longer being used and that any
   * system resources it holds may be released.
   */
  public void close();

  /**
   * Returns <code>true</code> if and only if this client is able
   * to synchronize the requested type of data.
   * @param argsMap The synchronization arguments for which this client is being queried.
   */
  boolean accept( Map argsMap );

  /**
   * Causes this client to refresh the contents of its local store.
   */
  public void refresh() throws PersistenceException;

  /**
   * Initiates a synchronization operation appropriate for the syncMode.
   * @param syncMode Specifies the Synchronization mode.
   */
  public void sync( String syncMode )
      throws MessageException, PersistenceException;

  /**
   * Retrieves the DataItems contained in this client's local file store
   * that match the provided URI filters.
   */
  public Iterator getDataItems( String variableUriFilter, String constantUriFilter )
      throws PersistenceException;

  /**
   * Sends the files specified by the array to the remote server using the Data Sync Message protocol.
   */
  public void sendFiles( File[] files )
      throws MessageException;
}
