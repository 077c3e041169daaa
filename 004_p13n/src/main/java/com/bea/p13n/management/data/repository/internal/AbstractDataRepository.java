package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.Version;
import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import com.bea.p13n.i18n.DataSyncLogger;
import com.bea.p13n.management.ServerConfiguration;
import com.bea.p13n.management.data.DataManagementException;
import com.bea.p13n.management.data.repository.AuditableDataRepository;
import com.bea.p13n.management.data.repository.ClearRepositoryMessage;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemFilter;
import com.bea.p13n.management.data.repository.DataItemOperation;
import com.bea.p13n.management.data.repository.DataItemQuery;
import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataSyncMessage;
import com.bea.p13n.management.data.repository.DuplicateDataItemException;
import com.bea.p13n.management.data.repository.EndClearRepository;
import com.bea.p13n.management.data.repository.InfoMessage;
import com.bea.p13n.management.data.repository.InfoResultMessage;
import com.bea.p13n.management.data.repository.Message;
import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.MessageExecutor;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.NullMessageExecutor;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.PersistenceManagerFactory;
import com.bea.p13n.management.data.repository.ProgressMessage;
import com.bea.p13n.management.data.repository.QueryRepositoryMessage;
import com.bea.p13n.management.data.repository.QueryRepositoryResultMessage;
import com.bea.p13n.management.data.repository.RefreshMessage;
import com.bea.p13n.management.data.repository.RefreshProxyExecutor;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.ResultUnexpected;
import com.bea.p13n.management.data.repository.StartClearRepository;
import com.bea.p13n.management.data.repository.SyncRequestMessage;
import com.bea.p13n.management.data.repository.SyncRequestResultMessage;
import com.bea.p13n.management.data.repository.Synchronizer;
import com.bea.p13n.management.data.repository.SynchronizerFactory;
import com.bea.p13n.management.data.repository.UriFilter;
import com.bea.p13n.management.data.repository.persistence.JdbcPersistenceManager;
import com.bea.p13n.util.debug.Debug;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * <code>AbstractDataRepository</code> provides some useful base functionality
 * for concrete implementations of {@link DataRepository}.
 * <p>
 */
@SuppressWarnings("unchecked")
public abstract class AbstractDataRepository implements AuditableDataRepository {

  private PersistenceManager persistenceManager = null;
  private boolean useDBCache = false;

  public
  void setUseDBCache(boolean ulc) {
    this.useDBCache = ulc;
  }

  public
  boolean getUseDBCache() {
    return this.useDBCache;
  }

  private boolean theDBCacheInitialized = false;
  private List DBCache;

  public
  void setTheDBCacheInitialized(boolean ucl) {
    this.theDBCacheInitialized = ucl;
  }

  public
  boolean getTheDBCacheInitialized() {
    return this.theDBCacheInitialized;
  }

  public
  void setDBCache(List list) {
    DBCache = list;
  }

  public
  List getDBCache() {
    return DBCache;
  }

  /**
   * Lists of data repositories to notify, keyed by group name.
   */
  private Map notifiedGroups = new Hashtable();

  /**
   * The metadata for <code>this</code> repository.
   */
  private Metadata metadata = null;

  /**
   * The default mode when a refresh is requested via the refresh() method.
   */
  private static final String DEFAULT_SYNC_MODE = "refresh-from-client";

  /**
   * The filter for this data repository.
   */
  private DataItemFilter dataItemFilter = new UriFilter(".*", ".*");

  /**
   * Debug instance for this class.
   */
  private static final Debug debug = Debug.getInstance(AbstractDataRepository.class);

  /**
   * The message executor which receives ProgressMessages from this DR.
   */
  private MessageExecutor progressExecutor = new NullMessageExecutor();


  /**
   * Constructs an instance of <code>AbstractDataRepository</code>.
   */
  public AbstractDataRepository(Map params) throws IllegalArgumentException, PersistenceException {
    //let child build a filter then pass it in
    this.dataItemFilter = (DataItemFilter) params.get("DATA_ITEM_FILTER");
    // The filter from params takes priority. A filter from MessageFactory is used only when the
    // params supply none, replacing the initializer's all-matching UriFilter.
    if (this.dataItemFilter == null) {
      this.dataItemFilter = MessageFactory.createDataItemFilter(null, null);
    }
    persistenceManager = PersistenceManagerFactory.createPersistenceManager(params);
    assert (persistenceManager != null);
    this.metadata = (Metadata) params.get("METADATA");
    assert (metadata != null);
    //refresh the persistence manager; failures are only logged
    try {
      // A refresh failure during construction is only logged, so the repository is still created
      // and usable.
      persistenceManager.refresh(this);
    } catch (Exception e) {
      DataSyncLogger.errorRefreshingPersistenceManager(getName(), persistenceManager.getClass().getName(), e);
    }
    //log messages
    debug.out("Constructing new AbstractDataRepository Instance", this);
    DataSyncLogger.repositoryCreated(getName(), persistenceManager.getClass().getName());
  }


