/*
 * Represents a radians-to-degrees step in the expression tree; accept is its only member and hands
 * control to a visitor.
 */
package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * Represents a to degrees math operation.
 */
public class ToDegreesNode extends ExpressionCompositeNode {
    /**
     * The static type ToDegreesNode chooses the visitor's matching overload; whatever that
     * overload returns is the result here.
     */
    public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
    }
}
