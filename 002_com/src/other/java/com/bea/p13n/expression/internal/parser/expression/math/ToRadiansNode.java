/*
 * Marks a degrees-to-radians step in a parsed expression so a visitor can recognise it by type
 * alone.
 */
package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/** Represents a to radians math operation.
 */
public class ToRadiansNode extends ExpressionCompositeNode {
    /**
     * Double dispatch on ToRadiansNode picks the matching visit overload; exceptions and the
     * return value pass straight through.
     */
    public Object accept(ExpressionVisitor visitor, Object data) throws AstTraversalException {
        return visitor.visit(this, data);
    }
}
