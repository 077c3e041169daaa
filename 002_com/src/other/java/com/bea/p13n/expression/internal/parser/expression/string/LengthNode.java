/*
 * Tags a length step in the expression tree; the class adds nothing but the routing of traversal
 * to a visitor.
 */
package com.bea.p13n.expression.internal.parser.expression.string;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * Represents a length string operation.
 */
public class LengthNode extends ExpressionCompositeNode {
    /**
     * The static type LengthNode selects the visitor's LengthNode overload; data and the result
     * pass through untouched.
     */
    public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
    }
}
