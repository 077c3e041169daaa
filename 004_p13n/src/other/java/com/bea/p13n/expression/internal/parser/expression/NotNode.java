/*
 * Node that sends itself to the NotNode overload of an ExpressionVisitor.
 */
package com.bea.p13n.expression.internal.parser.expression;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;

public class NotNode extends ExpressionCompositeNode {
    
  public Object accept(ExpressionVisitor v, Object data)
          throws AstTraversalException {

    return v.visit(this, data);
  }
}
