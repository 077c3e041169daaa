/*
 * Tags a containment test in a parsed expression so a visitor can treat it apart from the other
 * string nodes.
 */
package com.bea.p13n.expression.internal.parser.expression.string;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * Represents a contains string operation.
 */
public class ContainsNode extends ExpressionCompositeNode {
    /**
     * Double dispatch on the type ContainsNode binds the matching visit overload and returns its
     * result unchanged.
     */
    public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
    }
}
