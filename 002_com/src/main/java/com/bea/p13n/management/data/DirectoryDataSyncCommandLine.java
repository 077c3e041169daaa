package com.bea.p13n.management.data;

import com.bea.p13n.management.data.client.DataSyncClient;
import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.util.commandline.CommandLineArgument;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * This class provides a superclass from which all DirectoryDataSync subclasses must
 * extend. It provides common helper methods used to synchronize a directory containing any
 * type of resource.
 */
public abstract class DirectoryDataSyncCommandLine implements DataSyncClient {

	/**
	 * Every DataSyncClient method in this class forwards to this field, so it must be set by a
	 * subclass constructor before any of them is called.
	 */
	protected DataSyncClient dataSyncClient;

	/**
	 * list of command-line arguments accessible by subclasses
	 */
    protected static LinkedList commandLineArguments = null;

	/**
	 * the root directory containing a portable directory structure containing resources
	 * to be synchronized with a remote repository.
	 */
	protected static CommandLineArgument rootArg = null;

	/**
	 * the URL used by DataSyncClient accepting connections from specific types of DataSyncClient.
	 * In the case of an HTTP URL, this URL should point to the DataSyncServlet. In the case of
	 * a database, this should point to the connection JDBC URL.
	 * @see com.bea.p13n.management.data.client.impl.HttpDataSyncClient
	 */
	protected static CommandLineArgument urlArg = null;

	/**
	 * the synchronization mode used to synchronize with a repository. This should
	 * be on of the DataSyncClient.SYNC_MOD* values defined in DataSyncClient.
	 * @see com.bea.p13n.management.data.client.DataSyncClient
	 */
	protected static CommandLineArgument syncModeArg = null;

	/**
	 * the user login for connecting and authenticated against a server. This may be optionally
	 * used used for DataSyncClient accepting connections from specific types of DataSyncClient.
	 * In the case of an HTTP URL, this should include the user login of a remote marketplace server
	 * subject having an assigned broker and authorized to perform the data in the filesystem. In the
	 * case of a database, this should be an RDBMS account user.
	 * @see com.bea.p13n.management.data.client.impl.HttpDataSyncClient
	 */
	protected static CommandLineArgument userArg = null;

	/**
	 * the user password for connecting and authenticated against a server. This may be
	 * optionally used used for DataSyncClient accepting connections from specific types of
	 * DataSyncClient. In the case of an HTTP URL, this should include the user login of a
	 * remote marketplace server subject having an assigned broker and authorized to perform the data
	 * in the filesystem. In the case of a database, this should be an RDBMS account password.
	 * @see com.bea.p13n.management.data.client.impl.HttpDataSyncClient
	 */
	protected static CommandLineArgument passwordArg = null;

	/**
	 * Do not allow construction of this class -- instead, all subclasses should implement
	 * the constructor.
	 */
	DirectoryDataSyncCommandLine() {
	}

	/**
	 * Returns the String description of the local data repository being used to store persisted data.
	 * This may be a URL of a database, the file-system, or something else.
	 * @return String the persistence location of the file system or database being updated.
	 */
	public String getLocalDataRepositoryName() {
		return dataSyncClient.getLocalDataRepositoryName();
	}

	/**
	 * Returns the String description of the remote data repository being used to store persisted data.
	 * This may be a URL of a database, the file-system, or something else. This may not be known
	 * if the remote side is not known.
	 * @return String the persistence location of the file system or database being updated.
	 */
	public String getRemoteDataRepositoryName() {
		return dataSyncClient.getRemoteDataRepositoryName();
	}

	/**
	 * Return the protocol used by the DataSyncClient to communicate with the underlying
	 * remote data repository.
	 * @return the protocol the DataSyncClient is usnig
	 * @see com.bea.p13n.management.data.client.DataSyncClient#PROTOCOL_*
	 */
	public String getProtocolName() {
		return dataSyncClient.getProtocolName();
	}

	/**
	 * Closes the underlying DataSyncClient.
	 */
	public void close() {
		dataSyncClient.close();
	}

	/**
	 * Accept a Map of command-line arguments found using the CommandLineArgumentHelper,
	 * and return a flag to indicate if the arguments were "valid" and consumable. This
	 * will usually be true. Argument finding and processing is supposed to be very fast.
	 * @param map a list of arguments found using the CommandLineArgumentHelper class.
	 * @return boolean -- true if the arguments were valid; false if they were not.
	 */
	public boolean accept(Map map) {
		return dataSyncClient.accept(map);
	}

	/**
	 * This method can be used to honor a request to "refresh" the local cache before updating the
	 * remote side. In the case where the file system is updated outside custom publishing folders,
	 * and where the local cache is on the server (affecting all local marketplace applications),
	 * this may be needed.
	 * @exception PersistenceException -- when we have a persistence failure related to writing to a local cache
	 */
	public void refresh() throws PersistenceException {
		dataSyncClient.refresh();
	}

