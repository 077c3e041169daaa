package com.bea.p13n.expression.internal.parser.expression.string;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

public class ToLowerCaseNode extends ExpressionCompositeNode {

    /**
     * @see com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode#accept(com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor, java.lang.Object)
     */
    public Object accept(ExpressionVisitor visitor, Object o) throws AstTraversalException {
        return visitor.visit(this, o);
    }

}
