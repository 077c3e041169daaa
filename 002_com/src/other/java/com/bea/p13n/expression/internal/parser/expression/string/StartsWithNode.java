/*
 * Tags a starts-with test in a parsed expression; it declares no fields, leaving handling to a
 * visitor.
 */
package com.bea.p13n.expression.internal.parser.expression.string;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * Represents a starts with string operation.
 */
public class StartsWithNode extends ExpressionCompositeNode {
    /**
     * The compile-time type StartsWithNode chooses the matching visit overload and its result is
     * returned without change.
     */
    public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
    }
}
