/*
 * Marks a sine step in a parsed expression tree; the class declares no fields and no logic besides
 * accept.
 */
package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * Represents a sine math operation.
 */
public class SinNode extends ExpressionCompositeNode {
    /**
     * Because this is typed SinNode here, Java picks the visitor's SinNode overload, and its
     * result is returned as is.
     */
    public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
    }
}
