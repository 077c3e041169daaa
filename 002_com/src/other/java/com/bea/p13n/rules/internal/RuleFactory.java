package com.bea.p13n.rules.internal;

import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Executor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.Validator;

/**
 * Factory for creating rule engine objects.
 *
 */
public abstract class RuleFactory {
  public static PatternCondition createPatternCondition(Expression expression)
    throws IllegalArgumentException {

    return new PatternConditionImpl(expression);
  }

  public static AndCondition createAndCondition(RuleComponentList components)
    throws IllegalArgumentException, ClassCastException {

    return new AndConditionImpl(components);
  }

  public static OrCondition createOrCondition(RuleComponentList components)
    throws IllegalArgumentException, ClassCastException {

    return new OrConditionImpl(components);
  }

  public static Action createAction(Expression expression)
    throws IllegalArgumentException {

    return new ActionImpl(expression);
  }

  public static Action createAction(int type, Expression expression)
    throws IllegalArgumentException {

    return new ActionImpl(type, expression);
  }

  public static RuleComponentList createRuleComponentList() {
    return new RuleComponentListImpl();
  }

  public static RuleContainer createRuleContainer() {
    return new RuleContainerImpl();
  }

  public static RuleInstanceList createRuleInstanceList() {
    return new RuleInstanceListImpl();
  }

  /**
   * A null action is added to the list as is and only fails later when used as an Action.
   */
  public static Rule createRule(String name, String description,
			     Condition condition, Action action) 
    throws IllegalArgumentException {

    // Each call builds a new single-element action list so the rule does not share it with
    // callers.
    RuleComponentList actions = createRuleComponentList();
    actions.add(action);

    return createRule(name, description, condition, actions); 
  }

  /**
   * Creates a new rule with the specified parameters.
   *
   * @param name  name of the rule
   * @param description
   *              description of the rule
   * @param condition
   *              condition for which the rule result is executed if the
   *              condition is satisfied
   * @param action action that acts on the condition
   * @param executor executor for fired rule results
   * 
   * @return rule instance with the given attributes
   *
   * @throws IllegalArgumentException  if the name is empty or the
   * condition is null
   */
  public static Rule createRule(String name, String description,
      Condition condition, Action action, Executor executor) 
    throws IllegalArgumentException {

    RuleComponentList actions = createRuleComponentList();
    actions.add(action);
  
    return createRule(name, description, condition, actions, executor);
  }

  public static Rule createRule(String name, String description,
      Condition condition, RuleComponentList actions) 
    throws IllegalArgumentException {

    // The component list is held by reference, so later additions to it change the rule's actions.
    return new RuleImpl(name, description, condition, actions); 
  }

  public static Rule createRule(String name, String description,
			     Condition condition, RuleComponentList actions,
			     Executor executor)
    throws IllegalArgumentException{
	  
    return new RuleImpl(name, description, condition, actions, executor);
  }

  /**
   * Creates a new rule set with the specified parameters.
   *
   * @param name  rule set name
   * @param description
   *              rule set description
   * @param rules container that holds the rules in this set
   * 
   * @return rule set instance with the specified attributes
   *
   * @throws IllegalArgumentException  if any of the parameters are invalid
   */
  public static RuleSet createRuleSet(String name, String description, 
      RuleContainer rules) 
    throws IllegalArgumentException {

    return new RuleSetImpl(name, description, rules);
  }

  /**
   * Instantiates a rule instance with a given evaluator and no validator.
   *
   * @param rule rule object
   * @param evaluator evaluator for this instance
   *
   * @return rule instance
   * 
   * @throws IllegalArgumentException
   *              if the specified rule or the evaluator is invalid
   */
  public static RuleInstance createRuleInstance(Rule rule, 
      Evaluator evaluator) 
    throws IllegalArgumentException {

    // A null validator is passed, so only the first firing of each action runs validation.
    return new RuleInstanceImpl(rule, evaluator, null);
  }

  /**
   * Instantiates a rule instance with a given evaluator and validator.
   *
   * @param rule rule object
   * @param evaluator evaluator for this instance
   * @param validator validator object used by the rule instance
   *
   * @return rule instance
   * 
   * @throws IllegalArgumentException
   *              if the specified rule or evaluator is invalid
   */
  public static RuleInstance createRuleInstance(Rule rule, 
      Evaluator evaluator, Validator validator) 
    throws IllegalArgumentException {

    return new RuleInstanceImpl(rule, evaluator, validator);
  }

  /**
   * Creates a {@link com.bea.p13n.rules.internal.Result Result} with the
   * supplied {@link java.lang.Object Object} bound to the result.
   *
   * @param object  {@link java.lang.Object Object} to be bound to this 
   * {@link com.bea.p13n.rules.internal.Result Result}
   * @param rName Rule name which created this result.
   * 
   * @return a new Result.
   */
  public static Result createResult(Object object, String rName) {
    
    // Uses the default result type of 1.
    return new ResultImpl(object, rName);
  }

  public static Result createResult(int type, Object object, String rName) {
    
    // Types outside 0 to 3 fall back to 1.
    return new ResultImpl(type, object, rName);
  }
}
