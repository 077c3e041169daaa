package com.bea.p13n.entitlements.accessdecision.internal;

import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Helper class used by the access decision classes to access data 
 * via JDBC.
 * 
 */
class RulesTxHelper {

    private static final Debug debug = Debug.getInstance(RulesTxHelper.class);

    // Defines the name of the resource bundle containing the JDBC select
    // queries used by the Rules classes.
    private static final String loaderBundleName = "entitlements-rules-loader";

    /**
     * Filled by getDataSource; it stays null in log messages if getConnection fails before the
     * name lookup.
     */
    private static String dataSourceName;
    private static DataSource dataSource;

    /**
     * The bundle is loaded in the static initializer, so if it is missing the class fails to
     * initialize before any method runs.
     */
    private static ResourceBundle resourceBundle =
         ResourceBundle.getBundle(loaderBundleName);

    /**
     * Returns a new database connection 
     * @throws EntitlementsException When acquiring the connection
     * @return Connection A connection to the configured database
     */
    static Connection getConnection()
        throws EntitlementsException {
        try {
            // Each call returns a new connection that the caller must close, usually with
            // closeResources.
            Connection connection = getDataSource().getConnection();
            return connection;
        }
        catch(SQLException ex) {
            EntitlementsLogger.dataSourceConnectionException(dataSourceName, ex);
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter()
                .dataSourceConnectionException(dataSourceName), ex);
        } 
    }

    /**
     * Returns a Prepared Statement to be used for execution on a specified connection
     * @param conn The Connection to use to prepare the statement
     * @param key The key within the JDBC select queries  
     * @throws MissingResourceException When the key is not in the resource bundle
     * @throws SQLException When preparing the statement
     * @return PreparedStatement The prepared statement
     */
    static PreparedStatement getPreparedStatement(Connection conn,
                                                  String key)
        throws MissingResourceException, SQLException {
        
        // The key selects the SQL text from the bundle; an unknown key throws
        // MissingResourceException, not SQLException.
        return  conn.prepareStatement(resourceBundle.getString(key));
    }

    /**
     * 
     * Gracefully close a PreparedStatement, ResultSet and Connection.
     * @param ps The PreparedStatement to close - may be null
     * @param rs The ResultSet to close - may be null
     * @param con The connection to close - may be null     
     */
    static void closeResources(PreparedStatement ps, ResultSet rs, Connection con) {
        // Each resource is closed in its own try, in the order result set, statement, connection,
        // so one failure does not stop the others from closing.
        if (rs != null) {
            try {
                rs.close();
            }
            catch (Throwable t) {
                if (debug.ON)
                    debug.out("Exception caught closing result set: ", t);
            }
        }
        if (ps != null) {
            try {
                ps.close();
            }
            catch (Throwable t) {
                if (debug.ON)
                    debug.out("Exception caught closing statement: ", t);
           }
        }

        if (con != null) {
            try {
                con.close();
            }
            catch (Throwable t) {
                if (debug.ON)
                    debug.out("Exception caught closing connection: ", t);
            }
        }
    }

    /**
     * 
     * Returns an instance of the configured data source
     * @throws EntitlementsException When looking up the data source name
     * @return DataSource The usable DataSource object
     */
    
     private static DataSource getDataSource() throws EntitlementsException {
        // Lazy, unsynchronized initialization: concurrent first calls may each do the JNDI lookup,
        // and the last assignment wins. After a failure dataSource stays null, so the next call
        // retries the lookup.
        if (dataSource == null) {
            try {
                Context ctx = JndiHelper.getContext();
                dataSourceName = resourceBundle.getString("datasource.jndi.name");
                dataSource = (DataSource)ctx.lookup(dataSourceName);
            }
            catch(MissingResourceException e) {
                // Raised when the "datasource.jndi.name" key is missing from the bundle, not when
                // the bundle itself is missing.
                throw new EntitlementsException("Missing resource bundle for Entitlements RulesTxHelper");
            }
            catch (NamingException e) {
                EntitlementsLogger.dataSourceMissing(dataSourceName);
                throw new EntitlementsException(new EntitlementsExceptionTextFormatter()
                    .dataSourceMissing(dataSourceName));
            }
        }
        return dataSource;
    }
    
}
