// Stand-in for the application server's management API: the exception AlreadyExistsException that the
// security provider MBeans throw.
package weblogic.management.utils;

public class AlreadyExistsException extends Exception {
  public AlreadyExistsException() {
  }

  public AlreadyExistsException(String message) {
    super(message);
  }

  public AlreadyExistsException(String message, Throwable cause) {
    super(message, cause);
  }
}
