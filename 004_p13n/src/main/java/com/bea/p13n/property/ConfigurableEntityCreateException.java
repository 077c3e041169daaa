package com.bea.p13n.property;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * An exception that is thrown when a configurable entity fails to initialize
 * itself
 *
 */
public class ConfigurableEntityCreateException extends ApplicationException {

  /**
   * Checked failure while creating a configurable entity; ejbCreate turns it into a
   * CreateException.
   */
  public ConfigurableEntityCreateException() {
    super();
  }

  public ConfigurableEntityCreateException(String message) {
    super(message);
  }

  public ConfigurableEntityCreateException(String message, Throwable t) {
    super(message, t);
  }

  public ConfigurableEntityCreateException(Throwable t) {
    super(t);
  }
}
