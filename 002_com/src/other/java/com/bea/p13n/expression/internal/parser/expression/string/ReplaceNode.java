/*
 * Represents a replace step in the expression tree; StringNodeSupport builds it from an element
 * name resolved inside this package.
 */
package com.bea.p13n.expression.internal.parser.expression.string;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * Represents a replace string operation.
 */
public class ReplaceNode extends ExpressionCompositeNode {
    /**
     * Passing this as ReplaceNode binds the visitor's ReplaceNode overload; any exception it
     * raises reaches the caller unchanged.
     */
    public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
    }
}
