/*
 * Stands for a square root step in the expression tree; the only member routes traversal to the
 * visitor.
 */
package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * Represents a square root math operation.
 */
public class SqrtNode extends ExpressionCompositeNode {

    /**
     * Double dispatch: the static type SqrtNode selects the matching visit overload, and any
     * AstTraversalException it throws propagates unchanged.
     */
    public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
    }

}
