package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 *
 * The OR operator.
 * @complements operators
 */
public final class LogicalOr extends LogicalOperator implements BinaryOperator
{
  /**
   * Construct a <code>LogicalOr</code> expression.
   */
  public LogicalOr()
  {
  }

  /**
   * Construct a <code>LogicalOr</code> expression.
   * @param lhs One side of the <code>Or</code> expression.
   * @param rhs The other side of the <code>Or</code> expression.
   */
  public LogicalOr(Object lhs, Object rhs)
  {
    // Uses the binary constructor, so lhs is stored first and rhs second.
    super(lhs, rhs);
  }

  /**
   * Accept an expression visitor.
   * @param logicalOrVisitor The visitor to accept.
   * @param data The contextual data.
   * @return the result of calling the visit method of the visitor.
   * @throws ExpressionException 
   */
  public Object accept(ExpressionVisitor logicalOrVisitor, Object data)
    throws ExpressionException
  {
    // The static type selects the visitor's visit(LogicalOr, Object) overload.
    return logicalOrVisitor.visit(this, data);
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
    // Both operands must be Booleans. This is the same static array that LogicalAnd returns.
    return BINARY_PARAMETER_SIGNATURE;
  }
}
