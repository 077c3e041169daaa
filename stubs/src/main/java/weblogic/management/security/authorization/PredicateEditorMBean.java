// Stand-in for the application server's management API: registers the custom predicate classes
// that policy expressions may use.
package weblogic.management.security.authorization;

import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.InvalidPredicateException;
import weblogic.management.utils.NotFoundException;

public interface PredicateEditorMBean {
  public void registerPredicate(String predicateClassName)
      throws InvalidPredicateException, AlreadyExistsException;

  public void unregisterPredicate(String predicateClassName) throws NotFoundException;

  public boolean isRegisteredPredicate(String predicateClassName);
}
