package com.bea.p13n.entitlements.management.internal;

import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.sql.Connection;
import java.sql.DataTruncation;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * EntitlementRefResource delegate to a RDBMS CLOB datastore.
 */
public class RDBMSEntitlementRefClobDelegate
{

	/**
	 * The Debug instance for this class.
	 */
	private static final Debug debug = Debug.getInstance( RDBMSEntitlementRefClobDelegate.class );

	/**
	 * Default resource bundle keys
	 */
	private static final String CREATE_KEY = "create.data.item";
	private static final String UPDATE_KEY = "update.data.item";
	private static final String SELECT_KEY = "select.data.item";
	private static final String REMOVE_KEY = "remove.data.item";
	private static final String REMOVE_ALL_KEY = "clear.all.data.items";
	private static final String DATASOURCE_KEY = "database.txdatasource.jndi.name";

	/**
	 * The location of the datasource jndi name.
	 */
	private static ResourceBundle resourceBundle = ResourceBundle.getBundle("delegation-hierarchy-persistence");

	/**
	 * The JNDI name of the datasource to use for transactions
	 */
	private static final String DATASOURCE_NAME = resourceBundle.getString( DATASOURCE_KEY );
	
	/**
	 * The Old SP3 JNDI jndi name for the datasource
	 */
	private static final String SP3_DATASOURCE_KEY =  "sp3.database.txdatasource.jndi.name";

	/**
	 * The internal pointer to the Datasource.
	 */
	private static DataSource dataSource = null;

	/**
	 * Constructor
	 */
	public RDBMSEntitlementRefClobDelegate() {}
	
	/**
	 * Create the specified entitlements refs
	 * @param appId the id of the application to store the entitlement refs for
	 * @param entRefDocument the XML string containing the entitlement refs for the applicaiton
	 */
	public void create(int appId, String entRefDocument, CallerContext callerContext )
		throws SQLException
	{
        // The role check runs before any connection is opened.
        SecurityHelper.isWLPAdminRole( callerContext );
		Connection connection = getConnection();
		PreparedStatement statement = null;
		PreparedStatement updateStmt = null;

		try
		{
			// The row is inserted with a one-space placeholder, and the CLOB is then written with
			// the update statement. Both run on one connection with auto-commit off, so a single
			// commit makes them visible together.
			statement = getPreparedStatement( connection, CREATE_KEY );
			statement.setInt( 1, appId );
			statement.setString( 2, " " );
			debug.out( statement );
			statement.executeUpdate();

			updateStmt = getPreparedStatement( connection, UPDATE_KEY );
			JdbcHelper.setClobAsString( updateStmt, 1, entRefDocument );
			updateStmt.setInt( 2, appId );

			debug.out( updateStmt );
			updateStmt.executeUpdate();
            if( debug.ON )
            {
                printSqlWarning( updateStmt.getWarnings() );
            }

			connection.commit();
		}
		catch (SQLException se)
		{
			// Rollback connection on exception
			try
			{
				// A failed rollback is only logged. The original SQLException is logged after it.
				connection.rollback();
			}
			catch (Throwable ignore)
			{
				debug.out( "RDBMSEntitlementRefClobDelegate Exception rolling back connection: ", ignore );
			}
			debug.out( se );
			throw se;
		}
		finally
		{
			// The update statement is closed first without the connection. The second call then
			// closes the insert statement and the connection.
			cleanup( null, null, updateStmt );
			cleanup( connection, null, statement );
		}
	}

	/**
	 * Update the specified entitlements refs
	 * @param appId the id of the application to store the entitlement refs for
	 * @param entRefDocument the XML string containing the entitlement refs for the applicaiton
	 */
	public void update(int appId, String entRefDocument, CallerContext callerContext)
		throws SQLException
	{
        SecurityHelper.isWLPAdminRole( callerContext );
		Connection connection = getConnection();
		PreparedStatement updateStmt = null;

		try
		{
			// The statement is keyed by appId in parameter 2. If no row has that id, nothing is
			// written and no error is raised here.
			updateStmt = getPreparedStatement( connection, UPDATE_KEY );
			JdbcHelper.setClobAsString( updateStmt, 1, entRefDocument );
			updateStmt.setInt( 2, appId );
			debug.out( updateStmt );
			updateStmt.executeUpdate();
            if( debug.ON )
            {
				printSqlWarning( updateStmt.getWarnings() );
			}

			connection.commit();
		}
		catch (SQLException se)
		{
			// Rollback connection on exception
			try
			{
				connection.rollback();
			}
			catch (Throwable ignore)
			{
				debug.out( "RDBMSEntitlementRefClobDelegate Exception rolling back connection: ", ignore );
			}
			debug.out( se );
			throw se;
		}
		finally
		{
			cleanup( connection, null, updateStmt );
		}
	}

