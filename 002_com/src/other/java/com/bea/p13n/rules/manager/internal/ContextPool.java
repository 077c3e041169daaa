package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.common.ExpirationPolicy;
import com.bea.p13n.common.Named;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.internal.engine.Context;
import com.bea.p13n.rules.internal.engine.EngineFactory;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RuleSetRepository;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A context pool is used to manage rules engine context instances.  A pool is
 * used to improve context system performance by minimizing the number of times
 * that context instances are created and intialized.<p>
 * 
 *
 * @see com.bea.p13n.rules.internal.engine.Context
 */
public class ContextPool implements Named
{
  /**
   * The class logger.
   */
  private static final Debug DEBUG =
    Debug.getInstance(ContextPool.contextPoolClass == null ?
    (ContextPool.contextPoolClass =
    classForName("com.bea.p13n.rules.manager.internal.ContextPool")) :
    ContextPool.contextPoolClass);
  /**
   * The default retry interval to wait for a context is one second.
   */
  public static final long WAIT_INTERVAL = 1000;

  // The clently supplied name of this context pool

  protected String name;

  // The clently supplied capacity of this context pool

  protected int capacity;

  // The uri of the rule set that this context pool manages

  protected String ruleSetUri;

  // The rule set repository that this context pool uses

  protected RuleSetRepository repository;

  // The context expiration policy method

  protected ExpirationPolicy expirationPolicy;
  
  // The current rule set associated with this context pool

  protected RuleSet ruleSet;

  // The collection of free context instances available for reservation

  protected List freeInstances;

  // The collection of reserved context instances

  protected Map reservedInstances;

  /**
   * Creates a new ContextPool instance.
   * 
   * @param name The assigned name for the pool.
   * @param ruleSetUri URI used to retrieve the RuleSet instance.
   * @param repository The RuleSetRepository from which to retrieve the RuleSet
   * instance.
   * @param capacity The capacity of the pool.
   * @param expirationPolicy The expiration policy used by the contexts.
   */
  ContextPool(String name, String ruleSetUri,
              RuleSetRepository repository, int capacity,
              ExpirationPolicy expirationPolicy)
    throws RuleSetNotFoundException, ApplicationException,
           IllegalArgumentException, RemoteException
  {
    this.name = name;
    // A capacity of zero or less is raised to 1, so the pool always holds at least one context and
    // reserveContext can never wait forever on an empty pool.
    this.capacity = Math.max(1,capacity);
    this.ruleSetUri = ruleSetUri;
    this.repository = repository;
    this.expirationPolicy = expirationPolicy;
    // Initialize the context instance collections
    this.freeInstances = new ArrayList(this.capacity);
    this.reservedInstances = new HashMap(this.capacity);
    // Retrieve a new RuleSet instance from the repository
    this.ruleSet = (RuleSet)this.repository.getRuleSet(ruleSetUri, 1);
    // Create and cache the context instances
    Context context = null;
    // Every context is created up front, so construction pays the full cost of the pool and any
    // failure from the factory aborts the constructor.
    for (int i = 0; i < this.capacity; i++)
    {
      context = EngineFactory.createContext(null, this.ruleSet,
        this.expirationPolicy);
      this.freeInstances.add(context);
    }

    if (DEBUG.ON)
    {
      DEBUG.out("Created new ContextPool = " + this);
    }
  }

  /**
   * Returns the name of the context pool.
   * 
   * @return The name of the context pool.
   */
  public String getName()
  {
    return this.name;
  }

  /**
   * Returns the capacity of the context pool.
   * 
   * @return The capacity of the context pool.
   */
  public int getCapacity()
  {
    return this.capacity;
  }

  /**
   * Returns the target rule set uri of the context pool.
   * 
   * @return The target rule set uri of the context pool.
   */
  public String getRuleSetUri()
  {
    return this.ruleSetUri;
  }

  /**
   * Returns the rule set repository that the context pool will use to retrieve
   * update rule set instances when they have expired.
   * 
   * @return The rule set repository for the pool.
   */
  public RuleSetRepository getRuleSetRepository()
  {
    return this.repository;
  }

  /**
   * Returns the expiration policy used by the contexts in the context pool.
   * 
   * @return The expiration policy used by the contexts.
   */
  public ExpirationPolicy getExpirationPolicy()
  {
    return this.expirationPolicy;
  }

