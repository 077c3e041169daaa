/*
 * Base of the expression node classes here, routing each visit either to a typed ExpressionVisitor
 * overload or to a plain Visitor.
 */
package com.bea.p13n.expression.internal.parser.expression;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.ast.CompositeNode;
import com.bea.p13n.expression.internal.parser.ast.Visitor;

// ExpressionCompositeNode is subclass of CompositeNode just for typing purpose
public abstract class ExpressionCompositeNode extends CompositeNode {

	/**
	 * An ExpressionVisitor is cast and sent to the typed accept, which each subclass overrides to
	 * call its own visit overload; any other Visitor gets the generic visit with this node.
	 */
	public Object accept (Visitor visitor, Object data) throws AstTraversalException {
        Object ret = data;
		if (visitor instanceof ExpressionVisitor) {
			ret = accept((ExpressionVisitor)visitor, data);
		} else {
            ret = visitor.visit(this, data);
		}
		return ret;
	}

	public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
		return visitor.visit(this, data);
	}

}