  /**
   * A null executor is replaced by a NullMessageExecutor, so progress sends never need a null
   * check.
   */
  public void setProgressMessageExecutor(MessageExecutor executor) {
    if (executor != null) {
      progressExecutor = executor;
    } else {
      progressExecutor = new NullMessageExecutor();
    }
  }

  public MessageExecutor getProgressMessageExecutor() {
    return progressExecutor;
  }

  public PersistenceManager getPersistenceManager() {
    return persistenceManager;
  }

  /**
   * Executes a message sent to <code>this</code> repository by dispatching
   * it to the handler for its type.
   *
   * @param message
   * @throws MessageException
   */
  public synchronized void executeMessage(Message message)
          throws MessageException {
    try {
      dumpMessage(message);
      debug.out("this: message class=" + message.getClass() +
              " DR class=" + this.getClass() +
              " DR hashCode=" + System.identityHashCode(this) +
              " PM class=" + this.getPersistenceManager().getClass() +
              " PM hashCode=" + System.identityHashCode(this.getPersistenceManager()));
      // A missing or self sender is rejected before dispatch, like any handler failure, and comes
      // back wrapped in a MessageException.
      validateSender(message);
      // Order matters only if message types share a hierarchy; the first matching instanceof
      // decides the handler.
      if (message instanceof RefreshMessage) {
        onRefreshMessage((RefreshMessage) message);
      } else if (message instanceof DataSyncMessage) {
        onDataSyncMessage((DataSyncMessage) message);
      } else if (message instanceof SyncRequestMessage) {
        onSyncRequestMessage((SyncRequestMessage) message);
      } else if (message instanceof SyncRequestResultMessage) {
        onSyncRequestResultMessage((SyncRequestResultMessage) message);
      } else if (message instanceof ClearRepositoryMessage) {
        onClearRepositoryMessage((ClearRepositoryMessage) message);
      } else if (message instanceof QueryRepositoryMessage) {
        onQueryRepositoryMessage((QueryRepositoryMessage) message);
      } else if (message instanceof QueryRepositoryResultMessage) {
        onQueryRepositoryResultMessage((QueryRepositoryResultMessage) message);
      } else if (message instanceof InfoMessage) {
        onInfoMessage((InfoMessage) message);
      } else if (message instanceof InfoResultMessage) {
        onInfoResultMessage((InfoResultMessage) message);
      } else if (message instanceof ProgressMessage) {
        onProgressMessage((ProgressMessage) message);
      } else {
        throw new IllegalArgumentException(
                DataSyncExceptionTextFormatter.getInstance().
                        repositoryUnrecognizedMessage(message));
      }
    } catch (Exception e) {
      throw new MessageException(
              DataSyncExceptionTextFormatter.getInstance().
                      repositoryMessageProcessingError(getName()), e);
    }
  }

  /**
   * Adds an notified data repository using the default GROUP_LOCAL instance
   * and, if sync is set to true, triggers a refresh of the added data
   * repository. Otherwise, no initial snapshot is taken.
   *
   * @param repository
   * @param sync
   * @throws com.bea.p13n.management.data.DataManagementException
   */
  public boolean addNotifiedDataRepository(DataRepository repository, boolean sync)
          throws DataManagementException {
    return this.addNotifiedDataRepository("GROUP-LOCAL",
            repository, sync);
  }

  public synchronized boolean addNotifiedDataRepository(
          String repositoryId, DataRepository repository, boolean sync)
          throws DataManagementException {
    boolean retval = addNotifiedDataRepository(
            getNotifiedDataRepositories(repositoryId), repository);
    // Returns false when sync is false, even though the repository was added. A duplicate add
    // throws rather than returning false.
    if (retval && sync) {
      refreshDataRepository(repository);
      return true;
    } else {
      return false;
    }
  }

  /**
   * Triggers a refresh on a specific DataRepository
   */
  protected void refreshDataRepository(DataRepository repo)
          throws DataManagementException {
    // Refreshes a single child with the default mode. The persistence manager is not refreshed for
    // it.
    RefreshMessage rm = MessageFactory.createRefreshMessage(progressExecutor,
            AbstractDataRepository.DEFAULT_SYNC_MODE);
    rm.setDataRepository(repo);
    rm.setRefreshPersistenceManager(false);
    MessageFactory.getMessageDispatcher().sendMessage(this, rm);
  }

