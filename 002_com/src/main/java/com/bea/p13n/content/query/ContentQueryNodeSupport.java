/*
 * Factory registered with NodeSupport for the content query namespace that builds a
 * ContentQueryNode from each element name.
 */
package com.bea.p13n.content.query;

import com.bea.p13n.expression.internal.parser.ast.CompositeNode;
import com.bea.p13n.expression.internal.parser.ast.NodeCreationException;
import com.bea.p13n.expression.internal.parser.ast.NodeSupport;

public class ContentQueryNodeSupport extends NodeSupport {

    static {
	// Runs once at class initialization, so the namespace is registered only after this class is
	// loaded.
	NodeSupport.addNodeSupport(new ContentQueryNodeSupport());
    }

    public final static String NAME_SPACE = "http://www.bea.com/servers/p13n/xsd/content/query/1.1.1";

    public ContentQueryNodeSupport() {
	super( NAME_SPACE );
    }

    public CompositeNode createNode(String aString)
	throws NodeCreationException
    {
	return new ContentQueryNode(aString);
    }
}
