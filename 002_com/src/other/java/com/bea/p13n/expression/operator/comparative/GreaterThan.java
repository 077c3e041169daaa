package com.bea.p13n.expression.operator.comparative;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 *
 * The GreaterThan operator.
 * @complements operators
 */
public final class GreaterThan extends ComparativeOperator
{
  /**
   * Construct a <code>GreaterThan</code> expression.
   */
  public GreaterThan()
  {
  }

  /**
   * Construct a <code>GreaterThan</code> expression.
   * @param lhs One side of the comparison.
   * @param rhs The other side of the comparison.
   */
  public GreaterThan(Object lhs, Object rhs)
  {
    // lhs becomes the left-hand side, so the test reads as lhs > rhs. The inherited signature is
    // Object, Object.
    super(lhs, rhs);
  }

  /**
   * Accept an expression visitor.
   * @param greaterThanVisitor The visitor to accept.
   * @param data The contextual data.
   * @return the result of calling the visit method of the visitor.
   * @throws ExpressionException 
   */
  public Object accept(ExpressionVisitor greaterThanVisitor, Object data)
    throws ExpressionException
  {
    // The static type selects the visitor's visit(GreaterThan, Object) overload.
    return greaterThanVisitor.visit(this, data);
  }
}
