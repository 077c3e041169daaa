package com.bea.p13n.jobmanager.exception;

/**
 * A job definition holds a value the job manager does not accept.
 */
public class ValidationException extends JobManagerRuntimeException
{
  /**
   * Message only; this class offers no constructor that takes a cause.
   */
  public ValidationException(String string)
  {
    super(string);
  }
}
