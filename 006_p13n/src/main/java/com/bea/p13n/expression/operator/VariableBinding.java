/*
 * Wraps one Variable as its only sub-expression, and accept hands the node to the visitor's
 * VariableBinding overload. Unlike the other operators, it has no no-argument constructor and is
 * not final.
 */
package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * This operator can bind a variable to a scope.
 */
public class VariableBinding extends Operator {
  private static final Class[] PARAMETER_SIGNATURE =
      { Variable.class };

  public VariableBinding(Object variableExpression) {
    super(variableExpression);
  }

  public Object accept(ExpressionVisitor expressionVisitor, Object context)
      throws ExpressionException {
    return expressionVisitor.visit(this, context);
  }


  /**
   * Casts slot 0 to Variable, so a non-Variable operand given to the constructor surfaces here as
   * a ClassCastException.
   */
  public Variable getVariable() {
    return (Variable)getSubExpression(0);
  }

  public Class[] getParameterSignature() {
    return PARAMETER_SIGNATURE;
  }
}
