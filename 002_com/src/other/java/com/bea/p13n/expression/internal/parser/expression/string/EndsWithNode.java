/*
 * Marks an ends-with test in the expression tree; it holds no state, and accept is its single
 * member.
 */
package com.bea.p13n.expression.internal.parser.expression.string;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * Represents an ends with string operation.
 */
public class EndsWithNode extends ExpressionCompositeNode {
    /**
     * The compile-time type EndsWithNode picks the visitor's matching overload; any
     * AstTraversalException from it propagates.
     */
    public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
    }
}
