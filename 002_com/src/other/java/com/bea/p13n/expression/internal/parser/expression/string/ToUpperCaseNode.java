/*
 * Tags an upper-case conversion step in the expression tree so a visitor can handle it apart from
 * its lower-case sibling.
 */
package com.bea.p13n.expression.internal.parser.expression.string;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * Represents a to upper case string operation.
 */
public class ToUpperCaseNode extends ExpressionCompositeNode {
    /**
     * The static type ToUpperCaseNode picks the visitor's matching overload; the visitor must
     * declare that overload for this call to compile.
     */
    public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
    }
}
