package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.common.ExpirationPolicy;
import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.i18n.RulesExceptionTextFormatter;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.internal.engine.Agenda;
import com.bea.p13n.rules.internal.engine.ConflictSet;
import com.bea.p13n.rules.internal.engine.Context;
import com.bea.p13n.rules.internal.engine.ContextStateException;
import com.bea.p13n.rules.internal.engine.RulesEngine;
import com.bea.p13n.rules.internal.engine.RulesEngineException;
import com.bea.p13n.rules.internal.engine.WorkingMemory;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * The pooled context decorater is a utility instance that ensures proper access
 * to and return to the rules engine context instances in a pool.
 * <p>
 *
 * @see ContextPool
 */
public class PooledContext implements Context
{
  /**
   * Starts true because a wrapper is only built around a context that has just been reserved;
   * release turns it false for good.
   */
  private boolean initialized = true;

  // The context that this decorater wraps

  protected Context delegate;

  // The context pool that manages the context instance which this wrapper
  // manages

  protected ContextPool pool;

  /**
   * Creates a new PooledContext instance.
   * 
   * @param delegate The context that this decorater wraps.
   * @param pool The context pool that manages the target delegate.
   */
  public PooledContext(Context delegate, ContextPool pool)
  {
    this.delegate = delegate;
    this.pool = pool;
  }

  // ---------------------------------------------------------------------
  // Class Methods
  // ---------------------------------------------------------------------

  /**
   * The context that this decorater wraps.
   * 
   * @return The context that this decorater wraps.
   */
  public Context getDelegate()
  {
    return this.delegate;
  }

  /**
   * Returns the context pool being used by the rule engine.
   * 
   * @return The context pool being used by the rule engine.
   */
  public ContextPool getContextPool()
  {
    return this.pool;
  }

  // ---------------------------------------------------------------------
  // Rule Facts Methods
  // ---------------------------------------------------------------------

  /**
   * Asserts "fact" object(s) into the Context's Working
   * Memory.<p> 
   * 
   * Invokes the <code>addObject()</code> method on the wrapped
   * <code>Context</code> object.
   * 
   * @param fact The object being added to the working memory.
   */
  public void addObject(Object fact) throws ContextStateException,
    RulesEngineException
  {
    // Every delegating method calls this guard first, so a released wrapper cannot reach a context
    // that another caller may now hold.
    assertInitialized();
    this.delegate.addObject(fact);
  }

  /**
   * Asserts "fact" object(s) into the Context's Working
   * Memory.<p>
   * 
   * Invokes the <code>addObject()</code> method on the wrapped
   * <code>Context</code> object.
   * 
   * @param facts The facts being added to working memory.
   */
  public void addObject(Object[] facts) throws ContextStateException,
    RulesEngineException
  {
    assertInitialized();
    this.delegate.addObject(facts);
  }

  /**
   * Returns an Iterator over all "fact" objects in the Context's Working
   * Memory.<p>
   * 
   * Invokes the <code>getObjects()</code> method on the wrapped
   * <code>Context</code> object.
   * 
   * @return An iterator over all facts.
   */
  public Iterator getObjects() throws ContextStateException
  {
    assertInitialized();
    return this.delegate.getObjects();
  }

  /**
   * Returns an Iterator over "fact" objects in the Context's Working Memory
   * that match the specified <code>ObjectFilter</code>.<p>
   * 
   * Invokes the <code>getObjects()</code> method on the wrapped
   * <code>Context</code> object.
   * 
   * @param filter The filter to use when selecting objects.
   * @return An iterator over the filtered objects.
   */
  public Iterator getObjects(ObjectFilter filter) throws ContextStateException
  {
    assertInitialized();
    return this.delegate.getObjects(filter);
  }

  // ---------------------------------------------------------------------
  // Rule Enabling Methods
  // ---------------------------------------------------------------------

  /**
   * Enables all rules managed in the Context's rule set.<p> 
   * 
   * Invokes the <code>enableAllRules()</code> method on the wrapped
   * <code>Context</code> object.
   */
  public void enableAllRules() throws ContextStateException
  {
    assertInitialized();
    this.delegate.enableAllRules();
  }

  /**
   * Enables the rule identified by <code>ruleName</code>.<p>
   * 
   * Invokes the <code>enableRule()</code> method on the wrapped
   * <code>Context</code> object.
   * 
   * @param ruleName The name of the rule to enable.
   */
  public void enableRule(String ruleName) throws IllegalArgumentException,
    ContextStateException
  {
    assertInitialized();
    this.delegate.enableRule(ruleName);
  }

