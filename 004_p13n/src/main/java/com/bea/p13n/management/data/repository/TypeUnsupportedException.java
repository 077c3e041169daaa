package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.DataManagementException;

/**
 * Signals that a type named in a configuration (a repository, persistence manager, synchronizer
 * or client type) is not known or cannot be built.
 */
public class TypeUnsupportedException extends DataManagementException {
  public TypeUnsupportedException(String message) {
    super(message, null);
  }

  public TypeUnsupportedException(Throwable t) {
    super(null, t);
  }

  public TypeUnsupportedException(String message, Throwable t) {
    super(message, t);
  }
}
