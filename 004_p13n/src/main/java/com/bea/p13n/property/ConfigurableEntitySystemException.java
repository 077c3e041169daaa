/*
 * Signals a system-level failure in the property layer. Every constructor passes its message, its
 * cause or both straight to SystemException and adds no state of its own.
 */
package com.bea.p13n.property;

import com.bea.p13n.exceptions.SystemException;

/**
 * Indicates a system error on the Property System Layer
 *
 */
public class ConfigurableEntitySystemException extends SystemException {

  public ConfigurableEntitySystemException() {
    super();
  }

  public ConfigurableEntitySystemException(String message) {
    super(message);
  }

  public ConfigurableEntitySystemException(String message, Throwable t) {
    super(message, t);
  }

  public ConfigurableEntitySystemException(Throwable t) {
    super(t);
  }

}
