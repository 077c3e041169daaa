package com.bea.p13n.expression.operator.comparative;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 *
 * The GreaterOrEquals operator.
 * @complements operators
 */
public final class GreaterOrEquals extends ComparativeOperator
{
  /**
   * Construct a <code>GreaterOrEquals</code> expression.
   */
  public GreaterOrEquals()
  {
  }

  /**
   * Construct a <code>GreaterOrEquals</code> expression.
   * @param lhs One side of the comparison.
   * @param rhs The other side of the comparison.
   */
  public GreaterOrEquals(Object lhs, Object rhs)
  {
    // lhs becomes the left-hand side, so the test reads as lhs >= rhs. The inherited signature is
    // Object, Object.
    super(lhs, rhs);
  }

  /**
   * Accept an expression visitor.
   * @param greaterOrEqualsVisitor The visitor to accept.
   * @param data The contextual data.
   * @return the result of calling the visit method of the visitor.
   * @throws ExpressionException 
   */
  public Object accept(ExpressionVisitor greaterOrEqualsVisitor, Object data)
    throws ExpressionException
  {
    // The static type selects the visitor's visit(GreaterOrEquals, Object) overload.
    return greaterOrEqualsVisitor.visit(this, data);
  }
}