  /**
   * Triggers a refresh of all notifiable data repositories.
   */
  public void refreshAll() throws DataManagementException {
    this.refreshAll(false);
  }

  public void refreshAll(boolean refreshPM) throws DataManagementException {
    refreshAll(AbstractDataRepository.DEFAULT_SYNC_MODE, refreshPM);
  }

  public void refreshAll(String mode, boolean refreshPM)
          throws DataManagementException {
    RefreshMessage rm;
    rm = MessageFactory.createRefreshMessage(progressExecutor, mode);
    rm.setRefreshPersistenceManager(refreshPM);
    MessageFactory.getMessageDispatcher().sendMessage(this, rm);
  }

  /**
   * Adds an notified data repository to the given group and triggers
   * a refresh of the added data repository.
   *
   * @param repository
   */
  public synchronized boolean addNotifiedDataRepository(String repositoryId,
                                                        DataRepository repository)
          throws DataManagementException {
    boolean retval = addNotifiedDataRepository(
            getNotifiedDataRepositories(repositoryId), repository);
    if (retval) {
      refreshDataRepository(repository);
      return true;
    } else {
      return false;
    }
  }

  public synchronized boolean removeNotifiedDataRepository(
          String repositoryId, DataRepository repository) {
    // Removal relies on equals of the repository. If it is not found, nothing is logged and false
    // is returned.
    if (getNotifiedDataRepositories(repositoryId).contains(repository)) {
      getNotifiedDataRepositories(repositoryId).remove(repository);
      DataSyncLogger.
              removedNotifiedRepository(repositoryId, getName(), repository.getName());
      return true;
    }
    return false;
  }

  /**
   * Removes a data repository from the notification list by name.
   */
  public synchronized boolean removeNotifiedDataRepositoryByName(
          String repositoryId, String dataRepositoryName) {
    boolean retval = false;
    List drs = getNotifiedDataRepositories(repositoryId);
    // Only the first repository with a matching name is removed, and a null entry is skipped. A
    // repository with a null name would throw here.
    for (int i = 0; i < drs.size(); i++) {
      DataRepository repository = (DataRepository) drs.get(i);
      if (repository != null) {
        String name = repository.getName();
        if (name.equals(dataRepositoryName)) {
          drs.remove(i);
          retval = true;
          DataSyncLogger.
                  removedNotifiedRepository(repositoryId, getName(), dataRepositoryName);
          break;
        }
      }
    }
    return retval;
  }

  /**
   * Removes all notified data repositories.
   */
  public boolean clearNotifiedDataRepositories(String id) {
    getNotifiedDataRepositories(id).clear();

    DataSyncLogger.removedAllNotifiedRepositories(id, getName());
    return true;
  }

  /**
   * Returns the list of notified data repositories of the given group,
   * creating it if needed.
   *
   * @return The notified data repositories of the group.
   */
  public List getNotifiedDataRepositories(String id) {
    // Only the two group ids are accepted; any other id throws. A null id throws
    // NullPointerException.
    if (!(id.equals("GROUP-LOCAL") ||
            id.equals("GROUP-REMOTE-PROXY"))) {
      throw new IllegalArgumentException("Only DataRepository." +
              "GROUP_LOCAL and DataRepository.GROUP_PROXY are currently " +
              "supported. ");
    }

    List retval = (List) notifiedGroups.get(id);
    if (retval == null) {
      // Lists are created on first access and kept for that group, so later calls see the same
      // list.
      retval = new Vector();
      notifiedGroups.put(id, retval);
    }

    return retval;
  }

  /**
   * Helper method used to add notifiable data repositories.
   */
  protected boolean addNotifiedDataRepository(List loc,
                                              DataRepository repository) {
    // Adding the same repository twice to a group throws instead of returning false.
    if (loc.contains(repository)) {
      throw new IllegalArgumentException(
              DataSyncExceptionTextFormatter.getInstance().
                      repositoryRedundantRepositoryAddition());
    }

    if (debug.ON) {
      debug.out("Adding notified DR on: "
              + this + " = " + repository);
    }
    // The child reports its progress back through this repository, which forwards it in
    // onProgressMessage.
    repository.setProgressMessageExecutor(this);

    loc.add(repository);
    DataSyncLogger.addedNotifiedRepository(getName(), repository.getName());
    return true;
  }

  /**
   * Returns the name of the repository.
   */
  public String getName() {
    // Name, description, author and version return null when metadata is absent.
    if (metadata != null) {
      return metadata.getName();
    } else {
      return null;
    }
  }

  /**
   * Returns a description of the repository.
   */
  public String getDescription() {
    if (metadata != null) {
      return metadata.getDescription();
    } else {
      return null;
    }
  }

  /**
   * Returns the author of the repository.
   */
  public String getAuthor() {
    if (metadata != null) {
      return metadata.getAuthor();
    } else {
      return null;
    }
  }

