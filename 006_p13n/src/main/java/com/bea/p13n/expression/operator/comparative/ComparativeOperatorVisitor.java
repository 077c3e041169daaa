/*
 * Callbacks for comparison nodes, one overload for each of the six concrete classes and one for
 * the base type. Each class's accept calls visit with this, and its static type selects the
 * matching overload at compile time.
 */
package com.bea.p13n.expression.operator.comparative;

import com.bea.p13n.expression.ExpressionException;

public interface ComparativeOperatorVisitor
{
  public Object visit(ComparativeOperator op, Object data)
    throws ExpressionException;
  public Object visit(GreaterThan greaterThan, Object data)
    throws ExpressionException;
  public Object visit(GreaterOrEquals greaterOrEquals, Object data)
    throws ExpressionException;
  public Object visit(LessOrEquals lessOrEquals, Object data)
    throws ExpressionException;
  public Object visit(LessThan lessThan, Object data)
    throws ExpressionException;
  public Object visit(NotEquals notEquals, Object data)
    throws ExpressionException;
  public Object visit(Equals equals, Object data)
    throws ExpressionException;
}
