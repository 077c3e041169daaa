/*
 * Expression node adding no fields; accept forwards it to visit(AndNode), so the visitor supplies
 * all behavior.
 */
package com.bea.p13n.expression.internal.parser.expression;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;

public class AndNode extends ExpressionCompositeNode {

	public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
	}

}
