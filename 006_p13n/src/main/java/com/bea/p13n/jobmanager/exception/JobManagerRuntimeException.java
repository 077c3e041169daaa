/*
 * Unchecked exception for job manager failures; each constructor passes its message and cause
 * straight to RuntimeException, so callers need not declare it.
 */
package com.bea.p13n.jobmanager.exception;

public class JobManagerRuntimeException extends RuntimeException
{
  public JobManagerRuntimeException()
  {
    super();
  }

  public JobManagerRuntimeException(String string)
  {
    super(string);
  }

  public JobManagerRuntimeException(String string, Throwable throwable)
  {
    super(string, throwable);
  }

  public JobManagerRuntimeException(Throwable throwable)
  {
    super(throwable);
  }
}