	/**
	 * Update the specified entitlements refs and return the connection used, open, for the caller
	 * to close.
	 * @param appId the id of the application to store the entitlement refs for
	 * @param entRefDocument the XML string containing the entitlement refs for the applicaiton
	 */
	public Connection getForUpdate(int appId, String entRefDocument, CallerContext callerContext)
		throws SQLException
	{
        SecurityHelper.isWLPAdminRole( callerContext );
		Connection connection = getConnection();
		PreparedStatement updateStmt = null;
		boolean updated = false;

		try
		{
			updateStmt = getPreparedStatement( connection, UPDATE_KEY );
			JdbcHelper.setClobAsString( updateStmt, 1, entRefDocument );
			updateStmt.setInt( 2, appId );
			debug.out( updateStmt );
			updateStmt.executeUpdate();
            if( debug.ON )
            {
				printSqlWarning( updateStmt.getWarnings() );
			}

			connection.commit();
			updated = true;
		}
		catch (SQLException se)
		{
			// Rollback connection on exception
			try
			{
				connection.rollback();
			}
			catch (Throwable ignore)
			{
				debug.out( "RDBMSEntitlementRefClobDelegate Exception rolling back connection: ", ignore );
			}
			debug.out( se );
			// The connection is returned only on success; on failure the finally block closes it.
			throw se;
		}
		finally
		{
			cleanup( updated ? null : connection, null, updateStmt );
		}
		return connection;
	}

	/**
	 * Get the entitlements refs for the specified application object id
	 * @return The String containing the XML representation of the entitlements refs
	 * for the application or null if it was not found
	 */
	public String get(int appId, CallerContext callerContext)
		throws SQLException
	{
        SecurityHelper.isWLPAdminRole( callerContext );
		Connection connection = null;
		ResultSet resultSet = null;
		PreparedStatement statement = null;
		String xmlData = null;

		try
		{
			connection = getConnection();

			statement = getPreparedStatement( connection, SELECT_KEY );
			statement.setInt( 1, appId );

			debug.out( statement );
			resultSet = statement.executeQuery();
                            
			// Only the first row is read. The result stays null when no row matches appId.
			if (resultSet.next())
			{
				xmlData = JdbcHelper.getClobAsString( resultSet, 1 );
			}
		}
		finally
		{
			cleanup( connection, resultSet, statement );
		}

		return xmlData;
	}

	/**
	 * Test if entitlements refs for a particular application exist
	 * @return True if the application has any entitlments ref definitions
	 */
	public boolean exists(int appId, CallerContext callerContext)
		throws SQLException
	{
        SecurityHelper.isWLPAdminRole( callerContext );
		// True exactly when get returns a non-null document for appId.
		return get( appId, callerContext ) != null;
	}

	/**
	 * Remove all entitlements refs for the specified application id
	 */
	public void remove(int appId, CallerContext callerContext)
		throws SQLException
	{
        SecurityHelper.isWLPAdminRole( callerContext );
		Connection connection = null;
		PreparedStatement statement = null;
		try
		{
			connection = getConnection();
			statement = getPreparedStatement( connection, REMOVE_KEY );
			statement.setInt( 1, appId );
			debug.out(statement.toString());
			statement.executeUpdate();
			connection.commit();
		}
		catch (SQLException se)
		{
			try
			{
				connection.rollback();
			}
			catch (Throwable ignore)
			{
				debug.out( "RDBMSEntitlementRefClobDelegate Exception rolling back connection: ", ignore );
			}
			debug.out( se );
			throw se;
		}
		finally
		{
			cleanup( connection, null, statement );
		}
	}


