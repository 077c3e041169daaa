// Stand-in for the application server's authorization provider: a predicate of an entitlement
// expression was given arguments it does not accept.
package weblogic.security.providers.authorization;

public class IllegalPredicateArgumentException extends Exception {
  public IllegalPredicateArgumentException(String message) {
    super(message);
  }
}
