/*
 * Unary NOT node that holds one sub-expression, added by the one-argument constructor; getOperand
 * reads it back and the signature requires a single Boolean.
 */
package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.UnaryOperator;

/**
 * A class representing logical NOT of the Expression being grouped.
 */
public final class LogicalNot extends LogicalOperator
  implements UnaryOperator
{

  public LogicalNot()
  {
    super();
  }

  public LogicalNot(Object obj)
  {
    super(obj);
  }

  public Object accept(final ExpressionVisitor logicalNotVisitor, Object data)
    throws ExpressionException
  {
    return logicalNotVisitor.visit(this, data);
  }

  public Object getOperand()
  {
    return operand();
  }

  public Class[] getParameterSignature()
  {
    return UNARY_PARAMETER_SIGNATURE;
  }
}
