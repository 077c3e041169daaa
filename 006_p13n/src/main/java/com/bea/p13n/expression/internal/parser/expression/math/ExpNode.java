/*
 * AST node for the math exp function; it declares no fields and only routes a visitor to the
 * exp-specific handling.
 */
package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * The Math Exp function node. Exp returns e^x;
 *
 */
public class ExpNode extends ExpressionCompositeNode {

  public ExpNode() {
  }

  public Object accept(ExpressionVisitor visitor, Object data)
                throws AstTraversalException {
    // The static type of this selects the ExpNode visit overload; data is passed unchanged and the
    // visitor's result returned.
    return visitor.visit(this, data);
  }
}
