/*
 * Holds the static JDBC settings shared by every data-sync transaction and builds the transaction
 * object for each operation name. setConnectionProperties must be called before getConnection or
 * getSequencer, because both read the managed flag, pool and connection it stores. In a managed
 * environment, each getConnection call takes a fresh pooled connection set to read-committed;
 * otherwise the one stored connection is returned every time. SQL text comes from the
 * data-sync-jdbc-persistence resource bundle by key, and a single Sequencer is created lazily and
 * cached.
 */
package com.bea.p13n.management.data.repository.persistence.transactions;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;
import com.bea.p13n.util.jdbc.Sequencer;
import com.bea.p13n.util.jdbc.SequencerFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.sql.DataSource;

public class TxFactory {
    private static final Debug debug = Debug.getInstance(TxFactory.class);
    private static Connection dataSyncConnection;
    private static DataSource dataSyncPool;
    private static boolean managedEnvironment;
    private static final int CONNECTION_RETRY_COUNT = 100;
    private static final long CONNECTION_WAIT_TIME = 2000;
    private static Sequencer sequencer;
    /**
     * If the bundle cannot be found, getBundle throws during class initialization and no member of
     * TxFactory can be used.
     */
    protected final static ResourceBundle resourceBundle = ResourceBundle
            .getBundle("data-sync-jdbc-persistence");

    /**
     * All three settings are replaced together, but the cached sequencer is not reset, so a
     * sequencer built under earlier settings stays in use.
     */
    public static void setConnectionProperties(boolean managedEnv,
            DataSource pool,
            Connection con)
    {
        debug.here();
        managedEnvironment = managedEnv;
        dataSyncPool = pool;
        dataSyncConnection = con;
    }

    static boolean isManagedEnvironment()
    {
        return managedEnvironment;
    }

    public static DataSyncTx getBulkSyncOperation(String dataSyncOp,
            String applicationName, List dataItems) throws PersistenceException {

            // Only the exact, case-sensitive name "bulk_create" is accepted; a null name throws
            // NullPointerException instead of PersistenceException.
            if (dataSyncOp.equals("bulk_create")) {
                return new BulkCreateDataTx(applicationName, dataItems);
            } else {
                throw new PersistenceException(
                        "Unsupported transactional data sync op : " + dataSyncOp);
            }

    }

    public static DataSyncTx getSyncOperation(String dataSyncOp,
            String applicationName,
            DataItem dataItem)
            throws PersistenceException
    {

            // Each name maps to exactly one transaction class, and any other string, including one
            // that differs only in case, gets a PersistenceException that names it.
            if (dataSyncOp.equals("clear"))
            {
                return new ClearDataTx(applicationName, dataItem);
            }
            else if (dataSyncOp.equals("create"))
            {
                return new CreateDataTx(applicationName, dataItem);
            }
            else if (dataSyncOp.equals("refresh"))
            {
                return new RefreshDataTx(applicationName, dataItem);
            }
            else if (dataSyncOp.equals("remove"))
            {
                return new RemoveDataTx(applicationName, dataItem);
            }
            else if (dataSyncOp.equals("update"))
            {
                return new UpdateDataTx(applicationName, dataItem);
            } else
            {
                throw new PersistenceException(
                        "Unsupported transactional data sync op : " + dataSyncOp);
            }

    }



    protected static Connection getConnection() throws SQLException
    {
        if (managedEnvironment)
        {
            Connection conn = dataSyncPool.getConnection();
            try
            {
                // If setting the isolation level fails, a new SQLException is thrown that reports
                // the connection's current level instead of the original cause.
                conn.setTransactionIsolation(
                        Connection.TRANSACTION_READ_COMMITTED);
                return conn;
            }
            catch (SQLException e)
            {
                throw new SQLException("++++ Cannot set isolation level.  "
                        + "Aready set to: "
                        + JdbcHelper.showIsolationLevel(conn)
                        + ".  This class does not support XA.  "
                        + "Make sure you are not "
                        + "using an XA driver for the DataSource "
                        + "'"  												+ "' ");
            }
        } else
        {
            // Unmanaged callers all share this one connection, and TxHelper.cleanup leaves it
            // open.
            return dataSyncConnection;
        }
    }

    protected static PreparedStatement getPreparedStatement(Connection conn,
            String key)
            throws MissingResourceException , SQLException
    {
        // A key missing from the bundle throws MissingResourceException before any statement is
        // prepared.
        return conn.prepareStatement(resourceBundle.getString(key));
    }

    protected static Sequencer getSequencer()
    {
        // The sequencer is built only on the first call, and the managed flag at that moment
        // decides which factory method builds it for all later calls.
        if (sequencer == null)
        {
            if (managedEnvironment)
            {
                sequencer = SequencerFactory.createSequencer(
                        "DataSync-JdbcPersistenceManager");
            } else
            {
                sequencer = SequencerFactory.createSequencer(null,
                        "DataSync-JdbcPersistenceManager", 0L, 1L, null,
                        dataSyncConnection, true, false);
            }
        }
        return sequencer;
    }
}
