/*
 * Expression node adding no fields; accept forwards it to visit(GreaterThanOrEqualToNode), leaving
 * all behavior to the visitor implementation.
 */
package com.bea.p13n.expression.internal.parser.expression;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;

public class GreaterThanOrEqualToNode extends ExpressionCompositeNode {

	public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
	}

}
