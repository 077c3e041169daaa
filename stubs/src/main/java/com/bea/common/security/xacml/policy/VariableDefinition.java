// Stand-in for the application server's XACML engine: a named expression of a policy, referred to by
// VariableReference.
package com.bea.common.security.xacml.policy;

public class VariableDefinition {
  private final String variableId;
  private final Expression expression;

  public VariableDefinition(String variableId, Expression expression) {
    this.variableId = variableId;
    this.expression = expression;
  }

  public Expression getExpression() {
    return expression;
  }

  public boolean equals(Object o) {
    return o instanceof VariableDefinition && variableId.equals(((VariableDefinition) o).variableId);
  }

  public int hashCode() {
    return variableId.hashCode();
  }

  public String toString() {
    return "<VariableDefinition VariableId=\"" + variableId + "\">" + expression + "</VariableDefinition>";
  }
}
