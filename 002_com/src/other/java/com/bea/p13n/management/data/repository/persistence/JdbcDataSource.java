/*
 * Mirrors each change to a data repository into database tables through JDBC, and can rebuild the
 * repository from those tables. Every create, update, remove, refresh and clear first calls the
 * matching PersistenceManager operation, and touches the database only when that call returns
 * Result.OK. The SQL text comes from a resource bundle keyed by statement id. Connections come
 * from one of two sources. A DataSource found in JNDI gives the managed mode, with a
 * UserTransaction begun for creates and updates and committed in cleanup. A single caller-supplied
 * Connection gives the unmanaged mode. Application, schema URI and item ids come either from a
 * shared Sequencer or from a lookup-then-insert against id tables.
 */
package com.bea.p13n.management.data.repository.persistence;

import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.Named;
import com.bea.p13n.common.Timestamped;
import com.bea.p13n.common.Version;
import com.bea.p13n.common.Versionable;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.data.common.Checksum;
import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.Database;
import com.bea.p13n.util.jdbc.DatabaseFactory;
import com.bea.p13n.util.jdbc.JdbcHelper;
import com.bea.p13n.util.jdbc.Sequencer;
import com.bea.p13n.util.jdbc.SequencerFactory;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * Internal class that provides indirect support for JDBC persistence, thru
 * JDBC's DataSource.
 */
class JdbcDataSource
{
    // JDBC Connection/Pool
    private DataSource                  dataSyncPool         = null;
    /**
     * Unmanaged-mode connection, set only from the constructor's environment. getConnection hands
     * out this same object on every call, and cleanup never closes it.
     */
    private Connection                  dataSyncConnection   = null;

    /**
     * The retry count and wait time, in milliseconds, are handed to JdbcHelper.getConnection
     * together with the pool in managed mode only.
     */
    private static final int            CONNECTION_RETRY_COUNT  = 100;
    private static final long           CONNECTION_WAIT_TIME    = 2000; // milliseconds

    /**
     * Static and shared by all instances, but reassigned by every constructor call.
     * getPreparedStatement reads the SQL text for each statement id from it.
     */
    private static ResourceBundle       jdbcStatementBundle  = null;

    // Used to generate next ID for db tables.
    private Sequencer                   sequencer            = null;

    /**
     * The class reference is loaded through loadClass and stored in jdbcDataSourceClass during
     * class initialization. Because that field has no initializer of its own, the value assigned
     * here is not reset afterwards.
     */
    private static final Debug          debug                = Debug.getInstance(JdbcDataSource.jdbcDataSourceClass == null ?
                                                                                 (JdbcDataSource.jdbcDataSourceClass = loadClass("com.bea.p13n.management.data.repository.persistence.JdbcDataSource")) :
                                                                                 JdbcDataSource.jdbcDataSourceClass);

    /**
     * A copy of the constructor environment, used as the InitialContext environment. It is filled
     * only in managed mode, and getJndiContext refuses to run while it is null.
     */
    private Hashtable                   environmentHashTable = null;
    /**
     * Fixed by the constructor. It decides whether connections come from the pool with JTA
     * transactions, or from the one supplied connection with no transactions.
     */
    private boolean                     managedEnvironment   = false;
    /**
     * Taken from APPLICATION_NAME when present. Otherwise it stays null until getApplicationName
     * resolves and caches it.
     */
    private String                      applicationName      = null;

