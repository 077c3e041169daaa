package com.bea.p13n.tracking.internal.persistence;

import com.bea.p13n.events.Event;
import com.bea.p13n.i18n.TrackingLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.mbeans.BehaviorTrackingMBean;
import com.bea.p13n.tracking.TrackingConstants;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import javax.management.InstanceNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Base persister that writes events to the
 * database for permanent storage.
 *
 * <p>This persister uses the JDBC DataSource configured
 * in the BehaviorTracking configuration MBean.</p>
 *
 **/
public abstract class AbstractDatabasePersister
    implements Persister, TrackingConstants
{
    // the debugging instance
    private static final Debug debug = Debug.getInstance(
        AbstractDatabasePersister.class);

    // the name of the datasource to use
    private String dataSourceName = null;

    // maximum tries to get a database connection
    private static final int MAX_TRIES = 5;

    /**
     * Application name used to pick the context class loader in persist; null when the constructor
     * ran outside an application context, and then persist writes nothing.
     */
    private String appName;

    /**
     * Reads the application name, and the data source name from the BehaviorTracking MBean. If the
     * MBean is missing, a fixed pool name is used; outside an application context both fields stay
     * null.
     */
    public AbstractDatabasePersister() {

        BehaviorTrackingMBean btmb = null;
        try {
            appName = ApplicationHelper.getApplicationName();
            btmb = (BehaviorTrackingMBean) ApplicationHelper.
                getServiceConfigurationMBean("BehaviorTracking");
            dataSourceName = btmb.getDataSourceJndiName();
        } catch (InstanceNotFoundException e) {
            TrackingLogger.cannotGetBehaviorTrackingMBean(
                "BehaviorTrackingListener");
            dataSourceName = "weblogic.jdbc.jts.commercePool";
        } catch (java.lang.IllegalStateException e) {
            if (debug.ON) 
                debug.out("Calling service not in application context");
        }

    }


    /**
     * Create the database prepared statement.
     *
     * @param <code>theConnection</code> - the connection to prepare the statement on
     *
     * @exception SQLException
     */
    public abstract PreparedStatement createPreparedStatement(Connection theConnection)
        throws SQLException; 

    /**
     * Set the prepared statement data.
     *
     * @param <code>theStatement</code> - the statement to fill in
     * @param <code>theEvent</code> - the event to persist.  
     *
     * @exception SQLException
     */
    public abstract void setPreparedStatementData( PreparedStatement theStatement, Event theEvent)
        throws SQLException;


    //-------------------------------------------------------------------------
    //   implementation of the Persister interface
    //-------------------------------------------------------------------------

    /**
     * <p><code>persist</code> method writes the events in
     * <code>theEvents</code> to the database.
     *
     *
     * @param <code>theEvents</code> the list of events to write to
     * the database.
     *
     * @see Persister
     *
     */
    public void persist(final List theEvents) {

        if (debug.ON) debug.out("Persister::persist -> write " + 
                                    "the events.  size=" + theEvents.size());

        // With no application name the whole batch is dropped without a log entry.
        if (appName != null) {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            try {
                ClassLoader appCL = 
                    ApplicationHelper.getApplicationClassLoader(appName);
                if (appCL != null) {
                    Thread.currentThread().setContextClassLoader(appCL);
                } else {
                    debug.out("Null classloader for " + 
                              "behavior tracking persistence");
                }
                // Any Throwable from persisting is swallowed here, so one failed batch never
                // reaches the calling thread.
                persistEvents(theEvents);
            } catch (Throwable ignore) { 
                /* errors are ignored */
            } finally {
                // The caller's class loader is always restored, even when persisting fails.
                Thread.currentThread().setContextClassLoader(cl);
            }
        }

    }


    /**
     * Writes all events in one transaction: either every row in the list is committed or the batch
     * is rolled back.
     */
    private void persistEvents(final List theEvents) {
        Event         event      = null;
        Iterator      iter       = null;
        Connection    connection = null;
        PreparedStatement statement = null;

        try {
            connection = getConnection();
            // Auto-commit is turned off so that a failure partway through the list rolls back the
            // rows already inserted.
            connection.setAutoCommit(false);

            statement = createPreparedStatement(connection);

            iter = theEvents.iterator();
            while (iter.hasNext()) {
                event = (Event)iter.next();
                // The same statement is reused for every event, so parameters from the previous
                // event are cleared first.
                statement.clearParameters();
                setPreparedStatementData(statement, event);

                statement.executeUpdate();

                if (debug.ON) debug.out("Persister::persist -> wrote an event");
            }

            connection.commit();
        } catch (Exception e) {
            // If getConnection failed, connection is null and rollback throws; that exception is
            // ignored on purpose so the original error is still logged.
            try { connection.rollback(); } catch (Exception ev) {}
            TrackingLogger.errorPersistingEventToDatabase(e);
        } finally {
            close(statement, connection);
        }

    }



    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------

    /**
     * <p><code>getConnection</code> obtains a connection to the
     * tracking database.  It looks up the
     * JDBC DataSource and procures a database connection.</p>
     *
     * @return the connection obtained
     *
     * @exception SQLException the SQLException to be rethrown
     * @exception NamingException the NamingException to be rethrown
     */
    protected Connection getConnection()
        throws SQLException, NamingException {

        // A null dataSourceName, left by the constructor outside an application context, makes
        // this lookup fail, and persistEvents logs that failure.
        DataSource dataSource =
            (DataSource) JndiHelper.getContext().lookup(dataSourceName);
        // Retries up to MAX_TRIES (5) times before giving up.
        Connection conn = JdbcHelper.getConnection(dataSource, MAX_TRIES);
        return conn;
    }


    /**
     * <p>The <code>close</code> method closes the statement and the
     * connection.</p>
     *
     * @param <code>theStatement</code> the statement to close
     * @param <code>theConnection</code> the connection to close
     */
    protected void close(PreparedStatement theStatement, Connection theConnection) {

        // Either argument may be null when setup failed; close errors are ignored so the
        // connection is still released.
        if (theStatement != null)
            try { theStatement.close(); } catch (SQLException e) {}
        if (theConnection != null)
            JdbcHelper.close(theConnection);
    }


}
