/*
 * Maps element names in the rules core namespace to node classes. createNode first assembles a
 * class name in this package, and only if that yields nothing falls back to the expression node
 * package, so core elements shadow expression ones and other names reuse the expression nodes. The
 * static block hands one instance to addNodeSupport when the class loads.
 */
package com.bea.p13n.rules.internal.parser.core;

import com.bea.p13n.expression.internal.parser.ast.CompositeNode;
import com.bea.p13n.expression.internal.parser.ast.NodeCreationException;
import com.bea.p13n.expression.internal.parser.ast.NodeSupport;

/**
 * An extension of <code>NodeSupport</code> which is specifically for the rules core parser.
 */
public class CoreNodeSupport extends NodeSupport {

    // the rules core name space
    public static final String NAME_SPACE =
            "http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1";

    // rule nodes
    private static final String PACKAGE =
            loadClass("com.bea.p13n.rules.internal.parser.core.CoreNodeSupport")
                    .getPackage().getName();
    /**
     * Derived from the ExpressionNodeSupport class's package, so the fallback follows that class
     * if it moves.
     */
    private static final String BASE_PACKAGE =
            loadClass("com.bea.p13n.expression.internal.parser.expression.ExpressionNodeSupport")
                    .getPackage().getName();

    static {
        addNodeSupport(new CoreNodeSupport());
    }

    public CoreNodeSupport() {
        super(NAME_SPACE);
    }

    public CompositeNode createNode(String name)
            throws NodeCreationException {
        // try our own package first
        CompositeNode result = null;
        String type;
        try {
            // A NodeCreationException here only means the name has no class in this package; it is
            // swallowed so the fallback below runs.
            type = defaultAssembleTypeName(PACKAGE, name);
            result = defaultCreateNode(type);
        }
        catch (NodeCreationException nce) {
        }
        if (result != null) {
            return result;
        }

        // try the lower level node support package
        type = defaultAssembleTypeName(BASE_PACKAGE, name);
        // Exceptions from the fallback propagate, so a name unknown to both packages fails here.
        return defaultCreateNode(type);
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
