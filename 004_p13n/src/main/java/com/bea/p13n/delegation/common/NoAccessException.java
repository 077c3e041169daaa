package com.bea.p13n.delegation.common;

import com.bea.p13n.exceptions.SystemException;
import com.bea.p13n.i18n.DelegationExceptionTextFormatter;

/**
 * The NoAccessException is thrown by P13n Security during delegation or
 * administration policy management and/or configuration type operations. Subject is not
 * granted access to the subject in order to perform specified management  operation.
 *
 */
public final class NoAccessException extends SystemException {

  /**
   * Calls the <code>SystemException</code> constructor with no message.
   */
  public NoAccessException() { }

  /**
   * Calls the <code>SystemException</code> constructor with the
   * given message.
   * @param message A message that describes the failure
   */
  public NoAccessException(String message) {
    super(message);
  }

  /**
   * Calls the <code>SystemException</code> constructor with the
   * given subject and operation.
   * @param subject a String subject that is failed
   * @param aMgmtOperation Type of operation that was not granted.
   */

  public NoAccessException (String subject, String aMgmtOperation) {

    // The localized message is built from the subject and the operation that was refused.
    super(new DelegationExceptionTextFormatter().noAccessException(subject,
        aMgmtOperation));
  }

  /**
   * Calls the <code>SystemException</code> constructor with the
   * given subject, operation and cause.
   * @param subject a String subject that is failed
   * @param aMgmtOperation Type of operation that was not granted
   * @param cause The underlying cause of the failure
   */

  public NoAccessException (String subject, String aMgmtOperation,
			      Throwable cause) {
    super(new DelegationExceptionTextFormatter().noAccessException(subject,
        aMgmtOperation), cause);
  }

}
