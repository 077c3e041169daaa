/*
 * Signals a failed message operation; the one-argument constructors pass null for the absent
 * message or cause.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.DataManagementException;

public class MessageException extends DataManagementException {

  public MessageException(String message) {
    this(message, null);
  }

  public MessageException(Throwable t) {
    this(null, t);
  }

  public MessageException(String message, Throwable t) {
    super(message, t);
  }
}
