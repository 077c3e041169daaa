package com.bea.p13n.delegation.common;

/**
 * Signals that delegated administration cannot work because its bootstrap data, such as the
 * delegation hierarchy and its root, is missing.
 */
public class InitializationException extends DelegationSystemException {

  public InitializationException(String message) { super(message); }

  /**
   * Keeps the underlying failure as the cause.
   */
  public InitializationException(String message, Throwable cause) {
    super(message, cause);
  }
}
