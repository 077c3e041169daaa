package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.UnaryOperator;

/**
 *
 * The NOT operator.
 * @complements operators
 */
public final class LogicalNot extends LogicalOperator implements UnaryOperator
{
  /**
   * Construct a <code>LogicalNot</code> expression.
   */
  public LogicalNot()
  {
  }

  /**
   * Construct a <code>LogicalNot</code> expression with the specified
   * sub-expression.
   * @param lhs The sub-expression.
   */
  public LogicalNot(Object lhs)
  {
    // Adds the single sub-expression that operand() returns.
    super(lhs);
  }

  /**
   * Accept an expression visitor.
   * @param logicalNotVisitor The visitor to accept.
   * @param data The contextual data.
   * @return the result of calling the visit method of the visitor.
   * @throws ExpressionException 
   */
  public Object accept(ExpressionVisitor logicalNotVisitor, Object data)
    throws ExpressionException
  {
    return logicalNotVisitor.visit(this, data);
  }

  public Object getOperand() {
      return operand();
  }

  /**
   * Return the signature used when checking permissions.
   * @return the signature of this operator.
   */
  public Class[] getParameterSignature()
  {
    // A single Boolean entry, shared by all unary logical operators.
    return UNARY_PARAMETER_SIGNATURE;
  }
}
