package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * The Math Max function node. Math Max returns the Maximum of two arguements.
 *
 *
 */
public class MaxNode extends ExpressionCompositeNode {

  public MaxNode() {
  }

  /**
   * The static type of 'this' selects the MaxNode overload, not the MaximumNode one.
   */
  public Object accept(ExpressionVisitor visitor, Object data)
                throws AstTraversalException {
    return visitor.visit(this, data);
  }
}
