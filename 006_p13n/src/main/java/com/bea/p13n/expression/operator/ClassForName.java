/*
 * Represents a Class.forName call as an expression node: the class-name expression is the single
 * sub-expression, and accept hands this node to the visitor's ClassForName overload, which does
 * the evaluation.
 */
package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * Implements the 'Class.forName(String)' runtime operator.
 */
public final class ClassForName extends Operator implements UnaryOperator {
  /**
   * Declares that the one operand is expected to evaluate to a String.
   */
  private static final Class[] PARAMETER_SIGNATURE = { String.class };

  public ClassForName() {
    super();
  }

  public ClassForName(Object classNameExpression) {
    super(classNameExpression);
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
