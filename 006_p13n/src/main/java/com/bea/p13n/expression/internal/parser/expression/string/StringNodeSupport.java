/*
 * Factory for the nodes of the string expression namespace: the constructor registers the
 * namespace constant with the expression base class, and createNode turns an element type name
 * into a node instance using this class's own package. The PACKAGE constant is computed once from
 * the class itself, so the lookup follows the class if the package is renamed. Creation failures
 * surface as NodeCreationException.
 */
package com.bea.p13n.expression.internal.parser.expression.string;

import com.bea.p13n.expression.internal.parser.ast.CompositeNode;
import com.bea.p13n.expression.internal.parser.ast.NodeCreationException;
import com.bea.p13n.expression.internal.parser.ast.NodeSupport;
import com.bea.p13n.expression.internal.parser.expression.ExpressionNodeSupport;

public class StringNodeSupport extends ExpressionNodeSupport {

    /** The name space uri */
    public static final String NAME_SPACE = "http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1";
    /** The package for where nodes are located */
    private static final String PACKAGE = getPackageName(StringNodeSupport.class);

    /**
     * Creates a new <code>StringNodeSupport</code>.
     */
    public StringNodeSupport() {
        // Passes the namespace constant to ExpressionNodeSupport, so this support object is tied
        // to that namespace.
        super(NAME_SPACE);
    }

    /**
     * @see com.bea.p13n.expression.internal.parser.ast.NodeSupport#createNode(java.lang.String)
     */
    public CompositeNode createNode(String type) throws NodeCreationException {
        // The parameter is reassigned to the name built from PACKAGE and the incoming type by
        // NodeSupport's helper, so the creation step below receives the assembled name rather than
        // the raw one.
        type = NodeSupport.defaultAssembleTypeName(PACKAGE, type);
        // Any failure to build the node is reported by the declared NodeCreationException; no
        // fallback or null return happens here.
        return NodeSupport.defaultCreateNode(type);
    }
}