    /**
     * JdbcDataSource.
     *
     * @param env the runtime environment parameters associating the
     * environment property name and value.
     * @exception NullPointerException if the environment is <code>null</code>.
     * @exception IllegalArgumentException if both the
     * <code>DATABASE_STORE_DATASOURCE_JNDI_NAME</code> and
     * <code>DATABASE_STORE_CONNECTION</code> properties are
     * <code>null</code>.
     */
    JdbcDataSource(Map env)
    {
        // Loaded before the environment is read. A missing bundle makes the constructor fail with
        // MissingResourceException, and a null env fails with NullPointerException at the next
        // line.
        jdbcStatementBundle = ResourceBundle.getBundle("data-sync-jdbc-persistence");

        // A JNDI name wins when both keys are set, because the branch below tests the pool name
        // first and ignores the supplied connection.
        String dataSyncPoolName = (String) env.get("DATABASE_STORE_DATASOURCE_JNDI_NAME");
        dataSyncConnection = (Connection) env.get("DATABASE_STORE_CONNECTION");

        // At least one of the two sources is required. With neither, no sequencer or connection
        // could be set up.
        if (dataSyncPoolName == null && dataSyncConnection == null)
        {
            String err = MessageCatalog.getExceptionMessage("persistence.jdbc.null.data.source.name");
            throw new IllegalArgumentException(err);
        }

        // May be absent; a null here defers the name lookup to getApplicationName.
        applicationName = (String) env.get("APPLICATION_NAME");

        if (dataSyncPoolName != null)   // We have a JDBC Connection DataSource name
        {
            // We are running in the server (Managed) environment ...
            //
            managedEnvironment = true;

            try
            {
                // Hashtable rejects null keys and values, so an env entry with a null value makes
                // putAll throw NullPointerException. That exception is not a NamingException and
                // escapes the catch below.
                environmentHashTable = new Hashtable();

                // The whole environment, including the DATABASE_STORE keys, becomes the JNDI
                // environment for every later InitialContext.
                environmentHashTable.putAll(env);

                Context jndiContext = getJndiContext();

                // A failed lookup ends in the catch below. A value of another type fails with
                // ClassCastException instead.
                dataSyncPool = (DataSource) jndiContext.lookup(dataSyncPoolName);

                // Create the sequencer now ...
                sequencer = SequencerFactory.createSequencer("DataSync-JdbcPersistenceManager", dataSyncPool);

                if (debug.ON)
                {
                    debug.out(new StringBuffer().append("JdbcPersistenceManager: Data synchronization JDBC DataSource: ").append(dataSyncPool).toString());
                }
            }
            catch (NamingException ne)
            {
                // The NamingException is printed but not chained. The IllegalArgumentException
                // carries only the JNDI name that could not be resolved.
                ne.printStackTrace();
                throw new IllegalArgumentException(new StringBuffer().append("Could not find DataSource JDBC Persistence Manager in JNDI: ").append(dataSyncPoolName).toString());
            }
        }
        else
        {
            // No JNDI environment is kept here. As a result, getJndiContext and
            // startUserTransaction return null, and every transaction helper treats the null as a
            // no-op.
            managedEnvironment = false;

            // Create the sequencer now ...
            sequencer = SequencerFactory.createSequencer("DataSync-JdbcPersistenceManager", dataSyncConnection);

            if (debug.ON)
            {
                debug.out(new StringBuffer().append("JdbcPersistenceManager: Data synchronization JDBC Connection: ").append(dataSyncConnection).toString());
            }
        }
    }

