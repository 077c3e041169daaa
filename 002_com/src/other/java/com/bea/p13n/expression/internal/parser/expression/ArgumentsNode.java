/*
 * Parse-tree node that hands an ExpressionVisitor to its visit(ArgumentsNode, argument) overload
 * and returns that call's result.
 */
package com.bea.p13n.expression.internal.parser.expression;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;

public class ArgumentsNode extends ExpressionCompositeNode {
    public Object accept(ExpressionVisitor version, Object argument) throws AstTraversalException {
        return version.visit(this, argument);
    }
}
