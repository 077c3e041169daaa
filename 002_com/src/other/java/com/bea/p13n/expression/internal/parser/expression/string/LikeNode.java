/*
 * Marks a like-match step in a parsed expression so a visitor can recognise it by its type.
 */
package com.bea.p13n.expression.internal.parser.expression.string;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * Represents a like string operation.
 */
public class LikeNode extends ExpressionCompositeNode {
    /**
     * Double dispatch on LikeNode calls the matching visit overload, and its return value becomes
     * this method's result.
     */
    public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
    }
}