    synchronized Result createDataItem(DataRepository repository, PersistenceManager persistenceManager, DataItem item) throws PersistenceException
    {
        // Replaced by the in-memory result. Any result other than OK is returned unchanged, with
        // no database work.
        Result result = Result.OK;

        Connection con = null;
        UserTransaction userTx = null;
        PreparedStatement statement = null;
        PreparedStatement updateStmt = null;
        boolean restoreAutoCommit = false;

        try
        {
            // The in-memory repository is updated first. An exception from it is also caught below
            // and wrapped in a PersistenceException.
            result = persistenceManager.createDataItem(repository, item);

            if (result == Result.OK)
            {
                // Begun before the connection is fetched, so the pooled connection is obtained
                // inside the transaction. In unmanaged mode this is null.
                userTx = startUserTransaction();

                // Managed mode fetches a fresh pooled connection each time; unmanaged mode reuses
                // the shared one.
                con = getConnection();

                // The four id and version steps run before autocommit is turned off. On an
                // autocommit connection, the application, schema URI and version rows they may
                // insert commit on their own, and the rollback in the catch block does not undo
                // them.
                long itemId = createDataItemId(con);
                long applicationId = createApplicationId(con, getApplicationName());
                long schemaUriId = createSchemaUriId(con, item.getSchemaUri());
                createVersion(con, item);

                // Autocommit is switched off only when it is on. The flag records that this method
                // owns the commit and must restore the mode. If autocommit was already off,
                // neither commit nor rollback is done here.
                if (con.getAutoCommit())
                {
                    con.setAutoCommit(false);
                    restoreAutoCommit = true;
                }

                // This is a helper object for are to do vendor-specific tasks that are
                //   required by the particular DB we are using.
                Database db = DatabaseFactory.getInstance(con);

                // Create data sync item in a single execute...
                statement = getPreparedStatement(con, "create.data.item");
                // Positions 1 to 13 must match the placeholder order of the "create.data.item" SQL
                // in the bundle.
                statement.setLong(1, itemId);
                statement.setLong(2, applicationId);
                statement.setLong(3, schemaUriId);
                statement.setLong(4, getVersionMajor(item));
                statement.setLong(5, getVersionMinor(item));
                // Items must implement Checksum. Otherwise the ClassCastException is wrapped as a
                // PersistenceException.
                statement.setLong(6, ((Checksum) item).getChecksum());
                // Postpone the XML Definition Column as we have to use a CLOB Locators that must be
                //    UPDATEd later inn the same transaction...
                statement.setString(7, db.getEmptyClobInitializer());
                // Index 0 is the creation time and index 1 the last-modified time. createDataItems
                // restores them with the same indexes when reading rows back.
                statement.setObject(8, ((Timestamped) item).getTime(0));
                statement.setObject(9, ((Timestamped) item).getTime(1));
                statement.setObject(10, item.getUri());
                // These helpers return an empty string instead of null when metadata or the field
                // is missing.
                statement.setObject(11, getAuthor(item));
                statement.setObject(12, getName(item));
                statement.setObject(13, getDescription(item));

                // The row must exist, holding the empty CLOB initializer, before the CLOB locator
                // below can be fetched. The locator is found by the same ITEM_URI and
                // APPLICATION_ID pair written here.
                statement.executeUpdate();

                // Almost done ... 

                // Get a CLOB Locator for the XML_DEFINITION Column
                //   Use the pri key cols for persistence item (not really a name/val relation)
                Clob clob = db.getClobLocator(con, "DATA_SYNC_ITEM", "XML_DEFINITION",
                                                new StringBuffer()
                                                    .append("ITEM_URI = '").append(String.valueOf(item.getUri()).replace("'", "''")).append("'")
                                                       .append(" AND APPLICATION_ID = '").append(applicationId).append("'")
                                                    .toString());

                // Single quotes in the URI are doubled above because the URI is spliced into the
                // locator's WHERE text instead of being bound. For example, a'b becomes a''b.
                if (debug.ON)
                    debug.out("Got the ClobLocator...");

                // Update the XML Definition Column...
                updateStmt = getPreparedStatement(con, "update.data.item.clob.column");
                // Parameter 1 is left for the CLOB. Parameters 2 and 3 are the key pair used to
                // find the row.
                updateStmt.setObject(2, item.getUri());
                updateStmt.setLong(3, applicationId);

                // getData throws IllegalArgumentException when the item has no data. setClob
                // reports whether it wrote the CLOB through the locator itself, or only bound the
                // value so that the statement still has to run.
                boolean executeRequired = db.setClob(updateStmt, 1, clob, getData(item));

                // Execute only when the DB helper did not write the CLOB itself.
                if (executeRequired)
                {
                    if (debug.ON)
                        debug.out("Execute required on statement, since delegate not used.");

                    updateStmt.executeUpdate();
                }

                // Commit goes through the database helper, then autocommit is restored. The flag
                // is cleared only after both succeed, so a failure in either still leads to the
                // rollback path.
                if (restoreAutoCommit)
                {
                    db.commitConnection(con);

                    con.setAutoCommit(true);
                    restoreAutoCommit = false;
                }

                if (debug.ON)
                {
                    debug.out(new StringBuffer().append("JdbcPersistenceManager: created DataItem in DB: ").append(item).toString());
                }
            }
        }
        catch (Exception e)
        {
            // Rollback and reset errors are swallowed, so the original exception stays the cause
            // of the PersistenceException.
            if (restoreAutoCommit)
            {
                try { con.rollback();           } catch (SQLException se) { }
                try { con.setAutoCommit(true);  } catch (SQLException se) { }

                restoreAutoCommit = false;
            }

            // Marks the JTA transaction, so the commit attempted in cleanup fails instead of
            // committing partial work. Does nothing when userTx is null.
            setRollbackOnly(userTx);

            String err = MessageCatalog.getExceptionMessage("persistence.jdbc.create.data.item", new Object[] {item});
            throw new PersistenceException(err, e);
        }
        finally
        {
            // The first call passes no connection or transaction, so it only closes the CLOB
            // update statement and cannot throw. The second closes the insert statement, commits
            // the transaction, and then closes the connection. A commit failure thrown from it
            // replaces any exception already leaving the try or catch block.
            cleanup("Create DataItem", null, null, updateStmt, null);
            cleanup("Create DataItem", con, null, statement, userTx);
        }

        return result;
    }

