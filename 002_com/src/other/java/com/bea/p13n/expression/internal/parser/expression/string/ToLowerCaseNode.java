/*
 * Represents a lower-case conversion step in a parsed expression; StringNodeSupport resolves it by
 * a name assembled from this package.
 */
package com.bea.p13n.expression.internal.parser.expression.string;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * Represents a to lower case string operation.
 */
public class ToLowerCaseNode extends ExpressionCompositeNode {
    /**
     * Double dispatch on ToLowerCaseNode binds the matching visit overload, whose return value and
     * exceptions pass straight through.
     */
    public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
    }
}
