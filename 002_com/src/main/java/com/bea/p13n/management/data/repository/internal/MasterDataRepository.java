package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.TypeUnsupportedException;

import java.util.Map;

/**
 * Adds nothing to AbstractDataRepository; the environment map goes straight to the parent, which
 * raises any TypeUnsupportedException or PersistenceException.
 */
public class MasterDataRepository extends com.bea.p13n.management.data.repository.internal.AbstractDataRepository {

  public MasterDataRepository(Map env) throws TypeUnsupportedException, PersistenceException {
    super(env);
  }
}
