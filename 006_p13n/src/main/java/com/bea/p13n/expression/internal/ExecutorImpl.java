package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Executor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.Unifier;
import com.bea.p13n.expression.Validator;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.Map;

/**
 * Takes an Expression along with its associated unifier to unify the expression,
 * along with a validator to validate whether the expression is indeed a valid one
 * and an evaluator to evaluate the expression and return its value. This class 
 * is stateless.
 */
public class ExecutorImpl implements Executor, Serializable {

  private static final Debug debug = Debug.getInstance(ExecutorImpl.class);

  /**
   * Constructor.
   * @param environment not used
   */
  public ExecutorImpl(Map environment) {
    super();
  }

  /**
   * Execute an expression after unifying it
   * and validating it.
   * @param expression the expression to be executed.
   * @param unifier the unifier instance to be used to unify the expression; may be null.
   * @param validator the validator instance used to validate the expression; may be null.
   * @param evaluator the evaluator instance to be used to evaluate the expression.
   * @return the resultant object on evaluation of the expression.
   * @throws IllegalArgumentException if the evaluator passed is null.
   */
  public Object execute(Expression expression,
                        Unifier unifier,
                        Validator validator,
                        Evaluator evaluator)
    throws IllegalArgumentException, ExpressionException {
    // The evaluator is checked first, so a null evaluator fails before unify or validate can
    // change the expression.
    if (null==evaluator) {
      throw new IllegalArgumentException();
    }
    if (null!=unifier) {
      // Unification must come before validation, because validation checks the unified expression.
      unifier.unify(expression);
    }
    else {
        if (debug.ON) {
          debug.out("No unifier");
        }
    }
    if (null!=validator) {
      // A failing validation throws before evaluation, so an invalid expression is never
      // evaluated.
      validator.validate(expression);
    }
    else {
        if (debug.ON) {
          debug.out("No validator");
        }
    }
    return evaluator.evaluate(expression);
  }
}
