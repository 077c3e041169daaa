/*
 * Exception type for profile operations; its four constructors pass a message and/or cause
 * straight to ApplicationException.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.exceptions.ApplicationException;

public class ProfileException extends ApplicationException {
  public ProfileException() {
    super();
  }

  public ProfileException(String message) {
    super(message);
  }

  public ProfileException(String message, Throwable cause) {
    super(message, cause);
  }

  public ProfileException(Throwable cause) {
    super(cause);
  }

}
