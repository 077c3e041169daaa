// Stand-in for the application server's XACML engine: the exception of an expression that cannot be
// simplified into a policy condition.
package com.bea.security.xacml.entitlement;

public class SimplificationException extends Exception {
  public SimplificationException(String message) {
    super(message);
  }

  public SimplificationException(Throwable cause) {
    super(cause);
  }
}
