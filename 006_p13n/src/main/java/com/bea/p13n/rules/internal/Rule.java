package com.bea.p13n.rules.internal;

import com.bea.p13n.common.Named;
import com.bea.p13n.common.Timestamped;
import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Executor;
import com.bea.p13n.expression.Validator;

import java.io.Serializable;
import java.util.Iterator;

public interface Rule extends Named, Timestamped, Serializable {

    String getDescription();

    RuleSet getRuleSet();

    void setRuleSet(RuleSet ruleSet);

    Executor getExecutor();

    Condition getCondition();

    /**
     * Returns the action at position i in the list of actions.
     *
     * @param i <code>int</code> the position in the list of actions of the action to retrieve
     * @return <code>Action</code> the action at position i
     */
    Action getAction(int i);

    /**
     * Returns the list of actions.
     *
     * @return <code>Iterator</code> an iterator for the list of actions
     */
    Iterator getActions();

    /**
     * Returns the number of actions in the list of actions.
     *
     * @return <code>int</code> the number of actions in the list of actions
     */
    int getActionCount();

    /**
     * Normalizes the rule by converting it to an array of rules each with a
     * single action.
     *
     * @return <code>Rule[]</code> an array of normalized rules
     */
    Rule[] normalize();

    /**
     * Validates the rule.
     *
     * @throws RuleException when the rule is invalid
     */
    void validate()
            throws RuleException;

    /**
     * The two-argument form also takes a Validator.
     */
    RuleInstance prepare(Evaluator evaluator)
            throws IllegalArgumentException;

    RuleInstance prepare(Evaluator evaluator, Validator validator)
            throws IllegalArgumentException;
}