	/**
	 * Remove all entitlements refs
	 */
	public void removeAll(String entAppName, String webAppName, String resourceId, CallerContext callerContext)
		throws SQLException
	{
        SecurityHelper.isWLPAdminRole( callerContext );
		Connection connection = null;
		PreparedStatement statement = null;
		try
		{
			connection = getConnection();


			// The statement takes no bound parameters, so it is executed with none of the method's
			// arguments.
			statement = getPreparedStatement( connection, REMOVE_ALL_KEY );
			debug.out(statement.toString());
			statement.executeUpdate();
			connection.commit();
		}
		catch (SQLException se)
		{
			try
			{
				connection.rollback();
			}
			catch (Throwable ignore)
			{
				debug.out( "RDBMSEntitlementRefClobDelegate Exception rolling back connection: ", ignore );
			}
			debug.out( se );
			throw se;
		}
		finally
		{
			cleanup( connection, null, statement );
		}
	}

	/**
	 * Gets the JDBC connection for storing the XML information.
	 */
    private Connection getConnection()
        throws SQLException
    {

        Connection connection = null;
        // The datasource is looked up once and cached in a static field. Later calls reuse it
        // without another JNDI lookup.
        if ( dataSource == null ) {
            // Look up the datasource with name from the config file.
            try {
                dataSource = JndiHelper.lookupDataSource( DATASOURCE_NAME);
            }
            catch (NamingException ne) {
                // Fall back to the older sp3 style datasource jndi name.
                try {
                    // The fallback key is read only when the primary lookup fails. A missing key
                    // there throws MissingResourceException.
                    dataSource = JndiHelper.lookupDataSource( resourceBundle.getString( SP3_DATASOURCE_KEY ));
                }
                catch (NamingException ne2)	{
                    throw new IllegalArgumentException( "Could not find DataSource JDBC Persistence Manager in JNDI: " + DATASOURCE_NAME);
                }
            }
        }
        connection = dataSource.getConnection();
        // With auto-commit off, every caller that writes must commit or roll back before closing.
        connection.setAutoCommit( false );

        return connection;
    }

	/**
	 * Cleans up JDBC objects.
	 */
	private void cleanup(Connection connection, ResultSet resultSet, Statement statement)
		throws SQLException
	{
		// Only the first failure is kept, but every close is still attempted. The result set is
		// closed before the statement, and the statement before the connection.
		SQLException throwMe = null;

		if (resultSet != null)
		{
			try
			{
				resultSet.close();
			}
			catch (SQLException e)
			{
				throwMe = e;
			}
		}
		if (statement != null)
		{
			try
			{
				statement.close();
			}
			catch (SQLException e)
			{
				if (throwMe == null)
				{
					throwMe = e;
				}
			}
		}

		if (connection != null)
		{
			try
			{
				connection.close();
			}
			catch (SQLException e)
			{
				if (throwMe == null)
				{
					throwMe = e;
				}
			}
		}

		if (throwMe != null)
		{
			throw throwMe;
		}
	}

	/**
	 * Iterates through the SQL warning chain and logs the errors
	 */
	private static void printSqlWarning(SQLWarning warning)
	{
		while (warning != null)
		{
			debug.out( warning.getMessage() );

			if (warning instanceof DataTruncation)
			{
				DataTruncation d = (DataTruncation) warning;
				// DataTruncation reports which column was cut, which is shown alongside the
				// warning message.
				debug.out( "  Trunction error in column: ", d.getIndex() );
			}

			warning = warning.getNextWarning();
		}
	}

	/**
	 * Gets a prepared statement using in the resource bundle.
	 * @param conn, the connection to the database
	 * @param key, the key in the resource bundle for the specific sql statement
	 * @return a PreparedStatement, never null
	 */
	private static PreparedStatement getPreparedStatement(Connection conn, String key) throws MissingResourceException, SQLException
	{
		// The SQL text comes from the bundle, so the parameter positions each caller binds must
		// match that text.
		return conn.prepareStatement( resourceBundle.getString( key ) );
	}
}
