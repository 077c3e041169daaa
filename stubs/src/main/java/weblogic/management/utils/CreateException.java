// Stand-in for the application server's management API: a security provider MBean could not
// create or change an entry.
package weblogic.management.utils;

public class CreateException extends Exception {
  public CreateException() {
  }

  public CreateException(String message) {
    super(message);
  }

  public CreateException(String message, Throwable cause) {
    super(message, cause);
  }
}
