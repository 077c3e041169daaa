// Stand-in for the application server's management API: the cursor protocol of the security
// provider MBeans that list names. A list call returns a cursor; the caller reads the current
// name, advances, and closes the cursor when done.
package weblogic.management.utils;

public interface ListerMBean {
  public boolean haveCurrent(String cursor) throws InvalidCursorException;

  public String getCurrentName(String cursor) throws InvalidCursorException;

  public void advance(String cursor) throws InvalidCursorException;

  public void close(String cursor) throws InvalidCursorException;
}
