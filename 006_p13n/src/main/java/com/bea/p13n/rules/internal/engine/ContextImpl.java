/*
 * Keeps the per-run state of one rule set: a working memory and a conflict set made by
 * EngineFactory, an environment table used for properties, an optional expiration policy, and
 * which rules are enabled. Nothing works until initialize runs; every other public method first
 * calls assertInitialized. Object handling, running, the agenda, reset and release are handed to
 * the RulesEngine with this context as the first argument, so the engine reads the memory and
 * conflict set back through the getters. Changes to rule enablement are announced through the
 * engine only when the engine reports that event kind as dispatchable.
 */
package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.common.ExpirationPolicy;
import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.i18n.RulesExceptionTextFormatter;
import com.bea.p13n.rules.internal.Rule;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.internal.events.BasicRuleEvent;
import com.bea.p13n.rules.internal.events.RuleEvent;
import com.bea.p13n.util.debug.Debug;

import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * The context represents the current state of a rule evaluation framework.
 * More specifically the context maintains the state of a rule set which
 * has been instantiated for execution by the rules engine.  The context provides
 * facilities for memory management, agendum evaluation and rule scheduling.
 *
 */
class ContextImpl implements Context 
{
    private final static Debug DEBUG = Debug.getInstance(ContextImpl.class);

    /**
     * Set once at construction and used only in toString.
     */
    private Date creationDate;
    /**
     * Stays false until initialize has assigned every component. A new context cannot be used
     * before that.
     */
    private boolean initialized;
    private Hashtable environment;
    private RulesEngine rulesEngine;
    private RuleSet ruleSet;
    private WorkingMemory workingMemory;    
    private ConflictSet conflictSet;
    private ExpirationPolicy expirationPolicy;
    /**
     * When true, every rule counts as enabled and both per-rule sets are ignored.
     */
    private boolean allRulesEnabled;
    /**
     * The answer for rules that are in neither per-rule set. enableAllRules sets it to true and
     * disableAllRules sets it to false.
     */
    private boolean defaultEnabledState;
    /**
     * Per-rule overrides hold Rule objects looked up from the rule set. A rule is in at most one
     * of the two sets, because enableRule and disableRule each add to one set and remove from the
     * other.
     */
    private Set enabledRuleSet;
    private Set disabledRuleSet;
    /**
     * Each event object is made once per context and reused. enableRule and disableRule overwrite
     * its "ruleName" property before each dispatch, so the property holds the latest name.
     */
    private final RuleEvent CONTEXT_ENABLE_RULES_EVENT = new BasicRuleEvent(RuleEvent.CONTEXT_ENABLE_RULES);
    private final RuleEvent CONTEXT_ENABLE_RULE_EVENT = new BasicRuleEvent(RuleEvent.CONTEXT_ENABLE_RULE);
    private final RuleEvent CONTEXT_DISABLE_RULES_EVENT = new BasicRuleEvent(RuleEvent.CONTEXT_DISABLE_RULES);
    private final RuleEvent CONTEXT_DISABLE_RULE_EVENT = new BasicRuleEvent(RuleEvent.CONTEXT_DISABLE_RULE);

    ContextImpl()
    {
        this.creationDate = new Date();
        this.initialized = false;
    }


    public void addObject(Object object) 
        throws ContextStateException, RulesEngineException
    {
        this.assertInitialized();
        this.rulesEngine.addObject(this, object);
    }


    public void addObject(Object[] object) 
        throws ContextStateException, RulesEngineException
    {
        this.assertInitialized();
        this.rulesEngine.addObject(this, object);
    }


    public Iterator getObjects()
        throws ContextStateException
    {
        this.assertInitialized();
        return this.workingMemory.getObjects();
    }


    public Iterator getObjects(ObjectFilter filter)
        throws ContextStateException
    {
        this.assertInitialized();
        return this.workingMemory.getObjects(filter);
    }


    /**
     * Drops every override and returns to the all-enabled state that initialize sets up.
     */
    public void enableAllRules()
        throws ContextStateException
    {
        this.assertInitialized();

        this.allRulesEnabled = true;
        this.defaultEnabledState = true;
        this.enabledRuleSet.clear();
        this.disabledRuleSet.clear();

        if (this.rulesEngine.dispatchableEvent(RuleEvent.CONTEXT_ENABLE_RULES))
        {
            this.rulesEngine.dispatchEvent(this, CONTEXT_ENABLE_RULES_EVENT);
        }
    }


