// Stand-in for the application server's management API: the exception InvalidPredicateException that the
// security provider MBeans throw.
package weblogic.management.utils;

public class InvalidPredicateException extends Exception {
  public InvalidPredicateException() {
  }

  public InvalidPredicateException(String message) {
    super(message);
  }

  public InvalidPredicateException(String message, Throwable cause) {
    super(message, cause);
  }
}
