package com.bea.p13n.expression.operator.comparative;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 *
 * The Equals operator.
 * @complements operators
 */
public final class Equals extends ComparativeOperator
{
  /**
   * Two null entries replace the inherited Object, Object signature for this operator only.
   */
  private static final Class[] parameterSignature =
  {
	null,
	null
  };

  /**
   * Construct an <code>Equals</code> expression.
   */
  public Equals()
  {
  }

  /**
   * Construct an <code>Equals</code> expression.
   * @param lhs One side of the comparison.
   * @param rhs The other side of the comparison.
   */
  public Equals(Object lhs, Object rhs)
  {
    // lhs is stored first and rhs second, as in ComparativeOperator.
    super(lhs, rhs);
  }

  /**
   * Return the signature used when checking permissions.
   * @return the signature of this operator.
   */
  public Class[] getParameterSignature()
  {
    // Returns a two-element array whose entries are null rather than Class objects, and the array
    // is shared by all instances.
    return parameterSignature;
  }

  /**
   * Accept an expression visitor.
   * @param equalsVisitor The visitor to accept.
   * @param data The contextual data.
   * @return the result of calling the visit method of the visitor.
   * @throws ExpressionException 
   */
  public Object accept(ExpressionVisitor equalsVisitor, Object data)
    throws ExpressionException
  {
    // The overload is picked from the static type Equals, so the visitor must declare
    // visit(Equals, Object).
    return equalsVisitor.visit(this, data);
  }
}
