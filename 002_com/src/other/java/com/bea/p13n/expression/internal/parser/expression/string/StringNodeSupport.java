package com.bea.p13n.expression.internal.parser.expression.string;

import com.bea.p13n.expression.internal.parser.ast.CompositeNode;
import com.bea.p13n.expression.internal.parser.ast.NodeCreationException;
import com.bea.p13n.expression.internal.parser.ast.NodeSupport;
import com.bea.p13n.expression.internal.parser.expression.ExpressionNodeSupport;

/**
 * Factory to create the string nodes based on document elements.
 */
public class StringNodeSupport extends ExpressionNodeSupport {

    public static final String NAME_SPACE = "http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1";

    /**
     * Package of this class, so node classes are resolved from element names within this same
     * package.
     */
    private static final String PACKAGE
            = loadClass("com.bea.p13n.expression.internal.parser.expression.string.StringNodeSupport").getPackage().getName();

    public StringNodeSupport() {
        super(NAME_SPACE);
    }

    /**
     * Element name maps to a class in PACKAGE; unknown names surface as NodeCreationException from
     * the shared helpers.
     */
    public CompositeNode createNode(String name) throws NodeCreationException {
        String className = NodeSupport.defaultAssembleTypeName(PACKAGE, name);
        return NodeSupport.defaultCreateNode(className);
    }

    // Helper method to load a class whilst throwing a Error if the class loader fails.
    private static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            // Wraps the checked exception as an Error, since a static initializer cannot throw a
            // checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
