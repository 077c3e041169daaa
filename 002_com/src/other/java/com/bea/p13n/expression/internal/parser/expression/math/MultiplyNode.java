/*
 * Gives MultiplyNode visitor dispatch: accept passes itself and the caller's data to the
 * ExpressionVisitor visit overload chosen for this class and returns that result.
 */
package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

public class MultiplyNode
  extends ExpressionCompositeNode
{
  public Object accept(ExpressionVisitor visitor, Object data)
    throws AstTraversalException
  {
    return visitor.visit(this, data);
  }
}
