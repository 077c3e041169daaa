/*
 * Declares one visit overload per expression node class, each taking the node and a data object
 * passed along by the caller and returning an Object. By also extending Visitor and the
 * collection, math, string and literal visitors, one implementation covers every node family. Each
 * node's accept picks the overload matching its own class, so an implementation must supply every
 * overload listed here and inherited.
 */
package com.bea.p13n.expression.internal.parser.expression;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.ast.Visitor;
import com.bea.p13n.expression.internal.parser.expression.collection.CollectionVisitor;
import com.bea.p13n.expression.internal.parser.expression.literal.LiteralVisitor;
import com.bea.p13n.expression.internal.parser.expression.math.MathVisitor;
import com.bea.p13n.expression.internal.parser.expression.string.StringVisitor;

/**
 * ExpressionCompositeNode sends any visitor of this type to the typed accept, so adding a node
 * kind means adding an overload here and a subclass whose accept calls it; a subclass without that
 * override gets the generic visit instead.
 */
public interface ExpressionVisitor extends Visitor, CollectionVisitor, MathVisitor, StringVisitor, LiteralVisitor {

	// comparison
	public Object visit(NameNode node, Object data) throws AstTraversalException;
	public Object visit(EqualToNode node, Object data) throws AstTraversalException;
	public Object visit(NotEqualToNode node, Object data) throws AstTraversalException;
	public Object visit(GreaterThanNode node, Object data) throws AstTraversalException;
	public Object visit(GreaterThanOrEqualToNode node, Object data) throws AstTraversalException;
	public Object visit(LessThanNode node, Object data) throws AstTraversalException;
	public Object visit(LessThanOrEqualToNode node, Object data) throws AstTraversalException;

	// logic
	public Object visit(IfNode node, Object data) throws AstTraversalException;
	public Object visit(OrNode node, Object data) throws AstTraversalException;
	public Object visit(NotNode node, Object data) throws AstTraversalException;
	/**
	 * An AstTraversalException, or its ExpressionTraversalException subtype, thrown here is not
	 * caught by accept and propagates to whoever started the traversal.
	 */
	public Object visit(AndNode node, Object data) throws AstTraversalException;
	public Object visit(MultiOrNode node, Object data) throws AstTraversalException;
	public Object visit(MultiAndNode node, Object data) throws AstTraversalException;

	// method
	public Object visit(StaticMethodNode node, Object data) throws AstTraversalException;
	public Object visit(InstanceMethodNode node, Object data) throws AstTraversalException;
	public Object visit(ArgumentsNode node, Object data) throws AstTraversalException;
	public Object visit(NewInstanceNode node, Object data) throws AstTraversalException;
	public Object visit(ArgumentsSignatureNode node, Object data) throws AstTraversalException;

	// variable
	public Object visit(VariableNode node, Object data) throws AstTraversalException;
	/**
	 * Like every overload here, the Object returned becomes the return value of the node's accept
	 * call.
	 */
	public Object visit(VariableBindingNode node, Object data) throws AstTraversalException;

	// type alias support
	public Object visit(TypeAliasNode node, Object data) throws AstTraversalException;

}
