package com.bea.p13n.entitlements.common;

/**
 * This class is an exception signalling that a referential relationship between two policies 
 * presently exists in the system.
 *  
 */


public class PolicyRefException
        extends PolicyNotFoundException {

  /**
   * Creates a PolicyRefException with null as its error detail message
   */
  public PolicyRefException() {
  }

  /**
   * Creates a PolicyRefException with the given detail message
   *
   * @param message string representation of the message that occurred
   */
  public PolicyRefException(String message) {
    // Extends PolicyNotFoundException, so a handler catching that type also catches this one.
    super(message);
  }

  /**
   * Creates a PolicyRefException with the given detail message
   * and root cause.
   *
   * @param message string representation of the message that occurred
   * @param cause the root cause of this exception
   */
  public PolicyRefException(String message, Throwable cause) {
    // Hands the cause to PolicyNotFoundException together with the message, so it stays attached.
    super(message, cause);
  }

  /**
   * Creates a PolicyRefException initialized with
   * <code> toString() </code> of cause as the detail message
   *
   * @param cause root cause of the exception condition
   */
  public PolicyRefException(Throwable cause) {
    super(cause);
  }
}
