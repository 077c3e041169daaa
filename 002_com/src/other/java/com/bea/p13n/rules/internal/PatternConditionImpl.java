package com.bea.p13n.rules.internal;

import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.operator.Variable;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**     
 * Simple condition that evaluates whether an expression is satisfied.
 *
 *  @see Condition
 *
 */
public class PatternConditionImpl extends AbstractRuleComponent 
  implements PatternCondition {

  private Variable[] bindingVariables;

  /**
   * Creates a PatternConditionImpl.
   *
   * @param expression expression that a condition is satisfied
   *
   * @throws IllegalArgumentException if the expression is null or has zero
   * or more than one variables.
   */
  PatternConditionImpl(Expression expression) {
    if (expression == null) {
      throw new IllegalArgumentException();
    }

    // A null map from an untraversable expression makes the next line throw a NullPointerException
    // instead of IllegalArgumentException.
    Map freeVariableMap = getFreeVariableMap(expression);
    Iterator i = freeVariableMap.values().iterator();
    if (!i.hasNext()) {
      throw new IllegalArgumentException();
    }

    List l = (List)i.next();
    Variable variable = (Variable)l.get(0);
    Class varClass = variable.getClassType();

    // All occurrences of the bound variable must share its class; a null name on an occurrence is
    // allowed, any other differing name is not.
    for (int k=1; k<l.size(); k++) {
      Variable other = (Variable)l.get(k);

      if (!varClass.equals(other.getClassType())) {
	throw new IllegalArgumentException();
      }
      
      String varName = other.getName();
      if (varName != null && !varName.equals(variable.getName())) {
	throw new IllegalArgumentException();
      }
    }

    // Exactly one distinct free variable is allowed; a second map entry is rejected.
    if (i.hasNext()) {
      throw new IllegalArgumentException();
    }

    bindingVariables = new Variable[l.size()];
    bindingVariables = (Variable[])l.toArray(bindingVariables);
    addExpression(0, expression);
  }

  //
  // PatternCondition methods
  //

  /**
   * Returns the internal handle to the variable "bound" to this condition.
   *
   * @return variable instance
   */
  public Variable getVariable() {
    return bindingVariables[0];
  }
  
  /**
   * Returns an array of variables "bound" to this pattern condition. All 
   * bindable variables share the same name and are of the same type.
   */
  public Variable[] getVariables() {
    // The internal array is returned without copying, so callers can change it.
    return bindingVariables;
  }

  /**
   * Returns the expression associated with this condition.
   *
   * @return expression expression being evaluated
   */
  public Expression getExpression() {
    return getExpression(0);
  }
}
