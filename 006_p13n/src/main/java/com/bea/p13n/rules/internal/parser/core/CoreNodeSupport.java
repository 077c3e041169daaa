/*
 * Turns element names of the core rules namespace into tree nodes, and registers itself with
 * NodeSupport when the class initializes. createNode first tries a type in this class's own
 * package. If that fails, it tries a type in the package of ExpressionNodeSupport, so core
 * elements and plain expression elements share one namespace.
 */
package com.bea.p13n.rules.internal.parser.core;

import com.bea.p13n.expression.internal.parser.ast.CompositeNode;
import com.bea.p13n.expression.internal.parser.ast.NodeCreationException;
import com.bea.p13n.expression.internal.parser.ast.NodeSupport;
import com.bea.p13n.expression.internal.parser.expression.ExpressionNodeSupport;

public class CoreNodeSupport
    extends NodeSupport
{
    public static final String NAME_SPACE = 
        "http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1";

    public CoreNodeSupport()
    {
        super( NAME_SPACE );
    }

    public CompositeNode createNode( String element )
        throws NodeCreationException
    {
        CompositeNode node = null;
        String type;

        // A failure in the core package is swallowed here; only a NodeCreationException from the
        // expression-package attempt reaches the caller.
        try {
            type = defaultAssembleTypeName( PACKAGE, element );
            node = defaultCreateNode( type );
        }
        catch( NodeCreationException nce ) {}

        // A null result from the core package also falls through to the expression package.
        if ( node != null )
            return node;

        type = defaultAssembleTypeName( EXPR_PACKAGE, element );
        node = defaultCreateNode( type );
        return node;
    }

    /**
     * Forces class loading, which registers this NodeSupport.
     */
    public static void init()
    {
    }

    private static String getPackageName( Class clazz )
    {
        // getPackage can return null, so the name is then cut at the last dot; for example, a.b.C
        // gives a.b.
        Package pkg = clazz.getPackage();
        if ( pkg == null ) {
            String classname = clazz.getName();
            int lastDot = classname.lastIndexOf( '.' );
            return classname.substring( 0, lastDot );
        }
        else
            return pkg.getName();
    }

    /**
     * These fields are assigned before the static block below runs, because static initializers
     * run in text order, so the registered instance sees them set.
     */
    private static final String PACKAGE = getPackageName( CoreNodeSupport.class );
    private static final String EXPR_PACKAGE = getPackageName( ExpressionNodeSupport.class );

    static {
        // Register this NodeSupport instance
        NodeSupport.addNodeSupport( new CoreNodeSupport() );
    }
}
