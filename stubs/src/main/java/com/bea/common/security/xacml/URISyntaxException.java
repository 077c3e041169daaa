// Stand-in for the application server's XACML engine: the checked exception URISyntaxException.
package com.bea.common.security.xacml;

public class URISyntaxException extends Exception {
  public URISyntaxException(String message) {
    super(message);
  }

  public URISyntaxException(Throwable cause) {
    super(cause);
  }

  public URISyntaxException(String message, Throwable cause) {
    super(message, cause);
  }
}