  /**
   * Checks if the rule identified by <code>ruleName</code> is enabled.<p>
   * 
   * Invokes the <code>isRuleEnabled()</code> method on the wrapped
   * <code>Context</code> object.
   * 
   * @param ruleName The name of the rule.
   * @return True if the rule is enabled, false if the rule is disabled.
   */
  public boolean isRuleEnabled(String ruleName) throws ContextStateException
  {
    assertInitialized();
    return this.delegate.isRuleEnabled(ruleName);
  }

  /**
   * Disables all rules managed in the Context's rule set.<p>
   * 
   * Invokes the <code>disableAllRules()</code> method on the wrapped
   * <code>Context</code> object.
   */
  public void disableAllRules() throws ContextStateException
  {
    assertInitialized();
    this.delegate.disableAllRules();
  }

  /**
   * Disables the rule identified by <code>ruleName</code>.<p>
   * 
   * Invokes the <code>disableRule()</code> method on the wrapped
   * <code>Context</code> object.
   * 
   * @param ruleName The name of the rule to disable.
   */
  public void disableRule(String ruleName) throws IllegalArgumentException,
    ContextStateException
  {
    assertInitialized();
    this.delegate.disableRule(ruleName);
  }

  // ---------------------------------------------------------------------
  // Execution Methods
  // ---------------------------------------------------------------------

  /**
   * Runs the rules engine until it finds no more rules to execute.<p>
   * 
   * Invokes the <code>run()</code> method on the wrapped
   * <code>Context</code> object.
   * 
   * @return int The number of rules executed.
   */
  public int run() throws ContextStateException, RulesEngineException
  {
    assertInitialized();
    return this.delegate.run();
  }

  /**
   * Runs the rules engine up to the specified number of steps.<p>
   * 
   * Invokes the <code>run()</code> method on the wrapped
   * <code>Context</code> object.
   * 
   * @param steps The maximum number of rules to execute.
   * @return The number of rules executed.
   */
  public int run(int steps) throws ContextStateException, RulesEngineException
  {
    assertInitialized();
    return this.delegate.run(steps);
  }

  /**
   * Returns the <code>Agenda</code> instance bound to the rules engine
   * <code>Context</code>.<p>
   * 
   * Invokes the <code>getAgenda()</code> method on the wrapped
   * <code>Context</code> object.
   * 
   * @return The agenda bound to the context.
   */
  public Agenda getAgenda() throws ContextStateException, RulesEngineException
  {
    assertInitialized();
    return this.delegate.getAgenda();
  }

  // ---------------------------------------------------------------------
  // Context Environment Methods
  // ---------------------------------------------------------------------

  /**
   * Returns the instance of the execution environment properties that this
   * <code>Context</code> is using.<p>
   * 
   * Invokes the <code>getEnvironment()</code> method on the wrapped
   * <code>Context</code> object.
   * 
   * @return The instance of the execution environment properties that this
   * Context is using.
   */
  public Hashtable getEnvironment() throws ContextStateException
  {
    assertInitialized();
    return this.delegate.getEnvironment();
  }

  /**
   * Returns the value of the <code>propertyName</code> property, or null if
   * this property does not exist.<p>
   * 
   * Invokes the <code>getProperty()</code> method on the wrapped
   * <code>Context</code> object.
   * 
   * @param propertyName The name of the property.
   * @return The value of the property.
   */
  public Object getProperty(String propertyName) throws ContextStateException
  {
    assertInitialized();
    return this.delegate.getProperty(propertyName);
  }

  /**
   * Sets the value of the propertyName property.<p>
   * 
   * Invokes the <code>setProperty()</code> method on the wrapped
   * <code>Context</code> object.
   * 
   * @param propertyName The name of the property.
   * @param newValue The newValue to set the property to.
   * @return The value of the property prior to the operation.
   */
  public Object setProperty(String propertyName, Object newValue)
    throws ContextStateException
  {
    assertInitialized();
    return this.delegate.setProperty(propertyName, newValue);
  }

  // ---------------------------------------------------------------------
  // Context Indirection Methods
  // ---------------------------------------------------------------------

  /**
   * Checks to see if the instance has expired.<p>
   * 
   * Invokes the <code>hasExpired()</code> method on the wrapped
   * <code>Context</code> object.
   * 
   * @return True if the target instance has expired, otherwise false.
   */
  public boolean hasExpired() throws ContextStateException
  {
    assertInitialized();
    return this.delegate.hasExpired();
  }

