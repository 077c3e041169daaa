package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.common.ExpirationPolicy;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RuleSetRepository;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

/**
 * The context pool factory is used to create and cache context pool instances.
 * <p>
 *
 * @see ContextPool
 */
public class ContextPoolFactory
{
  // The currently assigned rule set repository used to retrieve rule set
  // instances whenever the current rule set instance expires

  protected RuleSetRepository repository;
  
  // The clently assigned capacity of the each created context pool
  
  protected int capacity;
 
  // The clently assigned expiration policy used by each context pool
  
  protected ExpirationPolicy expirationPolicy;

  // The cache used to store and maintain clent context pools cached by their
  // context pool names and context pool target rule set uris

  protected final Map CONTEXT_POOL_CACHE = new HashMap();
  
  /**
   * Creates a new context pool factory instance.
   * 
   * @param repository The rule set repository to assign to context pools
   * created with this factory.
   * @param capacity The capacity of each context pool clently created.
   */
  public ContextPoolFactory(RuleSetRepository repository, int capacity)
  {
    // With no policy, pools are created with a null expiration policy.
    this(repository, capacity, null);
  }

  /**
   * Creates a new context pool factory instance.
   * 
   * @param repository The rule set repository to assign to context pools
   * created with this factory.
   * @param capacity The capacity of each context pool clently created.
   * @param expirationPolicy The expiration policy used by each context pool
   * and the contexts that they manage.
   */
  public ContextPoolFactory(RuleSetRepository repository, int capacity,
    ExpirationPolicy expirationPolicy)
  {
    this.repository = repository;
    // The capacity is not checked here; ContextPool raises values below 1 to 1.
    this.capacity = capacity;
    this.expirationPolicy = expirationPolicy;
  }

  /**
   * Creates a new context pool on-demand with the specified name, rule set uri,
   * and capacity.
   * 
   * This factory method allows clents to override the default configured
   * capacity by supplying a capacity param.
   * 
   * @param name The name of the context pool.
   * @param ruleSetUri The uri of the rule set the context pool will manage.
   * @param capacity The capacity of the context pool.
   * @return A new context pool instance.
   * @exception RuleSetNotFoundException
   * @exception ApplicationException
   * @exception IllegalArgumentException
   * @exception RemoteException
   */
  public final static ContextPool createContextPool(String name,
    String ruleSetUri, RuleSetRepository repository, int capacity)
    throws RuleSetNotFoundException, ApplicationException,
      IllegalArgumentException, RemoteException
  {
    // Builds a new pool on every call and caches nothing; use getContextPool for shared pools.
    return new ContextPool(name, ruleSetUri, repository, capacity, null);
  }
 
  /**
   * Creates a new context pool on-demand with the specified name, rule set uri,
   * capacity, and expiration policy.
   * 
   * This factory method allows clents to override the default configured
   * capacity and expiration policy by supplying a capacity and policy param.
   * 
   * @param name The name of the context pool.
   * @param ruleSetUri The uri of the rule set the context pool will manage.
   * @param capacity The capacity of the context pool.
   * @param expirationPolicy The expiration policy used by the contexts managed
   * by the pool.
   * @return A new context pool instance.
   * @exception RuleSetNotFoundException
   * @exception ApplicationException
   * @exception IllegalArgumentException
   * @exception RemoteException
   */
  public final static ContextPool createContextPool(String name,
    String ruleSetUri, RuleSetRepository repository, int capacity,
    ExpirationPolicy expirationPolicy)
    throws RuleSetNotFoundException, ApplicationException,
      IllegalArgumentException, RemoteException
  {
    return new ContextPool(name, ruleSetUri, repository, capacity,
      expirationPolicy);
  }

  /**
   * Retrieves (and assigns the pre-configured capacity) a context pool with
   * specified name and rule set uri.
   * 
   * If a context pool with the same name and uri does not exist then a new
   * context pool with the specified name, uri, and pre-configured capacity is
   * created, cached using its name and target rule set uri, and returned.
   * 
   * @param name The name of the rules engine context pool.
   * @param ruleSetUri The uri of the rule set to use.
   * @return A rules engine context pool instance.
   * @exception RuleSetNotFoundException
   * @exception ApplicationException
   * @exception IllegalArgumentException
   * @exception RemoteException
   */
  public final ContextPool getContextPool(String name, String ruleSetUri)
    throws RuleSetNotFoundException, ApplicationException,
      IllegalArgumentException, RemoteException
  {
    // Check to see if a context pool cache exists for the target name
    Map cache;
    synchronized(this.CONTEXT_POOL_CACHE)
    {
      cache = (Map)this.CONTEXT_POOL_CACHE.get(name);
    }
    // The first lookup releases the lock; the check is repeated inside the lock so that two callers
    // cannot each install their own map for the same name.
    if (cache == null)
    {
      synchronized(this.CONTEXT_POOL_CACHE)
      {
        // Perform another check just in case
        cache = (Map)this.CONTEXT_POOL_CACHE.get(name);
        // Only one map per name is stored; a thread that loses the race uses the map that is
        // already there.
        if (cache == null)
        {
          cache = new HashMap();
          this.CONTEXT_POOL_CACHE.put(name,cache);
        }
      }
    }
    // Retrieve the context pool instance
    ContextPool pool;
    synchronized(cache)
    {
      pool = (ContextPool)cache.get(ruleSetUri);
    }
    // Pools are keyed first by name and then by rule set URI, so the same URI under two names
    // gives two separate pools.
    if (pool == null)
    {
      // Locking the per-name map serializes pool creation for that name only; other names proceed
      // in parallel.
      synchronized(cache)
      {
        // Perform another check just in case
        pool = (ContextPool)cache.get(ruleSetUri);
        // If creation throws, nothing is cached and the next call tries again.
        if (pool == null)
        {
          // Create, configure, initialize, and cache the new context
          pool = createContextPool(name, ruleSetUri, this.repository,
            this.capacity, this.expirationPolicy);
          cache.put(ruleSetUri,pool);
        }
      }
    }

    return pool;
  }
}
