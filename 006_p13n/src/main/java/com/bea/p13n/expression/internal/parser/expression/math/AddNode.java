package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * The Math Add function node. Add returns the Addition of two values.
 *
 *
 */
public class AddNode extends ExpressionCompositeNode {

  public AddNode() {
  }

  /**
   * The static type of 'this' selects the Add overload, so this body cannot be shared through a
   * base class.
   */
  public Object accept(ExpressionVisitor visitor, Object data)
                throws AstTraversalException {
    return visitor.visit(this, data);
  }
}
