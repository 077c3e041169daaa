package com.bea.p13n.management.data.repository.persistence;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemFilter;
import com.bea.p13n.management.data.repository.DataItemQuery;
import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.Result;

import java.util.Map;

/**
 * This class never writes to JDBC. Changes are kept in memory only; the
 * DataItems are read from JDBC on refresh.
 */
public class ReadOnlyJdbcPersistenceManager implements
        PersistenceManager {

    private JdbcDataSource jdbcDataSource = null;
    private MemoryPersistenceManager memoryPersistenceManager = null;

    public ReadOnlyJdbcPersistenceManager(final Map env) {
        jdbcDataSource = new JdbcDataSource(env);
        memoryPersistenceManager = new MemoryPersistenceManager(env);
    }

    /**
     * Create a DataItem in the DataRepository, if a duplicate DataItem already
     * exists a PersistenceException will be thrown.
     * @param dataRepository the DataRepository
     * @param item the DataItem
     */
    public synchronized Result createDataItem(
            final DataRepository dataRepository,
            final DataItem item) throws PersistenceException {
        // Accepted even though canWrite returns false; nothing here enforces read-only.
        return memoryPersistenceManager.createDataItem(dataRepository, item);
    }

    /**
     * Update a DataItem in the DataRepository, if the DataItem does not already
     * exist a PersistenceException will be thrown.
     * @param dataRepository the DataRepository
     * @param item the DataItem
     */
    public synchronized Result updateDataItem(
            final DataRepository dataRepository,
            final DataItem item) throws PersistenceException {
        return memoryPersistenceManager.updateDataItem(dataRepository, item);
    }

    /**
     * Remove the DataItem in the DataRepository, if the DataItem does not
     * already exist a PersistenceException will be thrown.
     * @param dataRepository the DataRepository
     * @param item the DataItem
     */
    public synchronized Result removeDataItem(
            final DataRepository dataRepository,
            final DataItem item) throws PersistenceException {
        return memoryPersistenceManager.removeDataItem(dataRepository, item);
    }

    /**
     * Refresh the DataRepository with the most current DataItems.
     * @param dataRepository the DataRepository
     */
    public synchronized Result refresh(final DataRepository dataRepository)
            throws PersistenceException {
        // The only call that touches JDBC; it rebuilds the memory copy from the database.
        return jdbcDataSource.refresh(dataRepository, memoryPersistenceManager);
    }

    /**
     * Remove all DataItems from this DataRepository.
     * @param dataRepository the DataRepository
     */
    public synchronized Result clear(final DataRepository dataRepository)
            throws PersistenceException {
        return memoryPersistenceManager.clear(dataRepository);
    }

    /**
     * Clear/remove all DataItems filtered from this DataRepository.
     * @param dataRepository the DataRepository
     */
    public synchronized Result clear(final DataRepository dataRepository,
            final DataItemFilter filter) throws PersistenceException {
        // Delegates to a two-argument clear that MemoryPersistenceManager does not define itself,
        // so behaviour depends on its superclass.
        return memoryPersistenceManager.clear(dataRepository, filter);
    }

    /**
     * Return true if the DataItem exists in the DataRepository.
     * @param dataRepository the DataRepository
     * @param item the DataItem
     */
    public boolean dataItemExists(final DataRepository dataRepository,
            final DataItem item) throws PersistenceException {
        return memoryPersistenceManager.dataItemExists(dataRepository, item);
    }

    /**
     * Execute a DataItemQuery and return a DataItemResultSet of DataItems
     * matching the filter requirements.
     * @param dataRepository the DataRepository
     * @param query the DataItemQuery
     */
    public DataItemResultSet query(final DataRepository dataRepository,
            final DataItemQuery query) throws PersistenceException {
        return memoryPersistenceManager.query(dataRepository, query);
    }

    /**
     * @param dataRepository the DataRepository
     * @param item the dataitem.
     * @return false always, this is read-only.
     */
    public boolean canWrite(final DataRepository dataRepository, final DataItem item)
            throws PersistenceException {
        // Always false, whatever item or repository, which callers can use to keep writes away
        // from this manager.
        return false;
    }

    /**
     * Return the size of the data repository
     * @return int the size fo the repository
     */
    public int size() {
        return memoryPersistenceManager.size();
    }

    /**
     * Dump the used resources.
     */
    public String toString() {

        final StringBuffer dump = new StringBuffer(512);

        dump.append("ReadOnlyJdbcPersistenceManager: " + super.toString());
        dump.append("\n");

        return dump.toString();
    }

    //-----------------------------------------------------------------------
    //The following methods are used in peer2peer only.
    //-----------------------------------------------------------------------
    /**
     * Returns whether this peristence manager is to be peer2peer
     * notification capable.
     */
    public boolean peerToPeerNoticationCapable() {
        // False, since changes stay local and never reach the shared database.
        return false;
    }
}
