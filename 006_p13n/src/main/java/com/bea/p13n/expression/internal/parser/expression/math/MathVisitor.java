/*
 * Declares 28 visit overloads, one per math node type, so an implementing visitor must handle
 * every math function to compile. Each overload takes the node and an opaque data object and
 * returns an Object. Each accept method calls the overload matching its node's own class, so the
 * node type alone picks the handling. An AstTraversalException thrown here goes back out through
 * that node's accept unchanged.
 */
package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;

/**
 * The Math namespace specific visitor.
 *
 *
 */
public interface MathVisitor {

  Object visit(RandomNumberNode node, Object data)
                     throws AstTraversalException;

  /**
   * MinNode and MinimumNode have separate overloads; per their class comments, the first takes two
   * arguments and the second a range or collection.
   */
  Object visit(MinNode node, Object data)
                     throws AstTraversalException;

  /**
   * MaxNode and MaximumNode are distinct in the same way as the two min overloads, so a visitor
   * must implement both.
   */
  Object visit(MaxNode node, Object data)
                     throws AstTraversalException;

  Object visit(AbsNode node, Object data)
                     throws AstTraversalException;

  Object visit(AcosNode node, Object data)
                     throws AstTraversalException;

  Object visit(AddNode node, Object data)
                     throws AstTraversalException;

  Object visit(AsinNode node, Object data)
                     throws AstTraversalException;

  Object visit(AtanNode node, Object data)
                     throws AstTraversalException;

  /**
   * Atan2Node has its own overload apart from AtanNode, so a two-argument arc tangent is never
   * routed to the one-argument handler.
   */
  Object visit(Atan2Node node, Object data)
                     throws AstTraversalException;

  Object visit(CeilNode node, Object data)
                     throws AstTraversalException;

  Object visit(CosNode node, Object data)
                     throws AstTraversalException;

  Object visit(DivideNode node, Object data)
                     throws AstTraversalException;

  Object visit(ExpNode node, Object data)
                     throws AstTraversalException;

  Object visit(FloorNode node, Object data)
                     throws AstTraversalException;

  /**
   * IeeeRemainderNode has an overload of its own, so a visitor handles it separately from
   * DivideNode.
   */
  Object visit(IeeeRemainderNode node, Object data)
                     throws AstTraversalException;

  Object visit(LogNode node, Object data)
                     throws AstTraversalException;

  Object visit(MaximumNode node, Object data)
                     throws AstTraversalException;

  Object visit(MinimumNode node, Object data)
                     throws AstTraversalException;

  Object visit(MultiplyNode node, Object data)
                     throws AstTraversalException;

  Object visit(PowNode node, Object data)
                     throws AstTraversalException;

  Object visit(RintNode node, Object data)
                     throws AstTraversalException;

  Object visit(RoundNode node, Object data)
                     throws AstTraversalException;

  Object visit(SinNode node, Object data)
                     throws AstTraversalException;

  Object visit(SqrtNode node, Object data)
                     throws AstTraversalException;

  Object visit(SubtractNode node, Object data)
                     throws AstTraversalException;

  Object visit(TanNode node, Object data)
                     throws AstTraversalException;

  Object visit(ToDegreesNode node, Object data)
                     throws AstTraversalException;

  Object visit(ToRadiansNode node, Object data)
                     throws AstTraversalException;
}
