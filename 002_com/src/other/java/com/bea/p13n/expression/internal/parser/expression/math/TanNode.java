/*
 * Marks a tangent step in a parsed expression; it keeps no state and leaves handling to a visitor.
 */
package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * Represents a tan math operation.
 */
public class TanNode extends ExpressionCompositeNode {
    /**
     * The compile-time type TanNode decides which visit overload runs, so the visitor needs a
     * TanNode overload for this to compile.
     */
    public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
    }
}
