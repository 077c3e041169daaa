package com.bea.p13n.management.data.repository;

import com.bea.p13n.exceptions.SystemException;

/**
 * Signals that a type named in a configuration (a repository, persistence manager, synchronizer
 * or client type) is not known or cannot be built. It is unchecked: such a type is a fault of the
 * configuration, found where the type is first used.
 */
public class TypeUnsupportedException extends SystemException {
  public TypeUnsupportedException(String message) {
    super(message);
  }

  /**
   * Use this when building the type failed with another exception, so that failure stays as the
   * cause.
   */
  public TypeUnsupportedException(Throwable t) {
    super(t);
  }

  public TypeUnsupportedException(String message, Throwable t) {
    super(message, t);
  }
}
