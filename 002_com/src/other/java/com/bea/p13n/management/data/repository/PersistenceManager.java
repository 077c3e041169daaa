package com.bea.p13n.management.data.repository;

/**
 * Interface implemented to allow persistence storage of <code>DataRepository</code>
 * data items.
 * 
 * A <code>PersistenceManager</code> allows applications to select and configure
 * which underlying data storage is used by the <code>DataRepository</code>.
 */
public interface PersistenceManager 
{
	/**
	 *  Returns if a <code>DataItem</code> exists by that name in the 
     *  <code>PersistenceManager</code>.
     *
     *  @param dr The <code>DataRepository</code> to check.
	 *	@param item The <code>DataItem</code> to check.
     *  @return <code>true</code> if the data item exists, <code>false</code> otherwise.
     */
    public boolean dataItemExists(DataRepository dr,DataItem item) throws PersistenceException;

	/**
	 *	Create the <code>DataItem</code> in the <code>PersistenceManager</code>.
     *
     *  @param dr The <code>DataRepository</code> to add to.
	 *	@param item The <code>DataItem</code> to add.
     *  @return  The associated <code>Result</code> with the operation.
	 */
    public Result createDataItem(DataRepository dr, DataItem item) throws PersistenceException;

	/**
	 *	Update the <code>DataItem</code> in the <code>PersistenceManager</code>.
     *
     *  @param dr The <code>DataRepository</code> to update.
	 *	@param item the <code>DataItem</code> to update.
     *  @return An associated <code>Result</code>.
	 */
    public Result updateDataItem(DataRepository dr, DataItem item) throws PersistenceException;

	/**
	 *	Remove the <code>DataItem</code> from the <code>PersistenceManager</code>.
     *
     *  @param dr The <code>DataRepository</code> to remove for.
	 *	@param item The <code>DataItem</code> to remove.
     *  @return An associated <code>Result</code> with the operation.		
	 */
    public Result removeDataItem(DataRepository dr, DataItem item) throws PersistenceException;

    /**
     *  Query for <code>DataItem</code>s in the <code>PersistenceManager</code>.
     *  
     *  @param dr The <code>DataRepository</code> to query for.
     *  @param query The query to use.
     *  @return An associated <code>DataItemResultSet</code>.
     */
    public DataItemResultSet query(DataRepository dr, DataItemQuery query) throws PersistenceException;

    /** 
     *  Release all cached persistence data from the associated <code>DataRepository</code>.
     *
     *  @param dr The <code>DataRepository</code> to release.
     *  @return An associated <code>Result</code>.
     */
    public Result refresh(DataRepository dr) throws PersistenceException;

    /**
     * Delete all data items associated with the <code>DataRepository</code>.
     *
     *  @param dr The <code>DataRepository</code> to delete.
     *  @return An associated <code>Result</code>.
     */
    public Result clear(DataRepository dr) throws PersistenceException;
}
