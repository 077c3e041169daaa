// Stand-in for the application server's security API: when an access decision is asked for
// (once, before or after the call it guards).
package weblogic.security.spi;

public class Direction {
  public static final Direction ONCE = new Direction("ONCE");
  public static final Direction PRIOR = new Direction("PRIOR");
  public static final Direction POST = new Direction("POST");

  private final String name;

  private Direction(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
