package com.bea.p13n.rules.internal.engine.rete;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Executor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.Optimizer;
import com.bea.p13n.expression.Validator;
import com.bea.p13n.expression.operator.MethodCall;
import com.bea.p13n.expression.operator.Variable;
import com.bea.p13n.i18n.RulesExceptionTextFormatter;
import com.bea.p13n.rules.internal.PatternCondition;
import com.bea.p13n.rules.internal.RuleFactory;
import com.bea.p13n.rules.internal.RulesResourceManager;
import com.bea.p13n.rules.internal.engine.RulesEngineException;
import com.bea.p13n.util.debug.Debug;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * A PatternNode is used to chain together pattern tests.
 *
 */

public class PatternNode extends ReteNode {


	/**
	 * Debug flag for generating debug output.
	 */
	private static final Debug DEBUG = Debug.getInstance(
		(PatternNode.patternNodeClass == null ?
				PatternNode.patternNodeClass =
						loadClass("com.bea.p13n.rules.internal.engine.rete.PatternNode")
				: PatternNode.patternNodeClass));


	/**
	 * A setting for optimization of node expression execution. When set,
	 * expressions are not optimized.
	 */
	static final int EXPRESSION_OPTIMIZATION_NONE = 0;

	/**
	 * A setting for optimization of node expression execution. When set,
	 * each expression is individually optimized.
	 */
	static final int EXPRESSION_OPTIMIZATION_LOCAL = 1;

	/**
	 * A setting for optimization of node expression execution. When set,
	 * one (shared) Optimizer is kept in the environment and used to optimize
	 * each expression.
	 */
	static final int EXPRESSION_OPTIMIZATION_GLOBAL = 2;

	/**
	 * The resource key used to specify an expression's optimization
	 * value for method-based expression operations. See
	 * EXPRESSION_OPTIMIZATION_NONE, EXPRESSION_OPTIMIZATION_LOCAL and
	 * EXPRESSION_OPTIMIZATION_GLOBAL for optimization options (default is
	 * EXPRESSION_OPTIMIZATION_NONE).
	 */
	static final String EXPRESSION_OPTIMIZATION_KEY =
								"rules.engine.expression.optimizations";

	/**
	 * The resource key used to specify a method-based expression's
	 * validation value.
	 */
	static final String EXPRESSION_VALIDATION_KEY =
								"rules.engine.expression.validation";

	/**
	 * The filter used to eliminate all expression graph nodes which are not an
	 * instances of a method call (MethodCall).
	 */
	static final MethodCallFilter OPTIMIZATION_FILTER = new MethodCallFilter();

	/**
	 * The resource key used to specify whether expression exceptions
	 * thrown during expression execution should be rethrown to the caller.
	 */
	static final String EXPRESSION_EXCEPTION_HANDLING_KEY =
								"rules.engine.throw.expression.exceptions";

	/**
	 * The resource key used to define which expression execution
	 * exceptions should be ignored. All other exceptions thrown during
	 * expression execution will be rethrown to the caller.
	 */
	static final String IGNORABLE_EXCEPTION_CLASSES_KEY =
								"rules.engine.ignorable.exceptions";


	/**
	 * Cached validation setting, read on first use.
	 */
	static Boolean
	validationValue;

	/**
	 * Cached optimization setting, read on first use.
	 */
	static Integer
	optimizationValue;

	/**
	 * Cached exception handling setting, read on first use.
	 */
	static Boolean
	throwExpressionExceptions;

	/**
	 * Whether every expression exception is rethrown (no ignorable classes given).
	 */
	static boolean
	throwAllExceptions;

	/**
	 * Exception classes which are not rethrown when they cause an
	 * expression exception.
	 */
	static Map
	ignorableExceptionClassMap;

	/**
	 * A singleton user data object signifying that an expression has already
	 * been validated by this node.
	 */
	private static final Boolean VALIDATED = new Boolean(true);

	private PatternCondition	pattern;

	/**
	 * A cloned and possibly optimized copy of the condition's expression. Its user data marks
	 * whether it has been validated.
	 */
	private Expression			patternExpression;

	private Variable[]			patternVariables;

	/**
	 * Binds every variable in the expression to the one object under test.
	 */
	private PatternUnifier		unifier;

	private Evaluator			evaluator;

	/**
	 * The evaluator and executor are created once and reused for every object passed to this node.
	 */
	private Executor			executor;


	/**
	 * Cached class object of this class, used for the debug flag.
	 */
	static Class patternNodeClass;


