package com.bea.p13n.rules.internal.parser.core;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;

/**
 * The node inside <model-document> that corresponds to <actions>.
 */
public class ActionsNode extends CoreCompositeNode {

    public Object accept(CoreVisitor visitor, Object data) throws AstTraversalException {
        // Overload resolution picks the CoreVisitor method for ActionsNode.
        return visitor.visit(this, data);
    }
}
