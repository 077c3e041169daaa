package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * The Math Min function node. Math Min returns the Minimum of two arguements.
 *
 *
 */
public class MinNode extends ExpressionCompositeNode {

  public MinNode() {
  }

  /**
   * The static type of 'this' selects the MinNode overload, not the MinimumNode one.
   */
  public Object accept(ExpressionVisitor visitor, Object data)
                throws AstTraversalException {
    return visitor.visit(this, data);
  }
}
