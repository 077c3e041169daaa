/*
 * Represents calling getName on a class: the class expression is the single operand, and accept
 * routes the node to the visitor's ClassGetName overload for evaluation.
 */
package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * Implements the 'Class.getName()' runtime operator.
 */
public final class ClassGetName extends Operator implements UnaryOperator {
  /**
   * Declares that the one operand is expected to be a Class.
   */
  private static final Class[] PARAMETER_SIGNATURE = { Class.class };

  public ClassGetName() {
    super();
  }

  public ClassGetName(Object classExpression) {
    super(classExpression);
  }

  public Class[] getParameterSignature() {
    return PARAMETER_SIGNATURE;
  }

  public Object accept(ExpressionVisitor expressionVisitor, Object context)
      throws ExpressionException {
    return expressionVisitor.visit(this, context);
  }

  /**
   * Reads slot 0, which the one-argument constructor fills; a node built with the no-argument
   * constructor has no operand added.
   */
  public Object getOperand() {
    return super.operand();
  }

}
