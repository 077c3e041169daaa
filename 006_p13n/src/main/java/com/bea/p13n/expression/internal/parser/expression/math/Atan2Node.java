/*
 * AST node for the math atan2 function with no fields of its own; evaluation is left to the
 * visitor given to accept.
 */
package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * The Math Atan2 function node.
 *
 */
public class Atan2Node extends ExpressionCompositeNode {

  public Atan2Node() {
  }

  public Object accept(ExpressionVisitor visitor, Object data)
                throws AstTraversalException {
    // Resolves to the Atan2Node visit overload at compile time, separate from the AtanNode one,
    // and returns its result.
    return visitor.visit(this, data);
  }
}
