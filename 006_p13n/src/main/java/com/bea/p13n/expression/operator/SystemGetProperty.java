/*
 * Represents a system property lookup: the property-name expression is the single operand, and
 * accept routes the node to the visitor's SystemGetProperty overload for evaluation.
 */
package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * Implements the 'System.getProperty(...)' runtime operator.
 */
public final class SystemGetProperty extends Operator implements UnaryOperator {
  /**
   * Declares that the one operand is expected to evaluate to a String.
   */
  private static final Class[] PARAMETER_SIGNATURE = { String.class };

  public SystemGetProperty() {
    super();
  }

  public SystemGetProperty(Object propertyNameExpression) {
    super(propertyNameExpression);
  }

  public Class[] getParameterSignature() {
    return PARAMETER_SIGNATURE;
  }

  public Object accept(ExpressionVisitor expressionVisitor, Object context)
      throws ExpressionException {
    return expressionVisitor.visit(this, context);
  }

  /**
   * Reads slot 0, which the one-argument constructor fills; the no-argument constructor adds no
   * operand.
   */
  public Object getOperand() {
    return super.operand();
  }
}
