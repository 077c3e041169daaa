/*
 * Visitor contract with one visit overload for each of the fourteen string node classes in this
 * package, so an implementation handles every string operation in its own method. Each method gets
 * the node and a context object o and returns an Object, and any method may throw
 * AstTraversalException to stop the traversal.
 */
package com.bea.p13n.expression.internal.parser.expression.string;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;

public interface StringVisitor {

    /**
     * Adding a new string node class means adding a matching overload here, and every
     * implementation must then provide that method as well.
     */
    public Object visit(CharAtNode n, Object o) throws AstTraversalException;

    public Object visit(CompareToIgnoreCaseNode n, Object o) throws AstTraversalException;

    public Object visit(ConcatNode n, Object o) throws AstTraversalException;

    public Object visit(ContainsNode n, Object o) throws AstTraversalException;

    public Object visit(EndsWithNode n, Object o) throws AstTraversalException;

    public Object visit(EqualsIgnoreCaseNode n, Object o) throws AstTraversalException;

    public Object visit(LengthNode n, Object o) throws AstTraversalException;

    public Object visit(LikeNode n, Object o) throws AstTraversalException;

    public Object visit(ReplaceNode n, Object o) throws AstTraversalException;

    public Object visit(StartsWithNode n, Object o) throws AstTraversalException;

    public Object visit(SubstringNode n, Object o) throws AstTraversalException;

    public Object visit(ToLowerCaseNode n, Object o) throws AstTraversalException;

    public Object visit(ToUpperCaseNode n, Object o) throws AstTraversalException;

    public Object visit(TrimNode n, Object o) throws AstTraversalException;
}