    public void enableRule(String ruleName)
        throws IllegalArgumentException, ContextStateException
    {
        this.assertInitialized();

        // While everything is enabled, this call does nothing: the name is not looked up, so an
        // unknown name does not throw, and no event is sent.
        if (this.allRulesEnabled)
        {
            return;
        }

        Rule targetRule = this.ruleSet.getRule(ruleName);

        if (targetRule == null)
        {
            throw new IllegalArgumentException();
        }

        this.enabledRuleSet.add(targetRule);
        // Removing the rule from the disabled set keeps the rule in only one of the two sets, so
        // the enabled entry decides the answer.
        this.disabledRuleSet.remove(targetRule);

        if (this.rulesEngine.dispatchableEvent(RuleEvent.CONTEXT_ENABLE_RULE))
        {
            CONTEXT_ENABLE_RULE_EVENT.setProperty("ruleName", ruleName);
            this.rulesEngine.dispatchEvent(this, CONTEXT_ENABLE_RULE_EVENT);
        }
    }


    public boolean isRuleEnabled(String ruleName)
        throws ContextStateException 
    {
        this.assertInitialized();
        // The checks run in order: the all-enabled flag, then the rule's existence, then the
        // enabled set, then the disabled set, then the default. For example, after disableAllRules
        // and enableRule("a"), "a" reports true and "b" reports false. After enableAllRules and
        // disableRule("b"), "b" reports false and "c" falls through to the default of true.
        if (this.allRulesEnabled)
        {
            return true;
        }

        Rule targetRule = this.ruleSet.getRule(ruleName);

        // non-existent rules always return false
        if (targetRule == null)
        {
            return false;
        }

        if (this.enabledRuleSet.contains(targetRule))
        {
            return true;
        }
        else if (this.disabledRuleSet.contains(targetRule))
        {
            return false;
        }
        else
        {
            return this.defaultEnabledState;
        }
    }


    public void disableAllRules()
        throws ContextStateException
    {
        this.assertInitialized();

        // Clearing the flag here lets a later enableRule record an override instead of returning
        // early.
        this.allRulesEnabled = false;
        this.defaultEnabledState = false;
        this.enabledRuleSet.clear();
        this.disabledRuleSet.clear();

        if (this.rulesEngine.dispatchableEvent(RuleEvent.CONTEXT_DISABLE_RULES))
        {
            this.rulesEngine.dispatchEvent(this, CONTEXT_DISABLE_RULES_EVENT);
        }
    }


    public void disableRule(String ruleName)
        throws IllegalArgumentException, ContextStateException
    {
        this.assertInitialized();

        Rule targetRule = this.ruleSet.getRule(ruleName);

        if (targetRule == null)
        {
            throw new IllegalArgumentException();
        }

        // Clearing the all-enabled flag makes isRuleEnabled consult the sets again.
        // defaultEnabledState is left unchanged, so the other rules keep their earlier answer.
        this.allRulesEnabled = false;

        this.enabledRuleSet.remove(targetRule);
        this.disabledRuleSet.add(targetRule);

        if (this.rulesEngine.dispatchableEvent(RuleEvent.CONTEXT_DISABLE_RULE))
        {
            CONTEXT_DISABLE_RULE_EVENT.setProperty("ruleName", ruleName);
            this.rulesEngine.dispatchEvent(this, CONTEXT_DISABLE_RULE_EVENT);
        }
    }


    public int run() 
        throws ContextStateException, RulesEngineException 
    {
        this.assertInitialized();
        // The count returned comes from the engine unchanged. The bounded form passes steps
        // through without checking it.
        return this.rulesEngine.run(this);
    }


    public int run(int steps) 
        throws ContextStateException, RulesEngineException
    {
        this.assertInitialized();
        return this.rulesEngine.run(this, steps);
    }


    public Agenda getAgenda() 
        throws ContextStateException, RulesEngineException
    {
        this.assertInitialized();
        return this.rulesEngine.getAgenda(this);
    }


    public Hashtable getEnvironment()
        throws ContextStateException
    {
        this.assertInitialized();
        // The stored table itself is returned, not a copy, so changes a caller makes to it are
        // property changes.
        return this.environment;
    }


