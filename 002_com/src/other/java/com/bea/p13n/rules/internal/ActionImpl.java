package com.bea.p13n.rules.internal;

import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Executor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.Validator;

import java.util.Iterator;

/**     
 * Action that is composed of a single expression.
 */
public class ActionImpl extends AbstractRuleComponent implements Action {
  /**
   * Any non-null user data counts as validated; only the null check is ever made on it.
   */
  private static final Boolean VALIDATED = Boolean.TRUE;

  private int type;

  /**
   * Create an Action.
   *
   */
  ActionImpl(Expression expression) throws IllegalArgumentException {
    if (expression == null) {
      throw new IllegalArgumentException();
    }
    addExpression(0, expression);
    // Type 0 is the default and is kept when the two-argument constructor gets a type outside 0 to
    // 3.
    this.type = 0;
  }
  
  ActionImpl(int type, Expression expression) throws IllegalArgumentException {
    this(expression);
    // Out-of-range types are ignored silently, not rejected.
    if (type >=0 && type <=3) {
      this.type = type;
    }
  }

  /**
   * Returns the type of this action.
   *
   * @return action type
   * @see Action
   */
  public int getType() {
    return type;
  }

  /**
   * Returns an expression that represents the specified action.
   *
   * @return expression that represents this action
   */
  public Expression getExpression() {
    return getExpression(0);
  }

  /**
   * Returns an iterator over the variables used in this action.
   *
   * Note that this method does not alter the state of this action. 
   *
   * @return iterator over the variables
   */
  public Iterator getVariables() {
    return new BindingVariableIterator(getFreeVariableMap(getExpression()));
  }

  /**
   * Returns the number of variables used in this action.
   * 
   * @return number of variables used
   */
  public int getVariableCount() {
    return getFreeVariableMap(getExpression()).size();
  }

  public Object fire(Executor executor, Evaluator evaluator)
    throws ExpressionException {

    // A null validator is passed on unless this is the expression's first firing.
    return fire(executor, null, evaluator);
  }

  public Object fire(Executor executor, Validator validator,
      Evaluator evaluator) throws ExpressionException {
    // The first firing marks the expression and validates it with a fresh validator.
    Expression expression = getExpression(0);
    // The marker lives on the shared expression, so validation happens once per expression, not
    // once per action or rule instance, and the check-then-set is not synchronized.
    if (expression.getUserData() == null) {
      expression.setUserData(VALIDATED);
      validator = ExpressionFactory.createValidator(null, evaluator);
    }
    return executor.execute(getExpression(), null, validator, evaluator);
  }
}
