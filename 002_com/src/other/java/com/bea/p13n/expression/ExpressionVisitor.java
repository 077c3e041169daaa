/*
 * Combines the per-category visitor interfaces into one visitor type, so a single implementation
 * can be given any node of the expression tree. It adds only the catch-all visit(Expression,
 * Object), the most general overload a node can be dispatched to.
 */
package com.bea.p13n.expression;

import com.bea.p13n.expression.operator.OperatorVisitor;
import com.bea.p13n.expression.operator.collection.CollectionOperatorVisitor;
import com.bea.p13n.expression.operator.comparative.ComparativeOperatorVisitor;
import com.bea.p13n.expression.operator.logical.LogicalOperatorVisitor;
import com.bea.p13n.expression.operator.math.MathOperatorVisitor;
import com.bea.p13n.expression.operator.string.StringOperatorVisitor;
import com.bea.p13n.expression.operator.xobject.XObjectOperatorVisitor;

/**
 * This interface is the base visitor for the expression tree
 */
public interface ExpressionVisitor extends OperatorVisitor,
                                           LogicalOperatorVisitor,
                                           ComparativeOperatorVisitor,
                                           StringOperatorVisitor,
                                           CollectionOperatorVisitor,
                                           XObjectOperatorVisitor,
                                           MathOperatorVisitor {
  /**
   * AbstractExpressionVisitor implements this by throwing, which makes it the end of that class's
   * fallback chain.
   */
  public Object visit(Expression e, Object data) throws ExpressionException;
}
