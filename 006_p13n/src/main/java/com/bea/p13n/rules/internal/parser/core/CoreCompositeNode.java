/*
 * Base class for the core rule nodes, adding double dispatch. When an expression visitor that is
 * also a CoreVisitor calls accept, the call is routed to the CoreVisitor overload, so a subclass
 * that overrides that overload reaches the visitor's method for its own type. Other visitors get
 * the generic visit for composite nodes.
 */
package com.bea.p13n.rules.internal.parser.core;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionVisitor;

public abstract class CoreCompositeNode
    extends ExpressionCompositeNode
{
    public Object accept( ExpressionVisitor visitor, Object data )
        throws AstTraversalException
    {
        // Both branches below overwrite ret, so data is never returned as it is.
        Object ret = data;
        if ( visitor instanceof CoreVisitor )
            ret = accept( (CoreVisitor) visitor, data );
        else
            ret = visitor.visit( this, data );
        return ret;
    }

    public Object accept( CoreVisitor visitor, Object data )
        throws AstTraversalException
    {
        return visitor.visit( this, data );
    }
}
