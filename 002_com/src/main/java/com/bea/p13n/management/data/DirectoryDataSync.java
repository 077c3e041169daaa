package com.bea.p13n.management.data;

import com.bea.p13n.management.data.client.DataSyncClient;
import com.bea.p13n.management.data.client.DataSyncClientFactory;
import com.bea.p13n.management.data.repository.SynchronizationListener;
import com.bea.p13n.util.commandline.CommandLineArgument;
import com.bea.p13n.util.commandline.CommandLineArgumentHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * This class provides methods to synchronize data between a running
 * server and a given data directory. The synchronized data can then
 * be bootstrapped into the server runtime. The structure of any persisted
 * resource adheres to the rules of a BEA Marketplace resource bundle.
 */
public class DirectoryDataSync extends DirectoryDataSyncCommandLine {

	/**
	 * Only this subclass reads the realm; the shared remap leaves it out, and the subclass remap
	 * adds it afterwards.
	 */
	private static CommandLineArgument realmArg = null;

	static {
		// Replaces the shared static list and argument fields in the superclass. If both this
		// class and DirectoryDataSyncJdbc are loaded, whichever initializes last decides what the
		// statics hold for both.
		commandLineArguments = new LinkedList();

		rootArg = new CommandLineArgument("root",
			true, true);
		rootArg.setDescription("root directory to be synchronized with " +
			"a running server.");
		commandLineArguments.add(rootArg);

		urlArg = new CommandLineArgument("url",
			true, true);
		urlArg.setDescription("the URL of the server to synchronize with " +
			"in the form: " +
			"http://localhost:7501/datasync/DataSyncServlet");
		commandLineArguments.add(urlArg);

		syncModeArg = new CommandLineArgument(
			"mode", true, true);
		String syncModeDesc = "syncronization mode to use " +
			"(one-way-from-client|refresh-from-client";
		syncModeArg.setDescription(syncModeDesc);
		commandLineArguments.add(syncModeArg);

		userArg = new CommandLineArgument("user",
			true, false);
		userArg.setDescription("user login used to authenticate against the " +
			"synchronization URL.");
		commandLineArguments.add(userArg);

		passwordArg = new CommandLineArgument("password",
			true, false);
		passwordArg.setDescription("password used to authenticate against " +
			"the synchronization URL.");
		commandLineArguments.add(passwordArg);

		realmArg = new CommandLineArgument("realm",
			true, false);
		// A missing realm falls back to this default; no other argument here has one.
		realmArg.setDefaultValue("weblogic");
		realmArg.setDescription("security realm in which to authorize users.");
		commandLineArguments.add(realmArg);
	}

	/**
	 * Constructs a DirectoryDataSync backed by a DataSyncClient built from the given arguments.
	 * @param root the root of the data directory -- this should point to the top of a resource
	 * bundle directory structure.
	 * @param url the URL of the DataSyncServlet with which to synchronize with
	 * @param realm the named security realm for use with the DataSyncServlet
	 * @param login an authenticated user from the specified realm
	 * @param password password for the login user
	 * @param synchronizationListener class to be notified of synchronization events
	 * @exception DataManagementException -- when the DataSyncClient could not be created
	 * @exception IllegalArgumentException -- when no DataSyncClient accepts the arguments
	 */
	public DirectoryDataSync(String root, String url,
			String realm, String login, String password,
			SynchronizationListener synchronizationListener)
				throws NumberFormatException, DataManagementException, IllegalArgumentException {

		// The keys must match what DataSyncClientFactory expects, and remapArguments builds the
		// same keys from the command line.
		Map map = new HashMap();
		map.put("root", root);
		map.put("url", url);
		map.put("realm", realm);
		map.put("user", login);
		map.put("password", password);
		map.put("synchronization-listener",
			synchronizationListener);
		dataSyncClient = DataSyncClientFactory.createInstance(map);
		// A null from the factory means no client accepted the map; the failure is raised here
		// instead of on first use.
		if (dataSyncClient == null)
			throw new IllegalArgumentException(
				"Could not create a DataSyncClient with input arguments.");
	}

	/**
	 * Remap command-line arguments found by the CommandLineArgumentHelper class to a Hashmap in the
	 * format expected by DataSyncClientFactory.createInstance(...)
	 * This method assumes the given Map contains the arguments specified as class final static members.
	 * @param map the map of command-line arguments keyed by CommandLineArgument
	 * @return Map a map of of arguments to construct the "right" type of DataSynClient
	 * @exception DataManagementException when arguments are incompatible, missing or mal-formatted
	 */
	protected static Map remapArguments(Map map) throws DataManagementException {
		// The base remap adds root, url, user and password. The realm is added after that, under
		// its own key.
		Map newMap = DirectoryDataSyncCommandLine.remapArguments(map);
		newMap.put("realm", map.get(realmArg));
		return newMap;
	}

	/**
	 * Instantiate a new class for the appropriate type of DataSyncClient. Accept the
	 * command-line arguments found by the CommandLineArgumentHelper class. This method
	 * will attempt to initialize a connection to the underying persistent store and
	 * begin persisting all local data items. Following this activity, the method will
	 * push all updates to the persistent store found in the file system.
	 * @param args the command-line arguments
	 */
	public static void main(String[] args)  throws Exception {
		try {
			Map map = CommandLineArgumentHelper.mapArguments(args, commandLineArguments);
			Map clientEnv = remapArguments(map);
			// Unlike the constructor, this does not check for a null client.
			DataSyncClient dataSyncClient = DataSyncClientFactory.createInstance(clientEnv);
			refreshAndSync(dataSyncClient, map);
		} catch (Exception e) {
			// Any failure, including a failed sync, prints the usage text and then the stack
			// trace. The exception is then rethrown, so the process exits with a failure status.
			System.err.println(CommandLineArgumentHelper.usage(DirectoryDataSync.class,
				commandLineArguments));
			e.printStackTrace();
			throw e;
		}
	}

} // End class DirectoryDataSync

;
