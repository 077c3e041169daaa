/*
 * Less-than comparison node with the inherited any-object signature, dispatching to the visitor
 * overload for its own class.
 */
package com.bea.p13n.expression.operator.comparative;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

public final class LessThan extends ComparativeOperator
{

  public LessThan()
  {
    super();
  }

  public LessThan(Object lhs, Object rhs)
  {
    super(lhs, rhs);
  }

  public Object accept(final ExpressionVisitor lessThanVisitor, Object data)
    throws ExpressionException
  {
    return lessThanVisitor.visit(this, data);
  }
}
