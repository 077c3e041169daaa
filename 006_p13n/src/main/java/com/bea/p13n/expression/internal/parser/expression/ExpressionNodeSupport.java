/*
 * Creates expression tree nodes by turning an element name into the name of a class in this
 * package and instantiating it through NodeSupport's default helpers. Loading this class registers
 * it, plus the collection, math, string and literal supports, with NodeSupport, so they are
 * available once this class is initialized.
 */
package com.bea.p13n.expression.internal.parser.expression;

import com.bea.p13n.expression.internal.parser.ast.CompositeNode;
import com.bea.p13n.expression.internal.parser.ast.NodeCreationException;
import com.bea.p13n.expression.internal.parser.ast.NodeSupport;
import com.bea.p13n.expression.internal.parser.expression.collection.CollectionNodeSupport;
import com.bea.p13n.expression.internal.parser.expression.literal.LiteralNodeSupport;
import com.bea.p13n.expression.internal.parser.expression.math.MathNodeSupport;
import com.bea.p13n.expression.internal.parser.expression.string.StringNodeSupport;

public class ExpressionNodeSupport extends NodeSupport {

    /**
     * Computed once at class load and used as the class-name prefix for every node built by
     * createNode.
     */
    private static String PACKAGE = getPackageName(ExpressionNodeSupport.class);

    static {
        // register NodeSupport impls
        NodeSupport.addNodeSupport(new ExpressionNodeSupport());
        // These four are registered right after this class's own instance, in this fixed order.
        NodeSupport.addNodeSupport(new CollectionNodeSupport());
        NodeSupport.addNodeSupport(new MathNodeSupport());
        NodeSupport.addNodeSupport(new StringNodeSupport());
        NodeSupport.addNodeSupport(new LiteralNodeSupport());
    }

    public static final String NAME_SPACE = "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1";

    /**
     * Binds to NAME_SPACE; the String constructor lets a caller bind the same lookup to another
     * namespace.
     */
    public ExpressionNodeSupport() {
        super(NAME_SPACE);
    }

    public ExpressionNodeSupport(String namespace) {
        super(namespace);
    }

    /**
     * The assembled name combines PACKAGE with the element name, so a node element resolves only
     * if a matching class exists in this package.
     */
    public CompositeNode createNode(String elementName) throws NodeCreationException {
        String type = defaultAssembleTypeName(PACKAGE, elementName);
        return defaultCreateNode(type);
    }

    protected static String getPackageName(Class clazz) {
        Package pkg = clazz.getPackage();
        // Class.getPackage can return null when the class loader defines no package, so the name
        // is cut at the last dot instead: a.b.C gives a.b.
        if (pkg == null) {
            String classname = clazz.getName();
            int lastDot = classname.lastIndexOf('.');
            return classname.substring(0, lastDot);
        } else {
            return pkg.getName();
        }
    }

}
