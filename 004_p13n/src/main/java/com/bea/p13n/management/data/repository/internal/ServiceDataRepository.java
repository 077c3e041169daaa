/*
 * A concrete repository that adds nothing to AbstractDataRepository; its constructor passes the
 * environment map straight to the superclass.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.TypeUnsupportedException;

import java.util.Map;

public class ServiceDataRepository extends AbstractDataRepository {

   public ServiceDataRepository(Map env) throws TypeUnsupportedException, PersistenceException {
      super(env);
   }
}
