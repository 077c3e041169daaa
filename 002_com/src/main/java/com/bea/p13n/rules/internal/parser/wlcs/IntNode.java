package com.bea.p13n.rules.internal.parser.wlcs;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;

/**
 * The int element of the rule extensions; dispatches to the WlcsVisitor overload
 * for this type.
 */
public class IntNode
  extends WlcsCompositeNode
{
  /**
   * Declared per class so this picks visit(IntNode, Object); returns the visitor's result.
   */
  public Object accept(WlcsVisitor visitor, Object data)
    throws AstTraversalException
  {
    return visitor.visit(this, data);
  }
}
