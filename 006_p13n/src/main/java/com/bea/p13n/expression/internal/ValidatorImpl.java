/*
 * Validates an expression by running a static validation visitor, shared by all instances, with an
 * evaluator held per instance. The evaluator either comes from the factory for the given
 * environment or is supplied directly, and each validate call passes the expression and that
 * evaluator to the visitor.
 */
package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.Validator;
import com.bea.p13n.expression.internal.visitor.ValidationVisitor;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.Map;

public class ValidatorImpl
    implements Validator, Serializable {

  private static final Debug debug = Debug.getInstance(ValidatorImpl.class);

  protected static final ValidationVisitor _validationVisitor = new ValidationVisitor();

  // The Evaluator to use by default
  protected Evaluator _evaluator;

  public ValidatorImpl(Map environment) {
    // With no evaluator given, one is created from the environment at construction time and reused
    // for every validate call.
    this._evaluator = ExpressionFactory.createEvaluator(environment);
  }

  public ValidatorImpl(Map environment, Evaluator evaluator) {
    this._evaluator = evaluator;
  }

  public void validate(Expression expression) throws ExpressionException {
    if (debug.ON) debug.out("Validating expression: " + expression + " with evaluator: " + _evaluator);
    _validationVisitor.validate(expression, _evaluator);
  }

}
