/*
 * Gives PersistenceManager implementations no-op defaults. Create, update, remove, refresh and
 * clear report Result.OK, existence checks answer false, writes are always allowed, queries return
 * an empty set and size is -1. Subclasses override the operations they really support. Filtered
 * clear is built on their query and removeDataItem, and filterItem helps post-filter query hits.
 */
package com.bea.p13n.management.data.repository.persistence;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemFilter;
import com.bea.p13n.management.data.repository.DataItemQuery;
import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.Result;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractPersistenceManager implements PersistenceManager{
	public Result createDataItem(DataRepository repository, DataItem dataItem) throws PersistenceException {
		return Result.OK;
	}
    
	public Result updateDataItem(DataRepository repository, DataItem dataItem) throws PersistenceException {
		return Result.OK;
	}
	
	public boolean dataItemExists(DataRepository repository, DataItem dataItem) throws PersistenceException {
		return false;
	}
	
	public Result removeDataItem(DataRepository repository, DataItem dataItem) throws PersistenceException {
		return Result.OK;
	}
	
	public DataItemResultSet query(DataRepository repository, DataItemQuery query) throws PersistenceException {
		// The base query finds nothing, so clear(repository, filter) removes nothing and returns
		// OK unless a subclass overrides query.
		return MessageFactory.createDataItemResultSet(new LinkedList());
	}
	
	public Result refresh(DataRepository repository) throws PersistenceException {
		return Result.OK;
	}
	
	public Result clear(DataRepository repository) throws PersistenceException {
		return Result.OK;
	}
	
	public Result clear(DataRepository repository, DataItemFilter filter) throws PersistenceException {
		Result result = Result.OK;
		// Builds a query from the filter and removes every matching item. If the query itself
		// fails, nothing is removed and the query's result is returned.
		DataItemResultSet results = query(repository, MessageFactory.createDataItemQuery(filter, false));
		if (results.getResult().equals(Result.OK)) {
			List items = results.getDataItems();
			for (int i = 0; i < items.size(); i++) {
				// Removal continues past failures, and a later failure overwrites an earlier one;
				// e.g. removals returning OK, X, OK make the method return X.
				Result rslt = removeDataItem(repository, (DataItem)items.get(i));
				if (! rslt.equals(Result.OK)) {
					result = rslt;
				}
			}
		} else {
			result = results.getResult();	
		}
		
		return result;
	}
	
	public boolean canWrite(DataRepository repository, DataItem dataItem) throws PersistenceException {
		return true;
	}
    
    public boolean peerToPeerNoticationCapable() {
    	return false;
    }
    
	/** 
	 * override if you prefer not to do a post-filter!
	 * Must return a clone (possibly with only a subset of the dataMap)
	 **/
	protected DataItem filterItem(DataItemQuery query,DataItem dataItem) {
		// Returns null for rejected items, so callers that collect results must skip nulls.
		if (query.filter(dataItem)) {
			return dataItem.clone(query.retrieveData());
		} else
			return null;
	}
	
	public int size() {
		// -1 means the size is unknown, and AggregatingPersistenceManager.size leaves such values
		// out of its total.
		return -1;
	}
}
