package com.bea.p13n.rules.internal.parser.wlcs;

import com.bea.p13n.expression.internal.parser.ast.CompositeNode;
import com.bea.p13n.expression.internal.parser.ast.NodeCreationException;
import com.bea.p13n.expression.internal.parser.ast.NodeSupport;

/**
 * Maps elements in the rule extensions namespace to node classes of this package. An instance is
 * registered globally when this class loads.
 */
public class WlcsNodeSupport
    extends NodeSupport
{
    public static final String NAME_SPACE =
        "http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1";

    public WlcsNodeSupport()
    {
        super( NAME_SPACE );
    }

    public CompositeNode createNode( String element )
        throws NodeCreationException
    {
        // The node class is found by a type name built from this package and the element. Every
        // element of the namespace therefore needs a class in this package.
        return defaultCreateNode( defaultAssembleTypeName( PACKAGE, element ) );
    }

    /**
     * This is declared before the static block, so it is already set when the instance registered
     * there is built.
     */
    private static final String PACKAGE = WlcsNodeSupport.class.getPackage().getName();

    static {
        // Register this NodeSupport instance
        NodeSupport.addNodeSupport( new WlcsNodeSupport() );
    }
}
