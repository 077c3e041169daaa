/*
 * Shuts down a PointBase database server over JDBC from command-line arguments. The static
 * initializer builds the shared argument list and argument objects, and main then uses those same
 * objects as keys into the map that CommandLineArgumentHelper returns. The force flag, username
 * and password fall back to their registered defaults when absent. The connection URL is built
 * from host, port and database, and the shutdown statement runs once. Exceptions from the shutdown
 * are logged, and main answers them by printing usage to standard error.
 */
package com.bea.p13n.db.internal;

import com.bea.p13n.util.commandline.CommandLineArgument;
import com.bea.p13n.util.commandline.CommandLineArgumentHelper;
import com.bea.p13n.util.debug.Debug;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.Map;

/** Command-line tool that shuts down a PointBase database server over JDBC.
*/
  public class PointBaseShutdown {
    private static final Debug debug = Debug.getInstance(PointBaseShutdown.class);
    private static final String DEFAULT_FORCE = "false";
    private static final String DEFAULT_USERNAME = "pbpublic";
    private static final String DEFAULT_PASSWORD = "pbpublic";

    /**
     * Filled once by the static initializer; main maps arguments against it and also passes it to
     * usage printing.
     */
    private static LinkedList commandLineArguments = null;
    private static CommandLineArgument hostArg = null;
    private static CommandLineArgument portArg = null;
    private static CommandLineArgument databaseArg = null;
    private static CommandLineArgument forceArg = null;
    private static CommandLineArgument usernameArg = null;
    private static CommandLineArgument passwordArg = null;

    // static initialzier

    static {
      commandLineArguments = new LinkedList();

      // Host, port and database get no default value, so main has no fallback for them.
      hostArg = new CommandLineArgument("host", true, true);
      hostArg.setDescription("the name of the server hosting the PointBase database.");
      commandLineArguments.add(hostArg);

      portArg = new CommandLineArgument("port", true, true);
      portArg.setDescription("the port number to check for the database to be running on.");
      commandLineArguments.add(portArg);

      databaseArg = new CommandLineArgument("database", true, true);
      databaseArg.setDescription("the name of the database instance to check for.");
      commandLineArguments.add(databaseArg);

      forceArg = new CommandLineArgument("force", true, false);
      forceArg.setDefaultValue(DEFAULT_FORCE);
      forceArg.setDescription("should the PointBase shutdown be forced?");
      commandLineArguments.add(forceArg);

      usernameArg = new CommandLineArgument("username", true, false);
      usernameArg.setDefaultValue(DEFAULT_USERNAME);
      usernameArg.setDescription("the user account to use when connecting to PointBase.");
      commandLineArguments.add(usernameArg);

      passwordArg = new CommandLineArgument("password", true, false);
      passwordArg.setDefaultValue(DEFAULT_PASSWORD);
      passwordArg.setDescription("the password to use when connecting to PointBase.");
      commandLineArguments.add(passwordArg);
    }

  public static void shutdownPointBase(String hostName, String portNumber,
                                       String dbName, boolean forceShutdown,
                                       String userName, String password)
    throws SQLException {

      // With force set, the statement becomes "shutdown force"; otherwise it is plain "shutdown".
      String sqlStmt = "shutdown";
      if (forceShutdown) {
          sqlStmt = sqlStmt + " force";
      }

      Statement stmt = null;
      Connection con = null;
      try {
          // Loads the driver class by name so DriverManager can find it; a ClassNotFoundException
          // lands in the generic catch below and becomes an SQLException.
          Class.forName("com.pointbase.jdbc.jdbcUniversalDriver");
          String url =
              "jdbc:pointbase:server://"+hostName+":"+portNumber+
              "/"+dbName;
          con = DriverManager.getConnection(url, userName, password);
          stmt = con.createStatement();
          stmt.executeUpdate(sqlStmt);
      }
      catch  (SQLException sqle) {
          debug.out("SQLException during shutdown of PointBase: "+sqle);
          throw sqle;
      }
      catch (Exception e) {
          debug.out("Exception during shutdown of PointBase: "+e);
          // Only the message text of a non-SQL exception survives the wrap; an SQLException is
          // rethrown unchanged above.
          throw new SQLException("Exception during shutdown of PointBase: "+e);
      }
      finally {
          // The statement closes before the connection. A failing close throws from finally and
          // replaces any exception already in flight.
          if (stmt != null) stmt.close();
          if (con != null) con.close();
      }
  }


  protected static boolean parseBoolean(String boolText) {
    // Null, or any text other than a case-insensitive "true", gives false: "TRUE" gives true, but
    // "yes" and "1" give false.
    return boolText != null ? boolText.equalsIgnoreCase("true") : false;
  }


  /** Shuts down the PointBase server described by the command-line arguments;
      prints usage if the shutdown fails. */
  public static void main(String [] args) {
    Map argsMap = CommandLineArgumentHelper.mapArguments(args, commandLineArguments);
    String hostName = (String)argsMap.get(hostArg);
    String portNumber = (String)argsMap.get(portArg);
    String dbName = (String)argsMap.get(databaseArg);
    String forceS = (String)argsMap.get(forceArg);
    boolean forceShutdown = false;
    if (forceS != null) {
      forceShutdown = parseBoolean(forceS);
    }  else {
      // select default
      forceShutdown = parseBoolean(forceArg.getDefaultValue());
    }
    String userName = (String)argsMap.get(usernameArg);
    if (userName == null) {
      userName = usernameArg.getDefaultValue();
    }
    String password = (String)argsMap.get(passwordArg);
    if (password == null) {
      password = passwordArg.getDefaultValue();
    }

    PointBaseShutdown pbs = new PointBaseShutdown();

    // The password is masked even in debug output.
    if (debug.ON) {
      debug.out ("Host: "+hostName+ "\tPort: "+ portNumber +
                 "\tDatabase: "+ dbName +
                 "\tForce Shutdown: "+forceShutdown+
                 "\tUsername: "+userName+
                 "\tPassword: ********");
    }

    try {
      shutdownPointBase(hostName, portNumber, dbName, forceShutdown,
                        userName, password);
    }
    catch (Exception e) {
      // Every exception, including a refused connection, ends here: the cause reaches only the
      // debug output, and the user sees usage text.
      System.err.println(CommandLineArgumentHelper.usage(pbs.getClass(), commandLineArguments));
    }
  }

  }
