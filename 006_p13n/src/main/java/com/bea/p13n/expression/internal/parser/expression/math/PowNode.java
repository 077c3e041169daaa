/*
 * AST node for the math pow function with no fields of its own; evaluation belongs to the visitor
 * passed to accept.
 */
package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * The Math Pow function node. Pow returns base^exp;
 *
 */
public class PowNode extends ExpressionCompositeNode {

  public PowNode() {
  }

  public Object accept(ExpressionVisitor visitor, Object data)
                throws AstTraversalException {
    // Compile-time overload resolution on this picks the PowNode visit method; data passes through
    // and exceptions propagate.
    return visitor.visit(this, data);
  }
}
