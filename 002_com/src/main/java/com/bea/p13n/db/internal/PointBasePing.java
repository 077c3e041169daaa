package com.bea.p13n.db.internal;

import com.bea.p13n.util.commandline.CommandLineArgument;
import com.bea.p13n.util.commandline.CommandLineArgumentHelper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.Map;

// PointBasePing
//
// Determines if PointBase is running by trying to connect to a specified host\port for
// a database instance. Exits with 0 if successful; otherwise with 1.
//
public class PointBasePing {
	private static LinkedList commandLineArguments = null;
	private static CommandLineArgument hostArg = null;
	private static CommandLineArgument portArg = null;
	private static CommandLineArgument databaseArg = null;
	static {
		commandLineArguments = new LinkedList();
		hostArg = new CommandLineArgument("host", true, true );
		hostArg.setDescription("the name of the server hosting the PointBase database.");
		commandLineArguments.add(hostArg);
		portArg = new CommandLineArgument("port", true, true );
		portArg.setDescription("the port number to check for the database to be running on.");
		commandLineArguments.add(portArg);
		databaseArg = new CommandLineArgument("database", true, true );
		databaseArg.setDescription("the name of the database instance to check for.");
		commandLineArguments.add(databaseArg);
	}
	
	public PointBasePing() {
	}

	/**
	 * Any failure, including a missing driver class or an unreachable host, returns false instead
	 * of throwing; only closing the connection can throw.
	 */
	public static boolean isDatabaseRunning(String hostName, String portNumber, String dbName) throws SQLException{
		Connection con = null;
		
		try {
			Class.forName("com.pointbase.jdbc.jdbcUniversalDriver");
			String url = "jdbc:pointbase:server://"+hostName+":"+portNumber+"/"+dbName;
			// Opening the connection is the entire test; it is closed in finally and no query is
			// run.
			con = DriverManager.getConnection(url, "pbpublic", "pbpublic");
			return true;
		} catch (SQLException e){
			// nothing here...if we catch one, then just return a false result
		} catch (Exception e){
			// if we had some other type exception other than a SQL exception
			// then return a false result
		} finally {
			if (con != null){con.close();}
		}
		return false;
	}
	
	public static void main( String[] args ) {
		// create a variable to hold the host name to check
		String hostName = null;
		// hold the port number to check for the database instance
		String portNumber = null;
		// hold the database name to check for
 		String dbName = null;
		// the return code that represents the outcome of our check
 		boolean returnCode = false;
 		
		// process the command line arguments and get some values to work with
		Map argsMap =
				CommandLineArgumentHelper.mapArguments(args, commandLineArguments);

		// get the host, port and database arguments
		hostName = (String) argsMap.get(hostArg);
		portNumber = (String) argsMap.get(portArg);
		dbName = (String) argsMap.get(databaseArg);
		
		// try and connect to the database instance
		try {
			returnCode = isDatabaseRunning(hostName, portNumber, dbName);
		}catch (Exception e){
			// just set the return code to false
			returnCode = false;
		}
		
		// The exit code is the result: 0 when the database accepted a connection, 1 otherwise.
		if (returnCode) {
			System.exit(0);
		} else {
			System.exit(1);
		}
	}
}
