// Stand-in for the application server's management API: an import or export met errors.
package weblogic.management.utils;

public class ErrorCollectionException extends Exception {
  public ErrorCollectionException(String message) {
    super(message);
  }

  public ErrorCollectionException(String message, Throwable cause) {
    super(message, cause);
  }
}
