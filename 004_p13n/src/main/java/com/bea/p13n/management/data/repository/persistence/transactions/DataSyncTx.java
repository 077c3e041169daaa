/*
 * Declares the single entry point of a data-sync transaction: sync takes a repository and
 * persistence manager and returns a Result or throws PersistenceException.
 */
package com.bea.p13n.management.data.repository.persistence.transactions;

import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.Result;

public interface DataSyncTx {



     Result sync(DataRepository repository,
            PersistenceManager pm) throws PersistenceException;

}
