/*
 * Declares one visit overload for each of the two collection node types; each gets the node and a
 * caller-supplied data object and returns the visitor's result.
 */
package com.bea.p13n.expression.internal.parser.expression.collection;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;

/**
 * The Collection namespace specific visitor.
 *
 *
 */
public interface CollectionVisitor {

  Object visit(ContainsNode node, Object data)
                     throws AstTraversalException;

  Object visit(ContainsAllNode node, Object data)
                     throws AstTraversalException;
  
}
