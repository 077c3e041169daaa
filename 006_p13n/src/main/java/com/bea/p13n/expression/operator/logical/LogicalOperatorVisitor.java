/*
 * Callbacks for logical nodes: AND, OR, their multi-operand forms, NOT and the base type. Each
 * node's accept passes this, so the overload is chosen at compile time from the node's own class.
 */
package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.ExpressionException;

public interface LogicalOperatorVisitor
{
  public Object visit(LogicalOperator op, Object data)
    throws ExpressionException;
  public Object visit(LogicalAnd op, Object data)
    throws ExpressionException;
  public Object visit(LogicalOr op, Object data)
    throws ExpressionException;
  public Object visit(LogicalMultiAnd op, Object data)
    throws ExpressionException;
  public Object visit(LogicalMultiOr op, Object data)
    throws ExpressionException;
  public Object visit(LogicalNot op, Object data)
    throws ExpressionException;
}
