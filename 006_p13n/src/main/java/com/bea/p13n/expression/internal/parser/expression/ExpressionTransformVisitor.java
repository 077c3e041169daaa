package com.bea.p13n.expression.internal.parser.expression;

import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.ExpressionSource;
import com.bea.p13n.expression.Location;
import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.ast.CompositeNode;
import com.bea.p13n.expression.internal.parser.ast.Node;
import com.bea.p13n.expression.internal.parser.ast.NodeListIterator;
import com.bea.p13n.expression.internal.parser.ast.TextNode;
import com.bea.p13n.expression.internal.parser.expression.collection.ContainsAllNode;
import com.bea.p13n.expression.internal.parser.expression.collection.ContainsNode;
import com.bea.p13n.expression.internal.parser.expression.literal.BooleanNode;
import com.bea.p13n.expression.internal.parser.expression.literal.CharacterNode;
import com.bea.p13n.expression.internal.parser.expression.literal.DecimalNode;
import com.bea.p13n.expression.internal.parser.expression.literal.DoubleNode;
import com.bea.p13n.expression.internal.parser.expression.literal.FloatNode;
import com.bea.p13n.expression.internal.parser.expression.literal.IntegerNode;
import com.bea.p13n.expression.internal.parser.expression.literal.LongNode;
import com.bea.p13n.expression.internal.parser.expression.literal.StringNode;
import com.bea.p13n.expression.internal.parser.expression.math.AbsNode;
import com.bea.p13n.expression.internal.parser.expression.math.AcosNode;
import com.bea.p13n.expression.internal.parser.expression.math.AddNode;
import com.bea.p13n.expression.internal.parser.expression.math.AsinNode;
import com.bea.p13n.expression.internal.parser.expression.math.Atan2Node;
import com.bea.p13n.expression.internal.parser.expression.math.AtanNode;
import com.bea.p13n.expression.internal.parser.expression.math.CeilNode;
import com.bea.p13n.expression.internal.parser.expression.math.CosNode;
import com.bea.p13n.expression.internal.parser.expression.math.DivideNode;
import com.bea.p13n.expression.internal.parser.expression.math.ExpNode;
import com.bea.p13n.expression.internal.parser.expression.math.FloorNode;
import com.bea.p13n.expression.internal.parser.expression.math.IeeeRemainderNode;
import com.bea.p13n.expression.internal.parser.expression.math.LogNode;
import com.bea.p13n.expression.internal.parser.expression.math.MaxNode;
import com.bea.p13n.expression.internal.parser.expression.math.MaximumNode;
import com.bea.p13n.expression.internal.parser.expression.math.MinNode;
import com.bea.p13n.expression.internal.parser.expression.math.MinimumNode;
import com.bea.p13n.expression.internal.parser.expression.math.MultiplyNode;
import com.bea.p13n.expression.internal.parser.expression.math.PowNode;
import com.bea.p13n.expression.internal.parser.expression.math.RandomNumberNode;
import com.bea.p13n.expression.internal.parser.expression.math.RintNode;
import com.bea.p13n.expression.internal.parser.expression.math.RoundNode;
import com.bea.p13n.expression.internal.parser.expression.math.SinNode;
import com.bea.p13n.expression.internal.parser.expression.math.SqrtNode;
import com.bea.p13n.expression.internal.parser.expression.math.SubtractNode;
import com.bea.p13n.expression.internal.parser.expression.math.TanNode;
import com.bea.p13n.expression.internal.parser.expression.math.ToDegreesNode;
import com.bea.p13n.expression.internal.parser.expression.math.ToRadiansNode;
import com.bea.p13n.expression.internal.parser.expression.string.CharAtNode;
import com.bea.p13n.expression.internal.parser.expression.string.CompareToIgnoreCaseNode;
import com.bea.p13n.expression.internal.parser.expression.string.ConcatNode;
import com.bea.p13n.expression.internal.parser.expression.string.EndsWithNode;
import com.bea.p13n.expression.internal.parser.expression.string.EqualsIgnoreCaseNode;
import com.bea.p13n.expression.internal.parser.expression.string.LengthNode;
import com.bea.p13n.expression.internal.parser.expression.string.LikeNode;
import com.bea.p13n.expression.internal.parser.expression.string.ReplaceNode;
import com.bea.p13n.expression.internal.parser.expression.string.StartsWithNode;
import com.bea.p13n.expression.internal.parser.expression.string.SubstringNode;
import com.bea.p13n.expression.internal.parser.expression.string.ToLowerCaseNode;
import com.bea.p13n.expression.internal.parser.expression.string.ToUpperCaseNode;
import com.bea.p13n.expression.internal.parser.expression.string.TrimNode;
import com.bea.p13n.expression.operator.ClassNewInstance;
import com.bea.p13n.expression.operator.If;
import com.bea.p13n.expression.operator.MethodCall;
import com.bea.p13n.expression.operator.Variable;
import com.bea.p13n.expression.operator.VariableBinding;
import com.bea.p13n.expression.operator.collection.CollectionContains;
import com.bea.p13n.expression.operator.collection.CollectionContainsAll;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.expression.operator.comparative.GreaterOrEquals;
import com.bea.p13n.expression.operator.comparative.GreaterThan;
import com.bea.p13n.expression.operator.comparative.LessOrEquals;
import com.bea.p13n.expression.operator.comparative.LessThan;
import com.bea.p13n.expression.operator.comparative.NotEquals;
import com.bea.p13n.expression.operator.logical.LogicalAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiOr;
import com.bea.p13n.expression.operator.logical.LogicalNot;
import com.bea.p13n.expression.operator.logical.LogicalOr;
import com.bea.p13n.expression.operator.math.MathAbs;
import com.bea.p13n.expression.operator.math.MathAcos;
import com.bea.p13n.expression.operator.math.MathAdd;
import com.bea.p13n.expression.operator.math.MathAsin;
import com.bea.p13n.expression.operator.math.MathAtan;
import com.bea.p13n.expression.operator.math.MathAtan2;
import com.bea.p13n.expression.operator.math.MathCeil;
import com.bea.p13n.expression.operator.math.MathCos;
import com.bea.p13n.expression.operator.math.MathDivide;
import com.bea.p13n.expression.operator.math.MathExp;
import com.bea.p13n.expression.operator.math.MathFloor;
import com.bea.p13n.expression.operator.math.MathIeeeRemainder;
import com.bea.p13n.expression.operator.math.MathLog;
import com.bea.p13n.expression.operator.math.MathMax;
import com.bea.p13n.expression.operator.math.MathMin;
import com.bea.p13n.expression.operator.math.MathMultiply;
import com.bea.p13n.expression.operator.math.MathPow;
import com.bea.p13n.expression.operator.math.MathRandom;
import com.bea.p13n.expression.operator.math.MathRint;
import com.bea.p13n.expression.operator.math.MathRound;
import com.bea.p13n.expression.operator.math.MathSin;
import com.bea.p13n.expression.operator.math.MathSqrt;
import com.bea.p13n.expression.operator.math.MathSubtract;
import com.bea.p13n.expression.operator.math.MathTan;
import com.bea.p13n.expression.operator.math.MathToDegrees;
import com.bea.p13n.expression.operator.math.MathToRadians;
import com.bea.p13n.expression.operator.string.StringCharAt;
import com.bea.p13n.expression.operator.string.StringCompareToIgnoreCase;
import com.bea.p13n.expression.operator.string.StringConcat;
import com.bea.p13n.expression.operator.string.StringContains;
import com.bea.p13n.expression.operator.string.StringEndsWith;
import com.bea.p13n.expression.operator.string.StringEqualsIgnoreCase;
import com.bea.p13n.expression.operator.string.StringLength;
import com.bea.p13n.expression.operator.string.StringLike;
import com.bea.p13n.expression.operator.string.StringReplace;
import com.bea.p13n.expression.operator.string.StringStartsWith;
import com.bea.p13n.expression.operator.string.StringSubstring;
import com.bea.p13n.expression.operator.string.StringToLowerCase;
import com.bea.p13n.expression.operator.string.StringToUpperCase;
import com.bea.p13n.expression.operator.string.StringTrim;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ExpressionTransformVisitor traverses <code>Expression</code>
 * AST and transforms it into expression executable classes.
 */
