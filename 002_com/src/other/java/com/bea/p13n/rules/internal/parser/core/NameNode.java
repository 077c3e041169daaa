package com.bea.p13n.rules.internal.parser.core;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;

/**
 * The nodes inside <model-document> that corresponds to <name>.
 */
public class NameNode extends CoreCompositeNode {

    public Object accept(CoreVisitor visitor, Object data)
            throws AstTraversalException {
        // Overload resolution picks the CoreVisitor method, which returns the node text.
        return visitor.visit(this, data);
    }
}
