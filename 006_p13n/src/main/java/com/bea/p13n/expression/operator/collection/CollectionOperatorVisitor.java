/*
 * Callbacks for collection nodes, one overload for each node class plus one for the shared base
 * type; the static type of the argument picks the overload.
 */
package com.bea.p13n.expression.operator.collection;

import com.bea.p13n.expression.ExpressionException;

public interface CollectionOperatorVisitor
{
  public Object visit(CollectionOperator op, Object data)
    throws ExpressionException;
  public Object visit(CollectionContains op, Object data)
    throws ExpressionException;
  public Object visit(CollectionContainsAll op, Object data)
    throws ExpressionException;
}
