package com.bea.p13n.rules.internal.parser.core;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

/**
 * Base class for all of the composite nodes associated with <model-document>.
 */
public abstract class CoreCompositeNode extends ExpressionCompositeNode{

    /**
     * Visitor pattern dispatching.
     */
    public Object accept(ExpressionVisitor visitor, Object data)
            throws AstTraversalException {
        // dispatch to my most special method
        Object ret = data;
        // A plain ExpressionVisitor gets the generic composite visit; only CoreVisitor
        // implementations reach the node-specific methods.
        if (visitor instanceof CoreVisitor) {
            ret = accept((CoreVisitor) visitor, data);
        }
        else {
            ret = visitor.visit(this, data);
        }
        return ret;
    }

    // visitor pattern dispatching.  to be implemented by inheriting classes
    public Object accept(CoreVisitor visitor, Object data)
            throws AstTraversalException {
        // Subclasses override this so the static type of this selects the matching visit overload;
        // without an override the generic composite visit is used.
        return visitor.visit(this, data);
    }
}
