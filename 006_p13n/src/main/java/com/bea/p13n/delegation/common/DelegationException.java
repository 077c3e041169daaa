/*
 * Abstract base for delegation exceptions; every constructor funnels into the (message, cause)
 * form, passing null for whichever part is omitted.
 */
package com.bea.p13n.delegation.common;

import com.bea.p13n.exceptions.ApplicationException;

public abstract class DelegationException extends ApplicationException
{
  public DelegationException()
  {
    this(null, null);
  }
  public DelegationException(String msg)
  {
    this(msg, null);
  }
  public DelegationException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
  public DelegationException(Throwable cause)
  {
    this(null, cause);
  }
}
