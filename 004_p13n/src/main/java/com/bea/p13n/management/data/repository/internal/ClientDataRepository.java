package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.TypeUnsupportedException;

import java.util.Map;

/**
 * Adds nothing to AbstractDataRepository; it exists as a distinct type for the client side of
 * synchronization.
 */
public class ClientDataRepository extends AbstractDataRepository {

  /**
   * Constructs a new ClientDataRepository object.
   * @param env properties of the environment this DataRepository is created in
   * @throws TypeUnsupportedException a type specified in the properties is
   * not supported or invalid
   * @throws PersistenceException a problem starting up the PersistenceManager
   * for this DataRepository
   */
  public ClientDataRepository(Map env) throws TypeUnsupportedException,
          PersistenceException {
    super(env);
  }

}
