package com.bea.p13n.usermgmt.profile;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * <P> Thrown when the profile asked for does not exist. </P>
 */
public class ProfileNotFoundException extends ApplicationException
{
  /**
   * Default constructor.
   */
  public ProfileNotFoundException()
  {
  }

  /**
   * Constructor specifying a message, usually the name of the missing profile.
   */
  public ProfileNotFoundException(String message)
  {
    // Catching this type also catches SuccessorNotFoundException, which extends it.
    super(message);
  }

  /**
   * Constructor specifying a wrapped exception.
   */
  public ProfileNotFoundException(Throwable cause)
  {
    super(cause);
  }

  /**
   * Constructor specifying adding a message to a wrapped exception.
   */
  public ProfileNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
