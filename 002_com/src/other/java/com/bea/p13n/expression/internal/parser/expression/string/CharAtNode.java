/*
 * Tags a character-lookup step in the expression tree; StringNodeSupport finds string node classes
 * by a name built from this package.
 */
package com.bea.p13n.expression.internal.parser.expression.string;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * Represents a character at string operation.
 */
public class CharAtNode extends ExpressionCompositeNode {
    /**
     * Because this is typed CharAtNode, Java binds the visitor's CharAtNode overload, returning
     * its result without change.
     */
    public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
    }
}
