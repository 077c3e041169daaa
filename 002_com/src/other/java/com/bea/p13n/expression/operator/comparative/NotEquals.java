package com.bea.p13n.expression.operator.comparative;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 *
 * The NotEquals operator.
 * @complements operators
 */
public final class NotEquals extends ComparativeOperator
{
  /**
   * Construct a <code>NotEquals</code> expression.
   */
  public NotEquals()
  {
  }

  /**
   * Construct a <code>NotEquals</code> expression.
   * @param lhs One side of the comparison.
   * @param rhs The other side of the comparison.
   */
  public NotEquals(Object lhs, Object rhs)
  {
    // lhs becomes the left-hand side. The inherited signature is Object, Object.
    super(lhs, rhs);
  }

  /**
   * Accept an expression visitor.
   * @param notEqualsVisitor The visitor to accept.
   * @param data The contextual data.
   * @return the result of calling the visit method of the visitor.
   * @throws ExpressionException 
   */
  public Object accept(ExpressionVisitor notEqualsVisitor, Object data)
    throws ExpressionException
  {
    // The static type selects the visitor's visit(NotEquals, Object) overload.
    return notEqualsVisitor.visit(this, data);
  }

}
