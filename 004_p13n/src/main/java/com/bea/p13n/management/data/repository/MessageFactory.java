/*
 * Builds the repository messages, result records, data items, filters and queries used by the
 * synchronization protocol, and lazily holds one shared MessageDispatcher. Message builders
 * construct the object, call setSender, then fill in mode, filters, results or counts.
 * Message.setSender copies the sender's toString() into the metadata's repository only while no
 * sender is set and that repository is still null, so the first setSender on a fresh message names
 * its origin. Result builders copy the cause and corrective action and reduce a Throwable to a
 * one-line string.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.repository.internal.DataItemImpl;
import com.bea.p13n.management.data.repository.internal.DataItemQueryImpl;
import com.bea.p13n.management.data.repository.internal.MessageDispatcherImpl;
import com.bea.p13n.xml.schema.TimeInstant;

import java.util.List;

/**
 * The <code>MessageFactory</code> is a factory that may be used to create
 * all data repository messages used by the synchronization protocol.
 */
public abstract class MessageFactory {

  /**
   * Access the MessageDispatcher to be used to send messages
   */
  public static synchronized MessageDispatcher getMessageDispatcher() {
    // The static method's class lock makes the null check and creation atomic, so concurrent first
    // callers share one MessageDispatcherImpl; the field is not reassigned afterwards, so
    // resetProtocol on it affects every caller.
    if (messageDispatcher == null) messageDispatcher = new MessageDispatcherImpl();
    return messageDispatcher;
  }

  public static StartRefresh createStartRefresh(MessageExecutor sender) {
    StartRefresh res = new StartRefresh();
    // On a new message the metadata repository is null, so this records sender.toString() there; a
    // null sender fails inside setSender when toString is called.
    res.setSender(sender);
    return res;
  }

  public static EndRefresh createEndRefresh(MessageExecutor sender, Result result) {
    EndRefresh res = new EndRefresh();
    res.setSender(sender);
    // A null result is allowed; EndRefresh then writes no result element when marshalled.
    res.setOperationResult(result);
    return res;
  }

  public static StartClearRepository createStartClearRepository(MessageExecutor sender) {
    StartClearRepository res = new StartClearRepository();
    res.setSender(sender);
    return res;
  }

  public static EndClearRepository createEndClearRepository(MessageExecutor sender, Result result) {
    EndClearRepository res = new EndClearRepository();
    res.setSender(sender);
    res.setOperationResult(result);
    return res;
  }

  /**
   *  Creates a <code>RefreshMessage</code> not forcing PersistenceManager refresh
   */
  public static RefreshMessage createRefreshMessage(MessageExecutor sender, String mode) {
    // Delegates with refreshPersistenceManager false, so the message carries that flag unset.
    return createRefreshMessage(sender, mode, false);
  }

  /**
   *  Creates a <code>RefreshMessage</code> forcing specified PersistenceManager refresh
   */
  public static RefreshMessage createRefreshMessage(MessageExecutor sender, String mode,
  		boolean refreshPersistenceManager) {
    RefreshMessage res = new RefreshMessage();
    res.setSender(sender);
    res.setMode(mode);
    res.setRefreshPersistenceManager(refreshPersistenceManager);
    return res;
  }

  public static DataSyncMessage createDataSyncMessage(MessageExecutor sender, String mode) {
    DataSyncMessage msg = new DataSyncMessage();
    msg.setSender(sender);
    msg.setMode(mode);
    return msg;
  }

  public static SyncRequestMessage createSyncRequestMessage(MessageExecutor sender, String syncType) {
    SyncRequestMessage msg = new SyncRequestMessage();
    msg.setSender(sender);
    // The sync type is stored as the message mode; no other field records it.
    msg.setMode(syncType);
    return msg;
  }

  public static SyncRequestResultMessage createSyncRequestResultMessage(MessageExecutor sender, String mode,
                                                                        DataItemFilter filter, DataItemResultSet resultSet) {
    SyncRequestResultMessage msg = new SyncRequestResultMessage();
    msg.setQueryResults(resultSet);
    msg.setSender(sender);
    msg.setMode(mode);
    msg.setFilters(filter);
    // The operation result is fixed to Result.OK whatever the result set holds, including an empty
    // or null one.
    msg.setOperationResult(Result.OK);
    return msg;
  }

  public static ClearRepositoryMessage createClearRepositoryMessage(MessageExecutor sender) {
    ClearRepositoryMessage msg = new ClearRepositoryMessage();
    msg.setSender(sender);
    return msg;
  }

  /**
   * The message clears only the items that the filter selects.
   */
  public static ClearRepositoryMessage createClearRepositoryMessage(MessageExecutor sender, DataItemFilter filter) {
    ClearRepositoryMessage msg = new ClearRepositoryMessage();
    msg.setSender(sender);
    msg.setDataItemFilter(filter);
    return msg;
  }

  public static QueryRepositoryMessage createQueryRepositoryMessage(MessageExecutor sender, String uri,
                                                                    String schemaUri, boolean retrieveData) {
    QueryRepositoryMessage msg = new QueryRepositoryMessage();
    msg.setSender(sender);
    // Wraps uri and schemaUri in a new UriFilter; retrieveData is copied onto the message
    // unchanged.
    UriFilter filter = new UriFilter();
    filter.setUriFilter(uri);
    filter.setSchemaUriFilter(schemaUri);
    msg.setFilters(filter);
    msg.setRetrieveData(retrieveData);
    return msg;
  }

