package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 *
 * The multi-operand AND operator.
 * @complements operators
 */
public final class LogicalMultiAnd extends LogicalOperator
{

  // Parameter signature, this is updated in getParameterSignature
  private Class[] _parameterSignature = new Class[0];
  
  /**
   * Construct a <code>LogicalMultiAnd</code> expression.
   */
  public LogicalMultiAnd()
  {
    
  }

  /**
   * Construct a <code>LogicalMultiAnd</code> expression with the specified
   * subexpressions.
   * @param andArray The list of expressions for which their item-wise <code>LogicalAnd</code>
   * results will be calculated.  Each expression must evaluate to a boolean.
   */
  public LogicalMultiAnd(Object[] andArray)
  {
    // A null array throws NullPointerException in the superclass loop. Each element becomes one
    // sub-expression, in array order.
    super(andArray);
    // Sizes the signature to the operand count, for example 3 operands give Boolean, Boolean,
    // Boolean.
    _parameterSignature = updateParameterSignature(andArray.length, 
        _parameterSignature);
  }

  /**
   * Return the signature used when checking permissions.
   * @return the signature of this operator.
   */
  public Class[] getParameterSignature()
  {
      // The signature is rebuilt on each call so that it tracks sub-expressions added after
      // construction. An instance built with no operands starts with an empty signature.
      _parameterSignature = updateParameterSignature(getSubExpressionCount(),
              _parameterSignature);
      return _parameterSignature;
  }

  /**
   * Accept an expression visitor.
   * @param logicalMultiAndVisitor The visitor to accept.
   * @param data The contextual data.
   * @return the result of calling the visit method of the visitor.
   * @throws ExpressionException 
   */
  public Object accept(ExpressionVisitor logicalMultiAndVisitor, Object data)
    throws ExpressionException
  {
    // The static type selects the visitor's visit(LogicalMultiAnd, Object) overload.
    return logicalMultiAndVisitor.visit(this, data);
  }
 
}
