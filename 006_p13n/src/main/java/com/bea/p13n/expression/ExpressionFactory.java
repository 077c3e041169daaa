package com.bea.p13n.expression;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.expression.internal.ComparatorImpl;
import com.bea.p13n.expression.internal.EvaluatorImpl;
import com.bea.p13n.expression.internal.ExecutorImpl;
import com.bea.p13n.expression.internal.ExpressionListImpl;
import com.bea.p13n.expression.internal.ExpressionSourceImpl;
import com.bea.p13n.expression.internal.FilteredIterator;
import com.bea.p13n.expression.internal.IntrospectorImpl;
import com.bea.p13n.expression.internal.OptimizerImpl;
import com.bea.p13n.expression.internal.UnificationListImpl;
import com.bea.p13n.expression.internal.UnifierImpl;
import com.bea.p13n.expression.internal.ValidatorImpl;
import com.bea.p13n.expression.internal.VariableIteratorImpl;
import com.bea.p13n.expression.internal.parser.ExpressionParserFactory;
import com.bea.p13n.expression.internal.parser.Parser;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;

import java.io.Reader;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Map;

/**
 * The expression factory
 *
 */
public abstract class ExpressionFactory {

	/**
	 * These cached instances are shared by every caller and created lazily without locking.
	 * Whichever call creates one fixes its environment, and the environments passed in later calls
	 * are ignored.
	 */
	private static Comparator _comparator = null;
	private static Executor _executor = null;
	private static Evaluator _statefulEvaluator = null;
	private static Validator _statefulValidator = null;
	private static Introspector _introspector = null;

	/**
	 * Creates a expression list.
	 *
	 * @return ExpressionList
	 */
	public static ExpressionList createExpressionList(Map environment) {
		return new ExpressionListImpl(environment);
	}

	/**
	 * Creates an expression source.
	 *
	 * @return ExpressionSource
	 */
	public static ExpressionSource createExpressionSource(Map environment) {
		return new ExpressionSourceImpl(environment);
	}

	/**
	 * Creates a unifier.
	 *
	 * @param environment Map
	 * @param unificationList UnificationList
	 * @return Unifier
	 */
	public static Unifier createUnifier(Map environment, UnificationList unificationList) {
		return new UnifierImpl(environment, unificationList);
	}

	/**
	 * Creates a unification list.
	 *
	 * @return UnificationList
	 */
	public static UnificationList createUnificationList(Map environment) {
		return new UnificationListImpl(environment);
	}

	/**
	 * Creates an iterator.
	 *
	 * @param environment Map
	 * @param objectFilter ObjectFilter
	 * @param root Expression
	 * @return Iterator
	 * @throws ExpressionException
	 */
	public static Iterator createIterator(Map environment, ObjectFilter objectFilter, Expression root) throws ExpressionException {
		return new FilteredIterator(environment, objectFilter, root);
	}

	/**
	 * Creates a variable iterator.
	 *
	 * @param environment Map
	 * @param expression Expression
	 * @return VariableIterator
	 * @throws ExpressionException
	 */
	public static VariableIterator createVariableIterator(Map environment, Expression expression) throws ExpressionException {
		return new VariableIteratorImpl(environment, expression);
	}

	/**
	 * Creates a comparator.
	 *
	 * @param environment Map
	 * @return Comparator
	 * @throws ExpressionException
	 */
	public static Comparator createComparator(Map environment) throws ExpressionException {
		// Once a comparator is cached, this returns it whatever environment is passed.
		if (null != _comparator) {
			return _comparator;
		}

		_comparator = new ComparatorImpl(environment);
		return _comparator;
	}

	/**
	 * Creates an executor.
	 *
	 * @param environment Map
	 * @return Executor
	 */
	public static Executor createExecutor(Map environment) {
		if (null != _executor) {
			return _executor;
		}

		_executor = new ExecutorImpl(environment);
		return _executor;
	}