	/**
	 * Constructor.
	 * @param environment	Shared environment; holds the global optimizer.
	 * @param pattern		The boolean expression employed by this node
	 * as a condition test.
	 */
	PatternNode(Hashtable environment, PatternCondition pattern) {
		// One input of width one, fed by a ClassNode.
		super(new int[]{1}, 1);

		Expression expression = null;

		try {
			// The expression is cloned so that optimization and the validation mark do not alter
			// the expression held by the given condition.
			expression = (Expression)pattern.getExpression().clone();
		} catch (CloneNotSupportedException cnse) {
			throw new RulesEngineException(
				new RulesExceptionTextFormatter().expressionCloneError(pattern.getExpression()),cnse);
		}

		Optimizer optimizer = getExpressionOptimizer(environment, expression);

		if (optimizer != null) {
			try {
				// An optimization failure is ignored, and the node keeps the expression as the
				// optimizer left it.
				optimizer.optimize(expression);
			} catch (ExpressionException ex) {
				// No action required.
			}
		}

		this.patternExpression = expression;
		// The condition is rebuilt from the copy, so getPatternCondition and equals see the
		// optimized expression.
		this.pattern = RuleFactory.createPatternCondition(this.patternExpression);
		this.patternVariables = this.pattern.getVariables();
		this.unifier = new PatternUnifier(this.patternExpression);

		this.evaluator = ExpressionFactory.createEvaluator(null);
		this.executor = ExpressionFactory.createExecutor(null);
	}



	/**
	 * Returns the PatternCondition employed by this node as a condition test.
	 * @return the boolean expression employed by this node
	 * as a condition test.
	 */
	PatternCondition getPatternCondition() {
		return this.pattern;
	}



	/**
	 * Returns the PatternCondition's bound variable. Thus, the variable
	 * may be the focus of objects retrieved from user objects and identified
	 * as new facts propagated to the node via <code>newObject()</code>.
	 * @return the bound variable identifying the objects proessed by this node.
	 */
	Variable getPatternVariable() {
		// Only the first variable is returned. An expression with no variables throws
		// ArrayIndexOutOfBoundsException here.
		return this.patternVariables[0];
	}



	/**
	 * Adds a JoinNode or FinalNode connected to the output of this node.
	 * @param node Either a JoinNode or a FinalNode.
	 * @throws IllegalArgumentException Throws if the given
	 * node is not a JoinNode or a FinalNode.
	 */
	void addOutputNode(ReteNode node) throws IllegalArgumentException {
		if (!(node instanceof JoinNode) && !(node instanceof FinalNode)) {
			throw new IllegalArgumentException();
		} else {
			super.addOutputNode(node);
		}
	}



	/**
	 * Adds a ClassNode as an input to this node.
	 * @param node A ClassNode.
	 * @param index Index for the input connection.
	 * @throws IndexOutOfBoundsException Thrown when an invalid index is given.
	 * @throws IllegalArgumentException Throws if the given
	 * node is not a ClassNode.
	 */
	void addInputNode(ReteNode node, int index)
	throws IndexOutOfBoundsException, IllegalArgumentException
	{
		if (!(node instanceof ClassNode)) {
			throw new IllegalArgumentException();
		} else {
			super.addInputNode(node, index);
		}
	}



	/**
	 * If the <code>newObject</code> event successfully passes this
	 * node's pattern test, then it is propagated to the next node in 
	 * the network by invoking <code>newObject()</code>.
	 * @param  object The object retrieved by an input ClassNode.
	 * @param terminalNode The terminal node to this node
	 * @throws RulesEngineException An invalid expression (i.e. one expecting a
	 * different data type than an object to be propagatedb through this node's
	 * pattern condition expression) or an expression exection exception was
	 * thrown when the pattern was evaluated. The original (causing)
	 * exception is wrapped in the thrown exception.
	 */
	void newObject(Object object, ReteNode terminalNode)
	throws RulesEngineException
	{
		this.unifier.setValue(object);

		Boolean value = null;

		// Evaluate this node's pattern condition expression.
		try {
			Validator validator = null;

			// When the expression has not been validated by this
			// node, mark it as validated and create a validator.
			if (getExpressionValidationValue()) {
				// Only the first evaluation after validation is turned on gets a validator. Once
				// the user data is set, later calls pass a null validator.
				if (this.patternExpression.getUserData() == null) {
					this.patternExpression.setUserData(VALIDATED);
					validator = ExpressionFactory.createValidator(null);
				}
			}

			// Execute the pattern expression, returning the results in a Boolean.
			value = (Boolean)this.executor.execute(this.patternExpression,
											this.unifier,
											validator,
											this.evaluator);
		} catch (ExpressionException ee) {
			// A suppressed exception drops the object: it is neither propagated nor reported.
			if (throwExpressionException(ee)) {
				if (DEBUG.ON) {
					DEBUG.out("** Caught ExpressionException during PatternNode expression evaluation:", ee);
				}
				throw new RulesEngineException(new RulesExceptionTextFormatter().expressionExecutionError(patternExpression), ee);
			} else {
				// Suppress the expression exception during expression execution.
				return;
			}
		} catch (ClassCastException cce) {
			if (DEBUG.ON) {
				DEBUG.out("** Caught ClassCastException during PatternNode expression evaluation:", cce);
			}
			// This also catches the cast of the result to Boolean, for example when the expression
			// yields a String.
			throw new RulesEngineException(new RulesExceptionTextFormatter().invalidExpression(patternExpression), cce);
		} catch (Exception ee) {
			// Unknown exception (i.e. internal error): rethrow.
			if (DEBUG.ON) {
				DEBUG.out("** Caught Exception during PatternNode expression evaluation:", ee);
			}
			throw new RulesEngineException(new RulesExceptionTextFormatter().internalEngineError(), ee);
		}

		// Objects not satisfying the pattern condition are filtered
		// away from the rest of the network.
		if (value.booleanValue()) {
			// Propagate the object down to the next node in the network.
			this.propagate(object);
		}
	}



