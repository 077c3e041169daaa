/*
 * Not-equal comparison node that keeps the inherited any-object signature and sends itself to the
 * visitor overload for its own class.
 */
package com.bea.p13n.expression.operator.comparative;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

public final class NotEquals extends ComparativeOperator
{

  public NotEquals()
  {
    super();
  }

  public NotEquals(Object lhs, Object rhs)
  {
    super(lhs, rhs);
  }

  public Object accept(final ExpressionVisitor notEqualsVisitor, Object data)
    throws ExpressionException
  {
    return notEqualsVisitor.visit(this, data);
  }
}
