/*
 * Binary AND node: the signature requires both operands to be Boolean, the getters read back the
 * left and right sub-expressions, and accept routes to the visitor's LogicalAnd overload.
 */
package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * A class representing logical AND of two Expressions.
 */
public final class LogicalAnd extends LogicalOperator
  implements BinaryOperator
{

  public LogicalAnd()
  {
    super();
  }

  public LogicalAnd(Object left, Object right)
  {
    super(left, right);
  }

  public Object accept(final ExpressionVisitor logicalAndVisitor, Object data)
    throws ExpressionException
  {
    return logicalAndVisitor.visit(this, data);
  }

  public Object getLeftHandSide()
  {
    return leftHandSide();
  }

  public Object getRightHandSide()
  {
    return rightHandSide();
  }

  /**
   * Returns the shared two-entry Boolean array, whereas the multi-operand classes size their own
   * array for each instance.
   */
  public Class[] getParameterSignature()
  {
    return BINARY_PARAMETER_SIGNATURE;
  }
}
