package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * The Math Maximum function node. Maximum returns the maximum of a range or a
 * collection
 *
 *
 */
public class MaximumNode extends ExpressionCompositeNode {

  public MaximumNode() {
  }

  /**
   * The static type of 'this' selects the MaximumNode overload, not the MaxNode one.
   */
  public Object accept(ExpressionVisitor visitor, Object data)
                throws AstTraversalException {
    return visitor.visit(this, data);
  }
}
