// Stand-in for the application server's entitlement API: an entitlement expression is malformed.
package weblogic.entitlement.parser;

public class ParseException extends Exception {
  public ParseException(String message) {
    super(message);
  }
}
