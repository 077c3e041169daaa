/*
 * Represents a case-insensitive equality test in a parsed expression; its class name and package
 * take part in StringNodeSupport's lookup.
 */
package com.bea.p13n.expression.internal.parser.expression.string;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * Represents an equals ignoring case string operation.
 */
public class EqualsIgnoreCaseNode extends ExpressionCompositeNode {
    /**
     * Because this is typed EqualsIgnoreCaseNode, Java binds the matching visit overload and
     * passes its return value back as is.
     */
    public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
    }
}