  /**
   * Returns the RuleSet associated with this Context.
   * 
   * Invokes the <code>getRuleSet()</code> method on the wrapped
   * <code>Context</code> object.
   * 
   * @return The ruleset associated with the context.
   */
  public RuleSet getRuleSet() throws ContextStateException
  {
    assertInitialized();
    return this.delegate.getRuleSet();
  }

  // ---------------------------------------------------------------------
  // Context Lifecycle Methods
  // ---------------------------------------------------------------------

  /**
   * Resets and prepares the context for re-use.<p>
   * 
   * Invokes the <code>reset()</code> method on the wrapped
   * <code>Context</code> object.
   */
  public void reset() throws ContextStateException, RulesEngineException
  {
    assertInitialized();
    this.delegate.reset();
  }

  /**
   * Marks the Context for collection and removes all asserted (Working Memory)
   * and generated (Agenda / Conflict Set) data.<p>
   * 
   * Invokes the <code>reset()</code> and <code>enableAllRules()</code>
   * methods on the wrapped <code>Context</code> object and returns the
   * delegate to the context pool.
   */
  public void release() throws ContextStateException, RulesEngineException
  {
    // Release skips assertInitialized so that calling it more than once is allowed and does
    // nothing.
    if (this.initialized)
    {
      // Reset and re-enabling all rules happen before the delegate goes back to the pool, so the
      // next reserver gets a context with no facts and all rules enabled.
      this.delegate.reset();
      this.delegate.enableAllRules();
      // If reset or enableAllRules throws, the delegate is never freed and the wrapper stays
      // usable, so release can be called again.
      this.pool.freeContext(this.delegate);
      // Cleared after freeing, so a second release does nothing and the same delegate can never be
      // freed twice.
      this.initialized = false;
    }
  }

  /**
   * Initializes the Context class for operation.<p>
   * 
   * Invokes the <code>initialize()</code> method on the wrapped
   * <code>Context</code> object.
   */
  public void initialize(Hashtable environment, RulesEngine engine,
    RuleSet ruleset) throws IllegalArgumentException
  {
    // Re-initializing a pooled delegate affects whoever reserves it next, since the pool reuses
    // delegates.
    assertInitialized();
    this.delegate.initialize(environment, engine, ruleset);
  }

  /**
   * Initializes the Context class for operation.<p>
   * 
   * Invokes the <code>initialize()</code> method on the wrapped
   * <code>Context</code> object.
   */
  public void initialize(Hashtable environment, RulesEngine engine,
    RuleSet ruleset, ExpirationPolicy expirationPolicy)
    throws IllegalArgumentException
  {
    assertInitialized();
    this.delegate.initialize(environment, engine, ruleset, expirationPolicy);
  }

  // ---------------------------------------------------------------------
  // Context Scope / Falculty Methods
  // ---------------------------------------------------------------------

  /**
   * Returns the rules engine bound to the rules engine <code>Context</code>.<p>
   * 
   * Invokes the <code>getRulesEngine()</code> method on the wrapped
   * <code>Context</code> object.
   * 
   * @return The rules engine bound to the context.
   */
  public RulesEngine getRulesEngine() throws ContextStateException
  {
    assertInitialized();
    return this.delegate.getRulesEngine();
  }

  /**
   * Returns the <code>WorkingMemory</code> instance bound to the rules engine
   * <code>Context</code>.<p>
   * 
   * Invokes the <code>getWorkingMemory()</code> method on the wrapped
   * <code>Context</code> object.
   * 
   * @return The working memory bound to the context.
   */
  public WorkingMemory getWorkingMemory() throws ContextStateException
  {
    assertInitialized();
    return this.delegate.getWorkingMemory();
  }

  /**
   * Returns the <code>ConflictSet</code> containing all rule instances that are
   * currently conflicting and ready for execution.<p>
   * 
   * Invokes the <code>getConflictSet()</code> method on the wrapped
   * <code>Context</code> object.
   * 
   * @return The conflict set instance bound to the context.
   */
  public ConflictSet getConflictSet() throws ContextStateException
  {
    assertInitialized();
    return this.delegate.getConflictSet();
  }

  // ---------------------------------------------------------------------
  // Helper Methods
  // ---------------------------------------------------------------------

  /**
   * Asserts that the target instance has not been released.<p>
   */
  private void assertInitialized()
  {
    // Thrown after release; the message comes from the shared rules text formatter.
    if (!this.initialized)
    {
      throw new ContextStateException(new RulesExceptionTextFormatter()
        .invalidContextState());
    }
  }
}
