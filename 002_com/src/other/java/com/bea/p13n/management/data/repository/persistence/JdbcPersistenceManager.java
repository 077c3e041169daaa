/*
 * Serves reads from an in-memory store of items and routes create, update, remove, refresh and
 * clear through a JDBC data source, handing it that memory manager on each call. Both helpers are
 * built once from the same env map, so settings such as the memory manager's initial size come
 * from it too. The five changing methods synchronize on this object, so only one of them runs at a
 * time per instance. dataItemExists and query go straight to the memory manager without taking
 * that lock.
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
 * A persistence manager that reads data from a JDBC data source and writes data out
 * to the database.
 *
 */
public class JdbcPersistenceManager implements PersistenceManager {

    private JdbcDataSource jdbcDataSource = null;
    private MemoryPersistenceManager memoryPersistenceManager = null;

    public JdbcPersistenceManager(Map env) {
        jdbcDataSource = new JdbcDataSource(env);
        memoryPersistenceManager = new MemoryPersistenceManager(env);
    }

    public synchronized Result createDataItem(DataRepository repository, DataItem item) throws PersistenceException {
        return jdbcDataSource.createDataItem(repository, memoryPersistenceManager, item);
    }

    public synchronized Result updateDataItem(DataRepository repository, DataItem item) throws PersistenceException {
        return jdbcDataSource.updateDataItem(repository, memoryPersistenceManager, item);
    }

    public synchronized Result removeDataItem(DataRepository repository, DataItem item) throws PersistenceException {
        return jdbcDataSource.removeDataItem(repository, memoryPersistenceManager, item);
    }

    public synchronized Result refresh(DataRepository repository) throws PersistenceException {
        return jdbcDataSource.refresh(repository, memoryPersistenceManager);
    }

    public synchronized Result clear(DataRepository repository) throws PersistenceException {
        return jdbcDataSource.clear(repository, memoryPersistenceManager);
    }

    /**
     * Answers from memory alone, so it reflects what the memory manager holds, not a fresh read of
     * the database.
     */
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
        // super.toString gives Object's class name and hash code, because the class extends
        // Object; no items are listed.
        dump.append("JdbcPersistenceManager: " + super.toString());
        dump.append("\n");
        return dump.toString();
    }
}
