/*
 * String expression node with no fields or checks; a visitor walking the tree decides how its
 * operands are compared and what value results.
 */
package com.bea.p13n.expression.internal.parser.expression.string;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

public class CompareToIgnoreCaseNode extends ExpressionCompositeNode {

    /**
     * @see com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode#accept(com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor, java.lang.Object)
     */
    public Object accept(ExpressionVisitor visitor, Object o) throws AstTraversalException {
        // Routes to the CompareToIgnoreCaseNode overload with context o unchanged; exceptions
        // thrown by the visitor propagate without being caught here.
        return visitor.visit(this, o);
    }

}
