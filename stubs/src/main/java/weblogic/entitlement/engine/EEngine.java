// Stand-in for the application server's entitlement engine: the engine that evaluates the
// entitlement expressions of roles and policies. It is told when the stored roles or policies
// change; the stand-in engine keeps no state of its own that such a change would make stale.
package weblogic.entitlement.engine;

import weblogic.entitlement.data.EnDataChangeListener;

public class EEngine implements EnDataChangeListener {
  private static final EEngine INSTANCE = new EEngine();

  public static EEngine getInstance() {
    return INSTANCE;
  }

  private EEngine() {
  }
}
