/*
 * Tree node for the add-object element; it sends a CoreVisitor to the visitor's AddObjectNode
 * overload.
 */
package com.bea.p13n.rules.internal.parser.core;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;

public class AddObjectNode
    extends CoreCompositeNode
{
    public Object accept( CoreVisitor visitor, Object data )
        throws AstTraversalException
    {
        return visitor.visit( this, data );
    }
}
