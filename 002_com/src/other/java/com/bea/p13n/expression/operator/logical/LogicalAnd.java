package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 *
 * The AND operator.
 * @complements operators
 */
public final class LogicalAnd extends LogicalOperator
  implements BinaryOperator
{
  /**
   * Construct a <code>LogicalAnd</code> expression.
   */
  public LogicalAnd()
  {
  }

  /**
   * Construct a <code>LogicalAnd</code> expression with the specified
   * subexpressions.
   * @param lhs One side of the <code>And</code> expression.
   * @param rhs The other side of the <code>And</code> expression.
   */
  public LogicalAnd(Object lhs, Object rhs)
  {
    // Uses the binary LogicalOperator constructor, so exactly two sub-expressions are added with
    // lhs first.
    super(lhs, rhs);
  }

  /**
   * Accept an expression visitor.
   * @param logicalAndVisitor The visitor to accept.
   * @param data The contextual data.
   * @return the result of calling the visit method of the visitor.
   * @throws ExpressionException 
   */
  public Object accept(ExpressionVisitor logicalAndVisitor, Object data)
    throws ExpressionException
  {
    // The static type selects the visitor's visit(LogicalAnd, Object) overload.
    return logicalAndVisitor.visit(this, data);
  }

  public Object getLeftHandSide() {
      return leftHandSide();
  }

  public Object getRightHandSide() {
      return rightHandSide();
  }

  /**
   * Return the signature used when checking permissions.
   * @return the signature of this operator.
   */
  public Class[] getParameterSignature()
  {
    // Both operands must be Booleans. The array is static and shared with LogicalOr.
    return BINARY_PARAMETER_SIGNATURE;
  }
}
