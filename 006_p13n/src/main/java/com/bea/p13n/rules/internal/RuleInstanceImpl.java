/*
 * Binds a rule to an evaluator and an optional validator, then fires the rule's actions in index
 * order. Each action's output is wrapped in a result tagged with that action's type and the rule
 * name. The executor is taken from the rule, and the action count is fixed when the instance is
 * built, so both fire methods run exactly that many actions.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Executor;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.Validator;
import com.bea.p13n.rules.Result;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RuleInstanceImpl implements RuleInstance {

    private static final Debug debug = Debug.getInstance(RuleInstanceImpl.class);

    private Rule                    rule;
    /**
     * Copied from the rule in the constructor rather than passed in by the caller.
     */
    private Executor                executor;
    private Evaluator               evaluator;
    private Validator               validator;
    private int                     resultCount;

    RuleInstanceImpl(Rule rule, Evaluator evaluator)
                                         throws IllegalArgumentException {

        this (rule, evaluator, null);
    }

    RuleInstanceImpl(Rule rule, Evaluator evaluator, Validator validator)
                                         throws IllegalArgumentException {
        // The validator may be null and is handed to each action's fire as it is; only the rule
        // and evaluator are required.
        if ((rule == null) || (evaluator == null)) {
            throw new IllegalArgumentException();
        }

        this.rule       = rule;
        this.executor   = rule.getExecutor();
        this.evaluator  = evaluator;
        this.validator  = validator;
        this.resultCount = 0;
        // One result per action of the rule.
        this.resultCount = this.rule.getActionCount();

    }

    /**
     * Builds a fresh list on each call; if any action throws ExpressionException, the results
     * gathered so far are dropped with it.
     */
    public Iterator fire () throws ExpressionException {

        String          ruleName    = this.rule.getName();
        debug.out("Firing " + ruleName);

        Action action;
        Object result;

        List resultList = new ArrayList();
        for (int i = 0; i < resultCount; i++) {
            action = this.rule.getAction(i);
            result = action.fire(executor, validator, evaluator);
            resultList.add(RuleFactory.createResult(action.getType(), result, ruleName));
        }
        return resultList.iterator();
    }

    /**
     * The array needs at least getResultCount() slots. For a rule with 3 actions and an array of
     * length 2, actions 0 and 1 are stored, action 2 still fires, and the store at index 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    public void fire (Result[] resultArray)
                                  throws ArrayIndexOutOfBoundsException, ExpressionException {

        String          ruleName    = this.rule.getName();
        Action action;
        Object result;

        debug.out("Will fire " + resultCount + " actions");
        for (int i = 0; i < resultCount; i++) {
            action = this.rule.getAction(i);
            result = action.fire(executor, validator, evaluator);

            debug.out("Fired action " + action);

            resultArray[i] = RuleFactory.createResult(action.getType(), result, ruleName);
        }
    }

    public int getResultCount() {
        return resultCount;
    }

    public Rule getRule() {
        return rule;
    }

    /**
     * Reads through the rule each time, so it reflects the rule's current set, which may be null.
     */
    public RuleSet getRuleSet() {
        return rule.getRuleSet();
    }

    public String toString() {
        return "RuleInstance [rule=" + getRule() + ", evaluator=" + evaluator + ", validator=" + validator + "]";
    }

    public Evaluator getEvaluator() {
        return evaluator;
    }
}