	/**
	 * Creates a stateful evaluator.
	 *
	 * @param environment Map
	 * @return Evaluator
	 */
	public static Evaluator createEvaluator(Map environment) {
		if (null != _statefulEvaluator) {
			return _statefulEvaluator;
		}

		_statefulEvaluator = new EvaluatorImpl(environment);
		return _statefulEvaluator;
	}

	/**
	 * Creates a stateless evaluator.
	 *
	 * @param environment Map
	 * @param unification UnificationList
	 * @return Evaluator
	 */
	public static Evaluator createEvaluator(Map environment, UnificationList unification) {
		// A null unification list falls back to the shared cached evaluator rather than building a
		// new one.
		if (null == unification ) {
			return createEvaluator(environment);
		}

		// With a unification list, a new evaluator is built on every call and never cached.
		return new EvaluatorImpl(environment, unification);
	}

	/**
	 * Creates a stateful validator.
	 *
	 * @param environment Map
	 * @return Validator
	 */
	public static Validator createValidator(Map environment) {
		if (null != _statefulValidator) {
			return _statefulValidator;
		}

		_statefulValidator = new ValidatorImpl(environment);
		return _statefulValidator;
	}

	/**
	 * Creates a stateless validator.
	 *
	 * @param environment Map
	 * @param evaluator Evaluator
	 * @return Validator
	 */
	public static Validator createValidator(Map environment, Evaluator evaluator) {
		// A null evaluator falls back to the shared cached validator. Otherwise a new, uncached
		// validator is built.
		if (null == evaluator) {
			return createValidator(environment);
		}
		return new ValidatorImpl(environment, evaluator);
	}

	/**
	 * Creates an introspector.
	 *
	 * @param environment Map
	 * @return Introspector
	 */
	public static Introspector createIntrospector(Map environment) {
		// The first environment passed is kept for every later caller.
		if (null != _introspector) {
			return _introspector;
		}
		_introspector = new IntrospectorImpl(environment);
		return _introspector;
	}

	/**
	 * Creates an optimizer.
	 *
	 * @param environment Map
	 * @param objectFilter ObjectFilter
	 * @return Optimizer
	 */
	public static Optimizer createOptimizer(Map environment, ObjectFilter objectFilter) {
		return new OptimizerImpl(environment, objectFilter);
	}

	/**
	 * Creates an expression from given xml reader.
	 *
	 * @param environment Map
	 * @param reader Reader
	 * @return Expression
	 * @exception ExpressionException
	 */
	public static Expression createExpression(Map environment, Reader reader)
			throws ExpressionException {
		// The environment argument is not used while parsing. The reader is never closed here, so
		// the caller still owns it.
		try {
			Parser parser = ExpressionParserFactory.createParser();

			Expression expression = (Expression) parser
					.parse("ExpressionPackage", reader);
			return expression;

		} catch (Exception e) {
			// Any exception is wrapped with the same parse-error message, the original kept as
			// cause. This includes a runtime failure or a ClassCastException when the parsed
			// result is not an Expression.
			throw new ExpressionException(new ExpressionExceptionTextFormatter().errorParsingExpressionXml(), e);
		}

	}

	/**
	 * Creates an expression from given xml string.
	 *
	 * @param environment Map
	 * @param expressionXml String
	 * @return Expression
	 * @exception ExpressionException
	 */
	public static Expression createExpression(Map environment, String expressionXml)
			throws ExpressionException {
		try {
			Parser parser = ExpressionParserFactory.createParser();
			// A null expressionXml makes StringReader throw NullPointerException, which is then
			// reported as a parse error below.
			StringReader reader = new StringReader(expressionXml);

			Expression expression = (Expression) parser
					.parse("ExpressionPackage", reader);
			return expression;

		} catch (Exception e) {
			throw new ExpressionException(new ExpressionExceptionTextFormatter().errorParsingExpressionXml(), e);
		}

	}
}
