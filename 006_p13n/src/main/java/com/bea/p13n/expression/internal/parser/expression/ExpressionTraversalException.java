/*
 * Traversal error for expression trees, carrying a message and the node involved, optionally with
 * a cause, all passed to AstTraversalException.
 */
package com.bea.p13n.expression.internal.parser.expression;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.ast.Node;

public class ExpressionTraversalException extends AstTraversalException {
	public ExpressionTraversalException(String message, Node node) {
		super(message, node);
	}

	public ExpressionTraversalException(String message, Node node, Throwable cause) {
		super(message, node, cause);
	}
}
