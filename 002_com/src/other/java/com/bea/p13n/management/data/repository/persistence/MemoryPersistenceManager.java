/*
 * Keeps data items in a Vector in memory and answers create, update, remove, exists and query
 * calls against it. Items are located with Vector.indexOf, so matching follows each item's equals
 * method. Create and update store what cloneDataItem returns rather than the caller's object.
 * Create, update and query do their check and change while holding the Vector's lock, so a
 * duplicate check and the add after it cannot interleave with another such call.
 */
package com.bea.p13n.management.data.repository.persistence;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemNotFoundException;
import com.bea.p13n.management.data.repository.DataItemQuery;
import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DuplicateDataItemException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManagerFactory;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.util.debug.Debug;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A PersistenceManager that only stores data in memory.
 *
 */
public class MemoryPersistenceManager extends AbstractPersistenceManager {

    /**
     * Both constructors create it through initialize, so it is never null after construction.
     */
    private Vector dataItems = null;

    private static final Debug debug = Debug.getInstance(MemoryPersistenceManager.class);

    public MemoryPersistenceManager() {
        initialize(0);
    }

    public MemoryPersistenceManager(Map env) {
        // The value must be an Integer if present, or the cast throws ClassCastException. When it
        // is absent the capacity is 0; a value of 50 gives a Vector that holds 50 items before it
        // grows. A negative value makes the Vector constructor throw IllegalArgumentException.
        Integer initialSize = (Integer) env.get
            ("MEMORY_PERSISTENCE_INITIAL_SIZE");
        int vectorSize = 0;
        if (initialSize != null)
            vectorSize = initialSize.intValue();
        initialize(vectorSize);
    }

    private void initialize(int size) {
        dataItems = new Vector(size);
    }

    public Result createDataItem(DataRepository repository, DataItem item)
        throws PersistenceException, DuplicateDataItemException {
        debug.out("repository: " + repository);
        debug.out("createDataItem: " + item);
        DataItem newItem = cloneDataItem(item, true);
        synchronized (dataItems) {
            // indexOf returns -1 only when no stored item equals the new copy, so any match is a
            // duplicate and nothing is added.
            if (findDataItem(repository, newItem) != -1)
                throw new DuplicateDataItemException(repository, newItem);
            dataItems.add(newItem);
        }
        return Result.OK;
    }

    public Result updateDataItem(DataRepository repository, DataItem item)
        throws PersistenceException, DataItemNotFoundException {
        debug.out("repository: " + repository);
        debug.out("updateDataItem: " + item);
        DataItem newItem = cloneDataItem(item, true);
        synchronized (dataItems) {
            int index = findDataItem(repository, newItem);
            // The exception reports the caller's item, not the copy.
            if (index == -1)
                throw new DataItemNotFoundException(repository, item);
            dataItems.set(index, newItem);
        }
        return Result.OK;
    }

    public boolean dataItemExists(DataRepository repository, DataItem item) throws PersistenceException {
        debug.out("repository: " + repository);
        debug.out("dataItemExists: " + item);
        return findDataItem(repository, item) >= 0;
    }

    public Result removeDataItem(DataRepository repository, DataItem item)
        throws PersistenceException, DataItemNotFoundException {
        debug.out("repository: " + repository);
        debug.out("removeDataItem: " + item);
        int index = findDataItem(repository, item);
        // Throws before any removal when no stored item equals the given one.
        if (index == -1)
            throw new DataItemNotFoundException(repository, item);
        dataItems.remove(item);
        return Result.OK;
    }

    public Result clear(DataRepository repository) throws PersistenceException {
        debug.out("repository: " + repository);
        debug.out("clear");
        dataItems.clear();
        return Result.OK;
    }

    public Result refresh(DataRepository repository) throws PersistenceException {
        debug.out("repository: " + repository);
        debug.out("refresh");
        // Returns OK without reading or changing the stored items.
        return Result.OK;
    }

    public DataItemResultSet query(DataRepository repository, DataItemQuery query) throws PersistenceException {
        debug.out("repository: " + repository);
        // The query's filters are read here, so a null query throws NullPointerException before
        // the loop.
        debug.out("query: " + query.getUriFilter() + ": " + query.getSchemaUriFilter());
        debug.out("number of DataItems: " + dataItems.size());
        List resultList = new LinkedList();
        synchronized (dataItems) {
            for (int n = 0; n < dataItems.size(); n++) {
                DataItem curItem = (DataItem) dataItems.get(n);
                // filterItem returns null for an item the query excludes, and that item is
                // skipped. Otherwise the returned object is added in list order, so three stored
                // items of which one passes give a one-element result.
                DataItem newItem = filterItem(query, curItem);
                if (newItem != null) {
                    debug.out("adding result: " + newItem);
                    resultList.add(newItem);
                }
            }
        }
        // Built from the local resultList, so later adds or removals in the Vector do not change
        // which items this result holds.
        return PersistenceManagerFactory.createDataItemResultSet(resultList);
    }


    /**
     * Return a string describing the state of the object including
     * all data items currently in memory.
     */
    public String toString() {
        StringBuffer dump = new StringBuffer(512);
        dump.append("MemoryPersistenceManager DataItems: ");
        for (int n = 0; n < dataItems.size(); n++) {
            DataItem curItem = (DataItem) dataItems.get(n);
            dump.append(curItem);
            dump.append("\n");
        }
        return dump.toString();
    }

    /**
     * Returns the index of the given DataItem object
     * or -1 if none is found.
     */
    private int findDataItem(DataRepository repository, DataItem item) {
        // Scans from index 0 with equals and returns the first match, so when two items are equal
        // only the earlier one is found.
        return dataItems.indexOf(item);
    }

}
