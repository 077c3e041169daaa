/*
 * Composite AST node that stores the element name it was built with and passes itself to a Visitor
 * during traversal.
 */
package com.bea.p13n.content.query;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.ast.CompositeNode;
import com.bea.p13n.expression.internal.parser.ast.Visitor;

/** This is an AST object that represents complex elements in the XML.
 */
public class ContentQueryNode extends CompositeNode {
    private String mName;

    public ContentQueryNode( String name ) {
	mName = name;
    }

    public String getName() {
	return mName;
    }

    public Object accept(Visitor aVisitor, Object obj)
	throws AstTraversalException
    {
	// The visitor's overload for this node type does the work, and its result is returned
	// unchanged.
	return aVisitor.visit( this, obj );
    }

    public String toString() {
	return super.toString()+" ["+getName()+"]";
    }
}
