/*
 * Visitor contract for the expression tree, with one visit overload for each node type in this
 * package. It extends the generic Visitor and the collection, math, string and literal visitors.
 * Because of that, one implementation handles every node family that ExpressionNodeSupport
 * registers. Each node's accept calls exactly one of these overloads, and the return value flows
 * back through accept to the caller.
 */
package com.bea.p13n.expression.internal.parser.expression;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.ast.Visitor;
import com.bea.p13n.expression.internal.parser.expression.collection.CollectionVisitor;
import com.bea.p13n.expression.internal.parser.expression.literal.LiteralVisitor;
import com.bea.p13n.expression.internal.parser.expression.math.MathVisitor;
import com.bea.p13n.expression.internal.parser.expression.string.StringVisitor;

/**
 * A class that implements this interface must also provide every overload the five parent
 * interfaces declare.
 */
public interface ExpressionVisitor extends 
    Visitor, CollectionVisitor, MathVisitor, StringVisitor, LiteralVisitor {
    
    /**
     * The overloads below stand for comparisons, conditionals and boolean combinations, both
     * binary and multi-operand.
     */
    Object visit (NameNode node, Object argument) throws AstTraversalException ;
    Object visit (EqualToNode node, Object argument) throws AstTraversalException ;
    Object visit (NotEqualToNode node, Object argument) throws AstTraversalException ;
    Object visit (GreaterThanNode node, Object argument) throws AstTraversalException ;
    Object visit (GreaterThanOrEqualToNode node, Object argument) throws AstTraversalException ;
    Object visit (LessThanNode node, Object argument) throws AstTraversalException ;
    Object visit (LessThanOrEqualToNode node, Object argument) throws AstTraversalException ;
    Object visit (IfNode node, Object argument) throws AstTraversalException ;
    Object visit (OrNode node, Object argument) throws AstTraversalException ;
    Object visit (AndNode node, Object argument) throws AstTraversalException ;
    Object visit (MultiOrNode node, Object argument) throws AstTraversalException ;
    Object visit (MultiAndNode node, Object argument) throws AstTraversalException ;
    /**
     * These overloads stand for method calls, object construction, argument lists, variables,
     * argument signatures and type aliases.
     */
    Object visit (InstanceMethodNode node, Object argument) throws AstTraversalException ;
    Object visit (StaticMethodNode node, Object argument) throws AstTraversalException ;
    Object visit (NewInstanceNode node, Object argument) throws AstTraversalException ;
    Object visit (ArgumentsNode node, Object argument) throws AstTraversalException ;
    Object visit (VariableNode node, Object argument) throws AstTraversalException ;
    Object visit (ArgumentsSignatureNode node, Object argument) throws AstTraversalException ;
    Object visit (TypeAliasNode node, Object argument) throws AstTraversalException ;
}
