package com.bea.p13n.rules.internal;

import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Executor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.Validator;
import com.bea.p13n.rules.Result;

/**
 * A factory for instantiating <code>Rule</code> objects.
 *
 * @see com.bea.p13n.rules.internal.Rule
 */
public abstract class RuleFactory {

    /**
     * Creates a rule condition that matches the pattern specified by the
     * given expression.
     * @param pattern An expression representing the pattern matching specification
     * @throws IllegalArgumentException Occurs if the pattern expression is malformed
     */
    public static PatternCondition createPatternCondition(Expression pattern) throws IllegalArgumentException {
        return new PatternConditionImpl(pattern);
    }

    /**
     * Creates a rule AND condition with the given components.
     * @param conditions Components to the AND condition
     * @throws ClassCastException Occurs if an invalid component is given
     */
    public static AndCondition createAndCondition(RuleComponentList conditions)
    throws IllegalArgumentException, ClassCastException {
        return new AndConditionImpl(conditions);
    }

    /**
     * Creates a rule OR condition with the given components.
     * @param conditions Components to the OR condition
     * @throws ClassCastException Occurs if an invalid component is given
     */
    public static OrCondition createOrCondition(RuleComponentList conditions)
    throws IllegalArgumentException, ClassCastException {
        return new OrConditionImpl(conditions);
    }

    /**
     * Creates a rule action of the default type (0).
     * @param expression Represents a valid statement expression
     * @throws IllegalArgumentException Occurs when the given expression is null
     */
    public static Action createAction(Expression expression) throws IllegalArgumentException {
        return new ActionImpl(expression);
    }

    /**
     * Creates a rule action of the given type.
     * @param type The action type; values outside 0 to 3 leave the default type
     * @param expression Represents a valid statement expression
     * @throws IllegalArgumentException Occurs when the given expression is null
     */
    public static Action createAction(int type, Expression expression) throws IllegalArgumentException {
        return new ActionImpl(type, expression);
    }

    /**
     * Creates a <code>RuleComponentList</code> to contain rule components
     */
    public static RuleComponentList createRuleComponentList() {
        return new RuleComponentListImpl();
    }

    /**
     * Creates a <code>RuleContainer</code> to hold references to <code>Rule</code>
     * objects by name and insertion order
     */
    public static RuleContainer createRuleContainer() {
        return new RuleContainerImpl();
    }

    /**
     * Creates a <code>RuleInstanceList</code> to hold <code>RuleInstance</code>
     * objects
     */
    public static RuleInstanceList createRuleInstanceList() {
        return new RuleInstanceListImpl();
    }

    /**
     * Creates a rule and adds the given action to it. The rule will use a default
     * executor.
     * @param name The name of the rule; must not be null or empty
     * @param description A description of the rule
     * @param condition A condition that determines whether the action applies
     * @param action The action associated with the rule
     * @throws IllegalArgumentException Occurs when the name is empty or the condition is null
     */
    public static Rule createRule(String name, String description, Condition condition,
    Action action) throws IllegalArgumentException {
        RuleComponentList ruleComponentList = createRuleComponentList();
        ruleComponentList.add(action);
        return createRule(name, description, condition, ruleComponentList);
    }

    /**
     * Creates a rule and adds the given action to it. The rule will use the given
     * executor.
     * @param name The name of the rule; must not be null or empty
     * @param description A description of the rule
     * @param condition A condition that determines whether the action applies
     * @param action The action associated with the rule
     * @param executor Evaluates rule conditions and action statements; a default
     *  executor is used when null
     * @throws IllegalArgumentException Occurs when the name is empty or the condition is null
     */
    public static Rule createRule(String name, String description, Condition condition,
    Action action, Executor executor) throws IllegalArgumentException {
        RuleComponentList ruleComponentList = createRuleComponentList();
        ruleComponentList.add(action);
        return createRule(name, description, condition, ruleComponentList, executor);
    }

    /**
     * Creates a rule with the given list of actions. The rule will use a default
     * executor.
     * @param name The name of the rule; must not be null or empty
     * @param description A description of the rule
     * @param condition A condition that determines whether the actions apply
     * @param actions The actions that follow if the condition is met
     * @throws IllegalArgumentException Occurs when the name is empty or the condition
     *  or actions are null
     */
    public static Rule createRule(String name, String description, Condition condition,
    RuleComponentList actions) throws IllegalArgumentException {
        return new RuleImpl(name, description, condition, actions);
    }

    /**
     * Creates a rule with the given list of actions and executor.
     * @param name The name of the rule; must not be null or empty
     * @param description A description of the rule
     * @param condition A condition that determines whether the actions apply
     * @param actions The actions that follow if the condition is met
     * @param executor Evaluates rule conditions and action statements; a default
     *  executor is used when null
     * @throws IllegalArgumentException Occurs when the name is empty or the condition
     *  or actions are null
     */
    public static Rule createRule(String name, String description, Condition condition,
    RuleComponentList actions, Executor executor) throws IllegalArgumentException {
        return new RuleImpl(name, description, condition, actions, executor);
    }


    /**
     * Creates a <code>RuleSet</code> from the given set of rules.
     * @param name The name of the rule set
     * @param description A description of the rule set
     * @param rules Represents a set of <code>Rule</code> objects
     * @throws IllegalArgumentException Occurs when the given rule set is invalid
     */
    public static RuleSet createRuleSet(String name, String description, RuleContainer rules)
    throws IllegalArgumentException {
        return new RuleSetImpl(name, description, rules);
    }

    /**
     * Creates a <code>RuleInstance</code> for execution.
     * @param rule The <code>Rule</code> to be executed.
     * @param context <code>Evaluator</code> to be used for procedural field references
     * @throws IllegalArgumentException Occurs when the given rule is invalid
     */
    public static RuleInstance createRuleInstance(Rule rule, Evaluator context)
    throws IllegalArgumentException {
        return new RuleInstanceImpl(rule, context, null);
    }

    /**
     * Creates a <code>RuleInstance</code> for execution.
     * @param rule The <code>Rule</code> to be executed.
     * @param context <code>Evaluator</code> to be used for procedural field references
     * @param typeResolver Determines type information about the rule's statements
     * @throws IllegalArgumentException Occurs when the given rule is invalid
     */
    public static RuleInstance createRuleInstance(Rule rule, Evaluator context,
    Validator typeResolver) throws IllegalArgumentException {
        return new RuleInstanceImpl(rule, context, typeResolver);
    }

    /**
     * Creates a result of the default type (1)
     * @param object Object to result
     * @param ruleName Name of the rule that provided the given result
     */
    public static Result createResult(Object object, String ruleName) {
        return new ResultImpl(object, ruleName);
    }

    /**
     * Creates a rule result with the given type
     * @param type The result type; values outside 0 to 3 leave the default type
     * @param object Object to result
     * @param ruleName Name of the rule that provided the given result
     */
    public static Result createResult(int type, Object object, String ruleName) {
        return new ResultImpl(type, object, ruleName);
    }
}
