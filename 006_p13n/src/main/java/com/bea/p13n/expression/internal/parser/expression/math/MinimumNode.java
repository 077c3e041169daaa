package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * The Math Minimum function node. Minimum returns the minimum of a range or a
 * collection
 *
 *
 */
public class MinimumNode extends ExpressionCompositeNode {

  public MinimumNode() {
  }

  /**
   * The static type of 'this' selects the MinimumNode overload, not the MinNode one.
   */
  public Object accept(ExpressionVisitor visitor, Object data)
                throws AstTraversalException {
    return visitor.visit(this, data);
  }
}