	/**
	 * Passes each of the given objects through this node's pattern
	 * test one at a time via <code>newObject()</code>.
	 * @param objects An array of objects retrieved by an input ClassNode.
	 */
	void newObjects(Object[] objects, ReteNode terminalNode)
	throws RulesEngineException
	{
		// Iterate through the objects one at a time.
		for (int i=0; i < objects.length; i++) {
			// Each object is tested on its own. An exception stops the remaining objects from
			// being tested.
			this.newObject(objects[i], terminalNode);
		}
	}



	/**
	 * Compares the given object with this PatternNode for equality.
	 * @param object An object to compare.
	 */
	public boolean equals(Object object) {
		// Equality is by pattern expression. A non-PatternNode argument is never equal.
		if (!(object instanceof PatternNode)) {
			return false;
		}
		PatternNode node = (PatternNode)object;

		Expression expression1 = node.getPatternCondition().getExpression();
		Expression expression2 = this.getPatternCondition().getExpression();

		return expression2.equals(expression1);
	}



	/**
	 * Returns a string representation of this node.
	 * @return A string representation of this PatternNode.
	 */
	public String toString() {
		return new StringBuffer()
							.append("PatternNode [")
							.append("variable name=")
							.append(this.getPatternVariable().getName())
							.append(", ")
							.append("variable class type=")
							.append(this.getPatternVariable().getClassType())
							.append("]")
							.toString();
	}


	//>[STATIC]>-------------------------------------------------------------------->




	/**
	 * Returns the value for controls runtime validation of method-based
	 * expressions.
	 * @return the value for the EXPRESSION_VALIDATION_KEY resource. If
	 * the resource cannot be read, the <i>default</i> value returned, 
	 * false.
	 */
	static boolean getExpressionValidationValue() {
		// The setting is read once and cached for the life of the class. Boolean.valueOf gives
		// false for null or any string other than "true", ignoring case.
		if (validationValue == null) {
			Boolean value = Boolean.FALSE;
			
			try {
				String str = RulesResourceManager.getString(EXPRESSION_VALIDATION_KEY);
				value = Boolean.valueOf(str);
			} catch (Exception ex) {
			    // no action required
			}
			
			validationValue = value;
		}

		return validationValue.booleanValue();
	}



	/**
	 * Returns the optimization value specified by the
	 * EXPRESSION_OPTIMIZATION_KEY resource.
	 * @return the value for the EXPRESSION_OPTIMIZATION_KEY resource.
	 * A <i>default</i>/fall-thorough optimization value of
	 * EXPRESSION_OPTIMIZATION_NONE is used if the resource is not
	 * parseable as an int; parsed values are clamped to the range [0,2].
	 */
	protected static int getExpressionOptimizationValue() {
		if (optimizationValue == null) {

			int value = EXPRESSION_OPTIMIZATION_NONE;

			try {
				String str = RulesResourceManager.getString(EXPRESSION_OPTIMIZATION_KEY);
				// An unparsable value keeps 0. Parsed values are clamped, so "5" becomes 2 and
				// "-1" becomes 0.
				value = Integer.parseInt(str);
			} catch (Exception ex) {
				// Eat the exception; fall through.
			}

			value = Math.max(value, EXPRESSION_OPTIMIZATION_NONE);
			value = Math.min(value, EXPRESSION_OPTIMIZATION_GLOBAL);

			optimizationValue = new Integer(value); 
		}

		return optimizationValue.intValue();
	}



