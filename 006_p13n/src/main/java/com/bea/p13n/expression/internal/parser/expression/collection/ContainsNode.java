/*
 * AST node for the collection contains expression; it declares no fields of its own, so all
 * handling is left to the visitor passed to accept.
 */
package com.bea.p13n.expression.internal.parser.expression.collection;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * A node representing a collection.contains expression
 *
 *
 */
public class ContainsNode extends ExpressionCompositeNode {

  public ContainsNode() {
  }

  public Object accept(ExpressionVisitor visitor, Object data)
                throws AstTraversalException {
    // The visit overload for this node type is chosen at compile time, and data is passed through
    // unchanged.
    return visitor.visit(this, data);
  }
}