public class ExpressionTransformVisitor
    implements ExpressionVisitor
{
    private static final Debug DEBUG = Debug.getInstance(ExpressionTransformVisitor.class);
    // ----------------------------- Members --------------------------------

    /**
     * A map of type aliases to their corresponding full class names,
     * and of type/method alias keys to method names.
     **/
    private Map<String, String> mAliasMap = new HashMap<String, String>();



    // -------------------------- Public Methods ----------------------------

    /**
     * Enters a mapping from an alias to a type name.
     * 
     * @param typeAlias  the type alias.
     * @param typeName   the name of the type that the alias maps to.
     **/
    public void mapAliasToType(String typeAlias, String typeName)
    {
        // A later mapping for the same alias replaces the earlier one. Type entries are keyed by
        // the bare alias, while method entries use the composite key from keyFor.
        mAliasMap.put(typeAlias, typeName);
    }

    /**
     * Enters a mapping from a method alias of a type alias to a method name.
     * 
     * @param typeAlias    the type alias.
     * @param methodAlias  the method alias.
     * @param methodName   the name of the method that the alias maps to.
     **/
    public void mapAliasToMethod(String typeAlias,
                                 String methodAlias,
                                 String methodName)
    {
        // The method entry is stored under keyFor(typeAlias, methodAlias), so lookups must build
        // the same composite key. A later call with the same type and method alias pair replaces
        // the earlier method name.
        mAliasMap.put(keyFor(typeAlias, methodAlias), methodName);
    }

    /**
     * Looks up a type name given a alias for the type.
     * 
     * @param typeAlias  the type alias.
     * @return String the name of the type that the alias maps to.
     */
    public String lookupTypeName(String typeAlias)
    {
        // An unmapped alias falls back to itself. This lets a fully qualified class name be used
        // directly as a type alias, with no mapping entry for it.
        String name = mAliasMap.get(typeAlias);
        if (name == null)
            name = typeAlias;
        return name;
    }

    /**
     * Looks up a method name given an alias for the method.
     * 
     * @param typeAlias  the type alias.
     * @param methodAlias  the method alias.
     * @return String the name of the method that the alias maps to.
     */
    public String lookupMethodName(String typeAlias, String methodAlias)
    {
        // An unmapped method alias also falls back to itself, so the alias is then used as the
        // literal method name.
        String name = mAliasMap.get(keyFor(typeAlias, methodAlias));
        if (name == null)
            name = methodAlias;
        return name;
    }

    /**
     * Transforms expression AST rooted at <code>root</code> into a representation
     * that can be repeatedly evaluated once its caller is ready.
     *
     * @param root The AST which is the product of <code>ExpressionParser</code>'s
     *             effort to parse the expression string.
     * @param name Data passed on to the traversal of the root node.
     * @return expression Return <code>Expression</code> which is represented internally
     *                    in form of classes from <code>com.bea.p13n.expression.operator</code>
     *                    package hierarchy.
     * @throws AstTraversalException
     */
    public Object transform(Node root, String name)
          throws AstTraversalException
    {
        // Only an ExpressionCompositeNode root is accepted. Any other node, including null, is
        // rejected with IllegalArgumentException before traversal starts.
        if (!(root instanceof ExpressionCompositeNode))
        {
            throw new IllegalArgumentException(
                new ExpressionExceptionTextFormatter().illegalArgument(
                        Node.class, "root", root));
        }
        // The name is passed down as the data argument of every visit in the traversal.
        return root.accept(this, name);
    }

    /**
     * Transform default visit() method.
     * An implementation of {@link ExpressionVisitor#visit(Node, Object)} which throws an
     * exception that indicates that the transformation is invalid.
     */
    public Object visit(Node node, Object data)
        throws AstTraversalException
    {
        // Catch-all for node types without a specific overload. Reaching it means the AST holds a
        // node this visitor cannot turn into an expression.
        throw new ExpressionTraversalException(
            new ExpressionExceptionTextFormatter().illegalAstTraversal(
                getClass(), node.getClass()), node);
    }

    /**
     * Transform default visit() method.
     * An implementation of {@link ExpressionVisitor#visit(CompositeNode, Object)} which throws an
     * exception that indicates that the transformation is invalid.
     */

    public Object visit(CompositeNode node, Object data)
        throws AstTraversalException
    {
        // Same catch-all for composite nodes without a specific overload.
        throw new ExpressionTraversalException(
            new ExpressionExceptionTextFormatter().illegalAstTraversal(
                getClass(), node.getClass()), node);
    }

    /**
     * Transform default visit() method.
     * An implementation of {@link ExpressionVisitor#visit(TextNode, Object)} which throws an
     * exception that indicates that the transformation is unsupported.
     */
    public Object visit(TextNode node, Object data)
        throws AstTraversalException
    {
        // Text nodes are reached only through getNodeText, never by visiting, so visiting one
        // directly is reported as unsupported.
        throw new ExpressionTraversalException(
            new ExpressionExceptionTextFormatter().unsupportedAstTraversal(
                getClass(), node.getClass()), node);
    }

    /**
     * Processes a <code>NameNode</code>, returning a String representing node's value.
     *
     * @param node the <code>NameNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>java.lang.String</code> containing node's text value.
     * @throws AstTraversalException
     */
    public Object visit(NameNode node, Object data)
        throws AstTraversalException
    {
        // A name node becomes a plain String and is used as an alias or identifier by the parent,
        // not as an expression.
        return getNodeText(node);
    }

    /**
     * Processes an <code>EqualToNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.comparative.Equals} operation.
     *
     * @param node the <code>EqualToNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.comparative.Equals}.
     * @throws AstTraversalException
     */
    public Object visit(EqualToNode node, Object data)
        throws AstTraversalException
    {
        DEBUG.out("EqualToNode with data " + data);
        NodeListIterator children = node.iterateChildren();

        // Children are consumed in order: the first is the left operand and the second the right.
        // Swapping them changes the comparison's meaning.
        Object lhs = ((Node) children
            .next()).accept(this, data);
        Object rhs = ((Node) children
            .next()).accept(this, data);

        // Operands may be literal wrapper objects or nested expressions, depending on the child
        // node kind.
        Expression expression = new Equals(lhs, rhs);

        // Attaches the node's source span so evaluation errors can point back to the expression
        // text.
        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>NotEqualToNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.comparative.NotEquals} operation.
     *
     * @param node the <code>NotEqualToNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.comparative.NotEquals}.
     * @throws AstTraversalException
     */
    public Object visit(NotEqualToNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // Requires exactly two operands in left-right order. A missing operand makes next() fail.
        Object lhs = ((Node) children
            .next()).accept(this, data);
        Object rhs = ((Node) children
            .next()).accept(this, data);

        Expression expression = new NotEquals(lhs, rhs);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>GreaterThanNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.comparative.GreaterThan} operation.
     *
     * @param node the <code>GreaterThanNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.comparative.GreaterThan}.
     * @throws AstTraversalException
     */
    public Object visit(GreaterThanNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // The left operand is compared against the right, so the child order fixes the direction
        // of the comparison.
        Object lhs = ((Node) children
            .next()).accept(this, data);
        Object rhs = ((Node) children
            .next()).accept(this, data);

        Expression expression = new GreaterThan(lhs, rhs);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>GreaterThanOrEqualToNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.comparative.GreaterOrEquals} operation.
     *
     * @param node the <code>GreaterThanOrEqualToNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is
     *         {@link com.bea.p13n.expression.operator.comparative.GreaterOrEquals}.
     * @throws AstTraversalException
     */
    public Object visit(GreaterThanOrEqualToNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // The same ordering rule applies as for GreaterThanNode.
        Object lhs = ((Node) children
            .next()).accept(this, data);
        Object rhs = ((Node) children
            .next()).accept(this, data);

        Expression expression = new GreaterOrEquals(lhs, rhs);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>LessThanNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.comparative.LessThan} operation.
     *
     * @param node the <code>LessThanNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.comparative.LessThan}.
     * @throws AstTraversalException
     */
    public Object visit(LessThanNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // The first child is the left operand of the less-than comparison.
        Object lhs = ((Node) children
            .next()).accept(this, data);
        Object rhs = ((Node) children
            .next()).accept(this, data);

        Expression expression = new LessThan(lhs, rhs);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>LessThanOrEqualToNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.comparative.LessOrEquals} operation.
     *
     * @param node the <code>LessThanOrEqualToNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.comparative.LessOrEquals}.
     * @throws AstTraversalException
     */
    public Object visit(LessThanOrEqualToNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // The first child is the left operand of the less-or-equal comparison.
        Object lhs = ((Node) children
            .next()).accept(this, data);
        Object rhs = ((Node) children
            .next()).accept(this, data);

        Expression expression = new LessOrEquals(lhs, rhs);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes an <code>IfNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.If} operation.
     *
     * @param node the <code>IfNode</code> to transform.
     * @param data the arguments to be passed to operator.
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is an instance
     * of {@link com.bea.p13n.expression.operator.If} operation.
     * @throws AstTraversalException
     */
    public Object visit(IfNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // The first child node specifies the conditional.
        Object logical = ((Node) children.next()).accept(this, data);

        // The second child node is the expression used when the condition holds.
        Object trueExpression = ((Node) children.next()).accept(this, data);

        // The false expression is optional; it stays null when not specified.
        Object falseExpression = null;
        // The third child exists only when an else branch was written. Otherwise If receives null
        // as its false expression.
        if (children.hasNext())
            falseExpression = ((Node) children.next()).accept(this, data);

        // The condition and true branch are mandatory. The parser must supply at least two
        // children or next() fails.
        Expression expression = new If(logical,
                                       trueExpression,
                                       falseExpression);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>NotNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.logical.LogicalNot} operation.
     *
     * @param node the <code>NotNode</code> to transform.
     * @param data the arguments to be passed to operator.
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is an instance
     * of {@link com.bea.p13n.expression.operator.logical.LogicalNot} operation.
     * @throws AstTraversalException
     */
    public Object visit(NotNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // Single operand is the expression to negate.
        Object lhs = ((Node) children.next()).accept(this, data);

        Expression expression = new LogicalNot(lhs);
        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes an <code>OrNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.logical.LogicalOr} operation.
     *
     * @param node the <code>OrNode</code> to transform.
     * @param data the arguments to be passed to operator.
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is an instance
     * of {@link com.bea.p13n.expression.operator.logical.LogicalOr} operation.
     * @throws AstTraversalException
     */
    public Object visit(OrNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // Left hand side of the operator.
        Object lhs = ((Node) children.next()).accept(this, data);

        // Right hand side of the operator.
        Object rhs = ((Node) children.next()).accept(this, data);

        Expression expression = new LogicalOr(lhs, rhs);
        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes an <code>AndNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.logical.LogicalAnd} operation.
     *
     * @param node the <code>AndNode</code> to transform.
     * @param data the arguments to be passed to operator.
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is an instance
     * of {@link com.bea.p13n.expression.operator.logical.LogicalAnd} operation.
     * @throws AstTraversalException
     */
    public Object visit(AndNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // Left hand side of the operator.
        Object lhs = ((Node) children.next()).accept(this, data);

        // Right hand side of the operator.
        Object rhs = ((Node) children.next()).accept(this, data);

        Expression expression = new LogicalAnd(lhs, rhs);
        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>MultiOrNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.logical.LogicalMultiOr} operation.
     *
     * @param node the <code>MultiOrNode</code> to transform.
     * @param data the arguments to be passed to operator.
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is an instance
     * of {@link com.bea.p13n.expression.operator.logical.LogicalMultiOr} operation.
     * @throws AstTraversalException
     */
    public Object visit(MultiOrNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // An empty sub-expression list is possible when the node has no children. How that
        // evaluates is up to LogicalMultiOr.
        LogicalMultiOr expression = new LogicalMultiOr();

        while (children.hasNext())
        {
            // Sub-expressions are added in child order, so any short-circuit evaluation follows
            // the source order.
            expression.addSubExpression(((Node) children.next()).accept(this, data));
        }
        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>MultiAndNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.logical.LogicalMultiAnd} operation.
     *
     * @param node the <code>MultiAndNode</code> to transform.
     * @param data the arguments to be passed to operator.
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is an instance
     * of {@link com.bea.p13n.expression.operator.logical.LogicalMultiAnd} operation.
     * @throws AstTraversalException
     */
    public Object visit(MultiAndNode node, Object data)
        throws AstTraversalException
    {
        DEBUG.out("Found MultiAndNode with data " + data);
        NodeListIterator children = node.iterateChildren();

        // Built incrementally in the same way as LogicalMultiOr, in source order.
        LogicalMultiAnd expression = new LogicalMultiAnd();

        while (children.hasNext())
        {
            expression.addSubExpression(((Node) children.next()).accept(this, data));
        }
        // Debug info is attached after all children are added, so the location covers the whole
        // chain.
        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>StaticMethodNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.MethodCall} operation capable to call
     * static method of interest.
     *
     * @param node the <code>StaticMethodNode</code> to transform.
     * @param data the arguments to be passed to operator.
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is an instance
     * of {@link com.bea.p13n.expression.operator.MethodCall} operation.
     * @throws AstTraversalException
     */
    public Object visit(StaticMethodNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // The first child node holds the alias of the class.
        String typeAlias = (String)((Node) children.next()).accept(this, data);

        // The next child node holds the alias of the method.
        String methodAlias = (String)((Node) children.next()).accept(this, data);

        // In case there are any arguments to be passed to static method, they will be reported
        // using ArgumentsNode.
        ArgumentsNode argsNode = (ArgumentsNode) children.nextNode(ArgumentsNode.class, 0);
        Object[] args = null;
        if (argsNode != null)
            args = (Object[]) argsNode.accept(this, data);

        return createStaticMethodCall(node,
                            typeAlias,
                            methodAlias,
                            args);
    }

    /**
     * Processes an <code>InstanceMethodNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.MethodCall} operation capable to call
     * instance method of interest.
     *
     * @param node the <code>InstanceMethodNode</code> to transform.
     * @param data the arguments to be passed to operator.
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is an instance
     * of {@link com.bea.p13n.expression.operator.MethodCall} operation.
     * @throws AstTraversalException
     */
    public Object visit(InstanceMethodNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // InstanceMethodNode traversal doesn't produce Method or Class object,
        // rather it produces an instance of MethodCall operation, which will be executed
        // at runtime.

        //---------- Traverse VariableNode to produce an executable Variable reference.
        VariableNode variableNode = (VariableNode)children.next();

        // The variable's type alias is appended to this buffer during traversal.
        StringBuffer varAliasBuf = new StringBuffer();
        // The StringBuffer doubles as an out-parameter. visit(VariableNode) appends the variable's
        // type alias to it, and that alias later selects the method-name mapping.
        Variable variable = (Variable)variableNode.accept(this, varAliasBuf);

        //------------------------------------------------------------------------------
        String methodAlias = (String)((Node) children.next()).accept(this, data);
        DEBUG.out("Visiting InstanceMethodNode with method alias " + methodAlias);
        // The argument list is optional here too: null means no ArgumentsNode, and an empty array
        // means "()".
        ArgumentsNode argsNode = (ArgumentsNode) children.nextNode(ArgumentsNode.class, 0);
        Object[] args = null;
        if (argsNode != null)
            args = (Object[]) argsNode.accept(this, data);

        // The method name is looked up using the type alias of the variable
        // we are referencing.
        MethodCall methodCall = createInstanceMethodCall(node,
                                                         varAliasBuf.toString(),
                                                         variable,
                                                         methodAlias,
                                                         args);
        DEBUG.out("Got method name " + methodCall.getMethodName());
        return methodCall;
    }


    /**
     * Processes an <code>ArgumentsNode</code>, returning an array of
     * {@link java.lang.Object} or zero size if no subnodes found.
     *
     * @param node the <code>ArgumentsNode</code> to transform.
     * @param data the arguments to be passed to transform process
     * @return Returns an array of objects with same length as list of arguments contained in
     *         the node.
     * @throws AstTraversalException
     */
    public Object visit(ArgumentsNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();
        // Number of children in this node will tell us how many arguments this method takes.
        List args = new ArrayList (node.numChildren());

        while (children.hasNext())
        {
            // Transform each argument node.
            args.add(((Node) children.next()).accept(this, data));
        }
        // Always returns an array, never null. It is zero-length when the node has no children.
        return args.toArray();
    }

    /**
     * Processes a <code>NewInstanceNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.ClassNewInstance} to create an instance at runtime.
     *
     * @param node the <code>NewInstanceNode</code> to transform.
     * @param data the arguments to be passed to the transformation process.
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is an instance
     *         of {@link com.bea.p13n.expression.operator.ClassNewInstance}.
     * @throws AstTraversalException
     */
    public Object visit(NewInstanceNode node, Object data)
        throws AstTraversalException
    {
        // Delegates to a protected factory so subclasses can change how instantiation is built.
        return createClassNewInstance(node, data);
    }

    /**
     * Processes an <code>ArgumentsSignatureNode</code>, returning an array of
     * {@link java.lang.Class} representing each argument. An empty array is returned
     * if a zero argument list is specified.
     *
     * @param node the <code>ArgumentsSignatureNode</code> to transform.
     * @param data the arguments to be passed to process
     * @return Returns an array of <code>java.lang.Class</code> objects, one for each
     *         argument of the list.
     * @throws AstTraversalException
     */
    public Object visit(ArgumentsSignatureNode node, Object data)
        throws AstTraversalException
    {

        NodeListIterator children = node.iterateChildren();


        // Each child node holds a type alias. Iterating through
        // them will provide class type information for each argument.
        List<Class> types = new ArrayList<Class>(node.numChildren());
        while (children.hasNext())
        {
            // Fetch type alias name from the node.
            String typeAlias = (String)((Node) children.next()).accept(this, data);
            // Find class having that name.
            Class clazz = getClassForAlias(node, typeAlias);
            // Add type to the list of parameter types.
            types.add(clazz);
        }
        // Convert a list to an array and return it as a result of transformation.
        Class[] typeArray = new Class[types.size()];
        // The array length always equals the number of children, and the order matches the
        // declared parameter order.
        return types.toArray(typeArray);
    }

    /**
     * Processes a <code>VariableNode</code>, returning a <code>com.bea.p13n.expression.operator.Variable</code> .
     *
     * @param node the <code>VariableNode</code> to transform.
     * @param data the arguments to be passed to transformation process
     * @return Returns an object of <code>com.bea.p13n.expression.operator.Variable</code> class.
     * @throws AstTraversalException
     */
    public Object visit(VariableNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        Node firstChild = (Node) children.next();
        Node secondChild = null;
        if (children.hasNext())
            secondChild = (Node) children.next();

        String name = null;
        String alias = null;
        // With one child, that child is the type alias and the variable name stays null. With two
        // children, the order is name first, then alias.
        if (secondChild == null)
            alias = (String)firstChild.accept(this, data);
        else
        {
            name = (String)firstChild.accept(this, data);
            alias = (String)secondChild.accept(this, data);
        }
        // Report type alias that was used to typecast given variable.
        if (data != null &&
            (data instanceof StringBuffer))
        {
            ((StringBuffer)data).append(alias);
        }

        // The class for the alias is loaded immediately, so an unknown type fails at transform
        // time.
        return createVariable(node, name, alias);
    }

    /**
     * Processes a <code>VariableBindingNode</code>, returning a
     * <code>com.bea.p13n.expression.operator.VariableBinding</code>.
     *
     * @param node the <code>VariableBindingNode</code> to transform.
     * @param data the arguments to be passed to transformation process
     * @return Returns an object of <code>com.bea.p13n.expression.operator.VariableBinding</code> class.
     * @throws AstTraversalException
     */
    public Object visit(VariableBindingNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        Node firstChild = (Node) children.next();

        // The binding wraps exactly one Variable taken from the first child. Other children are
        // ignored.
        Variable var = (Variable)firstChild.accept(this, data);

        // No source location is attached to the binding itself. The wrapped Variable carries its
        // own.
        return new VariableBinding(var);
    }



    /**
     * Processes a <code>TypeAliasNode</code>, returning a <code>java.lang.String</code>
     * containing the alias content.
     *
     * @param node the <code>TypeAliasNode</code> to transform.
     * @param data the arguments to be passed to transformation process
     * @return Returns <code>java.lang.String</code> representing a type alias.
     * @throws AstTraversalException
     */
    public Object visit(TypeAliasNode node, Object data)
        throws AstTraversalException
    {
        // Returns the raw alias text. Resolution to a class happens later, in getClassForAlias.
        return getNodeText(node);
    }

    // --------------------- Math functions support --------------------

    /**
     * Transforms <code>MinNode</code> into the lower bound of a random number range.
     *
     * @param node <code>MinNode</code> to transform.
     * @param data arguments to be passed to transformation process.
     * @return Returns a <code>java.lang.Double</code> holding the lower bound.
     * @throws AstTraversalException
     */
    public Object visit(MinNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();
        // The bound is a constant number.
        TextNode text = (TextNode)children.next();
        // Bound text is parsed as a double. For example, "10" becomes 10.0. Non-numeric text
        // throws NumberFormatException.
        return new Double(text.getText());
    }

    /**
     * Transforms <code>MaxNode</code> into the upper bound of a random number range.
     *
     * @param node <code>MaxNode</code> to transform.
     * @param data arguments to be passed to transformation process.
     * @return Returns a <code>java.lang.Double</code> holding the upper bound.
     * @throws AstTraversalException
     */
    public Object visit(MaxNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();
        // The bound is a constant number.
        TextNode text = (TextNode)children.next();
        // Parsed in the same way as the lower bound, so integer text becomes a Double.
        return new Double(text.getText());
    }

    /**
     * Transforms <code>RandomNumberNode</code> returning instance of {@link
     * com.bea.p13n.expression.operator.math.MathRandom} operation.
     *
     * @param node <code>RandomNumberNode</code> to transform.
     * @param data arguments to be passed to transformation process.
     * @return Returns an operation which produces a random number within optional bounds.
     * @throws AstTraversalException
     */
    public Object visit(RandomNumberNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // Get minimum number if it was specified in the arguments.
        MinNode minNode = (MinNode)children.nextNode(MinNode.class, 0);
        Double min = null;
        if (minNode != null)
            min = (Double)minNode.accept(this, data);

        // Get maximum number if it was specified in the arguments.
        MaxNode maxNode = (MaxNode)children.nextNode(MaxNode.class, 0);
        Double max = null;
        if (maxNode != null)
            max = (Double)maxNode.accept(this, data);

        // Whether min is less than max is not checked here. Any such rule belongs to MathRandom.
        Expression expression = new MathRandom(min, max);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Constructs <code>com.bea.p13n.expression.operator.math.MathAbs</code> instances
     * to calculate absolute values of a number.
     *
     * @param node The <code>AbsNode</code> being visited.
     * @param data A data object.
     * @throws AstTraversalException
     */
    public Object visit(AbsNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // First and only child is the subexpression of interest.
        Object lhs = ((Node) children.next()).accept(this, data);
        return new MathAbs(lhs);
    }

    /** Constructs <code>com.bea.p13n.expression.operator.math.MathAcos</code> instances
     * to calculate arccosine of a number.
     *
     * @param node The <code>AcosNode</code> being visited.
     * @param data A data object.
     **/
    public Object visit(AcosNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // First and only child is the subexpression of interest.
        Object lhs = ((Node) children.next()).accept(this, data);
        return new MathAcos(lhs);
    }

    /** Constructs <code>com.bea.p13n.expression.operator.math.MathAdd</code> instances
     *  to perform addition operation.
     *
     * @param node The <code>AddNode</code> being visited.
     * @param data A data object.
     **/
    public Object visit(AddNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // Left then right operand, in source order.
        Object lhs = ((Node) children.next()).accept(this, data);
        Object rhs = ((Node) children.next()).accept(this, data);
        return new MathAdd(lhs, rhs);
    }

    /** Constructs <code>com.bea.p13n.expression.operator.math.MathAsin</code> instances
     * to calculate arcsine of a given number.
     *
     * @param node The <code>AsinNode</code> being visited.
     * @param data A data object.
     **/
    public Object visit(AsinNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // First and only child is the subexpression of interest.
        Object lhs = ((Node) children.next()).accept(this, data);
        return new MathAsin(lhs);
    }

    /** Constructs <code>com.bea.p13n.expression.operator.math.MathAtan2</code> instances
    * to calculate the two-argument arctangent.
    *
    * @param node The <code>Atan2Node</code> being visited.
    * @param data A data object.
    **/
    public Object visit(Atan2Node node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // The first child is passed first and the second child second. The operators receive them
        // in that order.
        Object lhs = ((Node) children.next()).accept(this, data);
        Object rhs = ((Node) children.next()).accept(this, data);
        return new MathAtan2(lhs, rhs);
    }

    /**
     * Constructs <code>com.bea.p13n.expression.operator.math.MathAtan</code> instances to
     * compute the arc tangent of a number.
     *
     * @param node The <code>AtanNode</code> being visited.
     * @param data A data object.
     * @throws AstTraversalException
     */
    public Object visit(AtanNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // First and only child is the subexpression of interest.
        Object lhs = ((Node) children.next()).accept(this, data);
        return new MathAtan(lhs);
    }

    /**
     * Constructs <code>com.bea.p13n.expression.operator.math.MathCeil</code> instances to
     * compute the ceiling of a number.
     *
     * @param node The <code>CeilNode</code> being visited.
     * @param data A data object.
     * @throws AstTraversalException
     */
    public Object visit(CeilNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // First and only child is the subexpression of interest.
        Object lhs = ((Node) children.next()).accept(this, data);
        return new MathCeil(lhs);
    }

    /**
     * Constructs <code>com.bea.p13n.expression.operator.math.MathCos</code> instances
     * to compute a cosine of a number.
     *
     * @param node The <code>CosNode</code> being visited.
     * @param data A data object.
     * @throws AstTraversalException
     */
    public Object visit(CosNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // First and only child is the subexpression of interest.
        Object lhs = ((Node) children.next()).accept(this, data);
        return new MathCos(lhs);
    }

    /** Constructs <code>com.bea.p13n.expression.operator.math.MathDivide</code> instances
     * to perform division operation on two numbers.
     *
     * @param node The <code>DivideNode</code> being visited.
     * @param data A data object.
     **/
    public Object visit(DivideNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // The first child is the dividend and the second the divisor. Division by zero is not
        // checked at transform time.
        Object lhs = ((Node) children.next()).accept(this, data);
        Object rhs = ((Node) children.next()).accept(this, data);
        return new MathDivide(lhs, rhs);
    }

    /** Constructs <code>com.bea.p13n.expression.operator.math.MathExp</code> instances
     * to calculate Euler's number e raised to the power of a given number.
     *
     * @param node The <code>ExpNode</code> being visited.
     * @param data A data object.
     **/
        public Object visit(ExpNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // First and only child is the subexpression of interest.
        Object lhs = ((Node) children.next()).accept(this, data);
        return new MathExp(lhs);
    }

    /**
     * Constructs <code>com.bea.p13n.expression.operator.math.MathFloor</code> instances to
     * return the floor of the number passed as an argument.
     *
     * @param node The <code>FloorNode</code> being visited.
     * @param data A data object.
     * @throws AstTraversalException
     */
    public Object visit(FloorNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // First and only child is the subexpression of interest.
        Object lhs = ((Node) children.next()).accept(this, data);
        return new MathFloor(lhs);
    }

    /** Constructs <code>com.bea.p13n.expression.operator.math.MathIeeeRemainder</code> instances to
     * compute the IEEE remainder from division of two numbers.
     *
     * @param node The <code>IeeeRemainderNode</code> being visited.
     * @param data A data object.
     * @throws AstTraversalException
     */
    public Object visit(IeeeRemainderNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // The same operand order as division: the first child is the dividend.
        Object lhs = ((Node) children.next()).accept(this, data);
        Object rhs = ((Node) children.next()).accept(this, data);
        return new MathIeeeRemainder(lhs, rhs);
    }

    /**
     * Constructs <code>com.bea.p13n.expression.operator.math.MathLog</code> instances
     * to compute a logarithm of number.
     *
     * @param node The <code>LogNode</code> being visited.
     * @param data A data object.
     * @throws AstTraversalException
     */
    public Object visit(LogNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // First and only child is the subexpression of interest.
        Object lhs = ((Node) children.next()).accept(this, data);
        return new MathLog(lhs);
    }

    /** Constructs <code>com.bea.p13n.expression.operator.math.MathMax</code> instances to
     * compute a maximum of two numbers.
     *
     * @param node The <code>MaximumNode</code> being visited.
     * @param data A data object.
     **/
    public Object visit(MaximumNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // Two operands in source order.
        Object lhs = ((Node) children.next()).accept(this, data);
        Object rhs = ((Node) children.next()).accept(this, data);
        return new MathMax(lhs, rhs);
    }

    /** Constructs <code>com.bea.p13n.expression.operator.math.MathMin</code> instances to compute
     * minimum of two numbers.
     *
     * @param node The <code>MinimumNode</code> being visited.
     * @param data A data object.
     **/
    public Object visit(MinimumNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // Two operands in source order.
        Object lhs = ((Node) children.next()).accept(this, data);
        Object rhs = ((Node) children.next()).accept(this, data);
        return new MathMin(lhs, rhs);
    }

    /** Constructs <code>com.bea.p13n.expression.operator.math.MathMultiply</code> instances to
     * perform multiplication of numbers.
     *
     * @param node The <code>MultiplyNode</code> being visited.
     * @param data A data object.
     **/
    public Object visit(MultiplyNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // Two operands in source order.
        Object lhs = ((Node) children.next()).accept(this, data);
        Object rhs = ((Node) children.next()).accept(this, data);
        return new MathMultiply(lhs, rhs);
    }

    /**
     * Constructs <code>com.bea.p13n.expression.operator.math.MathPow</code> instances to
     * raise a value of one operand to the power of the other operand.
     *
     * @param node The <code>PowNode</code> being visited.
     * @param data A data object.
     * @throws AstTraversalException
     */
    public Object visit(PowNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // The first child is the base and the second the exponent. For example, pow(2, 3) gives 8.
        Object lhs = ((Node) children.next()).accept(this, data);
        Object rhs = ((Node) children.next()).accept(this, data);
        return new MathPow(lhs, rhs);
    }

    /** Constructs <code>com.bea.p13n.expression.operator.math.MathRint</code> instances to
     * return the closest integer-valued number to the number specified in its argument.
     *
     * @param node The <code>RintNode</code> being visited.
     * @param data A data object.
     **/
    public Object visit(RintNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // First and only child is the subexpression of interest.
        Object lhs = ((Node) children.next()).accept(this, data);
        return new MathRint(lhs);
    }
    /** Constructs <code>com.bea.p13n.expression.operator.math.MathRound</code> instances to
     * return a closest integer value to the number passed as an argument.
     *
     * @param node The <code>RoundNode</code> being visited.
     * @param data A data object.
     * @throws AstTraversalException
     */
    public Object visit(RoundNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // First and only child is the subexpression of interest.
        Object lhs = ((Node) children.next()).accept(this, data);
        return new MathRound(lhs);
    }

    /** Constructs <code>com.bea.p13n.expression.operator.math.MathSin</code> instances to
     * return a sine of a number specified in its argument.
     *
     * @param node The <code>SinNode</code> being visited.
     * @param data A data object.
     **/
    public Object visit(SinNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // First and only child is the subexpression of interest.
        Object lhs = ((Node) children.next()).accept(this, data);
        return new MathSin(lhs);
    }

    /** Constructs <code>com.bea.p13n.expression.operator.math.MathSqrt</code> instances to
     * return a square root of a number specified in its argument.
     *
     * @param node The <code>SqrtNode</code> being visited.
     * @param data A data object.
     **/
    public Object visit(SqrtNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // First and only child is the subexpression of interest.
        Object lhs = ((Node) children.next()).accept(this, data);
        return new MathSqrt(lhs);
    }

    /** Constructs <code>com.bea.p13n.expression.operator.math.MathSubtract</code> instances to
     * perform subtraction operation.
     *
     * @param node The <code>SubtractNode</code> being visited.
     * @param data A data object.
     **/
    public Object visit(SubtractNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // The first child is the minuend, so swapping the children negates the result.
        Object lhs = ((Node) children.next()).accept(this, data);
        Object rhs = ((Node) children.next()).accept(this, data);
        return new MathSubtract(lhs, rhs);
    }

    /** Constructs <code>com.bea.p13n.expression.operator.math.MathTan</code> instances to
     * return a tangent of a number specified in its argument.
     *
     * @param node The <code>TanNode</code> being visited.
     * @param data A data object.
     **/
    public Object visit(TanNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // First and only child is the subexpression of interest.
        Object lhs = ((Node) children.next()).accept(this, data);
        return new MathTan(lhs);
    }

    /**
     * Constructs <code>com.bea.p13n.expression.operator.math.MathToDegrees</code> instances to
     * convert a number specified in argument to degrees.
     *
     * @param node The <code>ToDegreesNode</code> being visited.
     * @param data A data object.
     * @throws AstTraversalException
     */
    public Object visit(ToDegreesNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // First and only child is the subexpression of interest.
        Object lhs = ((Node) children.next()).accept(this, data);
        return new MathToDegrees(lhs);
    }

    /** Constructs <code>com.bea.p13n.expression.operator.math.MathToRadians</code> instances to
     * return a degrees angle value converted to radians.
     *
     * @param node The <code>ToRadiansNode</code> being visited.
     * @param data A data object.
     **/
    public Object visit(ToRadiansNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // First and only child is the subexpression of interest.
        Object lhs = ((Node) children.next()).accept(this, data);
        return new MathToRadians(lhs);
    }

    //----------- Collection functions support -------------

    /**
     * Processes a <code>ContainsNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.collection.CollectionContains} operation.
     *
     * @param node the <code>ContainsNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.collection.CollectionContains}.
     * @throws AstTraversalException
     */
    public Object visit(ContainsNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // The first child is the collection and the second the element or collection to look for,
        // in source order.
        Object lhs = ((Node) children
            .next()).accept(this, data);
        Object rhs = ((Node) children
            .next()).accept(this, data);

        Expression expression = new CollectionContains(lhs, rhs);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>ContainsAllNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.collection.CollectionContainsAll} operation.
     *
     * @param node the <code>ContainsAllNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.collection.CollectionContainsAll}.
     * @throws AstTraversalException
     */
    public Object visit(ContainsAllNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // The same operand order as ContainsNode.
        Object lhs = ((Node) children
            .next()).accept(this, data);
        Object rhs = ((Node) children
            .next()).accept(this, data);

        Expression expression = new CollectionContainsAll(lhs, rhs);

        propagateDebugInfo(node, expression);
        return expression;
    }

    //--------------- String methods support --------------------

    /**
     * Processes a <code>CharAtNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.string.StringCharAt} operation.
     *
     * @param node the <code>CharAtNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.string.StringCharAt}.
     * @throws AstTraversalException
     */
    public Object visit(CharAtNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // The first child is the string and the second the index. The index range is not checked
        // here.
        Object lhs = ((Node) children
            .next()).accept(this, data);
        Object rhs = ((Node) children
            .next()).accept(this, data);

        Expression expression = new StringCharAt(lhs, rhs);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>CompareToIgnoreCaseNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.string.StringCompareToIgnoreCase} operation.
     *
     * @param node the <code>CompareToIgnoreCaseNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.string.StringCompareToIgnoreCase}.
     * @throws AstTraversalException
     */
    public Object visit(CompareToIgnoreCaseNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        Object lhs = ((Node) children
            .next()).accept(this, data);
        Object rhs = ((Node) children
            .next()).accept(this, data);

        Expression expression = new StringCompareToIgnoreCase(lhs, rhs);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>ConcatNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.string.StringConcat} operation.
     *
     * @param node the <code>ConcatNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.string.StringConcat}.
     * @throws AstTraversalException
     */
    public Object visit(ConcatNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // Concatenation order follows the child order.
        Object lhs = ((Node) children
            .next()).accept(this, data);
        Object rhs = ((Node) children
            .next()).accept(this, data);

        Expression expression = new StringConcat(lhs, rhs);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>ContainsNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.string.StringContains} operation.
     *
     * @param node the <code>ContainsNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.string.StringContains}.
     * @throws AstTraversalException
     */
    public Object visit(com.bea.p13n.expression.internal.parser.expression.string.ContainsNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        Object lhs = ((Node) children
            .next()).accept(this, data);
        Object rhs = ((Node) children
            .next()).accept(this, data);

        Expression expression = new StringContains(lhs, rhs);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>EndsWithNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.string.StringEndsWith} operation.
     *
     * @param node the <code>EndsWithNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.string.StringEndsWith}.
     * @throws AstTraversalException
     */
    public Object visit(EndsWithNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        Object lhs = ((Node) children
            .next()).accept(this, data);
        Object rhs = ((Node) children
            .next()).accept(this, data);

        Expression expression = new StringEndsWith(lhs, rhs);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>EqualsIgnoreCaseNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.string.StringEqualsIgnoreCase} operation.
     *
     * @param node the <code>EqualsIgnoreCaseNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.string.StringEqualsIgnoreCase}.
     * @throws AstTraversalException
     */
    public Object visit(EqualsIgnoreCaseNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        Object lhs = ((Node) children
            .next()).accept(this, data);
        Object rhs = ((Node) children
            .next()).accept(this, data);

        Expression expression = new StringEqualsIgnoreCase(lhs, rhs);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>LengthNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.string.StringLength} operation.
     *
     * @param node the <code>LengthNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.string.StringLength}.
     * @throws AstTraversalException
     */
    public Object visit(LengthNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        Object lhs = ((Node) children.next()).accept(this, data);

        Expression expression = new StringLength(lhs);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>LikeNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.string.StringLike} operation.
     *
     * @param node the <code>LikeNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.string.StringLike}.
     * @throws AstTraversalException
     */
    public Object visit(LikeNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // The first child is the subject string and the second the pattern.
        Object lhs = ((Node) children
            .next()).accept(this, data);
        Object rhs = ((Node) children
            .next()).accept(this, data);

        Expression expression = new StringLike(lhs, rhs);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>ReplaceNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.string.StringReplace} operation.
     *
     * @param node the <code>ReplaceNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.string.StringReplace}.
     * @throws AstTraversalException
     */
    public Object visit(ReplaceNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // Three children are required: the subject, the text to replace, and its replacement.
        Object string = ((Node) children
            .next()).accept(this, data);
        Object oldChar = ((Node) children
            .next()).accept(this, data);
        Object newChar = ((Node) children
            .next()).accept(this, data);

        Expression expression = new StringReplace(string,
                                                  oldChar,
                                                  newChar);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>StartsWithNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.string.StringStartsWith} operation.
     *
     * @param node the <code>StartsWithNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.string.StringStartsWith}.
     * @throws AstTraversalException
     */
    public Object visit(StartsWithNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        Object lhs = ((Node) children
            .next()).accept(this, data);
        Object rhs = ((Node) children
            .next()).accept(this, data);

        Expression expression = new StringStartsWith(lhs, rhs);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>SubstringNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.string.StringSubstring} operation.
     *
     * @param node the <code>SubstringNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.string.StringSubstring}.
     * @throws AstTraversalException
     */
    public Object visit(SubstringNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // Three children are required: the string, the begin index, and the end index. Both
        // indices are evaluated as given, with no range check here.
        Object string = ((Node) children
            .next()).accept(this, data);
        Object beginIndex = ((Node) children
            .next()).accept(this, data);
        Object endIndex = ((Node) children
            .next()).accept(this, data);

        Expression expression = new StringSubstring(string,
                                                    beginIndex,
                                                    endIndex);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>ToLowerCaseNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.string.StringToLowerCase} operation.
     *
     * @param node the <code>ToLowerCaseNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.string.StringToLowerCase}.
     * @throws AstTraversalException
     */
    public Object visit(ToLowerCaseNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        Object lhs = ((Node) children.next()).accept(this, data);

        Expression expression = new StringToLowerCase(lhs);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>ToUpperCaseNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.string.StringToUpperCase} operation.
     *
     * @param node the <code>ToUpperCaseNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.string.StringToUpperCase}.
     * @throws AstTraversalException
     */
    public Object visit(ToUpperCaseNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        Object lhs = ((Node) children.next()).accept(this, data);

        Expression expression = new StringToUpperCase(lhs);

        propagateDebugInfo(node, expression);
        return expression;
    }

    /**
     * Processes a <code>TrimNode</code>, returning an instance of
     * {@link com.bea.p13n.expression.operator.string.StringTrim} operation.
     *
     * @param node the <code>TrimNode</code> to transform.
     * @param data the arguments to be passed to operator
     * @return Returns a <code>com.bea.p13n.expression.Expression</code> whose class is {@link
     *         com.bea.p13n.expression.operator.string.StringTrim}.
     * @throws AstTraversalException
     */
    public Object visit(TrimNode node, Object data)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        Object lhs = ((Node) children.next()).accept(this, data);

        Expression expression = new StringTrim(lhs);

        propagateDebugInfo(node, expression);
        return expression;
    }

    // ---------------------------- Scalar types ------------------------------


    /**
     * Processes a <code>StringNode</code>, returning a <code>java.lang.String</code>
     * object containing whatever string tree node contains.
     *
     * @param node the <code>StringNode</code> to transform.
     * @param data the arguments to be passed to operator.
     * @return Returns a <code>java.lang.String</code> containing the string constant.
     * @throws AstTraversalException
     */
    public Object visit(StringNode node, Object data)
        throws AstTraversalException
    {
        // an empty string literal has no text node
        String text = getNodeText(node);
        return text == null ? "" : text;
    }

    /**
     * Processes a <code>CharacterNode</code>, returning a <code>java.lang.Character</code>
     * object containing the character constant.
     *
     * @param node the <code>CharacterNode</code> to transform.
     * @param data the arguments to be passed to operator.
     * @return Returns a <code>java.lang.Character</code> containing the character constant.
     * @throws AstTraversalException
     */
    public Object visit(CharacterNode node, Object data)
        throws AstTraversalException
    {
        String character = getNodeText(node);
        // Requires at least one character. Empty text throws StringIndexOutOfBoundsException, and
        // a node with no children gives a null text and throws NullPointerException. Extra
        // characters after the first are ignored.
        char ch = character.charAt(0);
        // The char is autoboxed to java.lang.Character.
        return ch;
    }

    /**
     * Processes a <code>IntegerNode</code>, returning a <code>java.lang.Integer</code>
     * object containing the integer constant.
     *
     * @param node the <code>IntegerNode</code> to transform.
     * @param data the arguments to be passed to operator.
     * @return Returns a <code>java.lang.Integer</code> containing the integer constant.
     * @throws AstTraversalException
     */
    public Object visit(IntegerNode node, Object data)
        throws AstTraversalException
    {
        // Create java.lang wrapper object and convert text content of the node
        // into Integer type.
        return new Integer(getNodeText(node));
    }

    /**
     * Processes a <code>LongNode</code>, returning a <code>java.lang.Long</code>
     * object containing the long constant.
     *
     * @param node the <code>LongNode</code> to transform.
     * @param data the arguments to be passed to operator.
     * @return Returns a <code>java.lang.Long</code> containing the long constant.
     * @throws AstTraversalException
     */
    public Object visit(LongNode node, Object data)
        throws AstTraversalException
    {
        // Text that is not a valid long, or is out of range, throws NumberFormatException, which
        // is not wrapped in AstTraversalException.
        return new Long(getNodeText(node));
    }

    /**
     * Processes a <code>FloatNode</code>, returning a <code>java.lang.Float</code>
     * object containing the float constant.
     *
     * @param node the <code>FloatNode</code> to transform.
     * @param data the arguments to be passed to operator.
     * @return Returns a <code>java.lang.Float</code> containing the float constant.
     * @throws AstTraversalException
     */
    public Object visit(FloatNode node, Object data)
        throws AstTraversalException
    {
        // Parses with Float rules, so digits beyond float precision are rounded. For example,
        // "0.1" is stored as the nearest float value.
        return new Float(getNodeText(node));
    }

    /**
     * Processes a <code>DoubleNode</code>, returning a <code>java.lang.Double</code>
     * object containing the double constant.
     *
     * @param node the <code>DoubleNode</code> to transform.
     * @param data the arguments to be passed to operator.
     * @return Returns a <code>java.lang.Double</code> containing the double constant.
     * @throws AstTraversalException
     */
    public Object visit(DoubleNode node, Object data)
        throws AstTraversalException
    {
        // Parsing failures throw NumberFormatException unwrapped.
        return new Double(getNodeText(node));
    }

    /**
     * Processes a <code>DecimalNode</code>, returning a <code>java.lang.Double</code>
     * object containing decimal constant.
     *
     * @param node the <code>DecimalNode</code> to transform.
     * @param data the arguments to be passed to operator.
     * @return Returns a <code>java.lang.Double</code> containing decimal constant.
     * @throws AstTraversalException
     */
    public Object visit(DecimalNode node, Object data)
        throws AstTraversalException
    {
        // Decimal constants are represented as Double values.
        return new Double(getNodeText(node));
    }

    /**
     * Processes a <code>BooleanNode</code>, returning a <code>java.lang.Boolean</code>
     * object containing the constant being parsed.
     *
     * @param node the <code>BooleanNode</code> to transform.
     * @param data the arguments to be passed to operator.
     * @return Returns a <code>java.lang.Boolean</code> containing the boolean constant.
     * @throws AstTraversalException
     */
    public Object visit(BooleanNode node, Object data)
        throws AstTraversalException
    {
        // Boolean.valueOf yields TRUE only for "true" in any letter case. Any other text,
        // including null, yields FALSE without an error.
        return Boolean.valueOf(getNodeText(node));
    }


    // ------------------------ Protected Methods ----------------------------

    /**
     * Extracts text data from text nodes contained in the composite node.
     *
     * @param node Composite node who's child nodes contain actual String content.
     * @return Returns the text of the last child node, or null if there is none.
     */
    protected String getNodeText(CompositeNode node)
    {
        // Walks every child and keeps only the last text. With no children it returns null, and
        // callers then receive null.
        NodeListIterator children = node.iterateChildren();
        String text = null;
        while (children.hasNext())
        {
            Node textNode = (Node) children.next();
            // The TextNode check runs only when debugging is on. Otherwise a non-text child fails
            // at the cast below with ClassCastException.
            if (DEBUG.ON)
            {
                if (!(textNode instanceof TextNode))
                {
                    throw new IllegalStateException();
                }
            }
            // Each child overwrites the previous text, so earlier text children are discarded, not
            // concatenated.
            text = ((TextNode)textNode).getText();
        }
        return text;
    }

    /**
     * Creates an operator which will call a method of the variable's value.
     *
     * @param node a <code>CompositeNode</code> holding a method call reference.
     * @param varTypeAlias the type alias of the variable, used to look up the method name.
     * @param variable the variable whose value the method is called on.
     * @param methodAlias an alias of the method name.
     * @param arguments an array of objects passed to the method when it is executed.
     * @return a <code>MethodCall</code> operation represented by <code>node</code>.
     * @throws AstTraversalException
     *
     */
    protected MethodCall createInstanceMethodCall(CompositeNode node,
                                                  String varTypeAlias,
                                                  Variable variable,
                                                  String methodAlias,
                                                  Object[] arguments)
        throws AstTraversalException
    {
        String methodName = lookupMethodName(varTypeAlias, methodAlias);
        MethodCall methodCall = new MethodCall(variable,
                                               methodName,
                                               arguments);
        propagateDebugInfo(node, methodCall);
        return methodCall;
    }

    /**
     * Creates a <code>MethodCall</code> operation which has enough information to reflectively call a static method at runtime.
     *
     * @param node a <code>CompositeNode</code> holding a method call reference.
     * @param typeAlias an alias of the type that declares the method in question.
     * @param methodAlias an alias of the method name.
     * @param arguments an array of objects which are required when method needs to be executed.
     * @return a <code>MethodCall</code> operation represented by <code>node</code>.
     * @throws AstTraversalException
     */
    protected MethodCall createStaticMethodCall(CompositeNode node,
                                                String typeAlias,
                                                String methodAlias,
                                                Object[] arguments)
        throws AstTraversalException
    {
        // The method alias is resolved against the type alias, not the resolved type name. Method
        // mappings must therefore be registered under the alias the expression text uses.
        String methodName = lookupMethodName(typeAlias, methodAlias);
        String typeName = lookupTypeName(typeAlias);
        // The class is loaded now, so an unknown type fails during transformation with
        // ExpressionTraversalException, not when the expression is evaluated.
        Class target = getClassForName(node, typeName);
        // The package name is taken from the loaded class, not parsed from the string, so it is
        // correct even when typeName came from an alias mapping.
        String pkgName = target.getPackage().getName();
        // Truncate package element of the type name. Truncated
        // value will be passed instead of complete class name.
        int index;
        // The simple name is cut out only when a package name is present. For example,
        // "java.lang.Math" becomes package "java.lang" and type "Math". A name with no '.' is
        // passed through unchanged.
        if (pkgName != null)
            if ( (index = typeName.lastIndexOf('.')) != -1)
                typeName = typeName.substring( index + 1, typeName.length() );
        // The package and simple type name are handed over separately. Downstream code receives
        // the split form, not the qualified name.
        MethodCall methodCall = new MethodCall(pkgName,
                                               typeName,
                                               methodName,
                                               arguments);
        propagateDebugInfo(node, methodCall);
        return methodCall;
    }


    /**
     * Create the operator that will return a specified value of the variable
     * at runtime of the expression.
     * @param node <code>CompositeNode</code> holding the variable reference.
     * @param name Name of the variable used as a part of the expression.
     * @param varTypeAlias a <code>String</code> holding alias of the type that is used to typecast
     *                     an expression variable before its value is used.
     * @throws AstTraversalException
     */
    protected Variable createVariable (CompositeNode node,
                                       String name,
                                       String varTypeAlias)
          throws AstTraversalException
    {
        // Resolves the alias through mAliasMap, falling back to the alias itself, then loads the
        // class. A missing class surfaces as ExpressionTraversalException.
        Class varClass = getClassForAlias(node, varTypeAlias);

        Variable var = new Variable(name,
                                    varClass);

        propagateDebugInfo(node, var);
        return var;
    }


    /**
     * Loads a class with given name.
     * When class is not found, exception is thrown.
     * @param node <code>CompositeNode</code> where type was being traversed.
     * @param typeName A <code>String</code> holding name of the class.
     * @return Returns a <code>java.lang.Class</code> object loaded, if the class
     *         was found.
     * @throws AstTraversalException
     */
    protected Class getClassForName (CompositeNode node,
                                     String typeName)
        throws AstTraversalException
    {
        try
        {
            // Uses the single-argument Class.forName, which loads through the class loader of this
            // visitor's class and initialises the class. Classes visible only to another loader
            // are not found.
            return Class.forName(typeName);
        }
        catch (ClassNotFoundException cnfe)
        {
            // Wraps ClassNotFoundException so callers see the node and type name involved, with
            // the original exception as the cause.
            throw new ExpressionTraversalException(
                    new ExpressionExceptionTextFormatter().requiredSupportClassNotFound(
                            node, typeName), node, cnfe);
        }
    }

    /**
     * Loads a class for which a type name can be derived from type alias provided.
     * When class is not found, exception is thrown.
     * @param node <code>CompositeNode</code> where alias being traversed occurred.
     * @param typeAlias A <code>String</code> holding an alias of the class.
     * @return Returns a <code>java.lang.Class</code> object loaded, if the class
     *         was found.
     * @throws AstTraversalException
     */
    protected Class getClassForAlias (CompositeNode node,
                                      String typeAlias)
        throws AstTraversalException
    {
        String name = lookupTypeName(typeAlias);
        return getClassForName(node, name);
    }

    /**
     * Creates an instance of the <code>ClassNewInstance</code> operator.
     *
     * @param node <code>CompositeNode</code> where alias being traversed occurred.
     * @return Returns a <code>ClassNewInstance</code> which would create an instance
     * of a class on demand.
     *
     */
    protected ClassNewInstance createClassNewInstance(CompositeNode node,
                                                      Object data)
          throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();

        // Get alias of the class to instantiate
        String typeAlias = (String)((Node) children.next()).accept(this, data);
        // Get class for which instance/object was requested.
        Class clazz = getClassForAlias(node, typeAlias);
        // Get constructor signature.
        ArgumentsSignatureNode sigNode = (ArgumentsSignatureNode) children.nextNode(ArgumentsSignatureNode.class, 0);

        // Null means no signature node was given. An empty array means an explicit empty
        // signature.
        Class[] signature = null;
        if (sigNode != null)
            signature = (Class[])sigNode.accept(this, data);

        // In case there are any arguments to be passed to the constructor, they will be reported
        // using ArgumentsNode.
        ArgumentsNode argsNode = (ArgumentsNode)children.nextNode(ArgumentsNode.class, 0);
        // Null means no ArgumentsNode. The constructor arguments are paired with the signature by
        // ClassNewInstance.
        Object[] args = null;
        if (argsNode != null)
            args = (Object[])argsNode.accept(this, data);

        ClassNewInstance newOp = new ClassNewInstance(clazz,
                                                      signature,
                                                      args);
        propagateDebugInfo(node, newOp);
        return newOp;
    }

    /**
     * Add debugging information to an expression so that it can be
     * referenced later when reporting expression transformation
     * or runtime errors.
     *
     * @param node Node holding location information.
     * @param expression Expression holding debugging information.
     */

    protected void propagateDebugInfo(CompositeNode node,
                                      Expression expression)
    {
        // A fresh source is created for each expression with a null argument, and only its
        // location is set here.
        ExpressionSource source = ExpressionFactory.createExpressionSource(null);

        // The location spans from the node's start line and column to its end line and column, as
        // reported by the parser.
        Location location = new Location (node.getSourceLineNumber(),
                                          node.getSourceColumnNumber(),
                                          node.getSourceEndLineNumber(),
                                          node.getSourceEndColumnNumber());

        source.setLocation(location);
        expression.setSource(source);
    }

    // --------------------------- Private Methods -----------------------------

    private String keyFor(String typeAlias, String methodAlias)
    {
        // Builds the map key for a method alias as the type alias, a '|' and the method alias. For
        // example, type alias "str" and method alias "len" give "str|len". Method entries share
        // mAliasMap with plain type entries, and the '|' is what keeps them apart.
        StringBuilder key = new StringBuilder(typeAlias);
        key.append( '|' );
        key.append(methodAlias);
        return key.toString();
    }

}