    synchronized Result updateDataItem(DataRepository repository, PersistenceManager persistenceManager, DataItem item) throws PersistenceException
    {
        // As in createDataItem, a non-OK in-memory result is returned without any database work.
        Result result = Result.OK;

        Connection con = null;
        UserTransaction userTx = null;
        PreparedStatement statement = null;
        PreparedStatement updateStmt = null;
        boolean restoreAutoCommit = false;

        try
        {
            // The in-memory update comes first. The row is rewritten only when it returns OK.
            result = persistenceManager.updateDataItem(repository, item);

            if (result == Result.OK)
            {
                // Managed mode only; the transaction is committed or failed in the cleanup call in
                // the finally block.
                userTx = startUserTransaction();

                con = getConnection();

                // Prepared before the ids are resolved. The id helpers use their own statements
                // and do not disturb this one.
                statement = getPreparedStatement(con, "update.data.item.clob");

                // A new sequence value is drawn on every update, so the stored item id changes
                // each time an item is updated.
                long itemId = createDataItemId(con);
                long applicationId = createApplicationId(con, getApplicationName());
                long schemaUriId = createSchemaUriId(con, item.getSchemaUri());
                createVersion(con, item);
                
                if (con.getAutoCommit())
                {
                    con.setAutoCommit(false);
                    restoreAutoCommit = true;
                }

                // This is a helper object for are to do vendor-specific tasks that are
                //   required by the particular DB we are using.
                Database db = DatabaseFactory.getInstance(con);
                
                // Update data sync item in a single execute...
                int i=1;
                // i advances with each bind, so the column order here must match the
                // "update.data.item.clob" SQL. With the ten SET values bound first, the URI lands
                // at position 11 and the application id at 12.
                statement.setLong(i++, itemId);
                statement.setLong(i++, schemaUriId);
                statement.setLong(i++, getVersionMajor(item));
                statement.setLong(i++, getVersionMinor(item));
                statement.setLong(i++, ((Checksum) item).getChecksum());
                // Postpone the XML Definition Column as we have to use a CLOB Locators that must be
                //    UPDATEd later inn the same transaction...

                statement.setObject(i++, ((Timestamped) item).getTime(0));
                statement.setObject(i++, ((Timestamped) item).getTime(1));
                statement.setObject(i++, getAuthor(item));
                statement.setObject(i++, getName(item));
                statement.setObject(i++, getDescription(item));

                // WHERE clause...
                statement.setObject(i++, item.getUri());
                // URI plus application id select the single row to update, the same pair used for
                // the CLOB locator and the delete.
                statement.setLong(i++, applicationId);

                // The XML column is not set by this statement. It is rewritten through the CLOB
                // locator in the same transaction below.
                statement.executeUpdate();

                // Almost done ... 
                
                // Get a CLOB Locator for the XML_DEFINITION Column
                //   Use the pri key cols
                Clob clob = db.getClobLocator(con, "DATA_SYNC_ITEM", "XML_DEFINITION", 
                                                new StringBuffer()
                                                    .append("ITEM_URI = '").append(String.valueOf(item.getUri()).replace("'", "''")).append("'")
                                                        .append(" AND APPLICATION_ID = '").append(applicationId).append("'")
                                                    .toString());

                if (debug.ON)
                    debug.out("Got the ClobLocator...");
                
                // Update the XML Definition Column...
                updateStmt = getPreparedStatement(con, "update.data.item.clob.column");
                // Same key pair as in createDataItem; parameter 1 is filled by setClob.
                updateStmt.setObject(2, item.getUri());
                updateStmt.setLong(3, applicationId);

                // Fails with IllegalArgumentException, wrapped below, when the item carries no
                // data.
                boolean executeRequired = db.setClob(updateStmt, 1, clob, getData(item));

                // Execute only when the DB helper did not write the CLOB itself.
                if (executeRequired)
                {
                    if (debug.ON)
                        debug.out("Execute required on statement, since delegate not used.");

                    updateStmt.executeUpdate();
                }
                
                // Commits only when this method turned autocommit off, then hands the connection
                // back with autocommit restored.
                if (restoreAutoCommit)
                {
                    db.commitConnection(con);

                    con.setAutoCommit(true);
                    restoreAutoCommit = false;
                }

                if (debug.ON)
                {
                    debug.out(new StringBuffer().append("JdbcPersistenceManager: updated DataItem in DB: ").append(item).toString());
                }
            }
        }
        catch (Exception e)
        {
            // Undoes the row update only when this method turned autocommit off. Rollback and
            // reset errors are ignored.
            if (restoreAutoCommit)
            {
                try { con.rollback();           } catch (SQLException se) { }
                try { con.setAutoCommit(true);  } catch (SQLException se) { }
                
                restoreAutoCommit = false;
            }

            // Makes the pending JTA commit in cleanup fail instead of committing a partial update.
            setRollbackOnly(userTx);

            String err = MessageCatalog.getExceptionMessage("persistence.jdbc.update.data.item", new Object[] {item});
            throw new PersistenceException(err, e);
        }
        finally
        {
            // As in createDataItem, the first call only closes the CLOB statement, and the second
            // commits the transaction and closes the connection.
            cleanup("Create DataItem", null, null, updateStmt, null);
            cleanup("Update DataItem", con, null, statement, userTx);
        }

        return result;
    }