	/**
	 * Synchronize to "to-server" or "from-server" based on servlet arguments and the
	 * session's subject having an assigned broker.
	 * @param mode - the synchronization mode. One of DataSyncClient.MODE_*.
	 * @see com.bea.p13n.management.data.client.DataSyncClient
	 * @exception MessageException -- when a message could not be constructed from the given data.
	 * @exception PersistenceException -- when the synchronization failed due to local data
	 * persistence errors.
	 */
	public void sync(String mode) throws MessageException, PersistenceException {
		dataSyncClient.sync(mode);
	}

	/**
	 * This method is used to look up DataItems falling within a specific uri-domain and
	 * falling within a specific schema URI-domain in the local persistent store. This
	 * method is used by some DataMessage-s and may not be implemented in some DataSyncClient
	 * subclasses due to implementation issues. (i.e. The HttpDataSyncClient does not process
	 * responses and therefore, it is currently not implemented, while the DatabaseDataSyncClient
	 * uses this method internally.)
	 * @param uriFilter a uri in string representation, which is valid as an argument to URI.create)
	 * which describes some filter of which data items to return if they fall under the uri.
	 * If this is null, or empty, all data items should be returned.
	 * @param schemaUriFilter a uri in string representation, which is valid as an argument to URI.create)
	 * which describes some filter of which data items to return if they fall under the schema uri.
	 * If this is null, or empty, all data items should be returned.
	 * @return Iterator an iterator of DataItem objects descibed by the input URI, if any.
	 * @see DataItem
	 */
	public Iterator getDataItems(String uriFilter, String schemaUriFilter)
			throws PersistenceException {
		return dataSyncClient.getDataItems(uriFilter, schemaUriFilter);
	}

	/**
	 * Method to send files only when running using protocols supporting optimized file transfer.
	 * @param files the files to be sent during the next synchronization. These will either be
	 * JAR files or XML files; XML files will be sent properly as the root of Java XMLDecoder
	 * object graphs. <strong>Note: It assumed that the files sent can be consumed by standard
	 * distributed object graph runtimes running on thin clients.</strong>
	 */
	public void sendFiles(File[] files)
		throws MessageException {

		dataSyncClient.sendFiles(files);
	}

	/**
	 * Remap command-line arguments found by the CommandLineArgumentHelper class to a Hashmap in the
	 * format expected by DataSyncClientFactory.createInstance(...).
	 * This method assumes the given Map contains the arguments specified as class final static members.
	 * @param map the map of command-line arguments keyed by CommandLineArgument
	 * @return Map a map of of arguments to construct the "right" type of DataSynClient
	 * @exception DataManagementException when arguments are incompatible, missing or mal-formatted
	 */
	protected static Map remapArguments(Map map) throws DataManagementException {
		// Absent arguments are stored as null under their keys rather than left out, and mode is
		// not copied here.
		Map newMap = new HashMap();
		newMap.put("root", map.get(rootArg));
		newMap.put("url", map.get(urlArg));
		newMap.put("user", map.get(userArg));
		newMap.put("password", map.get(passwordArg));
		return newMap;
	}

	/**
	 * Falls back to the argument's default when the mode is absent from the map.
	 */
	protected static String getSyncMode(Map map) {
	  String syncMode = (String) map.get(syncModeArg);
	  if (syncMode == null) {
		syncMode = syncModeArg.getDefaultValue();
	  }
	  return syncMode;
	}

	protected static void refreshAndSync(DataSyncClient dataSyncClient, Map map)
		throws PersistenceException, MessageException {

		// Does the same lookup as getSyncMode. If the mode argument has no default, a null mode
		// reaches sync.
		String syncMode = (String) map.get(syncModeArg);
		if (syncMode == null) {
			syncMode = syncModeArg.getDefaultValue();
		}
		long startTime = 0;
		long endTime = 0;
		// now, let's synchronize
		startTime = System.currentTimeMillis();
		// Refresh runs before sync, as the refresh documentation says it is for updating the local
		// cache before the remote side is updated.
		dataSyncClient.refresh();
		dataSyncClient.sync(syncMode);
		// The client is closed here, so callers must not use it afterwards. If refresh or sync
		// throws, close is skipped.
		dataSyncClient.close();

		// The elapsed time covers refresh, sync and close together, for example a start at 1000
		// and an end at 3500 prints 2500 milliseconds.
		endTime = System.currentTimeMillis();
		System.out.println("Synchronization (" + syncMode + ") complete in: " +
			(endTime - startTime) + " milliseconds.");
	}

};
