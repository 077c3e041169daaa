package com.bea.p13n.rules.internal.parser.wlcs;

import com.bea.p13n.expression.internal.parser.ast.Node;
import com.bea.p13n.rules.internal.parser.core.CoreTraversalException;

/**
 * Traversal error raised while walking the nodes of the rule extensions, carrying the offending
 * node.
 */
public class WlcsTraversalException
  extends CoreTraversalException
{
  /**
   * The node is passed on so the failure can be tied to the place in the rule where traversal
   * stopped.
   */
  public WlcsTraversalException(String msg, Node node, Throwable cause)
  {
    super(msg, node, cause);
  }
}
