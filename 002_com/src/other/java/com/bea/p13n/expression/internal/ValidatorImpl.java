package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.Validator;
import com.bea.p13n.expression.internal.visitor.ValidationVisitor;

import java.io.Serializable;
import java.util.Map;

/**
 * The implementation class for Validation.
 */
public class ValidatorImpl implements Validator, Serializable {

	/**
	 * The visitor is shared across instances; the evaluator is passed in on each validate call.
	 */
	protected static final ValidationVisitor _validationVisitor = new ValidationVisitor();
	protected Evaluator _evaluator;

	/**
	 * Creates a Validator instance
	 * @param environment the environment that will create a new evaluator
	 */
	public ValidatorImpl(Map environment)
	{
		// The environment is used only to build a default evaluator.
		_evaluator = ExpressionFactory.createEvaluator(environment);
	}

	/**
	 * Creates a Validator instance
	 * @param environment the environment
	 * @param evaluator an evaluator
	 */
	public ValidatorImpl(Map environment, Evaluator evaluator)
	{
        // The environment is unused here, and the evaluator is stored as given, even if null.
        _evaluator = evaluator;
	}

	/**
	 * Validates the specified expression
	 * @param exp the expression
	 */
	public void validate(Expression exp) throws ExpressionException {
		_validationVisitor.validate(exp, _evaluator);
	}
}
