package com.bea.p13n.management.data.repository.persistence;

import com.bea.p13n.management.data.repository.PersistenceManager;

import java.util.Map;

/**
 * NoOpPersistenceManager relies entirely on the behaviour inherited from
 * {@link AbstractPersistenceManager}.
 */
public class NoOpPersistenceManager 
   extends AbstractPersistenceManager
   implements PersistenceManager
{	
   /**
    * Construct via an environment Map, which is ignored.
    * @param properties contains configuration items for this type of manager
    */
   public NoOpPersistenceManager(Map properties) {
      super();
   }
}
