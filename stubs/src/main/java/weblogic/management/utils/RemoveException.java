// Stand-in for the application server's management API: a security provider MBean could not
// remove an entry.
package weblogic.management.utils;

public class RemoveException extends Exception {
  public RemoveException() {
  }

  public RemoveException(String message) {
    super(message);
  }

  public RemoveException(String message, Throwable cause) {
    super(message, cause);
  }
}
