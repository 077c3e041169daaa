/*
 * Tags a subtraction step in the expression tree so a visitor can handle it apart from the other
 * math nodes.
 */
package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * Represents a subtraction math operation.
 */
public class SubtractNode extends ExpressionCompositeNode {
    /**
     * Passing this as SubtractNode binds the visitor's SubtractNode overload; the data argument
     * and the returned object pass through untouched.
     */
    public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
    }
}
