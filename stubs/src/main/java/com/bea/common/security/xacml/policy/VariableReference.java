// Stand-in for the application server's XACML engine: a reference to a VariableDefinition.
package com.bea.common.security.xacml.policy;

public class VariableReference implements Expression {
  private final String variableId;

  public VariableReference(String variableId) {
    this.variableId = variableId;
  }

  public boolean equals(Object o) {
    return o instanceof VariableReference && variableId.equals(((VariableReference) o).variableId);
  }

  public int hashCode() {
    return variableId.hashCode();
  }

  public String toString() {
    return "<VariableReference VariableId=\"" + variableId + "\"/>";
  }
}