    synchronized Result removeDataItem(DataRepository repository, PersistenceManager persistenceManager, DataItem item) throws PersistenceException
    {
        // The removal result from the in-memory repository is returned unchanged.
        Result result = Result.OK;

        Connection con = null;
        PreparedStatement statement = null;

        try
        {
            // The row is deleted only when the in-memory removal returns OK.
            result = persistenceManager.removeDataItem(repository, item);

            if (result == Result.OK)
            {
                // No UserTransaction is started here, so the delete runs under the connection's
                // own commit mode.
                con = getConnection();

                // This can insert a new application row when none exists yet for the current name.
                long applicationId = createApplicationId(con, getApplicationName());

                statement = getPreparedStatement(con, "remove.data.item");
                // URI plus application id identify the row, so items with the same URI under other
                // applications are kept.
                statement.setObject(1, item.getUri());
                statement.setLong(2, applicationId);
                statement.executeUpdate();

                if (debug.ON)
                {
                    debug.out(new StringBuffer().append("JdbcPersistenceManager: removed DataItem in DB: ").append(item).toString());
                }
            }
        }
        catch (Exception e)
        {
            String err = MessageCatalog.getExceptionMessage("persistence.jdbc.update.data.item", new Object[] {item});
            throw new PersistenceException(err, e);
        }
        finally
        {
            // Passes no transaction, so cleanup only closes the statement and, in managed mode,
            // the connection.
            cleanup("Remove DataItem", con, null, statement, null);
        }

        return result;
    }

    synchronized Result refresh(DataRepository repository, PersistenceManager persistenceManager) throws PersistenceException
    {
        // The in-memory clear result is returned unchanged.
        Result result = Result.OK;

        Connection con = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;

        try
        {
            // The in-memory repository is emptied before rows are read. When the clear does not
            // return OK, nothing is loaded and that result is returned.
            result = persistenceManager.clear(repository);

            if (result == Result.OK)
            {
                con = getConnection();

                // Scopes the reload to the current application name's rows.
                long applicationId = createApplicationId(con, getApplicationName());

                statement = getPreparedStatement(con, "get.data.items");
                statement.setLong(1, applicationId);
                // The selected column order must match the order createDataItems reads.
                resultSet = statement.executeQuery();

                // This is a helper object for are to do vendor-specific tasks that are
                //   required by the particular DB we are using.
                Database db = DatabaseFactory.getInstance(con);

                // Pass off the DB helper to the creation calls...
                createDataItems(db, repository, persistenceManager, resultSet);

                if (debug.ON)
                {
                    debug.out("JdbcPersistenceManager: refreshed.");
                }
            }
        }
        catch (Exception e)
        {
            String err = MessageCatalog.getExceptionMessage("persistence.jdbc.refresh.persistence.manager");
            throw new PersistenceException(err, e);
        }
        finally
        {
            // Closes the result set, then the statement, then, in managed mode, the connection.
            cleanup("Refresh", con, resultSet, statement, null);
        }

        return result;
    }

    synchronized Result clear(DataRepository repository, PersistenceManager persistenceManager) throws PersistenceException
    {
        // The in-memory clear result is returned unchanged.
        Result result = Result.OK;

        Connection con = null;
        PreparedStatement statement = null;

        try
        {
            // The repository is cleared in memory first, and the table rows are deleted only when
            // that returns OK.
            result = persistenceManager.clear(repository);

            if (result == Result.OK)
            {
                con = getConnection();

                // Only rows tagged with this application's id are deleted by the statement below.
                long applicationId = createApplicationId(con, getApplicationName());

                statement = getPreparedStatement(con, "clear.data.items");
                statement.setLong(1, applicationId);
                // Runs outside any UserTransaction, under the connection's current commit mode.
                statement.executeUpdate();

                if (debug.ON)
                {
                    debug.out("JdbcPersistenceManager: clear.");
                }
            }
        }
        catch (Exception e)
        {
            String err = MessageCatalog.getExceptionMessage("persistence.jdbc.clear.persistence.manager");
            throw new PersistenceException(err, e);
        }
        finally
        {
            cleanup("Clear", con, null, statement, null);
        }

        return result;
    }

    // ----------------------------------------
    // Creation and removal helper methods
    //

