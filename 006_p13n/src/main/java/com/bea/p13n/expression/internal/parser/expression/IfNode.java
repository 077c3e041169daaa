/*
 * Expression node adding no fields; accept forwards it to visit(IfNode), so the visitor supplies
 * all behavior.
 */
package com.bea.p13n.expression.internal.parser.expression;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;

public class IfNode extends ExpressionCompositeNode {

	public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
	}

}
