package com.bea.p13n.rules.internal;

import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Executor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.Validator;
import com.bea.p13n.rules.Result;

/**
 * Every factory method returns the interface type, so callers never depend on the Impl classes,
 * whose constructors are package-private.
 */
public abstract class RuleFactory {

    /**
     * Creates and returns an empty Condition instance of class type
     * VerityConditionImpl.
     *
     * @return  A new Condition instance of class type VerityConditionImpl
     *
     */
    public static Condition         createVerityCondition() {
        return new VerityConditionImpl();
    }

    /**
     * Creates and returns a PatternCondition instance of class type
     * PatternConditionImpl.
     *
     * @return  A new PatternCondition instance of class type PatternConditionImpl
     *
     */
    public static PatternCondition  createPatternCondition(Expression expression) throws IllegalArgumentException{
        // Any IllegalArgumentException comes from the PatternConditionImpl constructor; this
        // method adds no checks of its own.
        return new PatternConditionImpl(expression);
    }

    /**
     * Creates and returns a AndCondition instance of class type
     * AndConditionImpl.
     *
     * @return  a new AndCondition instance of class type AndConditionImpl
     *
     */
    public static AndCondition      createAndCondition(RuleComponentList conditions) throws IllegalArgumentException,
                                                                                            java.lang.ClassCastException {
        // The declared ClassCastException allows for list entries that are not Conditions.
        return new AndConditionImpl(conditions);
    }

    /**
     * Creates and returns a OrCondition instance of class type
     * OrConditionImpl.
     *
     * @return  a new OrCondition instance of class type OrConditionImpl
     *
     */
    public static OrCondition       createOrCondition(RuleComponentList conditions) throws IllegalArgumentException,
                                                                                           java.lang.ClassCastException {
        return new OrConditionImpl(conditions);
    }

    /**
     * Creates and returns an Action instance of class type ActionImpl
     * for the given expression.
     *
     * @return  a new Action instance of class type ActionImpl
     *
     */
    public static Action            createAction(Expression expression) throws IllegalArgumentException {
        return new ActionImpl(expression);
    }

    /**
     * Creates and returns an Action instance of class type ActionImpl
     * with the given type and expression.
     *
     * @param   type - An ACTION_xxx type.  Must be one of ActionImpl's
     *                 static fields.
     *
     * @return  a new Action instance of class type ActionImpl
     *
     */
    public static Action            createAction(int type, Expression expression) throws IllegalArgumentException {
        // type must be one of ActionImpl's ACTION_ constants; it is passed through unchanged.
        return new ActionImpl(type, expression);
    }

    /**
     * Creates and returns an empty RuleComponentList instance of class type
     * RuleComponentListImpl.
     *
     * @return  a new RuleComponentList instance of class type RuleComponentListImpl
     *
     */
    public static RuleComponentList createRuleComponentList() {
        return new RuleComponentListImpl();
    }

    /**
     * Creates and returns an empty RuleContainer instance of class type
     * RuleContainerImpl.
     *
     * @return  a new RuleContainer instance of class type RuleContainerImpl
     *
     */
    public static RuleContainer     createRuleContainer() {
        return new RuleContainerImpl();
    }

    /**
     * Creates and returns an empty RuleInstanceList instance of class type
     * RuleInstanceListImpl.
     *
     * @return  a new RuleInstanceList instance of class type RuleInstanceListImpl
     *
     */
    public static RuleInstanceList  createRuleInstanceList() {
        return new RuleInstanceListImpl();
    }

    /**
     * Creates a new Rule instance of class type RuleImpl.  Rules
     * cannot be exectued directly and must be prepared with an
     * evaluator.
     *
     * @param   name - name of the new Rule.
     *
     * @param   description - optional description of what the Rule is
     *                        active for or how it is to be used.  Can
     *                        be null.
     *
     * @param   condition - A Condition instance.  Rules which fire only
     *                      unconditionally (scores, mappings, etc.) may
     *                      use the verity condition factory method to
     *                      create a valid condition object.  Must not be null.
     *
     * @param   action - An Action instance of any type holding the result
     *                   and argument bindings from the Rule.
     *
     * @return  a new Rule instance of class type RuleImpl.
     *
     */
    public static Rule              createRule(String name, 
                                               String description, 
                                               Condition condition, Action action) throws IllegalArgumentException {

        RuleComponentList actions = createRuleComponentList();
        // A null action is still added, which gives a one-element list holding null; RuleImpl only
        // rejects a null list.
        actions.add(action);
        return createRule(name, description, condition, actions);
                                               
    }

    /**
     * Creates a new Rule instance of class type RuleImpl.  Rules
     * cannot be exectued directly and must be prepared with an
     * evaluator.
     *
     * @param   name - name of the new Rule.
     *
     * @param   description - optional description of what the Rule is
     *                        active for or how it is to be used.  Can
     *                        be null.
     *
     * @param   condition - A Condition instance.  Rules which fire only
     *                      unconditionally (scores, mappings, etc.) may
     *                      use the verity condition factory method to
     *                      create a valid condition object.  Must not be null.
     *
     * @param   action - An Action instance of any type holding the result
     *                   and argument bindings from the Rule.
     *
     * @param   ex - an expression executor
     *
     * @return  a new Rule instance of class type RuleImpl.
     *
     */
    public static Rule              createRule(String name, 
                                               String description, 
                                               Condition condition, 
                                               Action action,
                                               Executor ex) throws IllegalArgumentException {

        RuleComponentList actions = createRuleComponentList();
        actions.add(action);
        // The action list is built fresh on each call, so separate rules never share it.
        return createRule(name, description, condition, actions, ex);
                                               
    }