    void createDataItems(Database db, DataRepository repository, PersistenceManager persistenceManager, ResultSet rs) throws SQLException, PersistenceException
    {
        // Each row becomes one DataItem added to the repository. An empty result set adds nothing.
        while (rs.next())
        {
            int i = 1;

            // Reads columns 1 to 10 by a running index. The selected column order must be major,
            // minor, description id, XML, creation time, last-modified time, URI, author, label,
            // description.
            int versionMajor        = rs.getInt(i++);
            int versionMinor        = rs.getInt(i++);
            long verDescriptionId   = rs.getLong(i++);

            // The XML column is read through the vendor helper because it is a CLOB.
            String xmlDefinition     = db.getClob(rs, i++);
            Timestamp creationTime          = rs.getTimestamp(i++);
            Timestamp lastModTime           = rs.getTimestamp(i++);
            String uri           = rs.getString(i++);
            String author        = rs.getString(i++);
            String label         = rs.getString(i++);
            String description   = rs.getString(i++);

            // Only major and minor come from the row. The version is rebuilt with an empty
            // description and build number 1.
            Version metaVersion = CommonFactory.createVersion("", versionMajor, versionMinor, 1);
            // The stored label becomes the metadata name that getName reads back when saving.
            Metadata metadata = CommonFactory.createMetadata(label, description, author, metaVersion);

            // Creating the item sets its own times, which is why the stored times are written back
            // onto it right after.
            DataItem item = DataRepositoryFactory.createDataItem(uri, xmlDefinition, metadata);

            // Reset creation and modification time to the persisted values...
            ((Timestamped) item).setTime(0, creationTime);
            ((Timestamped) item).setTime(1, lastModTime);

            // Calls the PersistenceManager directly, not this class's createDataItem, so loading
            // rows never writes them back. The returned Result is ignored.
            persistenceManager.createDataItem(repository, item);
        }
    }

    // ----------------------------------------
    // Context and connection helper methods
    //

    Connection getConnection() throws SQLException
    {
        // Each managed call takes a new pooled connection, which the caller must pass to cleanup
        // so it is closed.
        if (managedEnvironment)
        {
            Connection conn = JdbcHelper.getConnection(dataSyncPool, CONNECTION_RETRY_COUNT, CONNECTION_WAIT_TIME);

            // Every pooled connection is set to read-committed isolation before use.
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

            return conn;
        }

        // Note: If in non-managed environment, use dataSyncConnection.
        return dataSyncConnection;
    }

    PreparedStatement getPreparedStatement(Connection con, String statementId) throws MissingResourceException, SQLException
    {
        // An unknown statement id throws MissingResourceException. Each call prepares a new
        // statement that the caller closes through cleanup.
        String statement = jdbcStatementBundle.getString(statementId);
       return con.prepareStatement(statement);
    }

    Context getJndiContext() throws NamingException
    {
        if (managedEnvironment)
        {
            // Only reached when managed mode was set without the environment copy.
            if (environmentHashTable == null)
                throw new IllegalArgumentException();

            return new InitialContext(environmentHashTable);
        }

        // Unmanaged mode has no JNDI context; callers check the mode before using the result.
        return null;
    }

    // ----------------------------------------
    // Transaction helper methods
    //

    UserTransaction startUserTransaction() throws NamingException, NotSupportedException, SystemException
    {
        // In unmanaged mode null is returned, and every later transaction helper treats null as no
        // transaction.
        if (managedEnvironment)
        {
            // Found under the standard JNDI name and begun at once; the caller owns the commit
            // through cleanup.
            UserTransaction userTx = (UserTransaction) getJndiContext().lookup("javax.transaction.UserTransaction");
            userTx.begin();
            return userTx;
        }

        return null;
    }

    /**
     * Does nothing in unmanaged mode. In managed mode, cleanup calls it only with a non-null
     * transaction.
     */
    void commitUserTransaction(String action, UserTransaction userTx) throws NamingException, RollbackException, HeuristicMixedException, HeuristicRollbackException, SystemException
    {
        if (managedEnvironment)
        {
            if (debug.ON)
                debug.out(new StringBuffer().append("JdbcPersistenceManager: commiting transaction: ").append(action).append(": ").append(userTx).toString());

            // Fails when the transaction was marked rollback-only, for example after a failed step
            // or close.
            userTx.commit();
        }
    }

