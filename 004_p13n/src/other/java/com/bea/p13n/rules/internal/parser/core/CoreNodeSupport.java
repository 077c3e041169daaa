package com.bea.p13n.rules.internal.parser.core;

/**
 *  This support for the xmlns="http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1" node types.
 * The factory creates CompositeNode subclasses based on
 * the node name in the NAME_SPACE.
 * <p>
 * The ExpressionNodeSupport package is a peer to this package, so this class
 * is un-factory-like in that it
 * recognizes whether the ExpressionNodeSupport variation should
 * be used if it can't create a node from the local package
 * variation.
 *
 */
public class CoreNodeSupport extends com.bea.p13n.expression.internal.parser.ast.NodeSupport
{

    //==========================================================================
    // CONSTANTS:

    /**
     *  This is needed by the parser to know which makeNode factory
     * to call to create nodes under this name space.
     * <p>
     * exclude
     *
     */
    public static final java.lang.String NAME_SPACE = "http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1";

    /**
     *  This package must match that of the xmlns for this SAX handler.
     * exclude
     *
     */
    private static final java.lang.String PACKAGE = getPackageName(CoreNodeSupport.coreNodeSupportClass == null? (CoreNodeSupport.coreNodeSupportClass = loadClass("com.bea.p13n.rules.internal.parser.core.CoreNodeSupport")): CoreNodeSupport.coreNodeSupportClass);

    /**
     *  This package defines the peer set of node types this impl will
     * fall back if the node does not appear in the above package.
     * <p>
     * exclude
     *
     */
    private static final java.lang.String BASE_PACKAGE = getPackageName(CoreNodeSupport.expressionNodeSupportClass == null? (CoreNodeSupport.expressionNodeSupportClass = loadClass("com.bea.p13n.expression.internal.parser.expression.ExpressionNodeSupport")): CoreNodeSupport.expressionNodeSupportClass);

    //==========================================================================
    // STATIC INITIALIZATION:

    /**
     *  Statically register ourselves into the NodeSupport infrastructure.
     */
    static
    {
        // Register an instance of this node support:
        com.bea.p13n.expression.internal.parser.ast.NodeSupport.addNodeSupport(new com.bea.p13n.rules.internal.parser.core.CoreNodeSupport());
    }

    //==========================================================================
    // CONSTRUCTOR:

    /**
     *  Custom constructor just inits parent with the NAME_SPACE.
     *
     */
    public CoreNodeSupport()
    {
        // Registration keys this support by NAME_SPACE, which must equal the namespace the parser
        // is built with.
        super(NAME_SPACE);
    }

    //==========================================================================
    // PUBLIC METHODS:

    /**
     *  Uses default create algorithm to try create from the peered
     * packages, one local the other describing the peer ExpressionNodeSupport
     * node types.
     *
     */
    public com.bea.p13n.expression.internal.parser.ast.CompositeNode createNode(final java.lang.String elementName)
        throws com.bea.p13n.expression.internal.parser.ast.NodeCreationException
    {
        // Element names are first resolved against this class's own package, then against the
        // expression package, so a local node class hides a base one of the same name.
        com.bea.p13n.expression.internal.parser.ast.CompositeNode compositeNode = null;
        try {
            // Get the class name to instantiate:
            final java.lang.String type = com.bea.p13n.expression.internal.parser.ast.NodeSupport.defaultAssembleTypeName(PACKAGE,
                                                                          elementName);

            // Get the object:
            compositeNode = (com.bea.p13n.expression.internal.parser.ast.CompositeNode)com.bea.p13n.expression.internal.parser.ast.NodeSupport.defaultCreateNode(type);

        } catch (final com.bea.p13n.expression.internal.parser.ast.NodeCreationException nce) {
            // Make sure we try the base:
        }
        // A null result or a creation failure both fall through to the base package; only the base
        // lookup's exception reaches the caller.
        if (compositeNode != null) {
            return compositeNode;
        }

        // Try the base package:
        final java.lang.String type = com.bea.p13n.expression.internal.parser.ast.NodeSupport.defaultAssembleTypeName(BASE_PACKAGE,
                                                                      elementName);

        // Get the object:
        return com.bea.p13n.expression.internal.parser.ast.NodeSupport.defaultCreateNode(type);
    }

    //==========================================================================
    // PRIVATE METHODS:

    private static final java.lang.String getPackageName(final java.lang.Class clazz)
    {
        // Check...
        final java.lang.Package pkg = clazz.getPackage();
        // getPackage can return null when the class loader defines no package; the name is then
        // cut at the last dot, for example "a.b.C" gives "a.b".
        if (pkg == null) {
            // Easy enough to calculate:
            final java.lang.String classname = clazz.getName();
            final int    lastDot   = classname.lastIndexOf('.');
            return classname.substring(0, lastDot);

        } else {
            return pkg.getName();
        }
    }
    static final java.lang.Class loadClass(final java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException cnfe) {
            throw (java.lang.NoClassDefFoundError)(new java.lang.NoClassDefFoundError()).
                initCause(cnfe);
        }
    }
    static java.lang.Class coreNodeSupportClass;
    static java.lang.Class expressionNodeSupportClass;
}
