/*
 * Exception for delegation policy management failures; constructors given no message use the
 * localized default text from DelegationExceptionTextFormatter, and all of them end in the
 * (message, cause) constructor.
 */
package com.bea.p13n.delegation.management;

import com.bea.p13n.delegation.common.DelegationException;
import com.bea.p13n.i18n.DelegationExceptionTextFormatter;

public class DelegationPolicyManagementException extends DelegationException
{
  public DelegationPolicyManagementException()
  {
    this(new DelegationExceptionTextFormatter().delegationPolicyMgmtException(), null);
  }
  public DelegationPolicyManagementException(String msg)
  {
    this(msg, null);
  }
  public DelegationPolicyManagementException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
  public DelegationPolicyManagementException(Throwable cause)
  {
    // A cause alone does not supply the message; the formatter's default text is used instead.
    this(new DelegationExceptionTextFormatter().delegationPolicyMgmtException(), cause);
  }
}
