/*
 * Supplies the JDBC plumbing for the rule set repository. SQL text and the data source JNDI name
 * come from the "entitlements-rules-loader" resource bundle, which the constructor reads once.
 * Connections come from that data source, found through a JNDI context that caches each lookup by
 * name, and prepared statements are built from bundle keys. Callers own what they obtain and
 * release it through closeResources and closeConnection, which swallow close failures so they can
 * run in finally blocks without hiding the original exception.
 */
package com.bea.p13n.entitlements.accessdecision.internal;

import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Helper class for the loader.
 */
public class RulesJDBCHelper {

    /**
     * Debug channel; close failures are reported only when DEBUG.ON is set.
     */
    private static final Debug DEBUG = Debug.getInstance(RulesJDBCHelper.class);

    protected static final String loaderBundleName = "entitlements-rules-loader";

    protected String dataSourceName = null;

    /**
     * JNDI context obtained once in the constructor; every uncached lookup goes through it.
     */
    private Context _environmentNamingContext = null;

    /**
     * Cache of looked-up JNDI objects keyed by name; nothing here clears it, so later lookups of a
     * name return the object found first.
     */
    private Hashtable _environmentPropertyCache = null;

    private ResourceBundle resourceBundle = null;

	/**
	 * Fails early: getBundle and getString throw MissingResourceException if the bundle or the
	 * "datasource.jndi.name" key is absent, and a NamingException from the context is logged and
	 * wrapped in EntitlementsException, so no instance exists without a context.
	 */
	protected RulesJDBCHelper() throws EntitlementsException {
        super();
        resourceBundle = ResourceBundle.getBundle(loaderBundleName);
        dataSourceName = resourceBundle.getString("datasource.jndi.name");

        _environmentPropertyCache = new Hashtable();
        try {
            _environmentNamingContext = JndiHelper.getContext();
        } catch (NamingException ex) {
            EntitlementsLogger.noInitialContext(ex);
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter()
                    .noInitialContext(), ex);
        }
    }

    /**
     * Get a naming context property, caching it once found.
     *
     * @param propertyName the <code>String</code> name of the property to get
     * @return the <code>Object</code> bound to the property name,
     *	 null if this property does not exist
     * @exception NamingException if the lookup fails
     */
    protected Object getEnvironmentProperty(String propertyName)
            throws NamingException {

        // Null here means the name has not been looked up yet or was not found. Only non-null
        // results are stored because Hashtable rejects null values, so a name that is not found is
        // looked up again on each call.
        Object property = _environmentPropertyCache.get(propertyName);
        if (property == null) {
            property = _environmentNamingContext.lookup(propertyName);
            if (property != null) {
                _environmentPropertyCache.put(propertyName, property);
            }
        }

        return property;
    }

    /**
     * Get a JDBC connection using the 'datasource' property
     *
     * @return the new <code>Connection</code> for the database
     */
    protected Connection getDatabaseConnection() throws EntitlementsException {
        try {
            DataSource dataSource =
                    (DataSource) getEnvironmentProperty(dataSourceName);
            if (dataSource == null) {
                EntitlementsLogger
                        .dataSourceMissing(dataSourceName);
                throw new EntitlementsException(
                        new EntitlementsExceptionTextFormatter()
                                .dataSourceMissing(dataSourceName));
            }
            // A null return is handled like a failure below, so callers never receive a null
            // connection.
            Connection connection = JdbcHelper.getConnection(dataSource, 5, 1000L);
            if(connection != null) {
            	return connection;            	
            } else {
            	EntitlementsLogger.dataSourceConnectionError(dataSourceName);
                throw new EntitlementsException(
                		new EntitlementsExceptionTextFormatter().dataSourceConnectionError
                        (dataSourceName));
            }
        } catch (NamingException ex) {
            EntitlementsLogger.dataSourceNamingException
                    (dataSourceName, ex);
            throw new EntitlementsException(
                    new EntitlementsExceptionTextFormatter()
                            .dataSourceNamingException(dataSourceName), ex);
        } catch (SQLException ex) {
            // Naming and SQL failures are both logged and rethrown as EntitlementsException with
            // the cause kept, so callers deal with one exception type.
            EntitlementsLogger.dataSourceConnectionException
                      (dataSourceName, ex);
              throw new EntitlementsException(
                	new EntitlementsExceptionTextFormatter()
                	  .dataSourceConnectionException(dataSourceName), ex);
        }
    }

    protected PreparedStatement getPreparedStatement(Connection conn, String key)
    		throws MissingResourceException, SQLException {
    	// The SQL text is the bundle value for the key, for example "jdbcloader.get.ruleset". The
    	// caller must close the returned statement, normally through closeResources.
    	return conn.prepareStatement(resourceBundle.getString(key));
    }
    
    /**
     * Closes associated jdbc resources for a given statement and resultset.
     */
    protected void closeResources(Statement statement, ResultSet set) {
        // The result set is closed before its statement, and each close has its own try, so a
        // failure on one does not skip the other.
        if (set != null) {
            try {
                set.close();
            } catch (Exception ex) {
                if(DEBUG.ON) {
                    DEBUG.out("Caught exception while closing jdbc ResultSet", ex);
                }
            }
        }

        if (statement != null) {
            try {
                statement.close();
            } catch (Exception ex) {
                if(DEBUG.ON) {
                    DEBUG.out("Caught exception while closing jdbc Statement", ex);
                }
            }
        }
    }

    /**
     * Closes the supplied connection.
     */
    protected void closeConnection(Connection conn) {
        // Null is accepted so a finally block can pass a connection that was never assigned
        // because getDatabaseConnection threw.
        if(conn != null) {
           try {
              conn.close();
           } catch (Exception ex) {
               if(DEBUG.ON) {
                   DEBUG.out("Caught exception while closing jdbc Connection", ex);
                }
           }
        }
    }
}
