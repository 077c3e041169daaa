/*
 * Marks a case-insensitive comparison step in a parsed expression; the class adds no fields and
 * defers all handling to a visitor.
 */
package com.bea.p13n.expression.internal.parser.expression.string;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * Represents a compare to ignore case string operation.
 */
public class CompareToIgnoreCaseNode extends ExpressionCompositeNode {
    /**
     * The static type CompareToIgnoreCaseNode selects the matching visit overload, whose return
     * value and exceptions reach the caller unchanged.
     */
    public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
    }
}
