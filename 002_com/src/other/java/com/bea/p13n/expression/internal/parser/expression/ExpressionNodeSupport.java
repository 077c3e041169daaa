/*
 * Registers the node factories for the expression namespace and its four sub-families, and turns
 * an element's qualified name into a node instance. Loading the class runs the static block once,
 * which adds five NodeSupport instances to the shared registry in NodeSupport. For each element,
 * createNode combines this class's own package name with the qualified name and passes the
 * resulting type name to the inherited creation helper.
 */
package com.bea.p13n.expression.internal.parser.expression;

import com.bea.p13n.expression.internal.parser.ast.CompositeNode;
import com.bea.p13n.expression.internal.parser.ast.NodeCreationException;

public class ExpressionNodeSupport extends com.bea.p13n.expression.internal.parser.ast.NodeSupport {
    /**
     * Namespace URI this support is registered under, passed to the superclass by the no-argument
     * constructor.
     */
    public static final String NAME_SPACE
    = "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1";

    /**
     * Filled on first use by the PACKAGE initializer so the class lookup happens once.
     */
    static Class cachedClass;

    /**
     * Static initializers run in textual order, so this is set before the static block below
     * creates and registers instances.
     */
    private static final String PACKAGE
    = (cachedClass != null ? cachedClass :
       (cachedClass = 
        loadClass("com.bea.p13n.expression.internal.parser.expression.ExpressionNodeSupport"))).getPackage().getName();

    static {
        // Five registrations in a fixed order: this namespace first, then collection, math, string
        // and literal.
        com.bea.p13n.expression.internal.parser.ast.NodeSupport.
            addNodeSupport(new ExpressionNodeSupport());
        com.bea.p13n.expression.internal.parser.ast.NodeSupport.
            addNodeSupport(new com.bea.p13n.expression.internal.parser.expression.collection.CollectionNodeSupport());
        com.bea.p13n.expression.internal.parser.ast.NodeSupport.
            addNodeSupport(new com.bea.p13n.expression.internal.parser.expression.math.MathNodeSupport());
        com.bea.p13n.expression.internal.parser.ast.NodeSupport.
            addNodeSupport(new com.bea.p13n.expression.internal.parser.expression.string.StringNodeSupport());
        com.bea.p13n.expression.internal.parser.ast.NodeSupport.
            addNodeSupport(new com.bea.p13n.expression.internal.parser.expression.literal.LiteralNodeSupport());
    }

    public ExpressionNodeSupport() {
        super(NAME_SPACE);
    }

    /**
     * Lets a caller bind this same package-based creation to another namespace URI.
     */
    public ExpressionNodeSupport(String uri) {
        super(uri);
    }

    /**
     * Throws NodeCreationException from the inherited helper when no node can be created for the
     * assembled name.
     */
    public CompositeNode createNode(String qName) throws NodeCreationException {
        String typeName = defaultAssembleTypeName(PACKAGE, qName);
        return defaultCreateNode(typeName);
    }

    /**
     * Converts a checked ClassNotFoundException into a NoClassDefFoundError, which can be thrown
     * from the PACKAGE field initializer.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException cne) {
            throw new NoClassDefFoundError( cne.getMessage() );
        }
    }

}
