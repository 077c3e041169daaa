/*
 * Base for the expression node types, splitting visits between ExpressionVisitor implementations
 * and other visitors of the generic tree.
 */
package com.bea.p13n.expression.internal.parser.expression;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;

abstract public class ExpressionCompositeNode extends com.bea.p13n.expression.internal.parser.ast.CompositeNode {
    /**
     * Entry point from generic tree traversal: checks the visitor's runtime type so subclass
     * overrides of the ExpressionVisitor overload are reached only when the visitor can handle
     * them.
     */
    public Object accept(com.bea.p13n.expression.internal.parser.ast.Visitor version, Object argument) 
    throws AstTraversalException {
        Object ret = argument;
        if (version instanceof ExpressionVisitor) {
            ret = accept((ExpressionVisitor) version, argument);
        } else {
            // For any other visitor, Java picks the visit overload that matches the static type
            // ExpressionCompositeNode.
            ret = version.visit(this, argument);
        }
        return ret;
    }

    /**
     * Subclasses override this so that `this` has their own static type and selects their own
     * visit overload; a subclass without an override lands here.
     */
    public Object accept(ExpressionVisitor version, Object argument)
    throws AstTraversalException {
        return version.visit(this, argument);
    }
}
