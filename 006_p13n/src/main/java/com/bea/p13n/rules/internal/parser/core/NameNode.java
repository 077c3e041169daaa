/*
 * Rule AST name node; accept dispatches to the visitor's NameNode overload and returns its result.
 */
package com.bea.p13n.rules.internal.parser.core;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;

public class NameNode
  extends CoreCompositeNode
{
  public Object accept(CoreVisitor visitor, Object data)
    throws AstTraversalException
  {
    return visitor.visit(this, data);
  }
}
