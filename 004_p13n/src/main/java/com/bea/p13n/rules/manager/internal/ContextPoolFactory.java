package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.common.ExpirationPolicy;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RuleSetRepository;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory class for the context instances cache. Normally, objects that provide the methods for
 * evaluating objects against a rule set (stateless session beans for example) should have an
 * initialization method. In turn the initialization method will be responsible for creating the
 * context instances used by the delegate fasade to evaluate an object of interest.
 *
 * <p>Creating a context is expensive, and specially so if many objects are evaluated to various
 * rule sets. Normally evaluating objects against different rule sets requires that the
 * initialization method be called everytime, creating/replacing any existing context instance.
 * This class provides a cache that reuses context instances for a specific rule set.
 */
public class ContextPoolFactory {

  /**
   * Hash map that stores context caches by cache name.
   */
  protected final Map CONTEXT_POOL_CACHE = Collections.synchronizedMap(new HashMap());

  protected RuleSetRepository repository;
  protected int capacity;
  protected ExpirationPolicy expirationPolicy;
  /**
   * Every factory instance holds its own lock object, so the lock only orders pool creation within
   * this factory.
   */
  byte poolLockValue = 0;
  private Byte poolLock = new Byte(poolLockValue);

  /**
   * Constructor.
   * @param repository source of rule sets.
   * @param capacity maximum capacity of each created context cache.
   */
  public ContextPoolFactory(RuleSetRepository repository, int capacity) {
    // A null expiration policy is passed through unchanged to each pool the factory creates.
    this(repository, capacity, null);
  }

  /**
   * Constructor.
   * @param repository source of rule sets.
   * @param expirationPolicy expiration policy  for context instances.
   * @param capacity maximum capacity of each created context cache.
   */
  public ContextPoolFactory(RuleSetRepository repository, int capacity,
      ExpirationPolicy expirationPolicy) {
    this.repository = repository;
    this.capacity = capacity;
    this.expirationPolicy = expirationPolicy;
  }

  /**
   * Creates a new instance of a context cache object. Normally this method should only be called
   * once per context cache and then the instance should be stored in some static field for later
   * use.
   *
   * @param name name assigned to the context cache.
   * @param ruleSetUri URI of the rule set.
   * @param repository source of rule sets.
   * @param capacity maximum capacity of the context cache.
   *
   * @return a new <code>ContextPool</code> instance.
   *
   * @throws RuleSetNotFoundException if the specified rule set cannot be found.
   * @throws ApplicationException generated if an application specific exception is found.
   * @throws IllegalArgumentException if an invalid parameter is provided to the factory
   *    (for example if one of the parameters is <code>null</code>).
   * @throws RemoteException generated if a remote method call fails.
   */
  public final static ContextPool createContextPool(String name, String ruleSetUri,
      RuleSetRepository repository, int capacity) throws RuleSetNotFoundException,
      ApplicationException, IllegalArgumentException, RemoteException {
    // Each call builds a fresh pool and nothing is cached; repeated calls create repeated sets of
    // contexts.
    return new ContextPool(name, ruleSetUri, repository, capacity, null);
  }

  /**
   * Creates a new instance of a context cache object. Normally this method should only be called
   * once per context cache and then the instance should be stored in some static field for later
   * use.
   *
   * @param name name assigned to the context cache.
   * @param ruleSetUri URI of the rule set.
   * @param repository source of rule sets.
   * @param capacity maximum capacity of the context cache.
   * @param expirationPolicy expiration policy  for context instances.
   *
   * @return a new <code>ContextPool</code> instance.
   *
   * @throws RuleSetNotFoundException if the specified rule set cannot be found.
   * @throws ApplicationException generated if an application specific exception is found.
   * @throws IllegalArgumentException if an invalid parameter is provided to the factory
   *    (for example if one of the parameters is <code>null</code>).
   * @throws RemoteException generated if a remote method call fails.
   */
  public final static ContextPool createContextPool(String name, String ruleSetUri,
      RuleSetRepository repository, int capacity, ExpirationPolicy expirationPolicy)
      throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException, RemoteException {
    return new ContextPool(name, ruleSetUri, repository, capacity, expirationPolicy);
  }

  /**
   * Retrieves a context cache from the cache. If it has not yet been created and it is not found
   * in the cache, it is created.
   *
   * @param name name assigned to the context pool.
   * @param ruleSetUri URI of the rule set to be used by the context pool. It will be initialized
   *    to reflect the latest revision.
   *
   * @throws RuleSetNotFoundException if the specified rule set cannot be found.
   * @throws ApplicationException generated if an application specific exception is found.
   * @throws IllegalArgumentException if an invalid parameter is provided to the factory
   *    (for example if one of the parameters is <code>null</code>).
   * @throws RemoteException generated if a remote method call fails.
   */
  public final ContextPool getContextPool(String name, String ruleSetUri)
      throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException, RemoteException {
    // The cache has two levels: the pool name maps to a map from rule set URI to pool. The same
    // URI under different names gives separate pools.
    Map poolCache = (Map)CONTEXT_POOL_CACHE.get(name);

    // The get and the put are two separate calls on the synchronized map. Two threads can both see
    // null here, and the later put replaces the earlier inner map.
    if (poolCache == null) {
      poolCache = Collections.synchronizedMap(new HashMap());

      CONTEXT_POOL_CACHE.put(name, poolCache);
    }

    ContextPool pool = (ContextPool)poolCache.get(ruleSetUri);

    // The lock covers only the construction, not the lookup or the put. Two threads that both miss
    // can each build a pool, and the last put wins; the other pool is still returned to its
    // caller.
    if (pool == null) {
      synchronized (poolLock) {
        pool = new ContextPool(name, ruleSetUri, repository, capacity, expirationPolicy);
      }
      poolCache.put(ruleSetUri, pool);
    }

    return pool;
  }
}
