/*
 * Keeps every change in memory and never sends one to the JDBC data source. Create, update, remove
 * and clear go only to the memory manager, and dataItemExists and query read from it. Refresh is
 * the only call that reaches the JDBC data source, which receives the memory manager to work on.
 * The five changing methods synchronize on this object; the two reads do not take that lock.
 */
package com.bea.p13n.management.data.repository.persistence;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemQuery;
import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.Result;

import java.util.Map;

/**
 * A persistence manager that reads data from a JDBC data source and keeps
 * all changes in memory only.
 *
 */
public class ReadOnlyJdbcPersistenceManager implements PersistenceManager {

    private JdbcDataSource jdbcDataSource = null;
    private MemoryPersistenceManager memoryPersistenceManager = null;

    public ReadOnlyJdbcPersistenceManager(Map env) {
        jdbcDataSource = new JdbcDataSource(env);
        memoryPersistenceManager = new MemoryPersistenceManager(env);
    }

    /**
     * An item equal to one already held in memory makes the memory manager throw
     * DuplicateDataItemException.
     */
    public synchronized Result createDataItem(DataRepository repository, DataItem item) throws PersistenceException {
        return memoryPersistenceManager.createDataItem(repository, item);
    }

    public synchronized Result updateDataItem(DataRepository repository, DataItem item) throws PersistenceException {
        return memoryPersistenceManager.updateDataItem(repository, item);
    }

    public synchronized Result removeDataItem(DataRepository repository, DataItem item) throws PersistenceException {
        return memoryPersistenceManager.removeDataItem(repository, item);
    }

    public synchronized Result refresh(DataRepository repository) throws PersistenceException {
        return jdbcDataSource.refresh(repository, memoryPersistenceManager);
    }

    /**
     * Empties only the in-memory list. The JDBC data source is not called, so the database rows
     * stay untouched.
     */
    public synchronized Result clear(DataRepository repository) throws PersistenceException {
        return memoryPersistenceManager.clear(repository);
    }

    public boolean dataItemExists(DataRepository repository, DataItem item) throws PersistenceException {
        return memoryPersistenceManager.dataItemExists(repository, item);
    }

    public DataItemResultSet query(DataRepository repository, DataItemQuery query) throws PersistenceException {
        return memoryPersistenceManager.query(repository, query);
    }

    /**
     * Return a string identifying this object.
     */
    public String toString() {
        StringBuffer dump = new StringBuffer(512);
        // super.toString gives Object's class name and hash code; no items are listed.
        dump.append("ReadOnlyJdbcPersistenceManager: " + super.toString());
        dump.append("\n");
        return dump.toString();
    }
}
