/*
 * Represents calling toString on an object: the object expression is the single operand, and
 * accept routes the node to the visitor's ObjectToString overload for evaluation.
 */
package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * Implements the general 'Object.toString()' runtime operator.
 */
public final class ObjectToString extends Operator implements UnaryOperator {
  /**
   * Accepts any Object as the one operand.
   */
  private static final Class[] PARAMETER_SIGNATURE = { Object.class };

  public ObjectToString() {
    super();
  }

  public ObjectToString(Object objectExpression) {
    super(objectExpression);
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
