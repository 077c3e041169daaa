/*
 * Represents a concatenation step in the expression tree; StringNodeSupport creates it from a
 * document element through this package's name.
 */
package com.bea.p13n.expression.internal.parser.expression.string;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * Represents a concat string operation.
 */
public class ConcatNode extends ExpressionCompositeNode {
    /**
     * Passing this as ConcatNode chooses the visitor's ConcatNode overload; the data argument is
     * forwarded as given.
     */
    public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
    }
}
