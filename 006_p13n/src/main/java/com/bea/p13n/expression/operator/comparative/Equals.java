/*
 * Equality node that sends itself to the visitor's Equals overload.
 */
package com.bea.p13n.expression.operator.comparative;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

public final class Equals extends ComparativeOperator
{

  /**
   * Replaces the inherited Object, Object signature with two null entries; getParameterSignature
   * returns this shared array instead of the base one.
   */
  private final static Class[] parameterSignature = new Class[]{null, null};

  public Equals()
  {
    super();
  }

  public Equals(Object lhs, Object rhs)
  {
    super(lhs, rhs);
  }

  public Class[] getParameterSignature()
  {
    return parameterSignature;
  }

  public Object accept(final ExpressionVisitor equalsVisitor, Object data)
    throws ExpressionException
  {
    return equalsVisitor.visit(this, data);
  }
}