  public static QueryRepositoryResultMessage createQueryRepositoryResultMessage(MessageExecutor sender, 
                                                                                DataItemResultSet resultSet) {
    QueryRepositoryResultMessage msg = new QueryRepositoryResultMessage();
    msg.setSender(sender);
    msg.setQueryResults(resultSet);
    // Starts as Result.OK; a caller reporting a failure has to overwrite it with
    // setOperationResult.
    msg.setOperationResult(Result.OK);
    return msg;
  }

  public static InfoMessage createInfoMessage(MessageExecutor sender) {
    InfoMessage msg = new InfoMessage();
    msg.setSender(sender);
    return msg;
  }

  public static InfoResultMessage createInfoResultMessage(MessageExecutor sender) {
    InfoResultMessage msg = new InfoResultMessage();
    msg.setSender(sender);
    // Stamps the creation time and sets an OK result plus fixed agent and protocol-version
    // strings, which InfoResultMessage.xmlMarshal writes as sync-agent and sync-protocol-version.
    msg.setLocalTime(TimeInstant.createTimeInstant());
    msg.setOperationResult(Result.OK);
    msg.setSyncAgent("WebLogic Portal 8.1");
    msg.setSyncProtocolVersion("3.0");
    return msg;
  }

  public static StartDataSync createStartDataSync(MessageExecutor sender, int dataItemOperationResultCount, int dataSyncResultCount) {
    // Both counts reach the StartDataSync constructor as given; nothing here checks them for
    // negative values.
    StartDataSync message = new StartDataSync(dataItemOperationResultCount, dataSyncResultCount);
    message.setSender(sender);
    return message;
  }

  public static DataItemOperationResult createDataItemOperationResult(MessageExecutor sender, DataAction action,
                                                                      String uri, Result result) {
    DataItemOperationResult res = new DataItemOperationResult();
    res.setUri(uri);
    res.setSender(sender);
    res.setOperationResult(result);
    // Stores action.getType() rather than the DataAction itself; a null action fails here.
    res.setAction(action.getType());
    return res;
  }

  public static DataItemOperationResult createDataItemOperationResult(MessageExecutor sender,
                                                                      DataItemOperation dataItemOperation, Result result) {
    DataItemOperationResult res = new DataItemOperationResult();
    res.setSender(sender);
    res.setUri(dataItemOperation.getUri());
    res.setOperationResult(result);
    // Takes uri and action from the operation itself, so the result names the same item and action
    // it reports on.
    res.setAction(dataItemOperation.getAction());
    return res;
  }

  public static EndDataSync createEndDataSync(MessageExecutor sender, Result result, long elapsedTime) {
    // EndDataSync's constructor takes elapsed time before the result, the reverse of this method's
    // parameter order.
    EndDataSync message = new EndDataSync(elapsedTime, result);
    message.setSender(sender);
    return message;
  }

  public static DataItemOperation createDataItemOperation(DataItem item, DataAction action) {
    return new DataItemOperation(item, action);
  }

  public static ResultError createResultError(String cause, String corrective, Throwable e) {
    ResultError result = new ResultError();
    result.setCause(cause);
    result.setCorrectiveAction(corrective);
    // Keeps only Throwable.toString(), the class name plus message, for example
    // "java.io.IOException: disk full", not the frames; a null throwable gives an empty string.
    result.setStackTrace(e != null ? e.toString() : "");
    return result;
  }

  public static ResultError createResultError(String cause, String corrective, String stackTrace) {
    ResultError result = new ResultError();
    result.setCause(cause);
    result.setCorrectiveAction(corrective);
    // Stores the caller's stack-trace text unchanged, null included.
    result.setStackTrace(stackTrace);
    return result;
  }

  public static ResultWarning createResultWarning(String cause, String corrective, Throwable e) {
    ResultWarning result = new ResultWarning();
    result.setCause(cause);
    result.setCorrectiveAction(corrective);
    // Same reduction as for errors: a null throwable yields an empty string, otherwise only the
    // throwable's toString().
    result.setStackTrace(e != null ? e.toString() : "");
    return result;
  }

  public static ResultWarning createResultWarning(String cause, String corrective, String stackTrace) {
    ResultWarning result = new ResultWarning();
    result.setCause(cause);
    result.setCorrectiveAction(corrective);
    result.setStackTrace(stackTrace);
    return result;
  }

  public static DataItem createDataItem(String uri, Object xmlData) {
    DataItem newItem = new DataItemImpl(uri, xmlData);
    if (xmlData != null) {
      // result unused; called for the item's own side effects
      newItem.getSchemaUri();
    }
    return newItem;
  }

  public static DataItemFilter createDataItemFilter(String uriFilter, String schemaUriFilter) {
    return new UriFilter(uriFilter, schemaUriFilter);
  }

  public static DataItemQuery createDataItemQuery(DataItemFilter filter, boolean retrieveData) {
    return new DataItemQueryImpl(filter, retrieveData);
  }

  public static DataItemQuery createDataItemQuery(String uriFilter, String schemaUriFilter, boolean retrieveData) {
    // Builds the filter through createDataItemFilter, so it is the same UriFilter the two-string
    // overload would create.
    return new DataItemQueryImpl(createDataItemFilter(uriFilter, schemaUriFilter), retrieveData);
  }

  public static DataItemQuery createDataItemQuery(boolean retrieveData) {
    // Passes null for both the uri and schema-uri filters; what those nulls match is decided by
    // UriFilter.
    return new DataItemQueryImpl(createDataItemFilter(null, null), retrieveData);
  }

  public static DataItemResultSet createDataItemResultSet(List dataItemList) {
    return new DataItemResultSet(dataItemList);
  }

  public static DataItemResultSet createDataItemResultSet() {
    return new DataItemResultSet();
  }

  /**
   * Lazily set by getMessageDispatcher and read or written only inside that synchronized method.
   */
  private static MessageDispatcher messageDispatcher;
}
