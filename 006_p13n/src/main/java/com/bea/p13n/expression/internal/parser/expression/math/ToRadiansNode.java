/*
 * Math expression node kept as a distinct type so visitors can dispatch on it; it holds no state
 * or logic beyond the composite base.
 */
package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

public class ToRadiansNode extends ExpressionCompositeNode {

    /**
     * @see com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode#accept(com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor, java.lang.Object)
     */
    public Object accept(ExpressionVisitor visitor, Object o) throws AstTraversalException {
        // The compile-time type ToRadiansNode fixes which visit method runs; the result and any
        // AstTraversalException go back to the caller unchanged.
        return visitor.visit(this, o);
    }

}
