/*
 * Less-or-equal comparison node that keeps the inherited any-object signature and dispatches to
 * the visitor overload for its own class.
 */
package com.bea.p13n.expression.operator.comparative;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

public final class LessOrEquals extends ComparativeOperator
{

  public LessOrEquals()
  {
    super();
  }

  public LessOrEquals(Object lhs, Object rhs)
  {
    super(lhs, rhs);
  }

  public Object accept(final ExpressionVisitor lessOrEqualsVisitor, Object data)
    throws ExpressionException
  {
    return lessOrEqualsVisitor.visit(this, data);
  }
}
