package com.bea.p13n.expression;

/**
 * The Evaluator interface is implemented by Expression engine
 * implementations that offer the ability to evaluate
 * subexpressions. Instances of this class are passed to
 * Executor objects.
 *
 */
public interface Evaluator
{
  /**
   * The singular purpose of this method is to evaluate the
   * subexpression specified by the unevaluated argument.
   * It does this using the subexpression evaluation rules specific
   * to the implementation of this interface.
   *
   * @param unevaluated -- the subexpression to evaluate
   * @return the results of the subexpression
   */
  public Object evaluate(Expression unevaluated)
    throws ExpressionException;
   
}
