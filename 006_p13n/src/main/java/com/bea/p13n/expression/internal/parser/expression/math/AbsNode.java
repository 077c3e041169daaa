package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * The Math Abs function node. Abs returns the abs of its argument.
 *
 *
 */
public class AbsNode extends ExpressionCompositeNode {

  public AbsNode() {
  }

  /**
   * The static type of 'this' selects the Abs overload, so this body cannot be shared through a
   * base class.
   */
  public Object accept(ExpressionVisitor visitor, Object data)
                throws AstTraversalException {
    return visitor.visit(this, data);
  }
}