    public Object getProperty(String name)
        throws ContextStateException
    {
        this.assertInitialized();
        return this.environment.get(name);
    }


    public Object setProperty(String name, Object value)
        throws ContextStateException
    {
        this.assertInitialized();
        // Hashtable rejects a null name or value with NullPointerException. The result is the
        // previous value, or null when there was none.
        return this.environment.put(name, value);
    }


    public boolean hasExpired()
        throws ContextStateException
    {
        this.assertInitialized();
        // A context without a policy never expires. Otherwise the policy judges this context, not
        // its rule set.
        if (this.expirationPolicy == null)
        {
            return false;
        }
        else
        {
            return this.expirationPolicy.hasExpired(this);
        }
    }


    public RuleSet getRuleSet()
        throws ContextStateException
    {
        this.assertInitialized();
        return this.ruleSet;
    }
    
    
    public void reset() 
        throws ContextStateException, RulesEngineException
    {
        this.assertInitialized();
        this.rulesEngine.reset(this);
    }
    
    
    public void release() 
        throws ContextStateException, RulesEngineException
    {
        this.assertInitialized();
        this.rulesEngine.release(this);
    }


    public void initialize(Hashtable environment, 
                           RulesEngine engine, 
                           RuleSet ruleSet)
        throws IllegalArgumentException
    {
        this.initialize(environment, engine, ruleSet, null);
    }


    public void initialize(Hashtable environment, 
                           RulesEngine engine, 
                           RuleSet ruleSet,
                           ExpirationPolicy policy)
        throws IllegalArgumentException
    {
        // Both argument checks run before any field changes, so a rejected call leaves an earlier
        // initialization intact.
        if (ruleSet == null)
        {
            throw new IllegalArgumentException();
        }

        if (engine == null)
        {
            throw new IllegalArgumentException();
        }

        if (DEBUG.ON) DEBUG.out("<Context>::initializing context <" + this + ">.");

        // component initialization
        this.workingMemory = EngineFactory.createWorkingMemory(environment);
        // The factories receive the environment exactly as passed, before a null is replaced with
        // an empty table below.
        this.conflictSet = EngineFactory.createConflictSet(environment);

        this.rulesEngine = engine;
        this.ruleSet = ruleSet;
        this.environment = environment;
        
        if (this.environment == null)
        {
            this.environment = new Hashtable();
        }
        
        this.expirationPolicy = policy;

        // Calling initialize again replaces the memory, the conflict set and every enablement
        // override, and returns to the all-enabled state.
        this.enabledRuleSet = new HashSet();
        this.disabledRuleSet = new HashSet();
        this.allRulesEnabled = true;
        this.defaultEnabledState = true;

        // ok to use this context
        this.initialized = true;

        if (DEBUG.ON) DEBUG.out("<Context>::context <" + this + "> initialized.");
    }


    public RulesEngine getRulesEngine()
        throws ContextStateException
    {
        this.assertInitialized();
        return this.rulesEngine;
    }


    public WorkingMemory getWorkingMemory()
        throws ContextStateException
    {
        this.assertInitialized();
        return this.workingMemory;
    }


    public ConflictSet getConflictSet()
        throws ContextStateException
    {
        this.assertInitialized();
        return this.conflictSet;
    }


    /**
     * This method declares nothing yet throws ContextStateException, so that exception must be
     * unchecked. That is why callers' throws clauses for it are optional.
     */
    private void assertInitialized()
    {
        if (!this.initialized)
        {
            throw new ContextStateException(new RulesExceptionTextFormatter().invalidContextState());
        }
    }


    public String toString()
    {
        StringBuffer ret = new StringBuffer();

        // The uninitialized branch avoids getRuleSet and getRulesEngine, which would throw
        // ContextStateException through assertInitialized.
        if (this.initialized)
        {
            ret.append("Context (");
            ret.append(this.creationDate);
            ret.append(") [provider=BEA Systems, Inc., rule set=");
            ret.append(this.getRuleSet());
            ret.append(", engine=");
            ret.append(this.getRulesEngine());
            ret.append("]");
        }
        else
        {
            ret.append("Context (");
            ret.append(this.creationDate);
            ret.append(") [provider=BEA Systems, Inc.]");
        }

        return ret.toString();
    }
}