  /**
   * Returns the version of the repository.
   */
  public Version getVersion() {
    if (metadata != null) {
      return metadata.getVersion();
    } else {
      return null;
    }
  }

  /**
   * Overrides Object.toString() to return a String description of
   * <code>this</code>.
   */
  public String toString() {
    String ret = null;
    if (metadata != null) {
      ret = metadata.getName();
    } else {
      ret = super.toString();
    }
    return ret;
  }

  /**
   * Returns the filter used by <code>this</code> repository to
   * determine which data items it cares about.  If a DataItemOperation
   * message comes through that doesn't match this filter then it may
   * safely ignore the data item operation.
   *
   * @return The <code>DataItemFilter</code> used by <code>this</code> repository.
   */
  public DataItemFilter getDataItemFilter() {
    return dataItemFilter;
  }

  /**
   * Notifies the local and, where applicable, the remote proxy data
   * repositories. Failures are logged.
   *
   * @param message The original message being processed
   * @throws MessageException
   */
  protected void notifyDataRepositories(Message message, String mode)
          throws MessageException {
    debug.here();
    Result result = Result.OK;
    long startTime = System.currentTimeMillis();
    //and notify all data repositories registered with this
    //repository factory
    try {
      // The inner catch logs every exception, so in practice the outer handler only sees errors
      // thrown while logging.
      try {
        //first notify our normal, GROUP_LOCAL children
        notifyDataRepositories(
                getNotifiedDataRepositories("GROUP-LOCAL"),
                mode);
        //the GROUP_REMOTE_PROXY children are only notified when the sender
        //of this message is not null and is not a RefreshProxyExecutor
        //instance, i.e. when the refresh was not requested by a proxy.
        if (message.getSender() != null &&
                !(message.getSender() instanceof RefreshProxyExecutor)) {
          notifyDataRepositories(
                  getNotifiedDataRepositories("GROUP-REMOTE-PROXY"),
                  mode);
        }
      } catch (Exception e) {
        DataSyncLogger.errorNotifyRepository(getName(), e);

        debug.out("Caught exception during " +
                "notifyDataRepositories", e);
      }
    } catch (Exception e) {
      DataSyncLogger.failureNotifyRepositories(getName(), e);

      result = MessageFactory.createResultError(
              "Failure executing notifyDataRepositories", null, e);

      debug.out("Caught exception during " +
              "notifyDataRepositories", e);
    }
  }

  /**
   * Helper method used to notify a list of data repositories.
   */
  private void notifyDataRepositories(List list, String mode)
          throws MessageException {
    debug.here();
    Iterator notifiedDataRepositoriesIt = list.iterator();
    while (notifiedDataRepositoriesIt.hasNext()) {
      notifyDataRepository((DataRepository) notifiedDataRepositoriesIt.next(),
              mode);
    }
  }

  /**
   * Explicitly notifies a data repository.
   */
  protected void notifyDataRepository(DataRepository dr, String mode)
          throws MessageException {
    debug.here();
    Result result = Result.OK;
    long startTime = System.currentTimeMillis();
    // A repository notifying itself would send a sync request to itself, which validateSender
    // rejects.
    if (dr == this) {
      throw new IllegalArgumentException("A DR cannot notify itself.");
    }
    try {
      Synchronizer synchronizer =
              SynchronizerFactory.createSynchronizer(mode);
      SyncRequestMessage syncRequestMessage =
              synchronizer.createSyncRequestMessage(this);
      if (debug.ON) {
        debug.out("**** " + this + " notifying child DR: " + dr);
      }
      // Failures to notify one child are logged and swallowed, so the remaining children in the
      // list are still notified.
      MessageFactory.getMessageDispatcher().sendMessage(dr,
              syncRequestMessage);
    } catch (Exception e) {
      DataSyncLogger.errorNotifyRepository(getName(), e);

      debug.out("Caught exception during " +
              "notifyDataRepository", e);
      result = MessageFactory.createResultError(
              "Failure executing notifyDataRepository", null, e);
    }
  }

  /**
   * Retrieves the total number of notified data repositories
   * for this repository.  This is used to determine how many
   * result messages to expect back after a notification
   * has completed.
   *
   * @return The number of notified data repositories.
   */
  private int getNumNotifiedDataRepositories() {
    // Counts both groups, although proxy children are not notified for every sender.
    return this.getNotifiedDataRepositories("GROUP-LOCAL").size() +
            this.getNotifiedDataRepositories("GROUP-REMOTE-PROXY").size();
  }

