package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 *
 * The multi-operand OR operator.
 * @complements operators
 */
public final class LogicalMultiOr extends LogicalOperator
{
  // Parameter signature, this is updated in getParameterSignature
  private Class[] _parameterSignature = new Class[0];
  
  /**
   * Construct a <code>LogicalMultiOr</code> expression.
   */
  public LogicalMultiOr()
  {
  }

  /**
   * Construct a <code>LogicalMultiOr</code> expression with the specified subexpressions.
   * @param orArray The list of expressions for which item-wise 
   * <code>LogicalOr</code> results will be calculated.  Each expression must
   * evaluate to a boolean.
   */
  public LogicalMultiOr(Object[] orArray)
  {
    // A null array throws NullPointerException in the superclass loop. The sub-expressions are
    // added in array order.
    super(orArray);
    // Sizes the signature to the operand count, for example 2 operands give Boolean, Boolean.
    _parameterSignature = updateParameterSignature(orArray.length,
        _parameterSignature);
  }

  /**
   * Return the signature used when checking permissions.
   * @return the signature of this operator.
   */
  public Class[] getParameterSignature()
  {
      // The signature is recomputed on each call so that it matches the current sub-expression
      // count. It is reallocated only when that count has changed.
      _parameterSignature = updateParameterSignature(getSubExpressionCount(),
              _parameterSignature);
      return _parameterSignature;
  }

  /**
   * Accept an expression visitor.
   * @param logicalMultiOrVisitor The visitor to accept.
   * @param data The contextual data.
   * @return the result of calling the visit method of the visitor.
   * @throws ExpressionException 
   */
  public Object accept(ExpressionVisitor logicalMultiOrVisitor, Object data)
    throws ExpressionException
  {
    // The static type selects the visitor's visit(LogicalMultiOr, Object) overload.
    return logicalMultiOrVisitor.visit(this, data);
  }
}
