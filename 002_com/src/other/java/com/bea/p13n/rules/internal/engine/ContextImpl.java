/*
 * Holds per-session state for running a rule set: working memory, conflict set, an environment
 * table, an optional expiration policy and which rules are enabled. initialize must be called
 * first, and until then every other public method except toString throws ContextStateException.
 * Adding objects, running, reset, release and agenda access are delegated to the RulesEngine,
 * which receives this context. Enable and disable calls change the rule state, then dispatch a
 * prebuilt event only when the engine reports that event's code as dispatchable.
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

class ContextImpl implements Context
{
  static Class contextImplClass;
  private static final Debug DEBUG =
    Debug.getInstance((contextImplClass==null?(contextImplClass=loadClass("com.bea.p13n.rules.internal.engine.ContextImpl")):contextImplClass));

  private Date creationDate;
  private boolean initialized;
  private Hashtable environment;
  private RulesEngine rulesEngine;
  private RuleSet ruleSet;
  private WorkingMemory workingMemory;
  private ConflictSet conflictSet;
  private ExpirationPolicy expirationPolicy;

  // rule enabled/disabled state
  private boolean allRulesEnabled;
  /**
   * When allRulesEnabled is true, every rule counts as enabled. Otherwise, membership in
   * enabledRuleSet or disabledRuleSet decides, and defaultEnabledState covers every other rule.
   */
  private boolean defaultEnabledState;
  private Set enabledRuleSet;
  private Set disabledRuleSet;

  // pre-allocated default events
  private final RuleEvent CONTEXT_ENABLE_RULES_EVENT =
      new BasicRuleEvent(512);
  /**
   * Each event object is reused for every dispatch from this context, so its ruleName property is
   * overwritten on each enable or disable call.
   */
  private final RuleEvent CONTEXT_ENABLE_RULE_EVENT =
      new BasicRuleEvent(1024);
  private final RuleEvent CONTEXT_DISABLE_RULES_EVENT =
      new BasicRuleEvent(2048);
  private final RuleEvent CONTEXT_DISABLE_RULE_EVENT =
      new BasicRuleEvent(4096);

  ContextImpl()
  {
    creationDate = new Date();
    initialized = false;
  }

  public void addObject(Object obj)
    throws ContextStateException,
           RulesEngineException
  {
    assertInitialized();
    rulesEngine.addObject(this,obj);
  }

  public void addObject(Object[] objArray)
    throws ContextStateException,
           RulesEngineException
  {
    assertInitialized();
    rulesEngine.addObject(this,objArray);
  }

  public Iterator getObjects()
    throws ContextStateException
  {
    assertInitialized();
    return workingMemory.getObjects();
  }

  public Iterator getObjects(ObjectFilter filter)
    throws ContextStateException
  {
    assertInitialized();
    return workingMemory.getObjects(filter);
  }

  public void enableAllRules()
    throws ContextStateException
 {
    assertInitialized();
    allRulesEnabled = true;
    defaultEnabledState = true;
    // Clearing both sets discards every earlier per-rule choice; the code passed to
    // dispatchableEvent matches the one the event was built with.
    enabledRuleSet.clear();
    disabledRuleSet.clear();
    if(rulesEngine.dispatchableEvent(512))
      rulesEngine.dispatchEvent(this,CONTEXT_ENABLE_RULES_EVENT);
  }

  public void enableRule(String ruleName)
    throws IllegalArgumentException,
           ContextStateException
  {
    assertInitialized();
    // When every rule is already enabled, the call returns at once, without checking that the name
    // exists or dispatching an event.
    if ( allRulesEnabled )
      return;

    Rule rule = ruleSet.getRule(ruleName);

    if ( rule == null )
    {
      throw new IllegalArgumentException();
    }

    // Moving the rule from the disabled set to the enabled set makes this explicit choice override
    // defaultEnabledState.
    enabledRuleSet.add(rule);
    disabledRuleSet.remove(rule);
    if(rulesEngine.dispatchableEvent(1024)) {
      CONTEXT_ENABLE_RULE_EVENT.setProperty("ruleName",ruleName);
      rulesEngine.dispatchEvent(this,CONTEXT_ENABLE_RULE_EVENT);
    }
  }

  /**
   * Unknown names give false here, whereas enableRule and disableRule throw
   * IllegalArgumentException for them. For example, after initialize and disableRule("a"), "a" is
   * false through disabledRuleSet and "b" is true through defaultEnabledState, which stays true.
   */
  public boolean isRuleEnabled(String ruleName)
    throws ContextStateException
  {
    assertInitialized();
    if ( allRulesEnabled )
      return true;

    Rule rule = ruleSet.getRule(ruleName);

    if ( rule == null )
      return false;

    if ( enabledRuleSet.contains(rule) )
      return true;
    else if ( disabledRuleSet.contains(rule) )
      return false;

    return defaultEnabledState;
  }

  public void disableAllRules()
    throws ContextStateException
  {
    assertInitialized();
    allRulesEnabled = false;
    // With the default now false, only rules later passed to enableRule report enabled:
    // disableAllRules followed by enableRule("a") leaves "a" true and "b" false.
    defaultEnabledState = false;
    enabledRuleSet.clear();
    disabledRuleSet.clear();
    if(rulesEngine.dispatchableEvent(2048))
      rulesEngine.dispatchEvent(this,CONTEXT_DISABLE_RULES_EVENT);
  }

  public void disableRule(String ruleName)
    throws IllegalArgumentException,
           ContextStateException
  {
    assertInitialized();
    Rule rule = ruleSet.getRule(ruleName);

    if ( rule == null )
    {
      throw new IllegalArgumentException();
    }

    // Clearing allRulesEnabled makes isRuleEnabled consult the sets. defaultEnabledState is left
    // unchanged, so other rules keep their current state.
    allRulesEnabled = false;
    enabledRuleSet.remove(rule);
    disabledRuleSet.add(rule);
    if(rulesEngine.dispatchableEvent(4096)) {
      CONTEXT_DISABLE_RULE_EVENT.setProperty("ruleName", ruleName);
      rulesEngine.dispatchEvent(this, CONTEXT_DISABLE_RULE_EVENT);
    }
  }

  public int run()
    throws ContextStateException,
           RulesEngineException
  {
    assertInitialized();
    return rulesEngine.run(this);
  }

  public int run(int steps)
    throws ContextStateException,
           RulesEngineException
  {
    assertInitialized();
    return rulesEngine.run(this,steps);
  }

  public Agenda getAgenda()
    throws ContextStateException,
           RulesEngineException
  {
    assertInitialized();
    return rulesEngine.getAgenda(this);
  }

  /**
   * Returns the live table, not a copy; when initialize received an options table, callers read
   * and write that same table here.
   */
  public Hashtable getEnvironment()
    throws ContextStateException
  {
    assertInitialized();
    return environment;
  }

  public Object getProperty(String key)
    throws ContextStateException
  {
    assertInitialized();
    return environment.get(key);
  }

  /**
   * Hashtable rejects a null key or value with NullPointerException; the previous value for the
   * key, or null, is returned.
   */
  public Object setProperty(String key, Object value)
    throws ContextStateException
  {
    assertInitialized();
    return environment.put(key,value);
  }

  public boolean hasExpired()
    throws ContextStateException
  {
    assertInitialized();
    if ( expirationPolicy == null )
    {
      return false;
    }

    return expirationPolicy.hasExpired(this);
  }

  public RuleSet getRuleSet()
    throws ContextStateException
  {
    assertInitialized();
    return ruleSet;
  }

  public void reset()
    throws ContextStateException,
           RulesEngineException
  {
    assertInitialized();
    rulesEngine.reset(this);
  }

  public void release()
    throws ContextStateException,
           RulesEngineException
  {
    assertInitialized();
    rulesEngine.release(this);
  }

  public void initialize(Hashtable optionsTable, RulesEngine rulesEngine, RuleSet ruleSet)
    throws IllegalArgumentException
  {
    initialize(optionsTable,rulesEngine,ruleSet,null);
  }

  /**
   * Validates ruleSet and rulesEngine, creates fresh working memory and a conflict set from the
   * options, then resets the rule state so all rules are enabled. initialized is set last, after
   * every field is in place, and calling this again replaces all of that state.
   */
  public void initialize(Hashtable optionsTable, RulesEngine rulesEngine, RuleSet ruleSet, ExpirationPolicy expirationPolicy)
    throws IllegalArgumentException
  {
    if ( ruleSet == null )
    {
      throw new IllegalArgumentException();
    }

    if ( rulesEngine == null )
    {
      throw new IllegalArgumentException();
    }

    if ( DEBUG.ON )
    {
      // The concatenation calls toString, which at this point still takes the uninitialized
      // branch.
      DEBUG.out("<Context>::initializing context <" + this + ">.");
    }

    workingMemory = EngineFactory.createWorkingMemory(optionsTable);
    conflictSet = EngineFactory.createConflictSet(optionsTable);
    this.rulesEngine = rulesEngine;
    this.ruleSet = ruleSet;
    // optionsTable doubles as the environment, so options and properties share one table; a null
    // table is replaced by an empty one.
    this.environment = optionsTable;
    if (this.environment == null) {
      this.environment = new Hashtable();
    }
    this.expirationPolicy = expirationPolicy;

    // initialize set of enabled/disabled rules
    enabledRuleSet = new HashSet();
    disabledRuleSet = new HashSet();
    allRulesEnabled = true;
    defaultEnabledState = true;

    initialized = true;

    if ( DEBUG.ON )
    {
      DEBUG.out("<Context>::context <" + this + "> initialized.");
    }
  }

  public RulesEngine getRulesEngine()
      throws ContextStateException
  {
    assertInitialized();
    return rulesEngine;
  }

  public WorkingMemory getWorkingMemory()
      throws ContextStateException
  {
    assertInitialized();
    return workingMemory;
  }

  public ConflictSet getConflictSet()
      throws ContextStateException
  {
    assertInitialized();
    return conflictSet;
  }

  /**
   * This method declares no throws clause, so ContextStateException must be unchecked, and the
   * compiler does not require the throws clauses on the public methods.
   */
  private void assertInitialized()
  {
    if ( ! initialized )
    {
      throw new ContextStateException(new RulesExceptionTextFormatter().invalidContextState());
    }
  }

  public String toString()
  {
    if ( initialized )
    {
      return "Context (" + creationDate + ") " +
             "[provider=Example Vendor Ltd., " +
             "rule set=" + getRuleSet() + ", " +
             "engine=" + getRulesEngine() +
             "]";
    }

    // Before initialize only the creation date is shown, since getRuleSet and getRulesEngine would
    // throw.
    return "Context (" + creationDate + ") " +
           "[provider=Example Vendor Ltd.]";
  }
  
  /**
   * Utility method used to load a class.
   * 
   * @param className The name of the class to load.
   * @return The class that was loaded.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch ( ClassNotFoundException e )
    {
      // Rethrown as an error because the caller is a static field initializer, which cannot throw
      // a checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
}