  /**
   * Handles a refresh message.
   */
  protected void onRefreshMessage(RefreshMessage message) throws MessageException {
    DataSyncLogger.processingMessage(getName(), "RefreshMessage");
    Result result = Result.OK;
    long startTime = System.currentTimeMillis();
    DataRepository notifyDr = message.getDataRepository();
    // The start event is sent before the try, so a failure in sending it means no end event is
    // sent either.
    MessageFactory.getMessageDispatcher().sendMessage(
            this.progressExecutor, MessageFactory.createStartRefresh(this));
    try {
      //refresh the persistence manager only if the message asks for it
      if (message.getRefreshPersistenceManager()) {
        persistenceManager.refresh(this);
      }
      if (notifyDr == null) {
        //we are notifying all downline repositories
        notifyDataRepositories(message, message.getMode());
      } else {
        //we are notifying only one selected downline repository
        notifyDataRepository(notifyDr, message.getMode());
      }
    } catch (Exception e) {
      debug.out("Caught exception during " +
              "onRefreshMessage", e);

      DataSyncLogger.repositoryRefreshError(getName(), e);

      result = MessageFactory.createResultError(
              "Failure executing refresh", null, e);
    } finally {
      //send one last notification to the progress executor
      //that we've finished processing the refresh
      MessageFactory.getMessageDispatcher().
              sendMessage(this.progressExecutor, MessageFactory.createEndRefresh(this, result));

      if (result.equals(Result.OK)) {
        DataSyncLogger.finishedDataSyncOK(getName());
      } else {
        // Every non-OK result is assumed to be a ResultUnexpected.
        ResultUnexpected ru = (ResultUnexpected) result;
        String ruName = ru.getClass().getName();
        ruName = ruName.substring(ruName.lastIndexOf('.') + 1);
        DataSyncLogger.finishedDataSyncError(getName());
      }
    }
  }


  private static String getDiscountName(String uri) {
    // Keeps only the last path segment; with no '/' lastIndexOf returns -1, so the whole uri is
    // kept. For example "a/b/tenoff.dsc" becomes "tenoff.dsc".
    String discount = uri.substring(uri.lastIndexOf('/') + 1, uri.length());
    String suffix = discount.substring(discount.lastIndexOf('.') + 1, discount.length());
    // The last dot-segment is dropped only when it is exactly three characters long, so
    // "tenoff.dsc" becomes "tenoff", while "tenoff.json" and "tenoff" are returned unchanged.
    if (suffix.length() != 3)
      return discount;
    String discountName = discount.substring(0, discount.lastIndexOf('.')); //remove the extension
    return discountName;
  }

