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
 * This class wraps a context object and provides methods to return the context instance to its
 * pool once the user is done with it.
 *
 * <p>This class implements the <code>Context</code> interface and delegates all calls to the
 * inner context instance. During construction the context instances received in the constructor
 * will be stored inside the new <code>PooledContext</code> object, and all usage of its methods
 * must be consistent. Like a <code>Context</code> instance, after <code>release()</code> is
 * called the <code>PooledContext</code> object in which <code>release()</code> was called will
 * be in an invalid state and cannot be used again.
 *
 * <p>A <code>PooledContext</code> instance is <b>not</b> thread safe, and must only be used by
 * one thread at a time.
 *
 * @see Context
 */
public class PooledContext implements Context {
  /**
   * The wrapper starts usable and becomes unusable for good once release() runs; nothing sets the
   * flag back to true.
   */
  private boolean initialized = true;
  protected Context delegate;
  protected ContextPool pool;

  /**
   * Constructs a new <code>PooledContext</code> instance and initialize its inner context object
   * to the context object received as a parameter and stores a reference to the context pool
   * where the object originally came from. This method is generally only called by the
   * <code>ContextPool</code> class on <code>reserveContext</code> calls.
   *
   * @param delegate the delegate context object.
   * @param pool the original context pool.
   */
  public PooledContext(Context delegate, ContextPool pool) {
    this.delegate = delegate;
    this.pool = pool;
  }

  /**
   * @return the delegate context object.
   */
  public Context getDelegate() {
    return delegate;
  }

  /**
   * @return the original context pool.
   */
  public ContextPool getContextPool() {
    return pool;
  }

  public void addObject(Object object) throws ContextStateException, RulesEngineException {
    assertInitialized();
    delegate.addObject(object);
  }

  public void addObject(Object[] objects) throws ContextStateException, RulesEngineException {
    assertInitialized();
    delegate.addObject(objects);
  }

  public Iterator getObjects() throws ContextStateException {
    assertInitialized();
    return delegate.getObjects();
  }

  public Iterator getObjects(ObjectFilter objectFilter) throws ContextStateException {
    assertInitialized();
    return delegate.getObjects(objectFilter);
  }

  public void enableAllRules() throws ContextStateException {
    assertInitialized();
    delegate.enableAllRules();
  }

  public void enableRule(String ruleName) throws IllegalArgumentException, ContextStateException {
    assertInitialized();
    delegate.enableRule(ruleName);
  }

  public boolean isRuleEnabled(String ruleName) throws ContextStateException {
    assertInitialized();
    return delegate.isRuleEnabled(ruleName);
  }

  public void disableAllRules() throws ContextStateException {
    assertInitialized();
    delegate.disableAllRules();
  }

  public void disableRule(String ruleName) throws IllegalArgumentException, ContextStateException {
    assertInitialized();
    delegate.disableRule(ruleName);
  }

  public int run() throws ContextStateException, RulesEngineException {
    assertInitialized();
    return delegate.run();
  }

  public int run(int maxHops) throws ContextStateException, RulesEngineException {
    assertInitialized();
    return delegate.run(maxHops);
  }

  public Agenda getAgenda() throws ContextStateException, RulesEngineException {
    assertInitialized();
    return delegate.getAgenda();
  }

  public java.util.Hashtable getEnvironment() throws ContextStateException {
    assertInitialized();
    return delegate.getEnvironment();
  }

  public Object getProperty(String name) throws ContextStateException {
    assertInitialized();
    return delegate.getProperty(name);
  }

  public Object setProperty(String name, Object value) throws ContextStateException {
    assertInitialized();
    return delegate.setProperty(name, value);
  }

  public boolean hasExpired() throws ContextStateException {
    assertInitialized();
    return delegate.hasExpired();
  }

  public RuleSet getRuleSet() throws ContextStateException {
    assertInitialized();
    return delegate.getRuleSet();
  }

  public void reset() throws ContextStateException, RulesEngineException {
    assertInitialized();
    delegate.reset();
  }

  /**
   * Calling release() again does nothing, so repeated releases cannot return the same delegate to
   * the pool twice.
   */
  public void release() throws ContextStateException, RulesEngineException {
    if (initialized) {
      // Sanity check: before returning the context instance to the instance pool
      // we want to make sure it is in a consistent state.
      delegate.reset();
      delegate.enableAllRules();

      // Inform the pool that the instance can be reused.
      pool.freeContext(delegate);

      // The flag is cleared only after freeContext returns, so every later delegated call throws
      // ContextStateException.
      initialized = false;
    }
  }

  public void initialize(java.util.Hashtable environment, RulesEngine rulesEngine,
      RuleSet ruleSet) throws IllegalArgumentException {
    assertInitialized();
    delegate.initialize(environment, rulesEngine, ruleSet);
  }

  public void initialize(java.util.Hashtable environment, RulesEngine rulesEngine,
      RuleSet ruleSet, ExpirationPolicy expirationPolicy) throws IllegalArgumentException {
    assertInitialized();
    delegate.initialize(environment, rulesEngine, ruleSet, expirationPolicy);
  }

  public RulesEngine getRulesEngine() throws ContextStateException {
    assertInitialized();
    return delegate.getRulesEngine();
  }

  public WorkingMemory getWorkingMemory() throws ContextStateException {
    assertInitialized();
    return delegate.getWorkingMemory();
  }

  public ConflictSet getConflictSet() throws ContextStateException {
    assertInitialized();
    return delegate.getConflictSet();
  }

  /**
   * Called first by every delegating method except release(), so using the wrapper after release
   * fails before the pooled delegate is touched.
   */
  private void assertInitialized() {
    if (!initialized) {
      throw new ContextStateException(new RulesExceptionTextFormatter().invalidContextState());
    }
  }
}
