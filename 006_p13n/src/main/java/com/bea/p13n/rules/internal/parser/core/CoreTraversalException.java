/*
 * Traversal error for rule parser nodes; both constructors pass the message, the offending AST
 * node and an optional cause to ExpressionTraversalException.
 */
package com.bea.p13n.rules.internal.parser.core;

import com.bea.p13n.expression.internal.parser.ast.Node;
import com.bea.p13n.expression.internal.parser.expression.ExpressionTraversalException;

public class CoreTraversalException
  extends ExpressionTraversalException
{
  public CoreTraversalException(String msg, Node node)
  {
    super(msg, node);
  }

  public CoreTraversalException(String msg, Node node, Throwable cause)
  {
    super(msg, node, cause);
  }
}
