// Stand-in for the application server's management API: the exception InvalidParameterException that the
// security provider MBeans throw.
package weblogic.management.utils;

public class InvalidParameterException extends Exception {
  public InvalidParameterException() {
  }

  public InvalidParameterException(String message) {
    super(message);
  }

  public InvalidParameterException(String message, Throwable cause) {
    super(message, cause);
  }
}
