package com.bea.p13n.expression.operator.comparative;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 *
 * The LessOrEquals operator.
 * @complements operators
 */
public final class LessOrEquals extends ComparativeOperator
{
  /**
   * Construct a <code>LessOrEquals</code> expression.
   */
  public LessOrEquals()
  {
  }

  /**
   * Construct a <code>LessOrEquals</code> expression.
   * @param lhs One side of the comparison.
   * @param rhs The other side of the comparison.
   */
  public LessOrEquals(Object lhs, Object rhs)
  {
    // lhs becomes the left-hand side, so the test reads as lhs <= rhs. The inherited signature is
    // Object, Object.
    super(lhs, rhs);
  }

  /**
   * Accept an expression visitor.
   * @param lessOrEqualsVisitor The visitor to accept.
   * @param data The contextual data.
   * @return the result of calling the visit method of the visitor.
   * @throws ExpressionException 
   */
  public Object accept(ExpressionVisitor lessOrEqualsVisitor, Object data)
    throws ExpressionException
  {
    // The static type selects the visitor's visit(LessOrEquals, Object) overload.
    return lessOrEqualsVisitor.visit(this, data);
  }
}
