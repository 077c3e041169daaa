/*
 * Represents reading the current time in milliseconds: the node has no operands, and accept hands
 * it to the visitor's SystemCurrentTimeMillis overload, which produces the value.
 */
package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * Implements the 'System.currentTimeMillis()' runtime operator.
 */
public final class SystemCurrentTimeMillis extends Operator {
  /**
   * Empty, because no constructor adds any sub-expression.
   */
  private static final Class[] PARAMETER_SIGNATURE = new Class[] {  };

  public SystemCurrentTimeMillis() {
    super();
  }

  public Class[] getParameterSignature() {
    return PARAMETER_SIGNATURE;
  }

  public Object accept(ExpressionVisitor expressionVisitor, Object context)
      throws ExpressionException {
    return expressionVisitor.visit(this, context);
  }
}
