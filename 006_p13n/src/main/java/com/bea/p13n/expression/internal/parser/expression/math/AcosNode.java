package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * The Math Acos function node. Acos finds the Arc Cosine of a double value;
 *
 */
public class AcosNode extends ExpressionCompositeNode {

  public AcosNode() {
  }

  /**
   * The static type of 'this' selects the Acos overload, so this body cannot be shared through a
   * base class.
   */
  public Object accept(ExpressionVisitor visitor, Object data)
                throws AstTraversalException {
    return visitor.visit(this, data);
  }
}
