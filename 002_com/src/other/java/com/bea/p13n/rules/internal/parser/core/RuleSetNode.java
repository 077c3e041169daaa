package com.bea.p13n.rules.internal.parser.core;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;

/**
 * The root composite node of a rule set document.
 */
public class RuleSetNode extends CoreCompositeNode {

    public Object accept(CoreVisitor visitor, Object data)
            throws AstTraversalException {
        // Overload resolution picks the CoreVisitor method, the only root transform accepts.
        return visitor.visit(this, data);
    }
}
