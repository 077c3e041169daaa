// Stand-in for the application server's management API: the exception NotFoundException that the
// security provider MBeans throw.
package weblogic.management.utils;

public class NotFoundException extends Exception {
  public NotFoundException() {
  }

  public NotFoundException(String message) {
    super(message);
  }

  public NotFoundException(String message, Throwable cause) {
    super(message, cause);
  }
}
