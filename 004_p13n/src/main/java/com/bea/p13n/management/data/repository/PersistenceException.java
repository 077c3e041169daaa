/*
 * Signals a persistent-store failure; each constructor passes a null message or cause when that
 * argument is absent.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.DataManagementException;

public class PersistenceException extends DataManagementException {
  public PersistenceException(String message) {
    super(message, null);
  }

  public PersistenceException(Throwable t) {
    super(null, t);
  }

  public PersistenceException(String message, Throwable t) {
    super(message, t);
  }
}
