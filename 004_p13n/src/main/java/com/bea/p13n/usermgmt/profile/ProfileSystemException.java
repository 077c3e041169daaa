package com.bea.p13n.usermgmt.profile;

import com.bea.p13n.exceptions.SystemException;

/**
 * This exception is thrown whenever a system (i.e. infrastructure, environmental) problem is encountered in the code.
 * This exception is thrown when there is a problem in the system which prevents continued work by the current invocation. In
 * general this exception is not recoverable.
 */

public class ProfileSystemException extends SystemException {

  /**
   * Default constructor.
   */
  public ProfileSystemException() {

  }

  /**
   * Constructor specifying a String with additional exception details.
   */
  public ProfileSystemException(String  s) {
    // The message is passed unchanged to SystemException.
    super(s);
  }

  /**
   * Constructor specifying a String with additional exception details, as well as a (wrapped) exception.
   */
  public ProfileSystemException(String  s, Throwable t) {
    // Keeps both the message and the wrapped cause so the underlying failure stays visible in the
    // stack trace.
    super(s, t);
  }

  /**
   * Constructor wrapping an existing (and most likely more specific) exception.
   */
  public ProfileSystemException(Throwable t)
  {
    // The message, if any, comes from the wrapped exception.
    super(t);
  }
}