	/**
	 * Returns whether the given expression exception should be rethrown
	 * back to the caller on the stack.
	 * @param ee The expression exception.
	 * @return whether the expression exception should be rethrown. The returned
	 * value may depend on the following resource settings:
	 * <ul>
	 * <li>EXPRESSION_EXCEPTION_HANDLING_KEY</li>
	 * <li>IGNORABLE_EXCEPTION_CLASSES_KEY</li>
	 * </ul>
	 */
	protected static boolean throwExpressionException(
										ExpressionException ee) {

		if (throwExpressionExceptions == null) {

			// The setting stays true only if reading the resource throws. A string other than
			// "true", ignoring case, gives false.
			boolean value = true;
			
			try {
				String str = RulesResourceManager.getString(
										EXPRESSION_EXCEPTION_HANDLING_KEY);
				value = Boolean.valueOf(str).booleanValue();
			} catch (Exception ex) {
			    // no action required
			}

			throwExpressionExceptions = new Boolean(value);

			// Load the set of exception class names. These are
			// names of exception classes which, if they are the
			// cause of the expression exception, are to be ignored
			// (i.e. not rethrown).
			String[] classNames = null;
			// The map and throwAllExceptions are set only on the first call, so later resource
			// changes are not seen.
			ignorableExceptionClassMap = new HashMap();
	
			try {
				classNames = RulesResourceManager.getStringArray(
												IGNORABLE_EXCEPTION_CLASSES_KEY);
			} catch (Exception ex) {
			    // no action required
			}

			// A missing or empty list means every expression exception is rethrown. If every
			// listed name is unknown, no class is added, so lookups still rethrow everything.
			if (classNames != null && classNames.length != 0) {
				for (int i=0; i < classNames.length; i++) {
					try {
						Class exceptionClass = Class.forName(classNames[i]);
						ignorableExceptionClassMap.put(exceptionClass,
														Boolean.TRUE);
					} catch (ClassNotFoundException cnfe) {
						// Unknown classes are skipped.
					}
				}
			} else {
				// Simple case: all expression exceptions should be rethrown to caller.
				throwAllExceptions = true;
			}
		}

		if (throwExpressionExceptions) {
			if (throwAllExceptions) {
				return true;
			} else {
				// The cast requires ExpressionException to be an ApplicationException. When there
				// is no cause, the exception's own class is looked up.
				Throwable cause = ((ApplicationException)ee).getCause();

				if (cause == null) {
					cause = ee;
				}

				// The lookup matches the exact class only, so a subclass of an ignorable class is
				// still rethrown.
				return (ignorableExceptionClassMap.get(cause.getClass()) == null);
			}
		} else {
			return false;
		}
	}



	/**
	 * Returns the optimizer for the configured optimization setting, or
	 * null when no optimization is wanted. The global optimizer is shared
	 * through the given environment.
	 */
	protected static Optimizer getExpressionOptimizer(
									Hashtable environment,
									Expression expression) {

		Optimizer optimizer = null;
		int optValue = getExpressionOptimizationValue();

		// Create and execute an optimizer according to the
		// selected optimization method.
		switch (optValue) {
			case EXPRESSION_OPTIMIZATION_NONE:
				break;
			case EXPRESSION_OPTIMIZATION_LOCAL:
				optimizer = ExpressionFactory.createOptimizer(null,
																OPTIMIZATION_FILTER);
				break;
			case EXPRESSION_OPTIMIZATION_GLOBAL:
				// The global optimizer is stored in the environment under the resource key string,
				// so every node built with the same environment shares it. A null environment
				// throws NullPointerException here.
				optimizer = (Optimizer)environment.get(EXPRESSION_OPTIMIZATION_KEY);
				if (optimizer == null) {
					optimizer = ExpressionFactory.createOptimizer(null, OPTIMIZATION_FILTER);
					environment.put(EXPRESSION_OPTIMIZATION_KEY, optimizer);
				}

				break;
		}

		return optimizer;
	}



	/**
	 * Clears the pattern variables' values when optimization is enabled.
	 */
	void reset() {
		// Values are cleared only when an optimizer may have been applied. With no optimization,
		// the variables are left as they are.
		if (getExpressionOptimizationValue() != EXPRESSION_OPTIMIZATION_NONE) {
			for (int i=0; i < this.patternVariables.length; i++) {
				this.patternVariables[i].setValue(null);
			}

		}
	}



	/**
	 * Loads the given class by name.
	 * @param className The name of the class to load
	 * @returns the loaded Class object
	 * @throws NoClassDefFoundError A wrapper exception to a
	 * ClassNotFoundException.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException exception) {
			// A missing class becomes an Error, so static initialization of this class fails
			// outright.
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}


	/**
	 * Filter keeping only MethodCall expression nodes.
	 */
	static class MethodCallFilter implements ObjectFilter {

		/**
		 * Returns the given object if it is a MethodCall, otherwise null.
		 */
		public Object filter(Object o) {
			// Returning null drops every node that is not a MethodCall, so the optimizer sees
			// method calls only.
			return ((o instanceof MethodCall) ? o : null);
		}

		public void reset() {
			// no action required
		}
	}


	//<[STATIC]<--------------------------------------------------------------------<

}
