/*
 * AND node over any number of operands. It caches a signature of Boolean entries for each instance
 * and rebuilds it when the sub-expression count stops matching.
 */
package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

final public class LogicalMultiAnd extends LogicalOperator
{
  private Class[] _parameterSignature = new Class[0];

  public LogicalMultiAnd()
  {
  }

  public LogicalMultiAnd(Object[] expressions)
  {
    super(expressions);
    _parameterSignature = LogicalOperator.updateParameterSignature(expressions.length, _parameterSignature);
  }

  public Class[] getParameterSignature()
  {
    // Checked again on every call, so sub-expressions added after construction are counted: with 3
    // operands the cache holds three Boolean entries, and after a fourth is added a new four-entry
    // array replaces it.
    _parameterSignature =
      LogicalOperator.updateParameterSignature(getSubExpressionCount(), _parameterSignature);
    return _parameterSignature;
  }

  public Object accept(final ExpressionVisitor logicalMultiAndVisitor, Object data)
    throws ExpressionException
  {
    return logicalMultiAndVisitor.visit(this, data);
  }
}
