package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * The Math IeeeRemainder function node. IeeeRemainder returns the remainder of
 * two doubles.
 *
 */
public class IeeeRemainderNode extends ExpressionCompositeNode {

  public IeeeRemainderNode() {
  }

  /**
   * The static type of 'this' selects the IeeeRemainder overload, so this body cannot be shared
   * through a base class.
   */
  public Object accept(ExpressionVisitor visitor, Object data)
                throws AstTraversalException {
    return visitor.visit(this, data);
  }
}
