/*
 * Combines several PersistenceManagers behind one. Single-item calls (create, update, exists,
 * remove, canWrite) go to the first registered manager whose SelectionStrategy accepts the
 * repository and item, in registration order. Bulk calls (query, refresh, both clears, size) visit
 * every manager in that order and merge the results. Managers must be registered with
 * addPersistenceManager before use. With none registered, single-item calls throw
 * PersistenceException and bulk calls return OK, an empty set or -1.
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
import java.util.Map;

public class AggregatingPersistenceManager implements PersistenceManager {

  /**
   * Selectee entries in registration order, and that order decides which manager wins when several
   * strategies accept the same item.
   */
  private List selectees = new LinkedList();
  
  /**
   * The attributes map is ignored; all setup goes through addPersistenceManager.
   */
  public AggregatingPersistenceManager(Map attributes) {}
  
  public void addPersistenceManager(PersistenceManager pm, SelectionStrategy selector) {
  	selectees.add(new Selectee(pm, selector));
  }
	

	public Result createDataItem(DataRepository repository, DataItem dataItem) throws PersistenceException {	
		return selectPersistenceManager(repository, dataItem).createDataItem(repository, dataItem);
	}

	public Result updateDataItem(DataRepository repository, DataItem dataItem) throws PersistenceException {
		return selectPersistenceManager(repository, dataItem).updateDataItem(repository, dataItem);
	}

	public boolean dataItemExists(DataRepository repository, DataItem dataItem) throws PersistenceException {
		return selectPersistenceManager(repository, dataItem).dataItemExists(repository, dataItem);
	}

	public Result removeDataItem(DataRepository repository, DataItem dataItem) throws PersistenceException {
		return selectPersistenceManager(repository, dataItem).removeDataItem(repository, dataItem);
	}

	/**
	 * Concatenates each manager's items in registration order.
	 */
	public DataItemResultSet query(DataRepository repository, DataItemQuery query) throws PersistenceException {
		Result result = Result.OK;
		List resultList = new LinkedList();
		for (int i = 0; i < selectees.size(); i++) {
			DataItemResultSet rslt = ((Selectee)selectees.get(i)).getPersistenceManager().query(repository, query);
			// Stops at the first non-OK result and returns it along with the items from earlier
			// managers only; e.g. with A, B, C where B fails, the set holds A's items, has B's
			// result, and C is never queried.
			if (! rslt.getResult().equals(Result.OK)) {
				result = rslt.getResult();
				break;
			}
			resultList.addAll(rslt.getDataItems());
		}
		DataItemResultSet aggResults = MessageFactory.createDataItemResultSet(resultList);
		aggResults.setResult(result);
		
		return aggResults;
	}

	/**
	 * Unlike query, keeps going after a failure so every manager is refreshed, and returns the
	 * last non-OK result.
	 */
	public Result refresh(DataRepository repository) throws PersistenceException {
		Result result = Result.OK;
		for (int i = 0; i < selectees.size(); i++) {
			Result rslt = ((Selectee)selectees.get(i)).getPersistenceManager().refresh(repository);
			if (! rslt.equals(Result.OK)) {
				result = rslt;
			}
		}
		return result;
	}

	/**
	 * Same policy as refresh: every manager is cleared and the last failure wins.
	 */
	public Result clear(DataRepository repository) throws PersistenceException {
		Result result = Result.OK;
		for (int i = 0; i < selectees.size(); i++) {
			Result rslt = ((Selectee)selectees.get(i)).getPersistenceManager().clear(repository);
			if (! rslt.equals(Result.OK)) {
				result = rslt;
			}
		}
		return result;
	}

	/**
	 * Each manager applies the filter itself, so no selection strategy is consulted here; the last
	 * failure wins.
	 */
	public Result clear(DataRepository repository, DataItemFilter filter) throws PersistenceException {
		Result result = Result.OK;
		for (int i = 0; i < selectees.size(); i++) {
			Result rslt = ((Selectee)selectees.get(i)).getPersistenceManager().clear(repository, filter);
			if (! rslt.equals(Result.OK)) {
				result = rslt;
			}
		}
		return result;
	}
	
	public boolean canWrite(DataRepository repository, DataItem dataItem) throws PersistenceException {
		return selectPersistenceManager(repository, dataItem).canWrite(repository, dataItem);
	}
    
  // -1 means the size is unknown
  public int size() {
  	// Starts at -1 and switches to a count only once a manager knows its size, so -1 values are
  	// skipped; e.g. sizes -1, 5, 3 give 8, while all -1 or no managers give -1.
  	int total = -1;
  	for (int i = 0; i < selectees.size(); i++) {
  		int size = ((Selectee)selectees.get(i)).getPersistenceManager().size();
  		if (size != -1) {
  			if (total == -1)
  				total = size;
  			else
  				total += size;
  		}
  	}
    return total;
  }
  
  /**
   * Linear scan in which the first accepting strategy wins. There is no fallback manager, so an
   * item no strategy accepts makes every single-item call throw.
   */
  private PersistenceManager selectPersistenceManager(DataRepository repository, DataItem item) 
  throws PersistenceException {
  	for (int i = 0; i < selectees.size(); i++) {
  		Selectee selectee = (Selectee)selectees.get(i);
  		if (selectee.select(repository, item)) {
  			return selectee.getPersistenceManager();
  		}
  	}
  	throw new PersistenceException("Could not find PersistenceManager for DataItem: " + item);
  }
  
    /**
     * Reports false whatever the aggregated managers themselves support.
     */
    public boolean peerToPeerNoticationCapable() {
    	return false;
    }
  
  /**
   * Pairs one manager with the strategy that decides whether it handles a given repository and
   * item.
   */
  private class Selectee {
  	private PersistenceManager persistenceManager;
  	private SelectionStrategy selectionStrategy;
  	
  	public Selectee(PersistenceManager pm, SelectionStrategy ss) {
  		this.persistenceManager = pm;
  		this.selectionStrategy = ss;
  	}
  	
  	public boolean select(DataRepository repository,DataItem item) {
  		// The strategy also receives this manager, so its decision can depend on which manager is
  		// being considered.
  		return selectionStrategy.accept(repository, persistenceManager, item);
  	}
  	
  	public PersistenceManager getPersistenceManager() {
  		return persistenceManager;
  	}
  	
  }

}
