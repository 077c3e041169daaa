package com.bea.p13n.tracking.clickthrough;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Signals that a click-through request cannot be turned into an event: an unknown event type, a
 * validator that cannot be loaded, or missing request parameters.
 */
public class InvalidArgumentException extends ApplicationException
{
  /**
   * There is no no-argument or cause-only constructor, so each instance carries a message.
   */
  public InvalidArgumentException(String message)
  {
    super(message);
  }

  public InvalidArgumentException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
