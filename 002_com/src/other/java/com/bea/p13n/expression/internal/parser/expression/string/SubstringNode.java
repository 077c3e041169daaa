/*
 * Marks a substring step in the expression tree; the class holds no state and its single member
 * dispatches to a visitor.
 */
package com.bea.p13n.expression.internal.parser.expression.string;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * Represents a substring string operation.
 */
public class SubstringNode extends ExpressionCompositeNode {
    /**
     * Because this is typed SubstringNode, Java selects the visitor's SubstringNode overload and
     * forwards data as given.
     */
    public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
    }
}
