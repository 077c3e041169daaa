/*
 * Visitor contract for the rule-set AST: it extends the expression visitor with one visit overload
 * per rule node type. Each overload takes the node and a caller-supplied data object and returns a
 * result.
 */
package com.bea.p13n.rules.internal.parser.core;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

public interface CoreVisitor
  extends ExpressionVisitor
{
  /**
   * Each node's accept method calls its matching overload, so the node's own type picks the
   * method.
   */
  public abstract Object visit(RuleSetNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(DescriptionNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(RuleNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(NameNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(ConditionsNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(ActionsNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(AddObjectNode node, Object data)
    throws AstTraversalException;
}