  /**
   * Handles a message requesting data to be synced up.
   */
  protected void onDataSyncMessage(DataSyncMessage message) throws MessageException {
    //ensure no duplicate data item requests come in -- especially with DB jobs
    synchronized (persistenceManager) {
      DataSyncLogger.processingMessage(getName(), "DataSyncMessage");
      Result result = Result.OK;
      List dataItemMessageList = null;
      int dataItemMessageListSize = 0;
      long startTime = System.currentTimeMillis();
      Synchronizer synchronizer =
              SynchronizerFactory.createSynchronizer(message.getMode());
      //get the list of data items that must be persisted
      //and sent to the notification components for processing.
      try {
        synchronizer.onDataSyncMessage(this, message);

        dataItemMessageList = message.getDataItemOperationList();

      } catch (Exception e) {
        // A synchronizer failure aborts before any start event is sent, so the progress executor
        // sees neither a start nor an end for this sync.
        throw new MessageException(
                DataSyncExceptionTextFormatter.getInstance().
                        repositorySyncMessageProcessingError(), e);
      }
      dataItemMessageListSize = dataItemMessageList.size();
      int numNotifiedDataRepositories = getNumNotifiedDataRepositories();
      MessageFactory.getMessageDispatcher().sendMessage(
              this.progressExecutor,
              MessageFactory.
                      createStartDataSync(this,
                              dataItemMessageListSize,
                              numNotifiedDataRepositories)
      );


      //check if you are persisting discounts...
      //if yes, set the lookup cache flag true and
      //the initialized flag false...
      try {
        // Matched by class name string, so a subclass or a renamed discount manager does not
        // enable the cache.
        if (persistenceManager.getClass().getName().equals
                ("com.bea.commerce.ebusiness.discount.mgmt.internal.DiscountPersistenceManager")) {
          // Discount persistence gets a name cache of every incoming item. It is filled before any
          // item is persisted and is marked uninitialized until the persistence manager sets it.
          useDBCache = true;
          theDBCacheInitialized = false;
          //add the names for all the original discount data items
          DBCache = new java.util.ArrayList(dataItemMessageListSize);

          // This cast assumes every operation in the list is also a DataItem, as the bulk loop
          // below assumes every entry is a DataItemOperation.
          for (int i = 0; i < dataItemMessageListSize; i++) {
            DataItem repositorydi = (DataItem)
                    dataItemMessageList.get(i);
            DBCache.add(getDiscountName(repositorydi.getUri()));
          }

        }

        // Bulk mode applies only to a JDBC persistence manager and more than ten operations.
        // Smaller batches and every other manager go through the one-at-a-time path below.
        if (dataItemMessageListSize > 10 && persistenceManager.getClass().getName().equals
                ("com.bea.p13n.management.data.repository.persistence.JdbcPersistenceManager")) {
          //bulk processing for JDBC-based data item operations
          List createItems = new ArrayList();
          List updateItems = new ArrayList();
          List deleteItems = new ArrayList();
          String opType;
          DataItemOperation dioper;

          // Operations whose action is not CREATE, UPDATE or DELETE are silently dropped here. The
          // single-item path would raise an error for them instead.
          for (int i = 0; i < dataItemMessageListSize; i++) {
            dioper = (DataItemOperation) dataItemMessageList.get(i);
            opType = dioper.getAction();
            if (opType.equals("CREATE")) {
              createItems.add(dioper);
            } else if (opType.equals("UPDATE")) {
              updateItems.add(dioper);
            } else if (opType.equals("DELETE")) {
              deleteItems.add(dioper);
            }
          }
          // Creates are persisted in one bulk call, then updates, then deletes. A delete in the
          // same batch therefore always runs after its create.
          handleDataItemMessages(createItems, updateItems, deleteItems);
        } else {
          //not JDBC persistence manager
          for (int i = 0; i < dataItemMessageListSize; i++) {
            handleDataItemMessage(
                    (DataItemOperation) dataItemMessageList.get(i));
          }

          //if use cache flag is true, then reset the flags and clear the DB cache
          if (useDBCache) {
            useDBCache = false;
            theDBCacheInitialized = false;
            DBCache.clear();
          }
        }

        //ensure we have some data
        if (dataItemMessageListSize > 0) {
          //the synchronizer decides whether data repositories get notified
          if (synchronizer.notifyDataRepositories(this)) {

            //notify the data repositories in the mode given
            //by the synchronizer
            String mode =
                    synchronizer.getNotificationMode(this, message);
            notifyDataRepositories(message, mode);
          }
        }
      } catch (Exception e) {
        debug.out("Caught exception during " +
                "onDataSyncMessage", e);

        DataSyncLogger.errorOnDataSyncMessage(getName(), e);

        result = MessageFactory.createResultError(
                "Failure executing DataSyncMessage",
                null, e);
      } finally {
        //make sure to reset the cache flag before exiting
        //the code block...
        useDBCache = false;
        //send one last notification to the progress executor
        //that we've finished processing the DataSyncMessage
        debug.out("onDataSyncMessage Streaming back Result : ", result);

        // The end event is always sent, even after a failure. It carries the elapsed milliseconds
        // measured from entry into the synchronized block.
        MessageFactory.getMessageDispatcher().
                sendMessage(this.progressExecutor,
                        MessageFactory.createEndDataSync(
                                this,
                                result,
                                System.currentTimeMillis() - startTime
                        )
                );
      }
    } //end sync block
  }

  /**
   * Handles a data item operation.  The data item operation is
   * persisted.
   *
   * @param message
   * @throws MessageException
   */
  protected void handleDataItemMessage(DataItemOperation message)
          throws MessageException, PersistenceException {
    Result result = Result.OK;
    try {
      debug.out("*** handleDataItemMessage: ", message.getUri());
      String actionType = message.getAction();
      DataSyncLogger.handleDataItemMessage(getName(), message.getUri(),
              message.getAction());
      if (actionType.equals("CREATE")) {
        result = persistenceManager.createDataItem(this, message);
      } else if (actionType.equals("UPDATE")) {
        result = persistenceManager.updateDataItem(this, message);
      } else if (actionType.equals("DELETE")) {
        result = persistenceManager.removeDataItem(this, message);
      } else {
        throw new IllegalStateException(
                DataSyncExceptionTextFormatter.getInstance().
                        repositoryUnknownActionType());
      }
    }
    catch (DuplicateDataItemException die) {
      // A duplicate is turned into success only for the discount manager in production mode. In
      // every other case it propagates to the caller, while the finally block still reports an OK
      // result for it.
      if (persistenceManager.getClass().getName().equals
              ("com.bea.commerce.ebusiness.discount.mgmt.internal.DiscountPersistenceManager")
              && ServerConfiguration.isProductionMode()) {
        result = Result.OK;
      } else {
        throw die;
      }
    } catch (Exception e) {
      DataSyncLogger.
              errorDataItemMessagePersistence(getName(),
                      persistenceManager.getClass().getName(),
                      message.getUri(),
                      message.getAction(), e);
      result = MessageFactory.createResultError(
              "Persistence Failure executing DataItemMessage with " +
                      "Persistence Manager: " + persistenceManager,
              null, e);
    } finally {
      debug.out("*** Streaming back handleDataItemMessage Result: ", result);

      // Exactly one result per operation goes to the progress executor, whether it succeeded or
      // failed.
      MessageFactory.getMessageDispatcher().sendMessage(
              progressExecutor,
              MessageFactory.createDataItemOperationResult(this, message,
                      result));
    }
  }

