// Stand-in for the application server's management API: the exception InvalidCursorException that the
// security provider MBeans throw.
package weblogic.management.utils;

public class InvalidCursorException extends Exception {
  public InvalidCursorException() {
  }

  public InvalidCursorException(String message) {
    super(message);
  }

  public InvalidCursorException(String message, Throwable cause) {
    super(message, cause);
  }
}
