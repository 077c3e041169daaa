package com.bea.p13n.rules.internal.parser.core;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;

/**
 * The node inside <model-document> that corresponds to <conditions>.
 * Its child may be an <code>AndNode</code> or <code>OrNode</code>
 * depending on whether <and> or <or> is under <conditions>.
 */
public class ConditionsNode extends CoreCompositeNode {

    public Object accept(CoreVisitor visitor, Object data) throws AstTraversalException {
        // Overload resolution picks the CoreVisitor method for ConditionsNode, whose single child
        // is read by the transform.
        return visitor.visit(this, data);
    }
}
