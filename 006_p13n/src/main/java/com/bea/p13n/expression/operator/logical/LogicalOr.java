/*
 * Binary OR node, the counterpart of LogicalAnd: its two sub-expressions are added left then
 * right, the getters read them back, and the signature is fixed at two Boolean entries.
 */
package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * A class representing logical OR of two Expressions.
 */
public final class LogicalOr extends LogicalOperator
  implements BinaryOperator
{

  public LogicalOr()
  {
    super();
  }

  public LogicalOr(Object left, Object right)
  {
    super(left, right);
  }

  /**
   * Passing this with its exact static type selects the visitor's LogicalOr overload rather than
   * the base LogicalOperator one.
   */
  public Object accept(final ExpressionVisitor logicalOrVisitor, Object data)
    throws ExpressionException
  {
    return logicalOrVisitor.visit(this, data);
  }

  public Object getLeftHandSide()
  {
    return leftHandSide();
  }

  public Object getRightHandSide()
  {
    return rightHandSide();
  }

  public Class[] getParameterSignature()
  {
    return BINARY_PARAMETER_SIGNATURE;
  }
}
