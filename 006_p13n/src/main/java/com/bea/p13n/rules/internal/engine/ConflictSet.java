package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.rules.internal.RuleInstance;

import java.io.Serializable;

/**
 * Interface through which the engine manages instances of rules that are 
 * eligible to execute.
 *  
 * @see com.bea.p13n.rules.internal.engine.RulesEngine
 *  
 */
public interface ConflictSet extends Serializable
{
    /**
     * Adds or removes a rule instance eligible to run; reset empties the set, and the agenda
     * reflects it.
     */
    boolean addRuleInstance(RuleInstance ri);
    boolean removeRuleInstance(RuleInstance ri);
    Agenda getAgenda();
    void reset();
}