    /**
     * Resources are closed in the order result set, statement, transaction commit, connection. A
     * close failure marks the transaction rollback-only before the commit is tried. Failures are
     * logged, and a later failure replaces one from a close but not one from commit or connection
     * close. A failed commit is rethrown as a PersistenceException after the connection is closed.
     */
    void cleanup(String action, Connection con, ResultSet rs, Statement statement, UserTransaction userTx) throws PersistenceException
    {
        // excep keeps the failure that gets logged. A statement close failure replaces a result
        // set close failure.
        Exception excep = null;
        Exception commitExcep = null;

        if (rs != null) try
        {
            rs.close();
        }
        catch (Exception e)
        {
            excep = e;
            setRollbackOnly(userTx);
        }

        if (statement != null) try
        {
            statement.close();
        }
        catch (Exception e)
        {
            excep = e;
            setRollbackOnly(userTx);
        }

        // The commit happens after the statements are closed and before the connection is
        // released.
        if (userTx != null) try
        {
            commitUserTransaction(action, userTx);
        }
        catch (Exception e)
        {
            commitExcep = e;
            if (excep == null)
                excep = e;
        }

        // The unmanaged connection stays open for later calls.
        if (con != null && managedEnvironment) try
        {
            // Only close the Connection if in Managed environment.   We don't want to close
            //   connection we are not using.
            con.close();
        }
        catch (Exception e)
        {
            if (excep == null)
                excep = e;
        }

        if (excep != null)
            debug.out(new StringBuffer().append("JdbcPersistenceManager exception caught cleaning up: ").append(excep).toString());

        // Only a commit failure reaches the caller. Close failures are logged and never thrown.
        if (commitExcep != null)
            throw new PersistenceException(new StringBuffer().append("JdbcPersistenceManager: could not commit transaction: ").append(action).toString(), commitExcep);
    }

    /**
     * Any exception, including one from setRollbackOnly itself, is swallowed, and a null
     * transaction is ignored.
     */
    void setRollbackOnly(UserTransaction userTx)
    {
        try
        {
            if (userTx != null)
                userTx.setRollbackOnly();
        }
        catch (Exception e)
        {
        }
    }

    // ----------------------------------------
    // Sequence helper methods
    //

    long createDataItemId(Connection con) throws SQLException
    {
        // Item ids come from the same sequencer as application and schema URI ids, so all three
        // share one number space.
        return createUniqueId(con);
    }

    synchronized long createUniqueId(Connection con) throws SQLException
    {
        // Guards against use when no sequencer exists; the constructor creates one in both modes.
        if (sequencer == null) {
            String err = MessageCatalog.getExceptionMessage("persistence.jdbc.null.sequencer");
            throw new IllegalStateException(err);
        }

        return sequencer.getNext();
    }

    long createApplicationId(Connection con, String app) throws SQLException, PersistenceException
    {
        // Resolves the application name to its row id, inserting a row the first time a name is
        // seen.
        return createStringId(con, "get.application.id", "create.application.id", app);
    }

    long createSchemaUriId(Connection con, String uri) throws SQLException, PersistenceException
    {
        // Resolves a schema URI to its row id in the same lookup-then-insert way.
        return createStringId(con, "get.schema.uri.id", "create.schema.uri.id", uri);
    }

    /**
     * Looks up val by the getId statement and returns the stored id. For example, the first call
     * for "appA" finds no row, takes the next sequence value, say 42, and inserts 42 with "appA".
     * Later calls find that row and return 42.
     */
    long createStringId(Connection con, String getId, String createId, String val) throws SQLException, PersistenceException
    {
        PreparedStatement statement = null;
        ResultSet resultSet = null;

        long result = 0;

        try
        {
            // Try to get existing ID...
            statement = getPreparedStatement(con, getId);
            statement.setObject(1, val);
            resultSet = statement.executeQuery();

            // No row means the value is new and needs an id row.
            if (!resultSet.next())
            {
                // Need to create a new ID...
                statement = getPreparedStatement(con, createId);

                // A sequence value is drawn only when the value is new.
                result = createUniqueId(con);

                statement.setLong(1, result);
                statement.setObject(2, val);
                statement.executeUpdate();
            }
            else
            {
                // The id is read from the first column of the first matching row.
                result = resultSet.getLong(1);
            }
        }
        finally
        {
            // Passes no connection or transaction, so the caller's connection stays open and
            // cleanup cannot throw here.
            cleanup("Create String ID", null, resultSet, statement, null);
        }

        return result;
    }

