package com.bea.p13n.expression.operator.comparative;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 *
 * The LessThan operator.
 * @complements operators
 */
public final class LessThan extends ComparativeOperator
{
  /**
   * Construct a <code>LessThan</code> expression.
   */
  public LessThan()
  {
  }

  /**
   * Construct a <code>LessThan</code> expression.
   * @param lhs One side of the comparison.
   * @param rhs The other side of the comparison.
   */
  public LessThan(Object lhs, Object rhs)
  {
    // lhs becomes the left-hand side, so the test reads as lhs < rhs. The inherited signature is
    // Object, Object.
    super(lhs, rhs);
  }

  /**
   * Accept an expression visitor.
   * @param lessThanVisitor The visitor to accept.
   * @param data The contextual data.
   * @return the result of calling the visit method of the visitor.
   * @throws ExpressionException 
   */
  public Object accept(ExpressionVisitor lessThanVisitor, Object data)
    throws ExpressionException
  {
    // The static type selects the visitor's visit(LessThan, Object) overload.
    return lessThanVisitor.visit(this, data);
  }
}
