package com.bea.p13n.rules.internal.parser.wlcs;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.rules.internal.parser.core.CoreCompositeNode;
import com.bea.p13n.rules.internal.parser.core.CoreVisitor;

/**
 * Base for the nodes of the rule extensions. It lets core visitors walk them as generic
 * expression nodes while visitors of the extensions get typed callbacks.
 */
public abstract class WlcsCompositeNode
    extends CoreCompositeNode
{
    public Object accept( CoreVisitor visitor, Object data )
        throws AstTraversalException
    {
        Object result = data;
        // A visitor of the extensions is routed to the typed accept below. Any other core visitor
        // sees this node through its generic visit.
        if ( visitor instanceof WlcsVisitor )
            result = accept( (WlcsVisitor) visitor, data );
        else
            result = visitor.visit( this, data );
        return result;
    }

    /**
     * Each subclass implements this by calling back the overload for its own class.
     */
    public abstract Object accept( WlcsVisitor visitor, Object data )
        throws AstTraversalException;
}
