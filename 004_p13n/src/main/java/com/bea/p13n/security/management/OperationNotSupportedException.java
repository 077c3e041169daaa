package com.bea.p13n.security.management;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * An exception thrown when you try to perform an operation on a Provider
 * that doesn't implement a particular functionality.
 *
 */
public class OperationNotSupportedException extends ApplicationException {

  /**
   * Construct a new <code>OperationNotSupportedException</code>.
   */
  public OperationNotSupportedException() {
    // Thrown by AtnManagerProxy whenever the provider's MBean lacks the management interface an
    // operation needs.
    super();
  }

  /**
   * Construct a new <code>OperationNotSupportedException</code> with the specified detail message.
   *
   * @param   message   the detail message. The detail message is saved for
   *          later retrieval by the {@link #getMessage()} method.
   */
  public OperationNotSupportedException(String message) {
    super(message);
  }


    /**
     * Construct a new <code>OperationNotSupportedException</code> with the specified detail message
     * and exception fault.
     *
     * @param   message   the detail message. The detail message is saved for
     *          later retrieval by the {@link #getMessage()} method.
     * @param t exception fault
     */
    public OperationNotSupportedException(String message, Throwable t) {
      super(message, t);
    }

    /**
     * Construct a new <code>OperationNotSupportedException</code> with the exception fault.
     *
     * @param t exception fault
     */
    public OperationNotSupportedException(Throwable t) {
      super(t);
    }
}
