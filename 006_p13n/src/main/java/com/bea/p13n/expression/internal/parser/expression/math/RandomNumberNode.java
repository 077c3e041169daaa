/*
 * Expression tree node with no data or logic of its own; whatever the random number operation
 * yields is decided entirely by the ExpressionVisitor that walks the tree.
 */
package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

public class RandomNumberNode extends ExpressionCompositeNode {

    /**
     * @see com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode#accept(com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor, java.lang.Object)
     */
    public Object accept(ExpressionVisitor visitor, Object o) throws AstTraversalException {
        // Since this has static type RandomNumberNode, Java binds the visit overload for this
        // exact class at compile time, and the visitor's result or exception returns unchanged.
        return visitor.visit(this, o);
    }

}
