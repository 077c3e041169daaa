/*
 * Signals a failure in the delegated administration system, carrying a message, a cause, or both.
 */
package com.bea.p13n.delegation.common;

import com.bea.p13n.exceptions.SystemException;
import com.bea.p13n.i18n.DelegationExceptionTextFormatter;

/**
 * General Delegation Admin system exception
 */
public class DelegationSystemException extends SystemException {

  public DelegationSystemException() { }

  public DelegationSystemException(String message) { super(message); }

  public DelegationSystemException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * With only a cause, the message text comes from DelegationExceptionTextFormatter rather than
   * from the cause.
   */
  public DelegationSystemException(Throwable cause) {
    super(new DelegationExceptionTextFormatter().delegationSystemException(),
        cause);
  }
}