    /**
     * Creates a new Rule instance of class type RuleImpl.  Rules
     * cannot be exectued directly and must be prepared with an
     * evaluator.
     *
     * @param   name - name of the new Rule.
     *
     * @param   description - optional description of what the Rule is
     *                        active for or how it is to be used.  Can
     *                        be null.
     *
     * @param   condition - A Condition instance.  Rules which fire only
     *                      unconditionally (scores, mappings, etc.) may
     *                      use the verity condition factory method to
     *                      create a valid condition object.  Must not be null.
     *
     * @param   actions - list of actions which fire whenever the condition
     *                    evaluates to sucessful.
     *
     * @return  a new Rule instance of class type RuleImpl.
     *
     */
    public static Rule              createRule(String name, 
                                               String description, 
                                               Condition condition, RuleComponentList actions) throws IllegalArgumentException {

        // The list passed in is stored without copying, so later changes to the caller's list
        // change the rule's actions.
        return new RuleImpl(name, description, condition, actions);
    }

    /**
     * Creates a new Rule instance of class type RuleImpl.  Rules
     * cannot be exectued directly and must be prepared with an
     * evaluator.
     *
     * @param   name - name of the new Rule.
     *
     * @param   description - optional description of what the Rule is
     *                        active for or how it is to be used.  Can
     *                        be null.
     *
     * @param   condition - A Condition instance.  Rules which fire only
     *                      unconditionally (scores, mappings, etc.) may
     *                      use the verity condition factory method to
     *                      create a valid condition object.  Must not be null.
     *
     * @param   actions - list of actions which fire whenever the condition
     *                    evaluates to sucessful.
     *
     * @param   ex - the executor that must be used to fire the expressions of the Rule
     *
     * @return  a new Rule instance of class type RuleImpl.
     *
     */
    public static Rule              createRule(String name, 
                                               String description, 
                                               Condition condition, 
                                               RuleComponentList actions,
                                               Executor ex) throws IllegalArgumentException {

        // A null executor is accepted here; RuleImpl replaces it with a default one.
        return new RuleImpl(name, description, condition, actions, ex);
    }


    /**
     * Creates a new RuleSet instance of class type RuleSetImpl.
     *
     * @param   name - name of the rule set.
     *
     * @param   description - description of rule set.
     *
     * @param   rules - the rules which this rule set will incorporate.
     *
     * @return  a new RuleSet instance of class type RuleSetImpl.
     *
     */
    public static RuleSet           createRuleSet(String name, 
                                                  String description, 
                                                  RuleContainer rules) throws IllegalArgumentException {

        return new RuleSetImpl(name, description, rules);
    }

    /**
     * Creates a new RuleInstance instance of class type RuleInstanceImpl,
     * binding an evaluator to the given rule.  No computation is done when
     * preparing a rule.
     *
     * @param   rule - a rule instance to be prepared.
     *
     * @param   evaluator - an evaluator instance which supplies variable
     *                      values to the prepared rule.
     *
     * @return  a new RuleInstance instance of class type RuleInstanceImpl.
     *
     */
    public static RuleInstance      createRuleInstance(Rule rule, Evaluator evaluator) throws IllegalArgumentException {

        // The validator is passed as null, so Action.fire receives a null validator.
        return new RuleInstanceImpl(rule, evaluator, null);
    }

    /**
     * Creates a new RuleInstance instance of class type RuleInstanceImpl,
     * binding an evaluator and a validator to the given rule.  No
     * computation is done when preparing a rule.
     *
     * @param   rule - a rule instance to be prepared.
     *
     * @param   evaluator - an evaluator instance which supplies variable
     *                      values to the prepared rule.
     *
     * @param   validator - a user validation instance which provides
     *                      evaluator based validation against the firing
     *                      rule.
     *
     * @return  a new RuleInstance instance of class type RuleInstanceImpl.
     *
     */
    public static RuleInstance      createRuleInstance(Rule rule,
                                                       Evaluator evaluator,
                                                       Validator validator)
                                                  throws IllegalArgumentException {

        RuleInstance ruleInstance =
            new RuleInstanceImpl(rule, evaluator, validator);
        return ruleInstance;
    }

    /**
     * Creates a Result instance, optionally for use by the rules
     * framework.  User's may also construct their own results, but no
     * requirement exists that they must be used with the framework
     * in any way.
     *
     * @param   resultObject - any object which represents the sucess of
     *                         action firing.  May be null (for example,
     *                         in the case where the contents of the result
     *                         are not interesting).
     *
     * @param   ruleName - the name of the fired rule which produced the
     *                     result.
     *
     * @return  a Result instance holding the action result.
     *
     */
    public static Result            createResult(Object resultObject,
                                                 String ruleName) {

        return new ResultImpl(resultObject, ruleName);
    }

    /**
     * Creates a Result instance, optionally for use by the rules
     * framework.  User's may also construct their own results, but no
     * requirement exists that they must be used with the framework
     * in any way.
     *
     * @param   resultCode - the type of the action which produced the
     *                       result.
     *
     * @param   resultObject - any object which represents the sucess of
     *                         action firing.  May be null (for example,
     *                         in the case where the contents of the result
     *                         are not interesting).
     *
     * @param   ruleName - the name of the fired rule which produced the
     *                     result.
     *
     * @return  a Result instance holding the action result.
     *
     */
    public static Result            createResult(int resultCode,
                                                 Object resultObject,
                                                 String ruleName) {

        // resultCode is taken from Action.getType() when RuleInstanceImpl fires an action.
        return new ResultImpl(resultCode, resultObject, ruleName);
    }



}
