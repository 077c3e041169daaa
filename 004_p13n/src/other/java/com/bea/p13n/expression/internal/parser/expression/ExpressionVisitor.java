/*
 * Declares the visitor that walks an expression parse tree, with one visit overload per node type
 * of this package. The collection, math, string and literal visitors are merged in, so one
 * implementation covers every namespace that ExpressionNodeSupport registers.
 */
package com.bea.p13n.expression.internal.parser.expression;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.ast.Visitor;
import com.bea.p13n.expression.internal.parser.expression.collection.CollectionVisitor;
import com.bea.p13n.expression.internal.parser.expression.literal.LiteralVisitor;
import com.bea.p13n.expression.internal.parser.expression.math.MathVisitor;
import com.bea.p13n.expression.internal.parser.expression.string.StringVisitor;

/**
 * Each node's accept calls v.visit(this, data), and the overload is picked at compile time from
 * the node's static type. A new node type therefore needs its own method here and its own accept.
 */
public interface ExpressionVisitor extends Visitor,
        CollectionVisitor,
        MathVisitor,
        StringVisitor,
        LiteralVisitor {

  /**
   * NotNode.accept passes data on unchanged. The returned Object is whatever the implementation
   * computes, and a failure during the walk surfaces as AstTraversalException.
   */
  public Object visit(NameNode node, Object data)
          throws AstTraversalException;

  public Object visit(EqualToNode node, Object data)
          throws AstTraversalException;

  public Object visit(NotEqualToNode node, Object data)
          throws AstTraversalException;

  public Object visit(GreaterThanNode node, Object data)
          throws AstTraversalException;

  public Object visit(GreaterThanOrEqualToNode node, Object data)
          throws AstTraversalException;

  public Object visit(LessThanNode node, Object data)
          throws AstTraversalException;

  public Object visit(LessThanOrEqualToNode node, Object data)
          throws AstTraversalException;

  public Object visit(IfNode node, Object data)
          throws AstTraversalException;

  public Object visit(OrNode node, Object data)
          throws AstTraversalException;

  public Object visit(NotNode node, Object data)
          throws AstTraversalException;

  public Object visit(AndNode node, Object data)
          throws AstTraversalException;

  public Object visit(MultiOrNode node, Object data)
          throws AstTraversalException;

  public Object visit(MultiAndNode node, Object data)
          throws AstTraversalException;

  public Object visit(StaticMethodNode node, Object data)
          throws AstTraversalException;

  public Object visit(InstanceMethodNode node, Object data)
          throws AstTraversalException;

  public Object visit(ArgumentsNode node, Object data)
          throws AstTraversalException;

  public Object visit(NewInstanceNode node, Object data)
          throws AstTraversalException;

  public Object visit(ArgumentsSignatureNode node, Object data)
          throws AstTraversalException;

  public Object visit(VariableNode node, Object data)
          throws AstTraversalException;

  public Object visit(TypeAliasNode node, Object data)
          throws AstTraversalException;
}
