package com.bea.p13n.management.data.repository.persistence;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemFilter;
import com.bea.p13n.management.data.repository.DataItemQuery;
import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.Result;

import java.util.List;
import java.util.Map;

/**
 * Writes go through JdbcDataSource with the in-memory copy passed along; reads are answered from
 * memory alone, so they reflect only what JdbcDataSource has loaded into or kept in that memory
 * copy.
 */
public class JdbcPersistenceManager implements PersistenceManager {
 
   private JdbcDataSource jdbcDataSource = null;
   private MemoryPersistenceManager memoryPersistenceManager = null;
  
   /**
    * The same env Map configures both the JDBC source and the memory copy, so
    * MEMORY_PERSISTENCE_INITIAL_SIZE set here sizes the in-memory Vector too.
    */
   public JdbcPersistenceManager(Map env) {

      jdbcDataSource = new JdbcDataSource(env);
      memoryPersistenceManager = new MemoryPersistenceManager(env);
   }

    /**
     * Create a DataItem in the DataRepository, if a duplicate DataItem
     * already exists a PersistenceException will be thrown.
     * @param dataRepository the DataRepository
     * @param item the DataItem
     */
   public synchronized Result createDataItem(DataRepository dataRepository,
					     DataItem item) 
      throws PersistenceException
   {
      // Synchronized on this manager so a write through JDBC and the matching change to the memory
      // copy run as one step relative to other writers on this instance.
      return jdbcDataSource.createDataItem(dataRepository,
					   memoryPersistenceManager,
					   item);
   }

    /**
     * Create a List of DataItems in the DataRepository, if a duplicate
     * DataItem found or a generic persistence error a PersistenceException
     * will be thrown.
     * @param dataRepository the DataRepository
     * @param dataItems a List of DataItems
     * @throws PersistenceException
     */
   public synchronized Result createDataItems(DataRepository dataRepository,
					      List dataItems)
      throws PersistenceException
   {
      // A duplicate or failure partway through the list surfaces as PersistenceException from
      // JdbcDataSource; what has already been written is up to that class.
      return jdbcDataSource.createDataItems(dataRepository,
					    memoryPersistenceManager, 
					    dataItems);
   }

    /**
     * Update a DataItem in the DataRepository, if the DataItem does
     * not already exist a PersistenceException will be thrown.
     * @param dataRepository the DataRepository
     * @param item the DataItem
     */
   public synchronized Result updateDataItem(DataRepository dataRepository,
					     DataItem item) 
      throws PersistenceException
   {
      return jdbcDataSource.updateDataItem(dataRepository,
					   memoryPersistenceManager, 
					   item);
   }

    /**
     * Remove the DataItem in the DataRepository, if the DataItem does
     * not already exist a PersistenceException will be thrown.
     * @param dataRepository the DataRepository
     * @param item the DataItem
     */
   public synchronized Result removeDataItem(DataRepository dataRepository,
					     DataItem item) 
      throws PersistenceException
   {
      return jdbcDataSource.removeDataItem(dataRepository,
					   memoryPersistenceManager, item);
   }

    /**
     * Refresh the DataRepository with the most current DataItems.
     * @param dataRepository the DataRepository
     */
   public synchronized Result refresh(DataRepository dataRepository) 
      throws PersistenceException
   {
      // Refresh is synchronized like the writes so a reload of the memory copy cannot interleave
      // with a create, update or remove.
      return jdbcDataSource.refresh(dataRepository,
				    memoryPersistenceManager);
   }

    /**
     * Remove all DataItems from this DataRepository.
     * @param dataRepository the DataRepository
     */
   public synchronized Result clear(DataRepository dataRepository) 
      throws PersistenceException
   {
      return jdbcDataSource.clear(dataRepository,
				  memoryPersistenceManager);
   }
   
    /**
     * Clear/remove all DataItems filtered from this DataRepository.
     * @param dataRepository the DataRepository
     */
   public synchronized Result clear(DataRepository dataRepository, 
				    DataItemFilter filter)
      throws PersistenceException
   {
      // The filtered clear exists only on the JDBC path here; MemoryPersistenceManager shows no
      // two-argument clear of its own.
      return jdbcDataSource.clear(dataRepository,
				  memoryPersistenceManager, 
				  filter);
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
      // Reads are not synchronized on this manager; the memory copy guards its own Vector instead.
      return memoryPersistenceManager.dataItemExists(dataRepository,
						     item);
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
      return memoryPersistenceManager.query(dataRepository, 
					    query);
   }


   /**
    *       Check whether a specific data item can be written to the mbean
    *      
    *       @param dataRepository the DataRepository
    *       @param item the dataitem.
    *       @return true if the item can be written
    */
   public boolean canWrite(DataRepository dataRepository, DataItem item)  throws PersistenceException {
      // Write permission is decided by the memory copy, not by the database.
      return memoryPersistenceManager.canWrite(dataRepository, item);
   }
   /**
    *       Return the size of the data repository
    *       @return int the size fo the repository
    */
   public int size() {
      return memoryPersistenceManager.size();
   }
    
    /**
     * Dump the used resources.
     */
   public String toString() {

      // Prints only the identity of this manager, not its DataItems; use the memory manager's
      // toString for contents.
      StringBuffer dump = new StringBuffer(512);

      dump.append("JdbcPersistenceManager: " + super.toString());
      dump.append("\n");

      return dump.toString();
   }      
   
   //-----------------------------------------------------------------------
    // The following methods are used in peer2peer only.
    //-----------------------------------------------------------------------
    /**
     * Returns whether this peristence manager is to be peer2peer
     * notification capable.
     */
    public boolean peerToPeerNoticationCapable() {
        // True here, while the read-only variant returns false, since only this manager persists
        // changes that peers would need to hear about.
        return true;
    }
}
