package com.bea.p13n.expression.internal.parser.expression.collection;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * The Collection ContainsAll function node. Contains all takes two
 * collections and return true if the first collection contains all of the
 * items in the second collection.
 *
 */
public class ContainsAllNode extends ExpressionCompositeNode {

  /**
   * Node classes are created by name from the element name, so this class needs a public
   * no-argument constructor.
   */
  public ContainsAllNode() {
  }

  /**
   * Because 'this' has this exact static type, the call binds to the ContainsAllNode overload.
   * Moving accept into a shared base class would lose that binding.
   */
  public Object accept(ExpressionVisitor visitor, Object data)
                throws AstTraversalException {
    return visitor.visit(this, data);
  }
}
