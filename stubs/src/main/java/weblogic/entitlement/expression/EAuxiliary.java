// Stand-in for the application server's entitlement expressions: the auxiliary text stored with a
// role or policy (such as the expression of a rule written in another language), handed to
// predicates in the request's context.
package weblogic.entitlement.expression;

public class EAuxiliary {
  private final String auxiliary;

  public EAuxiliary(String auxiliary) {
    this.auxiliary = auxiliary;
  }

  public String toString() {
    return auxiliary;
  }
}
