/*
 * Greater-or-equal comparison node; it keeps the inherited Object, Object signature and only adds
 * dispatch to the visitor overload for its own class.
 */
package com.bea.p13n.expression.operator.comparative;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

public final class GreaterOrEquals extends ComparativeOperator
{

  public GreaterOrEquals()
  {
    super();
  }

  public GreaterOrEquals(Object lhs, Object rhs)
  {
    super(lhs, rhs);
  }

  public Object accept(final ExpressionVisitor greaterOrEqualsVisitor, Object data)
    throws ExpressionException
  {
    return greaterOrEqualsVisitor.visit(this, data);
  }
}
