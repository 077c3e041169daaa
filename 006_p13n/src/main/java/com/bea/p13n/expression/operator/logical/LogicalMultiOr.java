/*
 * OR node over any number of operands. Its signature holds one Boolean entry for each
 * sub-expression, is cached in the instance and starts empty for the no-argument constructor.
 */
package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * Represents the multiple OR logical operator
 */
final public class LogicalMultiOr extends LogicalOperator
{
  private Class[] _parameterSignature = new Class[0];

  public LogicalMultiOr()
  {
  }

  public LogicalMultiOr(Object[] expressions)
  {
    super(expressions);
    // A null array throws NullPointerException inside the super constructor before this line runs.
    _parameterSignature = LogicalOperator.updateParameterSignature(expressions.length, _parameterSignature);
  }

  public Class[] getParameterSignature()
  {
    // Rebuilt only when the length differs from getSubExpressionCount, so repeated calls with an
    // unchanged count return the same array.
    _parameterSignature =
      LogicalOperator.updateParameterSignature(getSubExpressionCount(), _parameterSignature);
    return _parameterSignature;
  }

  public Object accept(final ExpressionVisitor logicalMultiOrVisitor, Object data)
    throws ExpressionException
  {
    return logicalMultiOrVisitor.visit(this, data);
  }
}
