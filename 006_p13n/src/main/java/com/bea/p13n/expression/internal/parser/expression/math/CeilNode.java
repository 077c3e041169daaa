package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * The Math Ceil function node. Ceil returns the ceil of its argument.
 *
 *
 */
public class CeilNode extends ExpressionCompositeNode {

  public CeilNode() {
  }

  /**
   * The static type of 'this' selects the Ceil overload, so this body cannot be shared through a
   * base class.
   */
  public Object accept(ExpressionVisitor visitor, Object data)
                throws AstTraversalException {
    return visitor.visit(this, data);
  }
}
