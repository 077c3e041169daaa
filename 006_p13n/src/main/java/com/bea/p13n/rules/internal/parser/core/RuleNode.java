/*
 * Rule AST rule node; accept dispatches to the visitor's RuleNode overload and returns its result.
 */
package com.bea.p13n.rules.internal.parser.core;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;

public class RuleNode
  extends CoreCompositeNode
{
  public Object accept(CoreVisitor visitor, Object data)
    throws AstTraversalException
  {
    return visitor.visit(this, data);
  }
}
