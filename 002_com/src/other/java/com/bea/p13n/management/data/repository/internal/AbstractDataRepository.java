/*
 * Stores data items through a PersistenceManager and keeps them in step with other repositories by
 * exchanging messages over a CommunicationPipe. executeMessage is the single entry point: it
 * dispatches each incoming message by type to an on...Message handler, which logs, does its work,
 * and streams or sends result messages back. A sync round runs as a chain. A refresh or clear
 * makes this repository send a SyncRequestMessage to each notified repository, and each one
 * answers with a SyncRequestResultMessage carrying its filters and sometimes its items. The
 * notifying side then computes DataItemOperations with a Synchronizer and sends them back in a
 * DataSyncMessage; the notified repository applies them and notifies its own children in turn.
 * Notified repositories are kept per group id, GROUP-LOCAL or GROUP-REMOTE-PROXY, in one shared
 * map, and streamed StartDataSync and EndDataSync messages bracket each round with item and
 * repository counts, the final Result and the elapsed milliseconds.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.Named;
import com.bea.p13n.common.Version;
import com.bea.p13n.common.Versionable;
import com.bea.p13n.management.data.DataManagementException;
import com.bea.p13n.management.data.common.CommonFactory;
import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.message.ClearRepositoryMessage;
import com.bea.p13n.management.data.message.CommunicationPipe;
import com.bea.p13n.management.data.message.CommunicationPipeFactory;
import com.bea.p13n.management.data.message.Contents;
import com.bea.p13n.management.data.message.DataInfo;
import com.bea.p13n.management.data.message.DataItemOperation;
import com.bea.p13n.management.data.message.DataSyncMessage;
import com.bea.p13n.management.data.message.ExcimerHelper;
import com.bea.p13n.management.data.message.Message;
import com.bea.p13n.management.data.message.MessageException;
import com.bea.p13n.management.data.message.MessageFactory;
import com.bea.p13n.management.data.message.QueryRepositoryMessage;
import com.bea.p13n.management.data.message.QueryRepositoryResultMessage;
import com.bea.p13n.management.data.message.RefreshMessage;
import com.bea.p13n.management.data.message.ResultOk;
import com.bea.p13n.management.data.message.SyncRequestMessage;
import com.bea.p13n.management.data.message.SyncRequestResultMessage;
import com.bea.p13n.management.data.message.stream.StartDataSync;
import com.bea.p13n.management.data.repository.AuditableDataRepository;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemQuery;
import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.PersistenceManagerFactory;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.ResultUnexpected;
import com.bea.p13n.management.data.repository.Synchronizer;
import com.bea.p13n.management.data.repository.SynchronizerFactory;
import com.bea.p13n.management.data.repository.TypeUnsupportedException;
import com.bea.p13n.management.data.transport.Transport;
import com.bea.p13n.management.data.transport.TransportFactory;
import com.bea.p13n.util.debug.Debug;

import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The AbstractDataRepository implementation.  This class holds standard functionality
 * such as refreshing the repository and synchronizing the repository.
 */
