package com.bea.p13n.management.data.repository.persistence;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.PersistenceManager;

/**
 *       Decides which data items are accepted by a persistence manager.
 */
public interface SelectionStrategy
{
   /**
    * Returns true if mgr should handle item for repository; implementations may ignore any
    * argument.
    */
   public boolean accept(DataRepository repository, PersistenceManager mgr, DataItem item);
}
