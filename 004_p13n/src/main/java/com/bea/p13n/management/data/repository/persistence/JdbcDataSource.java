/*
 * Chooses a database target from the env map, either a DataSource looked up in JNDI or a ready
 * java.sql.Connection, and hands it to TxFactory in the constructor so later transactions can
 * connect. Each create, update, remove, refresh and clear call then asks TxFactory for a
 * DataSyncTx named by the operation and tagged with the application name, and runs its sync
 * against the given repository and persistence manager. A filtered clear is built on top of query
 * and the single-item remove.
 */
package com.bea.p13n.management.data.repository.persistence;

import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemFilter;
import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.persistence.transactions.DataSyncTx;
import com.bea.p13n.management.data.repository.persistence.transactions.TxFactory;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

class JdbcDataSource
{
	// connection to JNDI JDBC DataSource
	private DataSource           dataSyncPool;

	// connection to application JDBC Connection
	private java.sql.Connection  dataSyncConnection;

	private static final Debug debug = Debug.getInstance(JdbcDataSource.class);

	private boolean      managedEnvironment;
        String               applicationName;

	JdbcDataSource(Map env)
	{
		// check for DataSource or Connection
		String dataSyncPoolName = (String) env.get("DATABASE_STORE_DATASOURCE_JNDI_NAME");
		debug.out("========= dataSyncPoolName: ", dataSyncPoolName);

		dataSyncConnection = (java.sql.Connection) env.get("DATABASE_STORE_CONNECTION");

		// At least one source must be supplied; with neither, construction fails before any
		// TxFactory settings are touched.
		if ( (dataSyncPoolName == null) &&
				  (dataSyncConnection == null) )
		{
			throw new IllegalArgumentException(DataSyncExceptionTextFormatter.getInstance().persistenceJdbcNullDataSourceName());
		}

		// When both a JNDI name and a Connection are given, the JNDI name wins: the environment is
		// marked managed and the pool is looked up, though the Connection is still passed on to
		// TxFactory.
		if (dataSyncPoolName != null)
		{
			//////////////////////////////////////////////////////////////////////////////////
			// Note: MUST be run in the container's environment for the following to work
			//////////////////////////////////////////////////////////////////////////////////

			managedEnvironment = true;
			try
			{
			 dataSyncPool = JndiHelper.lookupDataSource(dataSyncPoolName);
			 if (debug.ON)
			 {
				 debug.out("Data synchronization JDBC DataSource: " + dataSyncPool);
			 }
			}
			catch(javax.naming.NamingException ne)
			{
				// A failed lookup becomes an unchecked IllegalArgumentException, so no instance
				// exists with a missing pool.
				throw new IllegalArgumentException("Could not find DataSource JDBC Persistence Manager in JNDI: " + dataSyncPoolName);
			}
		}
		else
		{
			managedEnvironment = false;
			if (debug.ON)
			{
				debug.out("Data synchronization JDBC Connection: " + dataSyncConnection);
			}
		}

		// set the static properties for connecting to the database
		TxFactory.setConnectionProperties(managedEnvironment, dataSyncPool, dataSyncConnection);

                // Resolved once here and reused by every transaction this instance creates.
                applicationName = getApplicationName(env);
	}

	/**
	 * The methods are synchronized on this instance, so operations through one JdbcDataSource run
	 * one at a time.
	 */
	synchronized Result createDataItem(DataRepository repository, PersistenceManager persistenceManager, DataItem item) throws PersistenceException
	{
		DataSyncTx tx = TxFactory.getSyncOperation("create", applicationName, item);
		return tx.sync(repository, persistenceManager);
	}

        synchronized Result createDataItems(DataRepository repository, PersistenceManager persistenceManager, List dataItems) throws PersistenceException {
		// The whole list goes to a single bulk transaction rather than one transaction per item.
		DataSyncTx tx = TxFactory.getBulkSyncOperation("bulk_create", applicationName, dataItems);
		return tx.sync(repository, persistenceManager);
        }        

	synchronized Result updateDataItem(DataRepository repository, PersistenceManager persistenceManager, DataItem item) throws PersistenceException
	{
		DataSyncTx tx = TxFactory.getSyncOperation("update", applicationName, item);
		return tx.sync(repository, persistenceManager);
	}

	synchronized Result removeDataItem(DataRepository repository, PersistenceManager persistenceManager, DataItem item) throws PersistenceException
	{
		DataSyncTx tx = TxFactory.getSyncOperation("remove",applicationName, item);
		return tx.sync(repository, persistenceManager);
	}

	synchronized Result refresh(DataRepository repository, PersistenceManager persistenceManager)
			throws PersistenceException
	{
		// Refresh and clear pass a null item because they act on the whole repository, not on one
		// DataItem.
		DataSyncTx tx = TxFactory.getSyncOperation("refresh", applicationName, null);
		return tx.sync(repository, persistenceManager);
	}

	synchronized Result clear(DataRepository repository, PersistenceManager persistenceManager) throws PersistenceException
	{
		DataSyncTx tx = TxFactory.getSyncOperation("clear", applicationName, null);
		return tx.sync(repository, persistenceManager);
	}

	synchronized Result clear(DataRepository repository, PersistenceManager persistenceManager, DataItemFilter filter)
			throws PersistenceException
	{
		// Items matching the filter are found through the persistence manager, then removed one by
		// one, each in its own remove transaction; a failure part way throws and leaves the
		// earlier removals in place.
		DataItemResultSet resultSet = persistenceManager.query(repository, MessageFactory.createDataItemQuery(filter, false));
		if (resultSet.getResult().equals(Result.OK))
		{
			List dataItems = resultSet.getDataItems();

			for (int n=0; n < dataItems.size(); n++) {
				removeDataItem(repository, persistenceManager, (DataItem)dataItems.get(n));
			}
		}
		// OK is returned whatever the query result was, so a non-OK query removes nothing yet
		// still reports OK.
		return Result.OK;
	}

        /**
         * An APPLICATION_NAME entry in env takes precedence; otherwise ApplicationHelper is asked,
         * and any exception it throws yields "unknown".
         */
        private String getApplicationName(Map env) {
            String appName = (String) env.get("APPLICATION_NAME");
            if (appName == null) {
                try {
                    appName = ApplicationHelper.getNonVersionedAppName();
                } catch (Exception e) {
                    appName = "unknown";
                }
            }
            if (debug.ON) {
                debug.out("APPLICATION name: " + appName);
            }
            return appName;
        }
}