  /**
   * Reserves and returns a context instance from the pool.  If no free
   * context instances are available then this call will block until one
   * is available.
   * 
   * @return A reserved rules engine context.
   * @exception RemoteException the exception used by remote operations.
   */
  public synchronized Context reserveContext()
    throws RuleSetNotFoundException, ApplicationException, RemoteException
  {
    Context context = null;
    // Check to see if the current RuleSet instance has expired or not
    // This step involves refreshing all context instances as well
    if (this.ruleSet.hasExpired())
    {
      if (DEBUG.ON)
      {
        DEBUG.out("The rule set " + this.ruleSet + " has expired.");
        DEBUG.out("Retrieving a new rule set instance.");
      }
      // Retrieve the new rule set instance
      this.ruleSet = (RuleSet)this.repository.getRuleSet(
        this.ruleSetUri, 1);
      // Clear the collection of free and reserved contexts
      this.freeInstances.clear();
      // Clearing the reserved map orphans contexts that are still checked out; freeContext later
      // finds no entry for them and drops them, so the pool never grows beyond its capacity.
      this.reservedInstances.clear();
      // Re-create and cache the context instances
      if (DEBUG.ON)
      {
        DEBUG.out("Creating " + this.capacity + " new context instances.");
      }
      // The refill uses the same capacity as the constructor, so the pool is back at full size
      // after a refresh.
      for (int i = 0; i < this.capacity; i++)
      {
        context = EngineFactory.createContext(null, this.ruleSet,
          this.expirationPolicy);
        this.freeInstances.add(context);
      }
    } 
    // This loop only ends by returning a context or by throwing; an interrupt is swallowed and the
    // wait is simply retried.
    while (true)
    {
      // Check to see if a free context instance is available
      if (this.freeInstances.size() != 0)
      {
        // Remove the context instance from the queue
        context = (Context)this.freeInstances.remove(0);
        // Ensure that the context instance has not expired for some reason
        if (context.hasExpired())
        {
          // Create a new context instance to replace the expired context
          context = EngineFactory.createContext(null, this.ruleSet,
            this.expirationPolicy);
        }
        // The context is stored as both key and value so that freeContext can find it by identity
        // of the delegate.
        this.reservedInstances.put(context,context);
        // Callers get a wrapper rather than the raw context; releasing the wrapper is the only
        // path back into the free list.
        return new PooledContext(context, this);
      } else {
        // Wait until a free instance is returned
        try {
          // The timed wait releases the pool lock so freeContext can run; notifyAll wakes waiters
          // early, and the one-second timeout rechecks the free list even without a notify.
          this.wait(WAIT_INTERVAL);
        } catch(InterruptedException e) {
          // Retry
        }
      }
    }
  }

  /**
   * Frees a context instance and returns it to the pool.
   * 
   * @param context The rules engine instance to free.
   */
  synchronized void freeContext(Context context)
  {
    // Only contexts this pool reserved are accepted; duplicates, unknown contexts and those
    // orphaned by a rule set refresh are ignored.
    if (this.reservedInstances.containsKey(context))
    {
      this.reservedInstances.remove(context);
      this.freeInstances.add(context);
      // notifyAll rather than notify, since any of several waiters in reserveContext may take the
      // freed context.
      this.notifyAll();
    }
  }

  /**
   * Returns an idenifiying string description of the context pool.
   * 
   * @return An idenifiying string description of the context pool.
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("ContextPool [name = ");
    buffer.append(this.name);
    buffer.append(", ruleSetUri = ");
    buffer.append(this.ruleSetUri);
    buffer.append(", repository = ");
    // Throws NullPointerException if the repository is null.
    buffer.append(this.repository.toString());
    buffer.append(", capacity = " + this.capacity);
    buffer.append(", expirationPolicy = " + this.expirationPolicy);
    buffer.append("]");

    return buffer.toString();
  }
  /**
   * Turns a missing class into an error, used once to set up the class logger.
   */
  static Class classForName(String x0)
  {
    try
    {
      return Class.forName(x0);
    }
    catch (ClassNotFoundException x1)
    {
      throw new NoClassDefFoundError(x1.getMessage());
    }
  }

  /**
   * Set the first time the logger is initialized and reused afterwards.
   */
  static Class contextPoolClass;
}
