package com.bea.p13n.expression;

/**
 * An Executor is intended to be implemented in expression-handling
 * engine classes and methods. It represents the object which
 * physically performs the duties of "actually executing" an
 * expression.
 *
 */
public interface Executor 
{
  /**
   * An implementor of this method will accept an Expression,
   * presumably a root Expression of an expression-tree, and be
   * expected to produce a return value after executing the
   * given expression.
   *
   * @param expression -- the expression to be executed
   * @param unifier -- the unifier in which to make sure
   * namespaces and symbol-resolution is properly consistent
   * @param validator -- the validator in which to make sure
   * the expression tree is evaluable
   * @param evaluator -- the evaluator in which to evaluate
   * subexpressions of the parameter 'expression'.
   * @return an appropriate result expected, depending on the
   * expression itself,
   */
  public Object execute(Expression expression,
    Unifier unifier, Validator validator, Evaluator evaluator) 
      throws IllegalArgumentException, ExpressionException;
}
