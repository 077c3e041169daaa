// Stand-in for the application server's XACML engine: a plug-in that converts an entitlement expression
// of another language into a policy condition.
package com.bea.security.xacml.entitlement;

import com.bea.common.security.xacml.DocumentParseException;
import com.bea.common.security.xacml.URISyntaxException;
import com.bea.common.security.xacml.policy.Expression;
import com.bea.common.security.xacml.policy.VariableDefinition;

import java.util.Set;

public interface ExpressionConverter {
  /**
   * Converts the expression into a condition, adding the variable definitions it needs to the set.
   */
  public Expression convert(String expression, Set<VariableDefinition> variableDefinitions)
      throws DocumentParseException, SimplificationException, URISyntaxException;
}
