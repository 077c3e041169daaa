package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * The Math Atan function node. Atan returns the arc tangent of a value.
 *
 */
public class AtanNode extends ExpressionCompositeNode {

  public AtanNode() {
  }

  /**
   * The static type of 'this' selects the Atan overload, so this body cannot be shared through a
   * base class.
   */
  public Object accept(ExpressionVisitor visitor, Object data)
                throws AstTraversalException {
    return visitor.visit(this, data);
  }
}
