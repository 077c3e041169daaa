// Stand-in for the application server's XACML engine: the checked exception DocumentParseException.
package com.bea.common.security.xacml;

public class DocumentParseException extends Exception {
  public DocumentParseException(String message) {
    super(message);
  }

  public DocumentParseException(Throwable cause) {
    super(cause);
  }

  public DocumentParseException(String message, Throwable cause) {
    super(message, cause);
  }
}
