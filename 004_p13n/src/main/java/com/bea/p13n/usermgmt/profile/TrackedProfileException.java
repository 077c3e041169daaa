package com.bea.p13n.usermgmt.profile;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * <P> Thrown when there is a problem accessing a TrackedAnonymous user. </P>
 */
public class TrackedProfileException extends ApplicationException
{
  /**
   * Constructor specifying a message.
   */
  public TrackedProfileException(String message)
  {
    // Keeps only the message; no cause is chained.
    super(message);
  }

  /**
   * Constructor specifying a wrapped exception.
   */
  public TrackedProfileException(Throwable cause)
  {
    // Chains the cause so the original access failure is preserved.
    super(cause);
  }

  /**
   * Constructor specifying adding a message to a wrapped exception.
   */
  public TrackedProfileException(String message, Throwable cause)
  {
    // Adds context while keeping the underlying cause.
    super(message, cause);
  }
}
