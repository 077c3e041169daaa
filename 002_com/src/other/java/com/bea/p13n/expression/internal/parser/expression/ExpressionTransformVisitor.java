/*
 * Turns a parsed expression syntax tree into a tree of runtime operator objects such as
 * comparisons, logical and math operators, string and collection operators, method calls and
 * constructor calls. transform is the entry point: it checks the root and hands it this visitor.
 * Each visit method transforms its children first, in child order, and then wraps the results in
 * one operator. Leaf nodes become plain Strings, boxed numbers, Characters or Booleans. Type and
 * method aliases live in one map that is read while the tree is walked, so every mapAlias call
 * must come before transform. Unknown node kinds and class names that cannot be loaded raise
 * ExpressionTraversalException, which carries the offending node.
 */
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
import com.bea.p13n.expression.operator.Variable;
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

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Transforms an AST into the semantic tree of runtime-executable expression
 * operators.
 */
public class ExpressionTransformVisitor
	implements ExpressionVisitor
{
    /**
     * Debug handle for this class; getNodeText checks its ON flag to decide whether to verify that
     * every child is a TextNode.
     */
    private static final com.bea.p13n.util.debug.Debug DEBUG =
      com.bea.p13n.util.debug.Debug.getInstance(com.bea.p13n.expression.internal.parser.expression.ExpressionTransformVisitor.class);

	/**
	 * Holds two kinds of entries in one map: a type alias key mapped to a class name, and a
	 * "typeAlias|methodAlias" key (built by keyFor) mapped to a method name. Putting a key that is
	 * already present replaces the earlier mapping.
	 */
	private Map mAliasMap = new HashMap();


    /**
     * Registers a class name for a type alias. The name is later passed to Class.forName, so it
     * must be a fully qualified name that the class loader can find.
     */
    public void mapAliasToType(String typeAlias, String typeName)
    {
		mAliasMap.put(typeAlias, typeName);
    }


    /**
     * Registers a method name for a method alias on a given type alias. For example, type alias
     * "S" and method alias "len" are stored under the key "S|len". A null typeAlias throws
     * NullPointerException inside keyFor.
     */
    public void mapAliasToMethod(String typeAlias, String methodAlias, String methodName)
    {
		mAliasMap.put(keyFor(typeAlias, methodAlias), methodName);
    }


    /**
     * Returns the class name mapped to the alias. When there is no mapping, the alias itself is
     * returned, so a fully qualified class name works as an alias with nothing registered.
     */
    public String lookupTypeName(String typeAlias)
    {
		// HashMap accepts a null key, so a null alias finds nothing here and comes back as null.
		String name = (String)mAliasMap.get(typeAlias);
		if (name == null)
			name = typeAlias;
		return name;
    }


    /**
     * Looks up the method name for a (type alias, method alias) pair and falls back to the method
     * alias when the pair was never mapped. Mappings are per type alias, so the same method alias
     * can resolve to different names on different types.
     */
    public String lookupMethodName(String typeAlias, String methodAlias)
    {
		String name = (String)mAliasMap.get(keyFor(typeAlias, methodAlias));
		if (name == null)
			name = methodAlias;
		return name;
    }



    /**
     * Entry point for a whole tree. anInitialWorkingObjectType becomes aParam for the root's
     * accept and is then passed on to every child unchanged, except for the variable inside an
     * instance method call. Only VariableNode looks at aParam, and it reacts only to a
     * StringBuffer.
     */
    public Object transform(Node root, String anInitialWorkingObjectType)
      throws AstTraversalException
    {
		// Rejects any root that is not an ExpressionCompositeNode, including null, and throws
		// IllegalArgumentException before any traversal begins.
		if (!(root instanceof com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode)) {
	    	throw new IllegalArgumentException(new ExpressionExceptionTextFormatter()
							    .illegalArgument(com.bea.p13n.expression.internal.parser.ast.Node.class, "root", root));
		}
		return root.accept(this, anInitialWorkingObjectType);
    }


    ////// visitor methods //////

    public Object visit(Node aNode, Object aParam)
      throws AstTraversalException
    {
		// give a meaningful error message if the unimplemented method is called
		throw new ExpressionTraversalException(new ExpressionExceptionTextFormatter()
						    .illegalAstTraversal(getClass(), aNode.getClass()),
					aNode);
    }

    /**
     * Composite nodes with no more specific overload end up here. This visitor rejects them
     * instead of walking their children.
     */
    public Object visit(CompositeNode aNode, Object aParam)
      throws AstTraversalException
    {
		// give a meaningful error message if the unimplemented method is called
		throw new ExpressionTraversalException(new ExpressionExceptionTextFormatter()
						    .illegalAstTraversal(getClass(), aNode.getClass()),
					aNode);
    }

    /**
     * Bare text nodes are never visited directly. Their text is read through getNodeText by the
     * parent literal or name node, so reaching this method is reported as an unsupported
     * traversal.
     */
    public Object visit(TextNode aNode, Object aParam)
      throws AstTraversalException
    {
		// give a meaningful error message if the unsupported method is called
		throw new ExpressionTraversalException(new ExpressionExceptionTextFormatter()
						    .unsupportedAstTraversal(getClass(), aNode.getClass()),
					aNode);
    }


    /**
     * A name becomes the concatenated text of its TextNode children. Callers such as the
     * method-call visitors cast the result to String.
     */
    public Object visit(NameNode aNode, Object aParam)
      throws AstTraversalException
    {
		return getNodeText(aNode);
    }


    /**
     * Every binary builder below follows the same order: the first child is the left operand and
     * the second is the right one. Swapping the next() calls would reverse asymmetric operators
     * such as GreaterThan or StringStartsWith.
     */
    public Object visit(EqualToNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		// Operands are whatever the children produced, whether nested Expressions or plain literal
		// values, and they are passed to the operator unchanged.
		Expression expr = new Equals(lhs, rhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    public Object visit(NotEqualToNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new NotEquals(lhs, rhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    public Object visit(GreaterThanNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new GreaterThan(lhs, rhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    public Object visit(GreaterThanOrEqualToNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new GreaterOrEquals(lhs, rhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    public Object visit(LessThanNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new LessThan(lhs, rhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    public Object visit(LessThanOrEqualToNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new LessOrEquals(lhs, rhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    /**
     * Children are the condition, the value when true and, optionally, the value when false.
     */
    public Object visit(IfNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object logical = ((Node)it.next()).accept(this, aParam);
		Object trueExpression = ((Node)it.next()).accept(this, aParam);
		// With no third child the false branch stays null, so If is built with a null else branch.
		Object falseExpression = null;
		if (it.hasNext()) {
			falseExpression = ((Node)it.next()).accept(this, aParam);
		}

		Expression expr = new If(logical, trueExpression, falseExpression);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    public Object visit(OrNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new LogicalOr(lhs, rhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    public Object visit(AndNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new LogicalAnd(lhs, rhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    /**
     * Accepts any number of children and adds them in order. With zero children the LogicalMultiOr
     * is still built and returned, just with no sub-expressions.
     */
    public Object visit(MultiOrNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		LogicalMultiOr expr = new LogicalMultiOr();
		for (; it.hasNext(); ) {
			expr.addSubExpression(((Node)it.next()).accept(this, aParam));
		}
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    /**
     * Same pattern as MultiOrNode: each child in turn becomes one sub-expression of a single
     * LogicalMultiAnd.
     */
    public Object visit(MultiAndNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		LogicalMultiAnd expr = new LogicalMultiAnd();
		for (; it.hasNext(); ) {
			expr.addSubExpression(((Node)it.next()).accept(this, aParam));
		}
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    /**
     * Builds a static call. The first child gives the type alias, the second the method alias, and
     * an optional ArgumentsNode supplies the argument values. Alias resolution, class loading and
     * the source location are handled in createStaticMethodCall.
     */
    public Object visit(StaticMethodNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator children = aNode.iterateChildren();
		String typeAlias = (String)((Node)children.next()).accept(this, aParam);
		String methodAlias = (String)((Node)children.next()).accept(this, aParam);
		ArgumentsNode argsNode = (ArgumentsNode)children.nextNode(ArgumentsNode.class, 0);
		// Stays null when there is no arguments node, so a call with no argument list passes null
		// to MethodCall instead of an empty array.
		Object[] args = null;
		if (argsNode != null) {
			args = (Object[])argsNode.accept(this, aParam);
		}
		com.bea.p13n.expression.operator.MethodCall mc =
			createStaticMethodCall(aNode, typeAlias, methodAlias, args);

		return mc;
    }


    /**
     * Builds a call on a variable. The variable's type alias is needed to resolve the method
     * alias, but VariableNode returns a Variable. So a StringBuffer is passed as aParam to collect
     * that alias as a side effect.
     */
    public Object visit(InstanceMethodNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator children = aNode.iterateChildren();
		VariableNode varNode = (VariableNode)children.next();
		// Must start empty. VariableNode appends to it, and anything already present would become
		// part of the lookup key.
		StringBuffer varAliasBuf = new StringBuffer();
		Variable variable = (Variable)varNode.accept(this, varAliasBuf);
		// The method-alias child receives the caller's aParam, not the buffer, so only the
		// variable's alias ends up in the buffer.
		String methodAlias = (String)((Node)children.next()).accept(this, aParam);

		ArgumentsNode argsNode = (ArgumentsNode)children.nextNode(ArgumentsNode.class, 0);
		Object[] args = null;
		if (argsNode != null) {
			args = (Object[])argsNode.accept(this, aParam);
		}
		com.bea.p13n.expression.operator.MethodCall mc =
			createInstanceMethodCall(aNode, varAliasBuf.toString(), variable,
			  methodAlias, args);

		return mc;
    }


    /**
     * Transforms each argument child in order into an Object[]. An arguments node with no children
     * yields a zero-length array, not null.
     */
    public Object visit(ArgumentsNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator children = aNode.iterateChildren();
		List args = new LinkedList();
		for (; children.hasNext(); ) {
			args.add(((Node)children.next()).accept(this, aParam));
		}
		return args.toArray();
    }


    /**
     * All the work is in createClassNewInstance, which is protected and can be overridden.
     */
    public Object visit(NewInstanceNode aNode, Object aParam)
      throws AstTraversalException
    {
		return createClassNewInstance(aNode, aParam);
    }



    /**
     * Resolves each child type alias to a Class, in order, to form a constructor signature. An
     * alias that maps to no loadable class aborts the whole transform with
     * ExpressionTraversalException.
     */
    public Object visit(ArgumentsSignatureNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator children = aNode.iterateChildren();
		List types = new LinkedList();
		for (; children.hasNext(); ) {
			String typeAlias = (String)((Node)children.next()).accept(this, aParam);
			Class clazz = getClassForAlias(aNode, typeAlias);
			types.add(clazz);
		}
		// The typed array makes toArray return a Class[], which the cast in createClassNewInstance
		// requires. A plain toArray() would return an Object[].
		Class[] typeArray = new Class[types.size()];
		return types.toArray(typeArray);
    }


    /**
     * A variable node has either one child, the type alias, or two, the variable name and then the
     * type alias. With one child the name stays null.
     */
    public Object visit(VariableNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator children = aNode.iterateChildren();
		Node firstChild = (Node)children.next();
		Node secondChild = null;
		if (children.hasNext()) {
			secondChild = (Node)children.next();
		}

		String name = null;
		String alias = null;
		if (secondChild == null) {
			alias = (String)firstChild.accept(this, aParam);
		}
		else {
			name = (String)firstChild.accept(this, aParam);
			alias = (String)secondChild.accept(this, aParam);
		}
		// Used by the InstanceMethodNode visitor, which passes a StringBuffer here to receive the
		// alias. In any other context aParam is not a StringBuffer and nothing is appended.
		if (aParam != null && (aParam instanceof StringBuffer)) {
			((StringBuffer)aParam).append(alias);
		}

		// The alias string, not a resolved class name, is passed on, and createVariable resolves
		// it to a Class.
		return createVariable(aNode, name, alias);
    }


    public Object visit(TypeAliasNode aNode, Object aParam)
      throws AstTraversalException
    {
		aNode.iterateChildren();
		// The alias text is the concatenation of the node's TextNode children and is resolved
		// later by the caller through lookupTypeName.
		return getNodeText(aNode);
    }


    /**
     * Lower bound for a random number. Only the first child is read, and it must be a TextNode.
     * Text that is not a valid number throws NumberFormatException from the Double constructor.
     */
    public Object visit(MinNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator children = aNode.iterateChildren();
		TextNode text = (TextNode)children.next();
		return new Double(text.getText());
    }


    /**
     * Upper bound for a random number, parsed the same way as MinNode. For example, text "10"
     * becomes 10.0.
     */
    public Object visit(MaxNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator children = aNode.iterateChildren();
		TextNode text = (TextNode)children.next();
		return new Double(text.getText());
    }


    /**
     * Both bounds are optional. Each one is looked up by node class, and a missing bound is passed
     * to MathRandom as null.
     */
    public Object visit(RandomNumberNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator children = aNode.iterateChildren();
		MinNode minNode = (MinNode)children.nextNode(MinNode.class, 0);
		Double min = null;
		if (minNode != null) {
			min = (Double)minNode.accept(this, aParam);
		}
		MaxNode maxNode = (MaxNode)children.nextNode(MaxNode.class, 0);
		Double max = null;
		if (maxNode != null) {
			max = (Double)maxNode.accept(this, aParam);
		}

		Expression expr = new MathRandom(min, max);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    /**
     * From here through ToRadiansNode, the math builders return their operator without calling
     * propagateDebugInfo. So these expressions get no source location from this visitor, unlike
     * the comparison, logical, random, string and collection builders.
     */
    public Object visit(AbsNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);

		// Single-operand math operators read only the first child. Any further children are
		// ignored.
		return new MathAbs(lhs);
    }


    public Object visit(AcosNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);

		return new MathAcos(lhs);
    }


    /**
     * Operand order is left then right, which matters for the non-commutative operators in this
     * group (subtract, divide, pow, atan2, IEEE remainder).
     */
    public Object visit(AddNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		return new MathAdd(lhs, rhs);
    }


    public Object visit(AsinNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);

		return new MathAsin(lhs);
    }


    public Object visit(Atan2Node aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		return new MathAtan2(lhs, rhs);
    }


    public Object visit(AtanNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);

		return new MathAtan(lhs);
    }


    public Object visit(CeilNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);

		return new MathCeil(lhs);
    }


    public Object visit(CosNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);

		return new MathCos(lhs);
    }


    public Object visit(DivideNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		return new MathDivide(lhs, rhs);
    }


    public Object visit(ExpNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);

		return new MathExp(lhs);
    }


    public Object visit(FloorNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);

		return new MathFloor(lhs);
    }


    public Object visit(IeeeRemainderNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		return new MathIeeeRemainder(lhs, rhs);
    }


    public Object visit(LogNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);

		return new MathLog(lhs);
    }


    public Object visit(MaximumNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		return new MathMax(lhs, rhs);
    }


    public Object visit(MinimumNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		return new MathMin(lhs, rhs);
    }


    public Object visit(MultiplyNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		return new MathMultiply(lhs, rhs);
    }


    public Object visit(PowNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		return new MathPow(lhs, rhs);
    }


    public Object visit(RintNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);

		return new MathRint(lhs);
    }


    public Object visit(RoundNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);

		return new MathRound(lhs);
    }


    public Object visit(SinNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);

		return new MathSin(lhs);
    }


    public Object visit(SqrtNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);

		return new MathSqrt(lhs);
    }


    public Object visit(SubtractNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		return new MathSubtract(lhs, rhs);
    }


    public Object visit(TanNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);

		return new MathTan(lhs);
    }


    public Object visit(ToDegreesNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);

		return new MathToDegrees(lhs);
    }


    public Object visit(ToRadiansNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);

		return new MathToRadians(lhs);
    }


    /**
     * The collection ContainsNode is imported by simple name. The string ContainsNode is written
     * out in full further down because the two share a simple name.
     */
    public Object visit(ContainsNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new CollectionContains(lhs, rhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    public Object visit(ContainsAllNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new CollectionContainsAll(lhs, rhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    public Object visit(CharAtNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new StringCharAt(lhs, rhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    public Object visit(CompareToIgnoreCaseNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new StringCompareToIgnoreCase(lhs, rhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    public Object visit(ConcatNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new StringConcat(lhs, rhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    /**
     * The string form of contains, spelled with its full package name so the overload does not
     * clash with the collection ContainsNode visitor.
     */
    public Object visit(com.bea.p13n.expression.internal
	 				.parser.expression.string
	 				.ContainsNode aNode, Object aParam)
    	throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new StringContains(lhs, rhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    public Object visit(EndsWithNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new StringEndsWith(lhs, rhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    public Object visit(EqualsIgnoreCaseNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new StringEqualsIgnoreCase(lhs, rhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    public Object visit(LengthNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new StringLength(lhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    public Object visit(LikeNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new StringLike(lhs, rhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    /**
     * Three operands in fixed order: the target string, then the value to replace, then its
     * replacement.
     */
    public Object visit(ReplaceNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object string  = ((Node)it.next()).accept(this, aParam);
		Object oldChar = ((Node)it.next()).accept(this, aParam);
		Object newChar = ((Node)it.next()).accept(this, aParam);

		Expression expr = new StringReplace(string, oldChar, newChar);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    public Object visit(StartsWithNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);
		Object rhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new StringStartsWith(lhs, rhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    /**
     * Three operands in fixed order: the source string, the begin index and the end index. Both
     * indices are passed on as produced by their child nodes, as expressions or literals.
     */
    public Object visit(SubstringNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object string     = ((Node)it.next()).accept(this, aParam);
		Object beginIndex = ((Node)it.next()).accept(this, aParam);
		Object endIndex   = ((Node)it.next()).accept(this, aParam);

		Expression expr = new StringSubstring(string, beginIndex, endIndex);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    public Object visit(ToLowerCaseNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new StringToLowerCase(lhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    public Object visit(ToUpperCaseNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new StringToUpperCase(lhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    public Object visit(TrimNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator it = aNode.iterateChildren();
		Object lhs = ((Node)it.next()).accept(this, aParam);

		Expression expr = new StringTrim(lhs);
		propagateDebugInfo(aNode, expr);
		return expr;
    }


    /**
     * A string literal is just the concatenated text of its children. Any quote handling has
     * already happened by the time this text is read.
     */
    public Object visit(StringNode aNode, Object aParam)
      throws AstTraversalException
    {
		return getNodeText(aNode);
    }


    /**
     * Only the first character of the node text is kept, so the text "xy" yields 'x'. An empty
     * text throws StringIndexOutOfBoundsException from charAt(0).
     */
    public Object visit(CharacterNode aNode, Object aParam)
      throws AstTraversalException
    {
		String character = getNodeText(aNode);
		char ch = character.charAt(0);
		return new Character(ch);
    }


    /**
     * Parses the text as a decimal int, so "42" yields Integer 42. Text outside the int range or
     * not numeric throws NumberFormatException.
     */
    public Object visit(IntegerNode aNode, Object aParam)
      throws AstTraversalException
    {
		return new Integer(getNodeText(aNode));
    }


    /**
     * Parses the text as a long, so "42" yields Long 42. Text that is not numeric throws
     * NumberFormatException.
     */
    public Object visit(LongNode aNode, Object aParam)
      throws AstTraversalException
    {
		return new Long(getNodeText(aNode));
    }


    public Object visit(FloatNode aNode, Object aParam)
      throws AstTraversalException
    {
		return new Float(getNodeText(aNode));
    }


    public Object visit(DoubleNode aNode, Object aParam)
      throws AstTraversalException
    {
		return new Double(getNodeText(aNode));
    }


    /**
     * Decimal literals are built as Double, the same as DoubleNode, so "1.5" yields Double 1.5 and
     * no arbitrary-precision value is kept.
     */
    public Object visit(DecimalNode aNode, Object aParam)
      throws AstTraversalException
    {
		return new Double(getNodeText(aNode));
    }


    /**
     * Boolean(String) is true only when the text equals "true" ignoring case. Any other text,
     * including "yes" or "1", gives false and raises no error.
     */
    public Object visit(BooleanNode aNode, Object aParam)
      throws AstTraversalException
    {
		return new Boolean(getNodeText(aNode));
    }


    /**
     * Concatenates the text of all children in order, so children "ab" and "c" give "abc" and no
     * children gives "". Every child is expected to be a TextNode.
     */
    protected String getNodeText(CompositeNode aNode)
    {
		NodeListIterator children = aNode.iterateChildren();
		StringBuffer text = new StringBuffer();

		while (children.hasNext()) {
            Node textNode = (Node)children.next();
            // The type check runs only while debugging is on. When it is off, a non-text child
            // fails at the cast below with ClassCastException instead of IllegalStateException.
            if (DEBUG.ON && !(textNode instanceof TextNode)) {
                throw new IllegalStateException();
            }
            text.append(((TextNode)textNode).getText());
		}

		return text.toString();
    }


    /**
     * The method name is resolved under the variable's type alias (the text collected by the
     * InstanceMethodNode visitor), not under the resolved class name. A mapping must therefore be
     * registered with that same alias.
     */
    protected com.bea.p13n.expression.operator.MethodCall createInstanceMethodCall(CompositeNode aNode,
                                    String varTypeAlias, Variable variable, String methodAlias,
                                    Object[] arguments)
      throws AstTraversalException
    {
		String methodName = lookupMethodName(varTypeAlias, methodAlias);
		com.bea.p13n.expression.operator.MethodCall mc =
		  new com.bea.p13n.expression.operator.MethodCall(variable, methodName, arguments);
		propagateDebugInfo(aNode, mc);
		return mc;
    }


    /**
     * Resolves the method alias and the type alias, loads the class to find its package, and
     * splits the class name into a package part and a simple name for MethodCall. For example,
     * "java.lang.Math" gives package "java.lang" and type "Math".
     */
    protected com.bea.p13n.expression.operator.MethodCall createStaticMethodCall(CompositeNode aNode,
                                     String typeAlias, String methodAlias, Object[] arguments)
      throws AstTraversalException
	{
		// The method lookup uses the unresolved type alias as part of its key, so it has to happen
		// with the alias, before typeName is replaced.
		String methodName = lookupMethodName(typeAlias, methodAlias);
		String typeName = lookupTypeName(typeAlias);
		// Loading the class both checks that the type exists and supplies its Package. A name that
		// cannot be loaded throws ExpressionTraversalException here.
		Class target = getClassForName(aNode, typeName);
		String pkgName = target.getPackage().getName();
		int index = -1;
		// The simple name is cut out only when the name contains a dot. A name with no dot is
		// passed through as it is.
		if ((pkgName != null) &&
		    ((index = typeName.lastIndexOf('.')) != -1))
		{
			typeName = typeName.substring(index + 1, typeName.length());
		}
		com.bea.p13n.expression.operator.MethodCall mc =
		  new com.bea.p13n.expression.operator.MethodCall(pkgName, typeName, methodName, arguments);
		propagateDebugInfo(aNode, mc);
		return mc;
	}


    /**
     * aTypeName holds a type alias, as passed by the VariableNode visitor, and is resolved to a
     * Class. aName may be null when the variable node had only one child.
     */
    protected Variable createVariable(CompositeNode aNode, String aName, String aTypeName)
      throws AstTraversalException
	{
		Class varClass = getClassForAlias(aNode, aTypeName);
		Variable var = new Variable(aName, varClass);
		propagateDebugInfo(aNode, var);

		return var;
	}


    /**
     * Loads the class with Class.forName. A ClassNotFoundException is wrapped in
     * ExpressionTraversalException with the node and the original cause, so the error can point to
     * where the name appears in the source.
     */
    protected Class getClassForName(CompositeNode aNode, String aClassName)
      throws AstTraversalException
    {
		Class clazz = null;
		try {
			clazz = Class.forName(aClassName);
		}
		catch (ClassNotFoundException cnfe) {
			throw new ExpressionTraversalException(new ExpressionExceptionTextFormatter()
							    .requiredSupportClassNotFound(aNode, aClassName),
							aNode, cnfe);
		}

		return clazz;
    }


    /**
     * Resolves the alias to a class name, or keeps the alias when it is unmapped, and then loads
     * that class. So both "java.util.Date" and any registered alias for it work here.
     */
    protected Class getClassForAlias(CompositeNode aNode, String aTypeAlias)
      throws AstTraversalException
    {
		String name = lookupTypeName(aTypeAlias);
		return getClassForName(aNode, name);
    }


    /**
     * The first child is the type alias. The optional signature and argument nodes are each found
     * by node class. The class is loaded before either of them is visited, so an unknown type
     * fails first.
     */
    protected ClassNewInstance createClassNewInstance(CompositeNode aNode, Object aParam)
      throws AstTraversalException
    {
		NodeListIterator children = aNode.iterateChildren();
		String typeAlias = (String)((Node)children.next()).accept(this, aParam);
		Class clazz = getClassForAlias(aNode, typeAlias);

		ArgumentsSignatureNode sigNode = (ArgumentsSignatureNode)children.nextNode(ArgumentsSignatureNode.class, 0);
		// A missing signature or argument list is passed to ClassNewInstance as null, not as an
		// empty array.
		Class[] signature = null;
		if (sigNode != null) {
			signature = (Class[])sigNode.accept(this, aParam);
		}

		ArgumentsNode argsNode = (ArgumentsNode)children.nextNode(ArgumentsNode.class, 0);
		Object[] args = null;
		if (argsNode != null) {
			args = (Object[])argsNode.accept(this, aParam);
		}

		ClassNewInstance newOp = new ClassNewInstance(clazz, signature, args);
		propagateDebugInfo(aNode, newOp);
		return newOp;
    }


    /**
     * Creates a new source from the factory for each expression and records the node's start and
     * end line and column in it. Any source the expression already had is replaced.
     */
    protected void propagateDebugInfo(CompositeNode aNode, Expression anExpression)
    {
		ExpressionSource source = ExpressionFactory.createExpressionSource(null);
		Location location = new Location(aNode.getSourceLineNumber(), aNode.getSourceColumnNumber(),
						 aNode.getSourceEndLineNumber(),
						 aNode.getSourceEndColumnNumber());
		source.setLocation(location);
		anExpression.setSource(source);
    }



    /**
     * Builds the map key for a method alias by joining the two aliases with '|'. For example,
     * ("S", "len") gives "S|len", which sits in the same map as the plain type alias keys.
     */
    private String keyFor(String typeAlias, String methodAlias) {
		StringBuffer key = new StringBuffer(typeAlias);
		key.append('|');
		key.append(methodAlias);
		return key.toString();
    }
}