public abstract class AbstractDataRepository
	implements AuditableDataRepository
{

  /**
   * Backend that stores the items; every create, update, delete, query, clear and refresh in this
   * class goes through it, with this repository passed as the first argument.
   */
  private PersistenceManager persistenceManager = null;
  /**
   * Maps a group id to the Vector of notified DataRepository instances. Entries are created lazily
   * by getNotifiedDataRepositories, so a group that has never had members may still hold an empty
   * list here.
   */
  private Map notifiedGroups = new Hashtable();
  /**
   * Source of name, description, author and version; when the METADATA property is absent it stays
   * null and those getters return null.
   */
  private Metadata metadata = null;
  /**
   * Sync mode used when this repository refreshes a newly added repository and when it notifies
   * children after a clear.
   */
  private static final String DEFAULT_SYNC_MODE = "refresh-from-client";
  /**
   * Data and schema filters read from the properties, null when the key is missing. Both feed the
   * query built for a "one-way-from-client" sync request and are echoed in the
   * SyncRequestResultMessage.
   */
  private String uriFilter = null;
  private String schemaUriFilter = null;

  private static final Debug debug = Debug.getInstance(AbstractDataRepository.class);


  /**
   * Reads URI_FILTER, SCHEMA_URI_FILTER and METADATA from the properties and builds the
   * PersistenceManager from the same map.
   */
  public AbstractDataRepository(Map properties)
	  throws TypeUnsupportedException, PersistenceException
  {
	uriFilter = (String)properties.get("URI_FILTER");
	schemaUriFilter = (String)properties.get("SCHEMA_URI_FILTER");
	persistenceManager = PersistenceManagerFactory.createPersistenceManager(properties);
	// Metadata has to be set before the creation log entry below, because getName reads it.
	metadata = (Metadata)properties.get("METADATA");
	// A failed initial refresh is only logged, so the repository is still constructed, possibly
	// without loaded data. This call runs inside the superclass constructor, so fields declared in
	// a subclass are not yet initialized when the PersistenceManager receives this.
	try {
      persistenceManager.refresh(this);
	} catch ( Exception ex ) {
      String msg = MessageCatalog.getLogMessage("repository.refresh.persistence.manager", new Object[] {persistenceManager.getClass().getName()});
	  CommonFactory.createLogger().log(1, this, msg, ex);
	}
	debug.out("**********************************************\n\n Constructing new AbstractDataRepository Instance \n\n "+this.toString()+"\n\n**********************************************\n\n");
    String msg = MessageCatalog.getLogMessage("repository.create", new Object[] {getName(), persistenceManager.getClass().getName()});
	CommonFactory.createLogger().log(3, this, msg);
  }

  /**
   * Get the PersistenceManager used by this DataRepository.
   */
  public PersistenceManager getPersistenceManager() {
	  return this.persistenceManager;
  }


  /**
   * Executes a data-related message on this DataRepository.
   *
   * @exception MessageException if problems executing the message.
   */
  public synchronized void executeMessage( CommunicationPipe pipe, Message message )
     throws MessageException
  {
    // The method is synchronized on this repository, so messages for one instance are handled one
    // at a time, together with the notifications and replies each handler sends. Every exception,
    // including the IllegalArgumentException for an unknown message type, is rethrown as a
    // MessageException naming this repository, with the original as its cause.
    try
    {
      // Dumps the message as XML only when debugging is on; a marshalling failure is logged and
      // does not stop processing.
      dumpMessage(message);
      debug.out("this: message class="+message.getClass()+" DR class="+this.getClass()+" DR hashCode="+System.identityHashCode(this)+
       " PM class="+this.getPersistenceManager().getClass()+ " PM hashCode="+System.identityHashCode(getPersistenceManager()));

      if (message instanceof RefreshMessage)
      {
        onRefreshMessage(pipe, (RefreshMessage)message);
      }
      else if (message instanceof DataSyncMessage)
      {
        onDataSyncMessage(pipe, (DataSyncMessage)message);
      }
      else if (message instanceof SyncRequestMessage)
      {
        onSyncRequestMessage(pipe, (SyncRequestMessage)message);
      }
      else if (message instanceof SyncRequestResultMessage)
      {
        onSyncRequestResultMessage(pipe, (SyncRequestResultMessage)message);
      }
      else if (message instanceof ClearRepositoryMessage)
      {
        onClearRepositoryMessage(pipe, (ClearRepositoryMessage)message);
      }
      else if (message instanceof QueryRepositoryMessage)
      {
        onQueryRepositoryMessage(pipe, (QueryRepositoryMessage)message);
      }
      else if (message instanceof QueryRepositoryResultMessage)
      {
        onQueryRepositoryResultMessage(pipe, (QueryRepositoryResultMessage)message);
      }
      else
      {
        // Reached for any type other than the seven handled above; the exception is wrapped by the
        // catch below like any handler failure.
        String err = MessageCatalog.getExceptionMessage("repository.unrecognized.message", new Object[] {message});
        throw new IllegalArgumentException(err);
      }
    }
    catch (Exception e)
    {
      String err = MessageCatalog.getExceptionMessage("repository.message.processing.error", new Object[] {getName()});
      throw new MessageException(err,e);
    }
  }


  /**
   * Add a DataRepository to be notified.  Always uses the "GROUP-LOCAL"
   * group identification for the notification list.
   *
   * @param slave the DataRepository instance to add to the notification list.
   * @param setSyncMode true if the DataRepository should be synchronized as soon as
   * it is being notified.
   *
   * @return true if the DataRepository is added to the notification list and synchronized, false otherwise.
   *
   * @exception DataManagementException if problems adding the DataRepository to the notification list.
   */
  public boolean addNotifiedDataRepository( DataRepository slave, boolean setSyncMode )
	  throws DataManagementException
  {
	return(addNotifiedDataRepository("GROUP-LOCAL", slave, setSyncMode));
  }


  /**
   * Adds the repository to the group's list first, and because && short-circuits, the refresh is
   * sent only when setSyncMode is true. With setSyncMode false the repository is still added but
   * false is returned. A duplicate makes the list-level add throw IllegalArgumentException instead
   * of returning false.
   */
  public synchronized boolean addNotifiedDataRepository( String gid, DataRepository slave, boolean setSyncMode )
	  throws DataManagementException
  {
	  // If the command flag is set, do an immediate sync.
	  if ( addNotifiedDataRepository(getNotifiedDataRepositories(gid), slave) && setSyncMode ) {
			// A fresh pipe over the DEFAULT transport is built on each call, so the refresh does
			// not travel over any pipe the caller holds.
			CommunicationPipe pipe = createDefaultCommunicationPipe();
			sendRefreshMessageToThis( pipe, slave);
			return true;
	  }
	  return false;
  }

  /**
   * Create a RefreshMessage to this (the caller) object marked for refreshFromClient
   * to refresh the vlue in given DataRepository from this.
   */
  private void sendRefreshMessageToThis( CommunicationPipe pipe, DataRepository slave )
	  throws DataManagementException
  {
	// The refresh is created by this repository and sent to this repository itself, so it arrives
	// in onRefreshMessage. Setting slave as the target makes that handler notify only slave.
	// Turning off the persistence refresh skips reloading this repository's own data first.
	RefreshMessage refreshMessage =
	   MessageFactory.createRefreshMessage( this, DEFAULT_SYNC_MODE );
	refreshMessage.setDataRepository(slave);
	refreshMessage.setRefreshPersistenceManager(false);
	pipe.sendMessage( this, refreshMessage );
  }

  /**
   * Add a DataRepository to be notified.
   *
   * @param slave the DataRepository instance to add to the notification list.
   * @param pipe the CommunicationPipe to use to setup the notified DataRepository.
   *
   * @return true if the DataRepository is added to the notification list, false otherwise.
   *
   * @exception DataManagementException if problems adding the DataRepository to the notification list.
   */
  public synchronized boolean addNotifiedDataRepository( String gid, DataRepository slave, CommunicationPipe pipe )
	  throws DataManagementException
  {
	  // Works like the setSyncMode variant, but always refreshes and uses the caller's pipe. The
	  // false branch is taken only when an override of the list-level add returns false, since the
	  // shown one throws on duplicates.
	  if ( addNotifiedDataRepository(getNotifiedDataRepositories(gid), slave) ) {
	      sendRefreshMessageToThis( pipe, slave );
      } else {
		  return false;
	  }
      return true;
  }


  /**
   * Remove a notified DataRepository that has been registered for the given ID
   *
   * @param id the String that refers to the notification group.
   * @param dr the DataRepository to be removed.
   */
  public synchronized boolean removeNotifiedDataRepository( String id, DataRepository dr )
  {
	// The list's contains and remove decide membership through equals on the DataRepository. The
	// removed repository must implement Named for the log message.
	if ( this.getNotifiedDataRepositories(id).contains(dr) ) {
	  this.getNotifiedDataRepositories(id).remove(dr);
	  String msg = MessageCatalog.getLogMessage("repository.remove.notified", new Object[] {id, getName(), ((Named)dr).getName()});
	  CommonFactory.createLogger().log(3, this, msg);
	} else {
	  return false;
	}
    return true;
  }


  /**
   * Remove a notified DataRepository by name. Given notification ID and name
   *
   * @param id the ID of the notification group.
   * @param name the name of the DataRepository to be removed.
   */
  public synchronized boolean removeNotifiedDataRepositoryByName( String id, String name )
  {
	// Scans the group in order and removes only the first repository whose name equals the given
	// name; null entries are skipped. It returns as soon as it removes by index, so it never reads
	// past the shifted entries.
	List list = getNotifiedDataRepositories(id);
	for ( int n=0; n<list.size(); n++ ) {
	  DataRepository dr = (DataRepository)list.get(n);
	  if ( dr != null ) {
		String drName = ((Named)dr).getName();
	    if ( drName.equals(name) ) {
		  list.remove(n);
	      String msg = MessageCatalog.getLogMessage("repository.remove.notified", new Object[] {id, getName(), name});
	      CommonFactory.createLogger().log(3, this, msg);
		  return true;
		}
	  }
	}
	return false;
  }


  /**
   * Empties the group's list and returns true even if it was already empty; like the other group
   * calls, an unknown id throws IllegalArgumentException.
   */
  public boolean clearNotifiedDataRepositories( String id )
  {
	getNotifiedDataRepositories(id).clear();
	String msg = MessageCatalog.getLogMessage("repository.remove.notified.all", new Object[] {id, getName()});
	CommonFactory.createLogger().log(3, this, msg);
	return true;
  }

  /**
   * Get a list of the DataRepository notification instances
   * @param id the kind of DataRepository instances to retrieve in the list, since one DataRepository can support different
   * class of notifications.  The only currently supported types are: 
   *   "GROUP-LOCAL" which handles messages locally on the same JVM instance
   *   "GROUP-REMOTE-PROXY" which handles all messages via a CommunicationPipe
   *
   * @exception IllegalArgumentException if an ID that is not explicitly supported is passed in.
   *
   * @return List the DataRepository notification list
   */

  public List getNotifiedDataRepositories( String id )
  {
	// Any id other than the two group names is rejected, and a null id fails with a
	// NullPointerException from equals.
	if ( !(id.equals("GROUP-LOCAL")) &&
	     !(id.equals("GROUP-REMOTE-PROXY")) ) {
	    throw new IllegalArgumentException("Only DataRepository.GROUP_LOCAL and DataRepository.GROUP_PROXY are currently supported. " );
	}
	// Creates the group's Vector on first request and returns the stored list itself, so callers
	// that add, remove or clear through it change the notification set directly.
	List list = (List) this.notifiedGroups.get(id);
	if ( list == null ) {
	  list = new Vector();
	  this.notifiedGroups.put(id, list);
	}
	return ( list );
  }


  /**
   * Refuses a repository already in the list (by equals) by throwing IllegalArgumentException, so
   * each repository appears at most once per group; otherwise it adds, logs and returns true.
   */
  protected boolean addNotifiedDataRepository( List l, DataRepository newitem )
  {
    if (l.contains(newitem)) {
         String err = MessageCatalog.getExceptionMessage("repository.redundant.repository.addition");
         throw new IllegalArgumentException(err);
    }
debug.out("Adding notified DR on: "+this+" = "+newitem);
	l.add( newitem );
    String msg = MessageCatalog.getLogMessage("repository.add.notified", new Object[] {getName(), ((Named)newitem).getName()});
    CommonFactory.createLogger().log(3, this, msg);
	return true;
  }


  /**
   * All four metadata getters return null when no METADATA property was supplied. Name and version
   * cast the metadata to Named and Versionable, so metadata lacking those types throws
   * ClassCastException.
   */
  public String getName()
  {
	if ( this.metadata != null )
	  return(((Named)this.metadata).getName());
	else
	  return null;
  }

  public String getDescription()
  {
	if ( this.metadata != null )
	  return(this.metadata.getDescription());
	else
	  return null;
  }

  public String getAuthor()
  {
	if ( this.metadata != null )
	  return(this.metadata.getAuthor());
	else
	  return null;
  }

  public Version getVersion()
  {
	if ( this.metadata != null )
	  return(((Versionable)this.metadata).getVersion());
	else
	  return null;
  }

 /**
  * Appends the metadata name straight after Object.toString with no separator. For example,
  * "com.x.MyRepo@1b6d3586" with name "Catalog" gives "com.x.MyRepo@1b6d3586Catalog".
  */
 public String toString()
 {
	 String ret = super.toString();
	 if ( this.metadata != null )
	   ret += ((Named)this.metadata).getName();
	 return ret;
 }

  /**
   * Get the URI filter used by this DataRepository.
   *
   * @return the URI filter.
   */
  public String getUriFilter()
  {
    return this.uriFilter;
  }

  /**
   * Get the schema URI filter used by this DataRepository.
   *
   * @return the schema URI filter.
   */
  public String getSchemaUriFilter()
  {
    return this.schemaUriFilter;
  }


  // Start: Protected methods

  /**
   * Notify DataRepository that activate this DataRepository's synchronization mechanism.
   */

  protected void notifyDataRepositories( CommunicationPipe pipe, String syncMode, boolean streamStartDataSync )
    throws MessageException
  {
	// Streams, in order: an optional StartDataSync counting all notified repositories,
	// StartDataSyncSubResult, one SyncRequestMessage per repository (GROUP-LOCAL first, then
	// GROUP-REMOTE-PROXY), EndDataSyncSubResult, and an optional EndDataSync. Callers that have
	// already streamed StartDataSync pass false so the bracket is not sent twice.
	Result result = Result.OK;
	long startTime = System.currentTimeMillis();
	if ( streamStartDataSync )
	  pipe.streamMessage(MessageFactory.createStartDataSync(0,getNumNotifiedDataRepositories()));

	try
	{
      pipe.streamMessage(MessageFactory.createStartDataSyncSubResult());
	  // A failure while notifying is logged but leaves result OK. Both groups share this try, so
	  // an exception escaping the local group skips the remote group.
	  try {
		notifyDataRepositories(pipe, getNotifiedDataRepositories("GROUP-LOCAL"), syncMode);
		notifyDataRepositories(pipe, getNotifiedDataRepositories("GROUP-REMOTE-PROXY"), syncMode);
	  } catch ( Exception e ) {
		  debug.out("Caught exception during notifyDataRepositories", e);
		  String msg = MessageCatalog.getLogMessage("repository.notify.error", new Object[] {getName()});
		  CommonFactory.createLogger().log(1, this, msg, e);
	  } finally {
		pipe.streamMessage(MessageFactory.createEndDataSyncSubResult());
	  }
	} catch (Exception e)
	{
	  // Reached only when streaming a sub-result marker fails, and only then does EndDataSync
	  // carry an error result.
	  result = DataRepositoryFactory.createResultError("Failure executing notifyDataRepositories",null,e);
	  debug.out("Caught exception during notifyDataRepositories", e);
	  String msg = MessageCatalog.getLogMessage("repository.notify.failure", new Object[] {getName()});
	  CommonFactory.createLogger().log(1, this, msg, e);
	}
	finally
	{
	  // The finally keeps StartDataSync and EndDataSync paired whenever the start was streamed,
	  // even after a failure.
	  if ( streamStartDataSync )
        pipe.streamMessage(MessageFactory.createEndDataSync(result,System.currentTimeMillis()-startTime));
	}
  }

  private void notifyDataRepositories( CommunicationPipe pipe,
	                                   List notifiedDataRepositories,
	                                   String syncMode )
    throws MessageException
  {
	// Each repository gets only a SyncRequestMessage, with both stream flags false because the
	// caller has already streamed the brackets. A send failure for one repository is caught and
	// logged inside notifyDataRepository, so the loop goes on to the next one.
	Iterator notifiedDataRepositoriesIt = notifiedDataRepositories.iterator();
	while ( notifiedDataRepositoriesIt.hasNext() ) {
	  DataRepository dr = (DataRepository)notifiedDataRepositoriesIt.next();
	  notifyDataRepository(pipe, dr, syncMode, false, false);  // already streaming startDataSync
	}
  }


  /**
   * Notify DataRepository to activate this DataRepository's synchronization mechanism.
   * If streamStartDataSyncSubResult is set true, then matching start and end DataSync
   * sub-result messages are streamed to the pipe around the notification.
   */

  protected void notifyDataRepository( CommunicationPipe pipe, 
                                       DataRepository dataRepository,
		                               String syncMode,
									   boolean streamStartDataSync,
                                       boolean streamStartDataSyncSubResult )
     throws MessageException
  {
	// With streamStartDataSync true, the StartDataSync here still counts every notified
	// repository, not just this one. onRefreshMessage instead streams its own count of 1 and
	// passes false, with sub-result markers on.
	Result result = Result.OK;
	long startTime = System.currentTimeMillis();
	if ( streamStartDataSync )
	  pipe.streamMessage(MessageFactory.createStartDataSync(0,getNumNotifiedDataRepositories()));

	try
	{
	  if ( streamStartDataSyncSubResult )
        pipe.streamMessage(MessageFactory.createStartDataSyncSubResult());
	  try {
	    // The request carries this repository as sender along with the sync mode. The receiver's
	    // onSyncRequestMessage replies to that sender, and onSyncRequestResultMessage continues
	    // the round here.
	    SyncRequestMessage syncRequest = MessageFactory.createSyncRequestMessage( this, syncMode );
	    debug.out("**** "+this+" notifying child DR: " + dataRepository);
	    pipe.sendMessage( dataRepository, syncRequest );
	  } catch ( Exception e ) {
		  debug.out("Caught exception during notifyDataRepository", e);
		  String msg = MessageCatalog.getLogMessage("repository.notify.error", new Object[] {getName()});
		  CommonFactory.createLogger().log(1, this, msg, e);
	  } finally {
        if ( streamStartDataSyncSubResult )
		  pipe.streamMessage(MessageFactory.createEndDataSyncSubResult());
	  }
	} catch (Exception e)
	{
	  result = DataRepositoryFactory.createResultError("Failure executing notifyDataRepository",null,e);
	  debug.out("Caught exception during notifyDataRepository", e);
	  String msg = MessageCatalog.getLogMessage("repository.notify.failure", new Object[] {getName()});
	  CommonFactory.createLogger().log(1, this, msg, e);
	}
	finally
	{
	  if ( streamStartDataSync )
        pipe.streamMessage(MessageFactory.createEndDataSync(result,System.currentTimeMillis()-startTime));
	}
  }


  /**
   * Builds a pipe over the DEFAULT transport type. If TransportFactory fails, the error is logged
   * and a null transport is still handed to CommunicationPipeFactory under TRANSPORT_INSTANCE.
   */
  protected CommunicationPipe createDefaultCommunicationPipe()
  {
	Map obs = new HashMap();
	obs.put("TRANSPORT_TYPE", "DEFAULT");
	Transport t = null;
	try
	{
	  t = TransportFactory.create(obs);
	}
	catch (Exception e)
	{
      String msg = MessageCatalog.getLogMessage("repository.illegal.state", new Object[] {getName()});
      CommonFactory.createLogger().log(1, this, msg, e);
	}
	obs = new HashMap();
	obs.put("TRANSPORT_INSTANCE", t);
	return(CommunicationPipeFactory.createCommunicationPipe(obs));
  }


  /**
   * Process a single DataItemMessage.
   * @param pipe the CommunicationPipe to use to process the incoming message (from the client)
   * @param dataItemMessage the message to process
   */

  protected void handleDataItemMessage( CommunicationPipe pipe, DataItemOperation dataItemMessage )
     throws MessageException, PersistenceException
  {
	// Each operation yields one DataItemOperationResult on the pipe, sent from the finally. It
	// carries the persistence Result on success, or an error result on any failure, such as a bad
	// action or a decoding error. Failures are logged and not rethrown, so a loop over many
	// operations continues after one fails.
	Result result = Result.OK;
	try
	{
	  debug.out("*** handleDataItemMessage: " + dataItemMessage.getUri());
      String action = dataItemMessage.getAction();
      String msg = MessageCatalog.getLogMessage("repository.handle.data.item.message", new Object[]{getName(), dataItemMessage.getUri(), dataItemMessage.getAction() });
      CommonFactory.createLogger().log(3, this, msg );
      // The payload bytes are decoded as UTF-8 into the item's data, and absent bytes give null
      // data. The item is built before the action is checked, so the same item serves all three
      // actions.
      DataItem dataItem = DataRepositoryFactory.createDataItem(
        dataItemMessage.getUri(),
		(dataItemMessage.getData()!=null)?
         new String( dataItemMessage.getData(), "UTF-8" ) :
		 null,
        ExcimerHelper.makeMetadata(dataItemMessage) );


      // A null action is an error. The fields read here only enrich the error text; they are read
      // in order uri, action, data, metadata, and the first one that fails, such as decoding null
      // data, leaves itself and all later fields null.
      if ( action == null ) {
		  String uri = null;
		  String data = null;
		  String metadata = null;
		  String action2 = null;
         try {
           uri = dataItemMessage.getUri();
           action2 = dataItemMessage.getAction();
           data = new String( dataItemMessage.getData(), "UTF-8" );
           metadata = ExcimerHelper.makeMetadata(dataItemMessage).toString();
         } catch ( Exception ex ) {
           /* We are just trying to be helpful */
         }
         String err = MessageCatalog.getExceptionMessage("repository.null.action", new Object[] {uri, action2, metadata, data });
		 throw new IllegalStateException(err);
      } else if ( action.equals("CREATE") ) {
	    result = persistenceManager.createDataItem(this, dataItem);
	  } else if ( action.equals("UPDATE") ) {
	    result = persistenceManager.updateDataItem(this, dataItem);
	  } else if ( action.equals("DELETE") ) {
	    result = persistenceManager.removeDataItem(this, dataItem);
	  } else {
        // Any other value, such as a lowercase "create", lands here and becomes an error result
        // through the catch below.
        String err = MessageCatalog.getExceptionMessage("repository.unknown.action.type");
		throw new IllegalStateException(err);
	  }
	}
	catch ( Exception e )
	{
	  result = DataRepositoryFactory.createResultError("Persistence Failure executing DataItemMessage with Persistence Manager: " + persistenceManager,null,e);
	  String msg = MessageCatalog.getLogMessage("repository.data.item.message.persistence.failure", new Object[] {getName(), persistenceManager.getClass().getName(), dataItemMessage.getUri(), dataItemMessage.getAction() });
	  CommonFactory.createLogger().log(1, this, msg, e);
	  return;
	}
	finally
	{
	  debug.out("*** Streaming back handleDataItemMessage Result: "+result);
	  pipe.streamMessage(MessageFactory.createDataItemOperationResult(dataItemMessage,result));
	}
	return;
  }


  /**
   * Sums both groups, e.g. 2 local plus 1 remote proxy gives 3; it may create empty group lists as
   * a side effect.
   */
  private int getNumNotifiedDataRepositories()
  {
	  return ( getNotifiedDataRepositories("GROUP-LOCAL").size() +
               getNotifiedDataRepositories("GROUP-REMOTE-PROXY").size() );
  }

// begin refresh message processing
  protected void onRefreshMessage( CommunicationPipe pipe, RefreshMessage message )
    throws MessageException
  {
    // With no target, StartDataSync counts all notified repositories (2 local plus 1 remote gives
    // 3). With a target set by sendRefreshMessageToThis, it counts 1.
    String msg = MessageCatalog.getLogMessage("repository.start.data.sync", new Object[] {getName()});
    CommonFactory.createLogger().log(3, this, msg);

	Result result = Result.OK;
	long startTime = System.currentTimeMillis();
	DataRepository notifyDr = message.getDataRepository();
	StartDataSync startDataSyncMessage = null;
	if ( notifyDr == null )
	  startDataSyncMessage = MessageFactory.createStartDataSync(0,getNumNotifiedDataRepositories());
	else
      startDataSyncMessage = MessageFactory.createStartDataSync(0,1);
    pipe.streamMessage(startDataSyncMessage);
	try
	{
	  try {
	    // Persistence is refreshed before notifying, so children sync against freshly loaded data;
	    // refreshes sent by sendRefreshMessageToThis turn this step off.
	    if ( message.getRefreshPersistenceManager() )
	      persistenceManager.refresh(this);

		// Both paths pass false for StartDataSync because it was streamed above. The single-target
		// path asks for sub-result markers, which the all-groups path streams on its own.
		if ( notifyDr == null ) {
			this.notifyDataRepositories(pipe, message.getMode(), false);
		} else {
          this.notifyDataRepository(pipe, notifyDr, message.getMode(), false, true);
		}
	  } catch (Exception e) {
	    debug.out("Caught exception during onRefreshMessage", e);
	    result = DataRepositoryFactory.createResultError("Failure executing refresh",null,e);
        msg = MessageCatalog.getLogMessage("repository.refresh.failure", new Object[] {getName()});
        CommonFactory.createLogger().log(1, this, msg, e);
	  }
	} finally {
	  // EndDataSync is always streamed with the result and the elapsed milliseconds; the result is
	  // then compared by identity with Result.OK.
	  pipe.streamMessage(MessageFactory.createEndDataSync(result,System.currentTimeMillis()-startTime));
      ResultUnexpected ru = null;
      if ( result == Result.OK ) {
         msg = MessageCatalog.getLogMessage("repository.end.data.sync.ok", new Object[]{getName()});
         CommonFactory.createLogger().log(3, this, msg );
      } else {
	    // Any result other than OK is cast to ResultUnexpected, so its short class name, cause,
	    // corrective action and stack trace can go into the log.
	    ru = (ResultUnexpected) result;
        msg = MessageCatalog.getLogMessage("repository.end.data.sync.unexpected", new Object[] { getName(), ru.getClass().getName().substring(ru.getClass().getName().lastIndexOf('.')+1), ru.getCause(), ru.getCorrectiveAction(), ru.getStackTrace()});
        CommonFactory.createLogger().log(1, this, msg );
      }
	}
    return;
  }
// end refresh message processing

// begin data sync message processing
  protected void onDataSyncMessage( CommunicationPipe pipe, DataSyncMessage message )
    throws MessageException
  {
		// Applies a batch of item operations sent by the repository that requested the sync, then
		// passes the sync down to this repository's own notified repositories.
		String msg = MessageCatalog.getLogMessage("repository.execute.data.sync.message", new Object[] {getName()});
		CommonFactory.createLogger().log(3, this, msg);

		Result result = Result.OK;
		long startTime = System.currentTimeMillis();
		List dataItemMessageList = null;
		try
		{
		  // The Synchronizer's onSynchronize hook runs before any item is applied. A failure here
		  // or in reading the list throws MessageException before anything is streamed, so no
		  // StartDataSync/EndDataSync pair is sent.
		  Synchronizer synchronizer = SynchronizerFactory.createSynchronizer(message.getMode());
		  synchronizer.onSynchronize(this);
		  dataItemMessageList = message.getDataItemOperationList();
		}
		catch (Exception e)
		{
      	  String err = MessageCatalog.getExceptionMessage("repository.sync.message.processing.error");
		  throw new MessageException(err,e);
		}

		int numNotifiedDataRepositories = getNumNotifiedDataRepositories();
		// StartDataSync carries the item count and the notified repository count, e.g. 5
		// operations and 2 notified repositories give (5, 2).
		pipe.streamMessage(MessageFactory.createStartDataSync(dataItemMessageList.size(),numNotifiedDataRepositories));
		try
		{
		  // Items are applied in list order. handleDataItemMessage streams one result per item and
		  // absorbs its own failures, so children are still notified after individual item errors.
		  for( int n=0; n<dataItemMessageList.size(); ++n )
			handleDataItemMessage( pipe, (DataItemOperation)dataItemMessageList.get(n) );

          notifyDataRepositories(pipe, message.getMode(), false);
		}
		catch (Exception e)
		{
		  // Catches failures that escape item handling and notification, such as streaming errors;
		  // whatever is caught becomes the error result in EndDataSync.
		  debug.out("Caught exception during onDataSyncMessage", e);
		  result = DataRepositoryFactory.createResultError("Failure executing DataSyncMessage",null,e);
		  msg = MessageCatalog.getLogMessage("repository.data.sync.failure", new Object[] {getName()});
		  CommonFactory.createLogger().log(1, this, msg, e);
		}
		finally
		{
		  debug.out("onDataSyncMessage Streaming back Result : "+result);
		  pipe.streamMessage(MessageFactory.createEndDataSync(result,System.currentTimeMillis()-startTime));
		}
    return;
  }
// end data sync message processing

// begin sync request message processing
  protected void onSyncRequestMessage( CommunicationPipe pipe, SyncRequestMessage message )
    throws MessageException
  {
    // Answers a sync request with this repository's filters. In "one-way-from-client" mode it also
    // includes its current items; in any other mode the reply carries empty contents and an OK
    // result.
    String msg = MessageCatalog.getLogMessage("repository.execute.sync.request.message", new Object[] {getName()});
    CommonFactory.createLogger().log(3, this, msg);

    Result result = Result.OK;
	long startTime = System.currentTimeMillis();
    //create the message to send back to the requestor
    SyncRequestResultMessage syncRequestResult = MessageFactory.createSyncRequestResultMessage( this, message.getMode(),
                                                                                             getUriFilter(),
                                                                                             getSchemaUriFilter());
	try {
	  Contents contents = new Contents();
      syncRequestResult.setContents(contents);
	  if ( message.getMode().equals("one-way-from-client") ) {
		// The query uses this repository's own filters and passes false where
		// onQueryRepositoryMessage passes the request's getRetrieveData flag.
		DataItemQuery query = null;
		DataItemResultSet queryResult = null;
		// retrieve data from PersistenceManager
		query = PersistenceManagerFactory.createDataItemQuery( getUriFilter(), getSchemaUriFilter(), false );
		queryResult = persistenceManager.query(this, query);
        debug.out("start query");
		// The Result is compared by identity with Result.OK. A query result other than OK becomes
		// the reply's operation result, and the contents stay empty.
		if (queryResult.getResult() == Result.OK) {
		   debug.out("execute query");
		  // convert data to DataInfo format to be sent in the contents object
		  List dataItemList = queryResult.getDataItems();
		  DataItem item = null;
		  DataInfo dataInfo = null;
		  for (int n=0; n<dataItemList.size(); n++) {
			item = (DataItem)dataItemList.get(n);
			debug.out("item:\n"+item);
			// Each DataItem is converted to a DataInfo and added to the contents already attached
			// to the reply.
			dataInfo = ExcimerHelper.toExcimerDataInfo(item);
			contents.addDataInfo(dataInfo);
		  }
		} else {
		  result = queryResult.getResult();
          debug.out("results not ResultOk.  Result = "+result);
		}
	  }
	}
	catch (Exception e)
	{
	  result = DataRepositoryFactory.createResultError("Failure executing SyncRequestMessage",null,e);
	  msg = MessageCatalog.getLogMessage("repository.sync.request.failure", new Object[] {getName()});
	  CommonFactory.createLogger().log(1, this, msg, e);
	}
	finally
	{
        // The reply is sent to the original sender from the finally, with the result converted by
        // ExcimerHelper, so the requester gets an answer after a failure as well.
        syncRequestResult.setOperationResult(ExcimerHelper.toExcimer(result));
        pipe.sendMessage(message.getSender(), syncRequestResult);
	}
    return;
  }
// end sync request message processing


// begin sync request result message processing
   protected void onSyncRequestResultMessage( CommunicationPipe pipe, SyncRequestResultMessage message )
	 throws MessageException
   {
	 // Runs on the notifying side after a child replies. It queries its own persistence with the
	 // child's filters, builds the child's items from the reply contents, and lets the
	 // Synchronizer compute the operations that go back in a DataSyncMessage.
	 String msg = MessageCatalog.getLogMessage("repository.execute.sync.request.result.message", new Object[] {getName()});
	 CommonFactory.createLogger().log(3, this, msg);

     Result result = Result.OK;
	 long startTime = System.currentTimeMillis();
     // create the DataSyncMessage to send to the requestor of this sync (the original sender)
     DataSyncMessage dataSyncMessage = MessageFactory.createDataSyncMessage( this, message.getMode() );
     try {
       // A null sender throws here, and the catch turns that into an error result; the finally
       // then streams EndDataSync instead of sending to the missing sender.
       validateSender(message);
       // reconsititute the data in the message to DataItem
	 debug.out("check Result object");
       // If the child's operation result is not ResultOk, the body is skipped and result stays OK,
       // so the finally sends an empty DataSyncMessage.
       if ( message.getOperationResult() instanceof ResultOk ) {
        Synchronizer synchronizer = SynchronizerFactory.createSynchronizer(message.getMode());
		DataItemQuery query = null;
		DataItemResultSet queryResult = null;

	  // query the server's repository with the filters from the client
	  query = PersistenceManagerFactory.createDataItemQuery( message.getFilters().getDataFilter(),
			                                                 message.getFilters().getSchemaFilter(),
															 true );
      // This query passes true where onQueryRepositoryMessage passes the request's getRetrieveData
      // flag.
      queryResult = persistenceManager.query(this, query);
	  debug.out("check QueryResult");
      if (queryResult.getResult() == Result.OK) {
		 debug.out("got a ResultOk");
          // Names are used as they stand: clientDataItemList holds this repository's queried items
          // and serverDataItemList holds the items decoded from the reply's DataInfo list;
          // synchronize receives them in that order.
          List clientDataItemList = queryResult.getDataItems();
		  List serverDataItemList = new LinkedList();
		  List dataInfos = new LinkedList();
		  dataInfos = message.getContents().getDataInfoList();
		  DataInfo dataInfo = null;
		  for (int i=0; i<dataInfos.size(); i++) {
			dataInfo = (DataInfo)dataInfos.get(i);
			serverDataItemList.add(ExcimerHelper.fromExcimerDataInfo(dataInfo));
		  }
          List dataItemMessageList = null;
		  // execute synchronize()
          dataItemMessageList = synchronizer.synchronize(clientDataItemList, serverDataItemList);
		  // Each returned DataItemOperation is appended in order. The return below still runs the
		  // finally, which sends the message because result is OK.
		  for( int n=0; n<dataItemMessageList.size(); ++n ) {
              dataSyncMessage.addDataItemOperation( (DataItemOperation)dataItemMessageList.get(n) );
		  }
		  return;
		} else {
		  // A failed query result is kept, so the finally streams EndDataSync with it instead of
		  // sending a DataSyncMessage.
		  result = queryResult.getResult();
		}
	  }
	 }
     catch (Exception e)
	 {
           debug.out("caught an exception: ",e);
 	   result = DataRepositoryFactory.createResultError("Failure executing onSyncRequestResultMessage",null,e);
 	   msg = MessageCatalog.getLogMessage("repository.sync.request.result.failure", new Object[] {getName()});
 	   CommonFactory.createLogger().log(1, this, msg, e);
	 }
	 finally
	 {
 	   // send the DataSyncMessage back to the sender (original requestor); the DataSyncMessage
 	   // carries no result, so a failure ends the data sync with its result instead
       if ( result == Result.OK )
         pipe.sendMessage(message.getSender(), dataSyncMessage);
       else
         pipe.streamMessage(MessageFactory.createEndDataSync(result,System.currentTimeMillis()-startTime));
	 }
     return;
   }
// end sync request result message processing


// begin clear repository message processing
  protected void onClearRepositoryMessage( CommunicationPipe pipe, ClearRepositoryMessage message )
    throws MessageException
  {
	  String msg = MessageCatalog.getLogMessage("repository.execute.clear.repository.message", new Object[] {getName()});
	  CommonFactory.createLogger().log(3, this, msg);

	  try
	  {
        // Clears all persisted items, then notifies every notified repository with the default
        // mode, streaming its own StartDataSync/EndDataSync pair. A failure of clear skips the
        // notification, and any escaping exception is rethrown as MessageException.
        persistenceManager.clear(this);
		// refresh also
        notifyDataRepositories(pipe, DEFAULT_SYNC_MODE, true);
	  }
	  catch (Exception e)
	  {
      	  String err = MessageCatalog.getExceptionMessage("repository.clear.message.processing.error");
		  throw new MessageException(err,e);
	  }
    return;
  }
// end clear repository message processing

  private void validateSender( Message message )
  {
	// The IllegalArgumentException thrown here is caught by the calling handler and turned into an
	// error result.
	if ( message.getSender() == null ) {
      String err = MessageCatalog.getExceptionMessage("repository.incoming.null.sender");
	  throw new IllegalArgumentException(err);
	}
  }

// begin query repository message processing
  protected void onQueryRepositoryMessage( CommunicationPipe pipe, QueryRepositoryMessage message )
	throws MessageException
  {
    String msg = MessageCatalog.getLogMessage("repository.execute.query.repository.message", new Object[] {getName()});
    CommonFactory.createLogger().log(3, this, msg);

    Result result = Result.OK;
    DataItemResultSet queryResultSet = null;

    try
    {
      DataItemQuery query = null;

	  query = PersistenceManagerFactory.createDataItemQuery( message.getFilters().getDataFilter(),
			                                                 message.getFilters().getSchemaFilter(),
															 message.getRetrieveData() );
      queryResultSet = persistenceManager.query(this, query);

    }
    catch (Exception e)
    {
      result = DataRepositoryFactory.createResultError("Failure executing QueryRepositoryMessage",null,e);
      msg = MessageCatalog.getLogMessage("repository.query.repository.failure", new Object[] {getName()});
      CommonFactory.createLogger().log(1, this, msg, e);
    }
    finally
    {
      // queryResultSet is assigned only if the query call returns, so the reply is sent only
      // when the query produced a result set.
      if ( queryResultSet != null ) {
        // A result set exists only if the query call returned, so result is still OK here and
        // replaces any Result the PersistenceManager put in the set.
        queryResultSet.setResult(result);
        pipe.sendMessage(message.getSender(), MessageFactory.createQueryRepositoryResultMessage(this, queryResultSet));
      }
    }
  }
// end query repository message processing

// begin query repository result message processing
  protected void onQueryRepositoryResultMessage( CommunicationPipe pipe, QueryRepositoryResultMessage message )
    throws MessageException
  {
	// Always refuses. executeMessage wraps this IllegalStateException in a MessageException, so a
	// query result sent to this repository surfaces as a processing error.
	String err = MessageCatalog.getExceptionMessage( "repository.abstract.refuses.queries");
	throw new IllegalStateException(err);
  }
// end query repository result message processing



  // Private methods

  private void dumpMessage( Message m )
  {
	// Marshals the message as UTF-8 XML to standard output through a new writer, only while debug
	// output is on; failures are logged, never thrown.
	if ( debug.isOn() ) {
	  try {
		m.xmlMarshal(new OutputStreamWriter(System.out,"UTF-8"));
	  } catch ( Exception e ) {
	  		debug.out("caught exception marshaling message:",e);
           String msg = MessageCatalog.getLogMessage("repository.dump.marshalling", new Object[] {getName()});
           CommonFactory.createLogger().log(1, this, msg, e);
		}
	}
  }

}  // End: AbstractDataRepository
