/*
 * Declares the state of one execution of a rule set by a rules engine: the objects in working
 * memory, which rules may fire, the agenda, environment properties and expiry. A context must be
 * initialized with an engine and a rule set before any other call; in ContextImpl, every other
 * method throws ContextStateException until then. In ContextImpl, adding objects, running,
 * fetching the agenda, reset and release are passed to the engine together with the context
 * itself.
 */
package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.common.ExpirationPolicy;
import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.rules.internal.RuleSet;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * The context represents the current state of a rule evaluation framework.
 * More specifically the context maintains the state of a rule set which
 * has been instantiated for execution by the rules engine.  The context provides
 * facilities for memory management, agendum evaluation and rule scheduling.
 *
 */
public interface Context extends Serializable
{
	public final static String VARIABLE_NAME = "?context";

    void addObject(Object object)
        throws ContextStateException, RulesEngineException;
    void addObject(Object[] object)
        throws ContextStateException, RulesEngineException;
    Iterator getObjects()
        throws ContextStateException;
    Iterator getObjects(ObjectFilter filter)
        throws ContextStateException;
    void enableAllRules()
        throws ContextStateException;
    /**
     * Enabling or disabling by a name not in the rule set throws IllegalArgumentException.
     * ContextImpl skips that check in enableRule while every rule is enabled.
     */
    void enableRule(String ruleName)
        throws IllegalArgumentException, ContextStateException;
    boolean isRuleEnabled(String ruleName)
        throws ContextStateException;
    void disableAllRules()
        throws ContextStateException;
    void disableRule(String ruleName)
        throws IllegalArgumentException, ContextStateException;
    int run()
        throws ContextStateException, RulesEngineException;
    int run(int steps)
        throws ContextStateException, RulesEngineException;
    Agenda getAgenda()
        throws ContextStateException, RulesEngineException;
    Hashtable getEnvironment()
        throws ContextStateException;
    Object getProperty(String name)
        throws ContextStateException;
    /**
     * Properties are entries in the environment table, and setProperty returns the value it
     * replaced.
     */
    Object setProperty(String name, Object value)
        throws ContextStateException;
    boolean hasExpired()
        throws ContextStateException;
    RuleSet getRuleSet()
        throws ContextStateException;
    void reset()
        throws ContextStateException, RulesEngineException;
    void release()
        throws ContextStateException, RulesEngineException;
    void initialize(Hashtable environment, RulesEngine engine, RuleSet ruleSet) 
        throws IllegalArgumentException;
    /**
     * The four-argument form adds an expiration policy. The three-argument form leaves the policy
     * unset, so in ContextImpl hasExpired then reports false.
     */
    void initialize(Hashtable environment, RulesEngine engine, RuleSet ruleSet, ExpirationPolicy policy) 
        throws IllegalArgumentException;
    RulesEngine getRulesEngine() throws ContextStateException;
    WorkingMemory getWorkingMemory() throws ContextStateException;
    ConflictSet getConflictSet() throws ContextStateException;
}
