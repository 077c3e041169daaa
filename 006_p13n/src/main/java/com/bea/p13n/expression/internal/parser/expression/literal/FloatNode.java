/*
 * AST node for a float literal with no fields of its own; evaluation belongs entirely to the
 * visitor handed to accept.
 */
package com.bea.p13n.expression.internal.parser.expression.literal;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * AST Node for a Float Literal
 *
 *
 */
public class FloatNode extends ExpressionCompositeNode {

  public FloatNode() {
  }

  public Object accept(ExpressionVisitor visitor, Object data)
                throws AstTraversalException {
    // The static type of this selects the FloatNode overload; data is forwarded untouched and
    // exceptions propagate.
    return visitor.visit(this, data);
  }
}