  /**
   * Similar to above method for bulk processing of data item changes.
   * Creates are persisted in bulk, updates and deletes individually.
   *
   * @param inserts
   * @param updates
   * @param deletes
   * @throws MessageException
   * @throws PersistenceException
   */
  protected void handleDataItemMessages(List inserts, List updates, List deletes)
          throws MessageException, PersistenceException {
    Result result = Result.OK;
    try {
      debug.out("*** handleDataItemMessages: ", inserts);
      // This cast is valid only because the caller enters bulk mode solely for
      // JdbcPersistenceManager.
      result = ((JdbcPersistenceManager) persistenceManager).createDataItems(this, inserts);
    } catch (Exception e) {
      DataSyncLogger.
              errorDataItemMessagePersistence(getName(),
                      persistenceManager.getClass().getName(),
                      ((DataItemOperation) inserts.get(0)).getUri(),
                      "bulk create", e);
      result = MessageFactory.createResultError(
              "Persistence Failure executing DataItemMessages with " +
                      "Persistence Manager: " + persistenceManager,
              null, e);
    } finally {
      // A single result stands for the whole bulk create. It is tagged with the first insert, or
      // with the first update or delete when there are no inserts.
      DataItemOperation op = null;
      if (inserts.size() > 0) {
        op = (DataItemOperation) inserts.get(0);
      } else if (updates.size() > 0) {
        op = (DataItemOperation) updates.get(0);
      } else if (deletes.size() > 0) {
        op = (DataItemOperation) deletes.get(0);
      }
      debug.out("*** Streaming back handleDataItemMessage Result: ", result);

      MessageFactory.getMessageDispatcher().sendMessage(
              progressExecutor,
              MessageFactory.createDataItemOperationResult(this, op, result)
      );
    }

    //handle remaining updates and deletes individually
    Iterator iter;
    iter = updates.iterator();
    while (iter.hasNext()) {
      handleDataItemMessage((DataItemOperation) iter.next());
    }
    iter = deletes.iterator();
    while (iter.hasNext()) {
      handleDataItemMessage((DataItemOperation) iter.next());
    }

  }

  /**
   * Handles a message requesting a synchronization with
   * another data repository.
   */
  protected void onSyncRequestMessage(SyncRequestMessage message)
          throws MessageException {
    DataSyncLogger.processingMessage(getName(), "SyncRequestMessage");
    assert (message.getMode() != null);

    Synchronizer synchronizer =
            SynchronizerFactory.createSynchronizer(message.getMode());
    try {
      debug.here();
      Message resultMessage = synchronizer.onSyncRequestMessage(this, message);
      assert (resultMessage instanceof DataSyncMessage ||
              resultMessage instanceof SyncRequestResultMessage);
      // The reply goes back to the requester, which continues the exchange with a DataSyncMessage
      // or a result message.
      MessageFactory.getMessageDispatcher().sendMessage(message.getSender(),
              resultMessage);
      return;
    } catch (PersistenceException pe) {
      throw new MessageException(
              "Caught exception executing synchronizer: "
                      + synchronizer.getName(), pe);
    }
  }

  /**
   * Handles a message resulting from a synchronization request.
   */
  protected void onSyncRequestResultMessage(SyncRequestResultMessage message)
          throws MessageException {
    DataSyncLogger.processingMessage(getName(), "SyncRequestResultMessage");
    assert (message.getMode() != null);

    Synchronizer synchronizer =
            SynchronizerFactory.createSynchronizer(message.getMode());
    try {
      debug.here();
      DataSyncMessage dataSyncMessage =
              synchronizer.onSyncRequestResultMessage(this, message);
      // A null result means nothing needs syncing, so no reply is sent.
      if (dataSyncMessage != null) {
        debug.here();
        MessageFactory.getMessageDispatcher().sendMessage(message.getSender(),
                dataSyncMessage);
      }
      debug.here();
    } catch (PersistenceException pe) {
      throw new MessageException(
              "Caught exception executing synchronizer: "
                      + synchronizer.getName(), pe);
    }
    debug.here();
  }

