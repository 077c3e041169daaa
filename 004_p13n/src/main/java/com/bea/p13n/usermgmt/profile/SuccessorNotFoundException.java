package com.bea.p13n.usermgmt.profile;

/**
 * <P> Thrown when a profile exists but the successor (group) profile it falls back to does not. </P>
 */
public class SuccessorNotFoundException extends ProfileNotFoundException
{
  /**
   * Constructor specifying a message, usually the name of the missing successor.
   */
  public SuccessorNotFoundException(String message)
  {
    // Only message and cause constructors exist. Handlers for ProfileNotFoundException catch this
    // too.
    super(message);
  }

  /**
   * Constructor specifying a wrapped exception.
   */
  public SuccessorNotFoundException(Throwable cause)
  {
    super(cause);
  }
}
