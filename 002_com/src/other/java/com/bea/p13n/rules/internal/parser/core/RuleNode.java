package com.bea.p13n.rules.internal.parser.core;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;

/**
 * The composite node inside <model-document> that corresponds to <rule>.
 */
public class RuleNode extends CoreCompositeNode {

    public Object accept(CoreVisitor visitor, Object data)
            throws AstTraversalException {
        // Overload resolution picks the CoreVisitor method, which builds a Rule.
        return visitor.visit(this, data);
    }
}
