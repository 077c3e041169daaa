package com.bea.p13n.management.data.repository;

import com.bea.p13n.common.Metadata;
import com.bea.p13n.management.data.DataManagementException;
import com.bea.p13n.management.data.message.CommunicationPipe;
import com.bea.p13n.management.data.message.MessageExecutor;
import com.bea.p13n.management.data.message.RefreshMessage;

import java.util.List;

/**
 *   A central abstraction for data persistence and a foundation of the data syncronization.
 *
 *   <code>DataRepository</code> is responsible for implementation of "Additon, Preservation, Synchronization, retrieval"
 *   semantics of a data items/eventually XML documents/.
 *
 *   Abstractions <code>DataItem</code>, <code>DataItemQuery</code>, <code>DataItemResultSet</code> provide a natural 
 *   language to describe data management interaction and operation specifics.   
 *
 *   Implementations of <code>DataRepsoitory</code> decouple local and remote data access semantics 
 *   and allows the data synchronization framework 
 *   to address both local and remote data repositories: a foundation for proxy and in-process implementation of the <code>DataRepository</code>. 
 *
 *   <p>Two special types of properties are associated with a repository:
 *   <b>uri filter</b> and <b>schema uri filter</b> are filters that every
 *   incoming data item to the data repository must satisfy.
 *
 *   @see DataItem 
 */
public interface DataRepository extends Metadata, MessageExecutor {

   /**
    * Shared notification messages whose names match the SynchronizerFactory mode strings, so a
    * message can select its synchronizer.
    */
   public static final RefreshMessage ONE_WAY_FROM_CLIENT_NOTIFY = new RefreshMessage("one-way-from-client");
   public static final RefreshMessage REFRESH_FROM_CLIENT_NOTIFY = new RefreshMessage("refresh-from-client");

   /**
    * Group names used to keep notified repositories in separate lists for remote proxies and local
    * instances.
    */
   public static final String GROUP_PROXY = "GROUP-REMOTE-PROXY";
   public static final String GROUP_LOCAL = "GROUP-LOCAL";

   /**
    * This overload takes no group name, so the group it uses is left to the implementation.
    */
   public boolean addNotifiedDataRepository(DataRepository repository, boolean refresh) throws DataManagementException;
   public boolean addNotifiedDataRepository(String groupName, DataRepository repository, boolean refresh) throws DataManagementException;
   /**
    * Takes a communication pipe instead of a refresh flag, for a repository reached through a
    * pipe.
    */
   public boolean addNotifiedDataRepository(String groupName, DataRepository repository, CommunicationPipe dataRepositoryPipe) throws DataManagementException;

   public boolean removeNotifiedDataRepository(String groupName, DataRepository repository);
   public boolean removeNotifiedDataRepositoryByName(String groupName, String name);
   public boolean clearNotifiedDataRepositories(String groupName);
   public List getNotifiedDataRepositories(String groupName);

   /**
    *  Allows direct access to the persistence manager associated with the <code>DataRepository</code>.
    *  May return <code>null</code> based on a specific <code>DataRepository</code> implementation.
    */
   public PersistenceManager getPersistenceManager();
   
   /**
    * Every item added to the repository must satisfy both this filter and the uri filter.
    */
   public String getSchemaUriFilter();
   public String getUriFilter();
}
