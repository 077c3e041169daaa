package com.bea.p13n.management.data.repository.persistence;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemNotFoundException;
import com.bea.p13n.management.data.repository.DataItemQuery;
import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DuplicateDataItemException;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.util.debug.Debug;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * MemoryPersistenceManager is an in-memory representation of a
 * DataRepository; DataItems are kept in a Vector.
 */
public class MemoryPersistenceManager 
   extends AbstractPersistenceManager
{
    //-----------------------------------------------------------------------
    // Member variables.
    //-----------------------------------------------------------------------
   private Vector dataItems = null;
    //-----------------------------------------------------------------------
    // Static finals.
    //-----------------------------------------------------------------------
   private static final Debug debug =
      Debug.getInstance(MemoryPersistenceManager.class);
 
    //-----------------------------------------------------------------------
    // Constructors.
    //-----------------------------------------------------------------------
    /**
     * Construct via a no argument constructor.
     */
    public MemoryPersistenceManager() {
        initialize(0);
    }

    /**
     * Construct via an environment Map.
     * @param env the environment Map.
     */
   public MemoryPersistenceManager(Map env) {

      // A non-Integer value under this key fails with ClassCastException; a missing key gives an
      // initial capacity of 0.
      Integer initialSize = 
	 (Integer)env.get("MEMORY_PERSISTENCE_INITIAL_SIZE");

      int vectorSize = 0;
      if (initialSize != null)
	 vectorSize = initialSize.intValue();

      initialize(vectorSize);
   }

    /**
     * Initialize this instance.
     * @param initialSize the initial size of the DataItem Vector.
     */
   private void initialize(int initialSize) 
   {
      // Vector throws IllegalArgumentException for a negative capacity, so a negative configured
      // size fails construction.
      dataItems = new Vector(initialSize);
   }
   
    //-----------------------------------------------------------------------
    // PersistenceManager methods.
    //-----------------------------------------------------------------------
    /**
     * Create a DataItem in the DataRepository, if a duplicate DataItem
     * already exists a PersistenceException will be thrown.
     * @param dataRepository the DataRepository
     * @param item the DataItem
     */
   public Result createDataItem(DataRepository dataRepository, 
				DataItem item) 
      throws PersistenceException
   {
      // The stored item is a deep clone, so later changes by the caller to item do not reach the
      // stored copy.
      debug.out("repository: ", dataRepository);
      debug.out("createDataItem: ", item);

      // We have to clone this to avoid aliasing problems.
      DataItem newItem = item.clone(true);

      // Lookup and add share one lock on the Vector so two threads cannot both pass the duplicate
      // check and add equal items.
      synchronized (dataItems) {
	 if (findDataItem(dataRepository, newItem) != -1) 
	    throw new DuplicateDataItemException(dataRepository, newItem);
	 dataItems.add(newItem);
      }

      return Result.OK;
   }

    /**
     * Create a List of DataItems in the DataRepository, if a duplicate
     * DataItem found or a generic persistence error a PersistenceException
     * will be thrown.
     * @param dataRepository the DataRepository
     * @param dataItems a List of DataItems
     * @throws PersistenceException
     */
   public Result createDataItems(DataRepository dataRepository, List dataItems) 
      throws PersistenceException
   {
      debug.out("repository: ", dataRepository);
      debug.out("createDataItems: ", dataItems);

      // Not atomic: items before a duplicate stay added when the duplicate throws, and duplicates
      // within the list itself are rejected the same way.
      Iterator itor = dataItems.iterator();
      while (itor.hasNext()) {
	 DataItem dataItem = (DataItem)itor.next();
	 createDataItem(dataRepository, dataItem);
      }

      return Result.OK;
   }

    /**
     * Update a DataItem in the DataRepository, if the DataItem does
     * not already exist a PersistenceException will be thrown.
     * @param dataRepository the DataRepository
     * @param item the DataItem
     */
   public Result updateDataItem(DataRepository dataRepository, 
				DataItem item) 
      throws PersistenceException
   {
      debug.out("repository: ", dataRepository);
      debug.out("updateDataItem: ", item);

      // We have to clone this to avoid aliasing problems.
      DataItem newItem = item.clone(true);

      // The clone replaces the stored entry at the found index, so equality must hold between the
      // old and new versions for an update to find its target.
      synchronized (dataItems) {
	 int index = findDataItem(dataRepository, newItem);
	 if (index == -1)
	    throw new DataItemNotFoundException(dataRepository, item);
	 dataItems.set(index, newItem);
      }

      return Result.OK;
   }

    /**
     * Return true if the DataItem exists in the DataRepository.
     * @param dataRepository the DataRepository
     * @param item the DataItem
     */
   public boolean dataItemExists(DataRepository dataRepository,
				 DataItem item)
      throws PersistenceException
   {
      debug.out("repository: ", dataRepository);
      debug.out("dataItemExists: ", item);

      // Not synchronized on the Vector, so the answer can be stale by the time the caller acts on
      // it.
      return (findDataItem(dataRepository, item) >= 0);
   }

    /**
     * Remove the DataItem in the DataRepository, if the DataItem does
     * not already exist a PersistenceException will be thrown.
     * @param dataRepository the DataRepository
     * @param item the DataItem
     */
   public Result removeDataItem(DataRepository dataRepository, 
				DataItem item) 
      throws PersistenceException
   {
      debug.out("repository: ", dataRepository);
      debug.out("removeDataItem: ", item);

      // Check and remove are not under the Vector lock; Vector.remove(Object) removes the first
      // equal element, matching the index found only while no other thread changes the list.
      int index = findDataItem(dataRepository, item);
      if (index == -1)
	 throw new DataItemNotFoundException(dataRepository, item);
      dataItems.remove(item);

      return Result.OK;
   }

    /**
     * Remove all DataItems from this DataRepository.
     * @param dataRepository the DataRepository
     */
   public Result clear(DataRepository dataRepository) 
      throws PersistenceException
   {
      debug.out("repository: ", dataRepository);
      debug.out("clear");

      // Empties the whole Vector regardless of which repository is passed.
      dataItems.clear();

      return Result.OK;
   }
   
    /**
     * Refresh the DataRepository with the most current DataItems.
     * @param dataRepository the DataRepository
     */
   public Result refresh(DataRepository dataRepository) 
      throws PersistenceException
   {
      debug.out("repository: ", dataRepository);
      debug.out("refresh");

      // Nothing to reload in memory; always reports OK.
      return Result.OK;
   }

    /**
     * Execute a DataItemQuery and return a DataItemResultSet of DataItems
     * matching the filter requirements.
     * @param dataRepository the DataRepository
     * @param query the DataItemQuery
     */
   public DataItemResultSet query(DataRepository dataRepository,
				  DataItemQuery query)
      throws PersistenceException
   {
      if (debug.ON) {
	 debug.out("repository: ", dataRepository);
	 debug.out("query: ", query);
	 debug.out("number of DataItems: ", dataItems.size());
      }

      List resultList = new LinkedList();
      // Held for the whole scan so size() and get(n) stay consistent; an item for which filterItem
      // returns null is left out of the result.
      synchronized (dataItems) {
	 for (int n = 0; n < dataItems.size(); n++) {
	    DataItem curItem = (DataItem)dataItems.get(n);
	    DataItem newItem = filterItem(query, curItem);
	    if (newItem != null) {
	       debug.out("adding result: ", newItem);
	       resultList.add(newItem);
	    }
	 }
      }

      return MessageFactory.createDataItemResultSet(resultList);
   }

   /**
    *       Return the size of the data repository
    *       @return int the size fo the repository
    */
   public int size() {
      // Counts items of all repositories together.
      return dataItems.size();
   }
    /**
     * Dump all DataItems and their contents to a String.
     */
   public String toString() {

      StringBuffer dump = new StringBuffer(512);
      dump.append("MemoryPersistenceManager DataItems: ");
      // Not under the Vector lock, so a concurrent removal can make get(n) throw.
      for (int n = 0; n < dataItems.size(); n++) {
	 DataItem curItem = (DataItem)dataItems.get(n);
	 dump.append(curItem);
	 dump.append("\n");
      }

      return dump.toString();
   }   
   
    /**
     * Look for a DataItem in the Vector of DataItems.
     * @param dataRepository the DataRepository
     * @param dataItem the DataItem
     * @return the index into the Vector of DataItems, -1 if not found.
     */
   private int findDataItem(DataRepository dataRepository,
			    DataItem dataItem)
   {
      // Equality-based search; the repository parameter is ignored.
      return dataItems.indexOf(dataItem);
   }
}
