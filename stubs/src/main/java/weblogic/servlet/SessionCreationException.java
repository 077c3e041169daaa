// Stand-in for the application server's web container: the unchecked exception that
// HttpServletRequest.getSession throws when the container cannot create a session.
package weblogic.servlet;

public class SessionCreationException extends RuntimeException {
  public SessionCreationException(String message) {
    super(message);
  }
}