  /**
   * Handles a message requesting destructive clearing of this repository.
   * All repository data that the message's filter selects (all of it without
   * a filter) will be permanently destroyed!
   */
  protected void onClearRepositoryMessage(ClearRepositoryMessage message)
          throws MessageException {
    DataSyncLogger.processingMessage(getName(), "ClearRepositoryMessage");
    Result result = Result.OK;
    StartClearRepository startClearRepository =
            MessageFactory.createStartClearRepository(this);
    MessageFactory.getMessageDispatcher().sendMessage(
            progressExecutor,
            startClearRepository);
    EndClearRepository endClearRepository =
            MessageFactory.createEndClearRepository(this, result);
    try {
      //clear the persistence manager's data: only the items that the message's filter selects,
      //all of them when it has none
      if (message.getDataItemFilter() == null)
        persistenceManager.clear(this);
      else
        persistenceManager.clear(this, message.getDataItemFilter());
      //notify downline connections after PM has been cleared
      notifyDataRepositories(message, DEFAULT_SYNC_MODE);
    } catch (Exception e) {
      DataSyncLogger.errorClearingRepository(getName(), e);

      result = MessageFactory.createResultError(
              "Failure processing ClearRepository message", null, e);
    } finally {
      // The end message was built before the clear with OK and gets the real result here. Note
      // that it goes to the sender, not to the progress executor.
      endClearRepository.setOperationResult(result);
      MessageFactory.getMessageDispatcher().sendMessage(
              message.getSender(), endClearRepository);
    }
  }

  /**
   * Validates the sender specified on <code>message</code>.  Throws an
   * exception if the sender is null or <code>this</code>.
   */
  private void validateSender(Message message) {
    if (message.getSender() == null) {
      throw new IllegalArgumentException(
              DataSyncExceptionTextFormatter.getInstance().
                      repositoryIncomingNullSender());
    }
    if (message.getSender() == this) {
      throw new IllegalArgumentException("A DataRepository should "
              + "never receive a message "
              + "sent by itself.");
    }
  }

  /**
   * Handles a message requesting a query; the {@link DataItemResultSet}
   * is sent back to the sender.
   */
  protected void onQueryRepositoryMessage(QueryRepositoryMessage message)
          throws MessageException {
    DataSyncLogger.processingMessage(getName(), "QueryRepositoryMessage");
    Result result = Result.OK;
    DataItemResultSet queryResultSet = null;
    try {
      DataItemQuery query = MessageFactory.
              createDataItemQuery(message.getFilters(), message.getRetrieveData());
      queryResultSet = persistenceManager.query(this, query);
    } catch (Exception e) {
      DataSyncLogger.queryRepositoryFailure(getName(), e);

      result =
              MessageFactory.createResultError(
                      "Failure executing QueryRepositoryMessage", null, e);
    }
    finally
    {
      // queryResultSet is still null if the query threw, so the result is set only when it exists.
      if (queryResultSet != null) {
        queryResultSet.setResult(result);
      }
      QueryRepositoryResultMessage reply = MessageFactory.
                      createQueryRepositoryResultMessage(this, queryResultSet);
      // the reply carries the query's result, so a failure reaches the sender as an error
      reply.setOperationResult(result);
      MessageFactory.getMessageDispatcher().sendMessage(
              message.getSender(), reply);
    }
  }


  /**
   * Handles a result indicating the result of a query.
   */
  protected void onQueryRepositoryResultMessage(QueryRepositoryResultMessage message)
          throws MessageException {
    debug.out("onQueryRepositoryResultMessage: ", message);
  }

  /**
   * Handles a request for information
   */
  protected void onInfoMessage(InfoMessage message)
          throws MessageException {
    debug.out("onInfoMessage: ", message);
    MessageFactory.getMessageDispatcher().
            sendMessage(message.getSender(), MessageFactory.createInfoResultMessage(this));
  }

  /**
   * Handles a information response
   */
  protected void onInfoResultMessage(InfoResultMessage message)
          throws MessageException {
    debug.out("onInfoResultMessage: ", message);
  }

  protected void onProgressMessage(ProgressMessage message)
          throws MessageException {
    // Progress from child repositories is relayed upward to this repository's own progress
    // executor.
    MessageFactory.getMessageDispatcher().sendMessage(
            this.progressExecutor, message);
  }

  /**
   * Dumps messages for debugging
   *
   * @param m
   */
  private void dumpMessage(Message m) {
    // Marshalling is done only when debugging is on. Its errors are only logged, so dispatch
    // continues.
    if (debug.ON) {
      try {
        StringWriter sw = new StringWriter();
        m.xmlMarshal(sw);
        debug.out(sw.toString());
      } catch (Exception e) {
        debug.out("caught exception marshaling message:", e);
      }
    }
  }
}
