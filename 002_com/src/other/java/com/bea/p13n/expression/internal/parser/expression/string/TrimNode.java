/*
 * Marks a trim step in a parsed expression; the class adds no fields and no logic beyond accept.
 */
package com.bea.p13n.expression.internal.parser.expression.string;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * Represents a trim string operation.
 */
public class TrimNode extends ExpressionCompositeNode {
    /**
     * Passing this as TrimNode selects the visitor's TrimNode overload and returns its result
     * unchanged.
     */
    public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
    }
}
