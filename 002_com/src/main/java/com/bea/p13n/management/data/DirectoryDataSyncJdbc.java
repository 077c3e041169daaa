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
 * This class provides methods to synchronize data between an RDBMS
 * and a given data directory. The structure of any persisted
 * resource adheres to the rules of a BEA Marketplace resource bundle.
 */
public class DirectoryDataSyncJdbc extends DirectoryDataSyncCommandLine {

	/**
	 * These three arguments are used only by the JDBC client and are added to the map by this
	 * class's remapArguments.
	 */
	private static CommandLineArgument applicationArg = null;
	private static CommandLineArgument driverClassArg = null;
	private static CommandLineArgument propertiesArg = null;

	static {
		// Overwrites the same superclass statics that DirectoryDataSync sets; only one of the two
		// argument sets is in force once both classes are loaded.
		commandLineArguments = new LinkedList();

		rootArg = new CommandLineArgument("root",
			true, true);
		rootArg.setDescription("root directory to be synchronized with " +
			"a running server.");
		commandLineArguments.add(rootArg);

		urlArg = new CommandLineArgument("url",
			true, true);
		urlArg.setDescription("the JDBC driver URL.");
		commandLineArguments.add(urlArg);

		syncModeArg = new CommandLineArgument(
			"mode", true, true);
		String syncModeDesc = "syncronization mode to use " +
			"(one-way-from-client|refresh-from-client";
		syncModeArg.setDescription(syncModeDesc);
		commandLineArguments.add(syncModeArg);

		userArg = new CommandLineArgument("user",
			true, false);
		userArg.setDescription("user used to authenticate against the RDBMS.");
		commandLineArguments.add(userArg);

		passwordArg = new CommandLineArgument("password",
			true, false);
		passwordArg.setDescription("password used to authenticate against the RDBMS.");
		commandLineArguments.add(passwordArg);

		// Required on the command line, unlike user, password and properties.
		driverClassArg = new CommandLineArgument("driver",
			true, true);
		driverClassArg.setDescription("JDBC driver class name to instantiate " +
			"prior to requesting a JDBC connection.");
		commandLineArguments.add(driverClassArg);

		applicationArg = new CommandLineArgument("application",
			true, true);
		applicationArg.setDescription("J2EE application name to apply to data stored in the RDBMS.");
		commandLineArguments.add(applicationArg);

		propertiesArg = new CommandLineArgument("properties",
			true, false);
		propertiesArg.setDescription("properties passed to the RDBMS when a Connection is requested.");
		commandLineArguments.add(propertiesArg);
	}

	/**
	 * Constructs a DirectoryDataSyncJdbc backed by a DataSyncClient built from the given arguments.
	 * @param root the root of the data directory -- this should point to the top of a resource
	 * bundle directory structure.
	 * @param url the JDBC driver URL specifying the connection driver and database connection details
	 * @param application the J2EE application name unique to the application being synchronized
	 * @param login an RDBMS authenticated user
	 * @param password RDBMS password for the authenticated user
	 * @param driverClassName the class name of the JDBC driver to use for a single JDBC connection
	 * @param properties a list of properties to be passed to the DriverManager on every getConnection
	 * @param synchronizationListener class to be notified of synchronization events
	 * @exception DataManagementException -- when the DataSyncClient could not be created
	 * @exception IllegalArgumentException -- when no DataSyncClient accepts the arguments
	 */
	public DirectoryDataSyncJdbc(String root,
			String url,
			String application,
			String login,
			String password,
			String driverClassName,
			String properties,
			SynchronizationListener synchronizationListener)
		throws NumberFormatException, DataManagementException,
			IllegalArgumentException {

		Map map = new HashMap();
		map.put("root", root);
		map.put("url", url);
		map.put("application", application);
		map.put("user", login);
		map.put("password", password);
		// This class uses the key "driver-class", while the command-line argument is named
		// "driver"; remapArguments uses the same key.
		map.put("driver-class", driverClassName);
		map.put("properties", properties);
		map.put("synchronization-listener",
			synchronizationListener);
		dataSyncClient = DataSyncClientFactory.createInstance(map);
		// Throws when the factory finds no client type that accepts these arguments.
		if (dataSyncClient == null)
			throw new IllegalArgumentException(
				"Could not create a DataSyncClient with input arguments.");
	}

	/**
	 * Remap command-line arguments found by the CommandLineArgumentHelper class to a Hashmap in the
	 * format expected by DataSyncClientFactory.createInstance(...)
	 * This method assumes the given Map contains the arguments specified as class final static members.
	 * @param map the map of arguments found by the CommandLineArgumentHelper class to construct the
	 * appropriate DataSyncClient when accept(...) is called.
	 * @return Map a map of of arguments to construct the "right" type of DataSynClient
	 * @exception DataManagementException when arguments are incompatible, missing or mal-formatted
	 */
	protected static Map remapArguments(Map map) throws DataManagementException {
		// The JDBC-only keys are added on top of the shared root, url, user and password entries.
		Map newMap = DirectoryDataSyncCommandLine.remapArguments(map);
		newMap.put("application", map.get(applicationArg));
		newMap.put("driver-class", map.get(driverClassArg));
		newMap.put("properties", map.get(propertiesArg));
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
			// No null check is made here, so a rejected argument set fails inside refreshAndSync.
			DataSyncClient dataSyncClient = DataSyncClientFactory.createInstance(clientEnv);
			refreshAndSync(dataSyncClient, map);
		} catch (Exception e) {
			// Prints usage for this class's argument list and rethrows, so the process exits with
			// a failure status after printing.
			System.err.println(CommandLineArgumentHelper.usage(DirectoryDataSyncJdbc.class,
				commandLineArguments));
			e.printStackTrace();
			throw e;
		}
	}

} // End class DirectoryDataSyncJdbc

;