    /**
     * Ensures a version row exists for the item's major and minor numbers, inserting one when
     * missing. An existing row is left unchanged.
     */
    void createVersion(Connection con, DataItem item) throws SQLException, PersistenceException
    {
        PreparedStatement statement = null;
        ResultSet resultSet = null;

        try
        {
            // Try to get existing version...
            int versionMajor = getVersionMajor(item);
            int versionMinor = getVersionMinor(item);

            // Looks up the version by major and minor only; build number and description are not
            // part of the match.
            statement = getPreparedStatement(con, "get.version");
            statement.setLong(1, versionMajor);
            statement.setLong(2, versionMinor);
            resultSet = statement.executeQuery();

            if (!resultSet.next())
            {
                // Build number and description are stored only when the version row is first
                // inserted.
                statement = getPreparedStatement(con, "create.version");
                statement.setLong(1, versionMajor);
                statement.setLong(2, versionMinor);
                statement.setLong(3, getVersionBuildNumber(item));
                statement.setObject(4, getVersionDescription(item));
                statement.executeUpdate();
            }
        }
        finally
        {
            // Passes no connection or transaction, so only the result set and statement are
            // closed.
            cleanup("Create Version", null, resultSet, statement, null);
        }
    }

    /**
     * Returns 0 when the item has no metadata or no version. Metadata must implement Versionable,
     * or a ClassCastException results.
     */
    int getVersionMajor(DataItem item)
    {
        int retval = 0;

        Metadata meta = item.getMetadata();

        if (meta != null)
        {
            Version ver = ((Versionable) meta).getVersion();

            if (ver != null)
                retval = ver.getMajor();
        }

        return retval;
    }

    /**
     * Same rules as getVersionMajor; 0 is the default.
     */
    int getVersionMinor(DataItem item)
    {
        int retval = 0;

        Metadata meta = item.getMetadata();

        if (meta != null)
        {
            Version ver = ((Versionable) meta).getVersion();

            if (ver != null)
                retval = ver.getMinor();
        }

        return retval;
    }

    /**
     * Defaults to 1 instead of 0, the same build number createDataItems gives rebuilt versions.
     */
    long getVersionBuildNumber(DataItem item)
    {
        long retval = 1;

        Metadata meta = item.getMetadata();

        if (meta != null)
        {
            Version ver = ((Versionable) meta).getVersion();

            if (ver != null)
                retval = ver.getBuildNumber();
        }

        return retval;
    }

    /**
     * Returns an empty string, never null, when the metadata, the version or its description is
     * missing.
     */
    String getVersionDescription(DataItem item)
    {
        String retval = "";
        Metadata meta = item.getMetadata();

        if (meta != null)
        {
            Version ver = ((Versionable) meta).getVersion();
            if (ver != null) {
              if (ver.getDescription() != null)
                  retval = ver.getDescription();
            }
        }
        return retval;
    }

    // -----------------------------------------------
    // Item value information helper methods
    //

    String getAuthor(DataItem item)
    {
        // Defaults to an empty string, so the author column never receives null from this helper.
        String author       = "";

        Metadata meta = item.getMetadata();

        if (meta != null)
        {
            if (meta.getAuthor() != null)
                author = meta.getAuthor();
        }

        return author;
    }

    /**
     * Metadata must implement Named. The name is what createDataItems restores from the label
     * column.
     */
    String getName(DataItem item)
    {
        String name       = "";

        Metadata meta = item.getMetadata();

        if (meta != null)
        {
            if (((Named) meta).getName() != null)
                name = ((Named) meta).getName();
        }

        return name;
    }

    String getDescription(DataItem item)
    {
        // Defaults to an empty string when the metadata or its description is absent.
        String desc       = "";

        Metadata meta = item.getMetadata();

        if (meta != null)
        {
            if (meta.getDescription() != null)
                desc = meta.getDescription();
        }

        return desc;
    }

    String getData(DataItem item)
    {
        // Missing data is refused because it is written to the XML CLOB column.
        if (item.getData() == null) {
            String err = MessageCatalog.getExceptionMessage("persistence.jdbc.null.data");
            throw new IllegalArgumentException(err);
        }

        // The data's toString text is what gets stored as the XML definition.
        return item.getData().toString();
    }

    // -----------------------------------------------
    // Helper methods
    //

    String getApplicationName()
    {
        // Resolved once and cached. If ApplicationHelper fails, "unknown" is cached, and all later
        // rows for this instance are scoped to that name.
        if (applicationName == null)
        {
            try
            {
                applicationName = ApplicationHelper.getApplicationName();
            }
            catch (Exception e)
            {
                applicationName = "unknown";
            }
        }

        // Logged on every call, including cached ones.
        if (debug.ON)
            debug.out(new StringBuffer().append("JdbcPersistenceManager: APPLICATION name: ").append(applicationName).toString());

        return applicationName;
    }

    // Cached class reference used to obtain the debug instance.
    static Class jdbcDataSourceClass;
    /**
     * Used while the static debug field is being initialized. A missing class surfaces as
     * NoClassDefFoundError carrying the original message.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    
}
