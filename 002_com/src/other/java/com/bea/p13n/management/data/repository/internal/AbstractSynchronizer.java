package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.Synchronizer;

import java.util.LinkedList;
import java.util.List;

/**
 * Convenience implementation of the base Synchronizer class.<br>
 * The method <tt>synchronize()</tt> is stubbed, and you are supposed to reimplement it.
 *
 */
public abstract class AbstractSynchronizer implements Synchronizer {

  /**
   * Synchronizes two lists of DataItems.
   * @param clientDataItemList
   * @param serverDataItemList
   * @return List of messages representing the actions that are needed to sync the two DRs
   * @throws PersistenceException
   */
  public List synchronize(List clientDataItemList, List serverDataItemList) throws PersistenceException {
    // The default returns an empty list, meaning no operations, so a subclass that does not
    // override this synchronizes nothing.
    return new LinkedList();
  }


  /**
   * Callback for handling additional synchronizer-specific logic after the synchronization operation has
   * been decided.
   * @param serverDr
   * @throws PersistenceException
   */
  public void onSynchronize(DataRepository serverDr) throws PersistenceException {
  }
}
