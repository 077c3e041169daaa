/*
 * Declares eight visit overloads, one per literal node type in this package. Each receives the
 * node and an opaque data object and returns an Object result. Any of them may throw
 * AstTraversalException, which the node's accept passes straight back to whoever started the
 * traversal.
 */
package com.bea.p13n.expression.internal.parser.expression.literal;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;

/**
 * The Literal namespace specific visitor.
 *
 *
 */
public interface LiteralVisitor {

  Object visit(StringNode node, Object data)
                     throws AstTraversalException;

  Object visit(CharacterNode node, Object data)
                     throws AstTraversalException;

  Object visit(DecimalNode node, Object data)
                     throws AstTraversalException;

  Object visit(DoubleNode node, Object data)
                     throws AstTraversalException;

  Object visit(FloatNode node, Object data)
                     throws AstTraversalException;

  Object visit(IntegerNode node, Object data)
                     throws AstTraversalException;

  Object visit(LongNode node, Object data)
                     throws AstTraversalException;
  
  Object visit(BooleanNode node, Object data)
                     throws AstTraversalException;

}
