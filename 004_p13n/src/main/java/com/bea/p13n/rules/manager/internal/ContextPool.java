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
 * Class that manages context instances for a specific rule set to avoid having to recreate them
 * every time a new object pool must be evaluated.
 */
public class ContextPool implements Named {
  private final static Debug DEBUG = Debug.getInstance(ContextPool.class);

  /**
   * Maximum number of milliseconds that a thread should wait for a free context instance.
   */
  public final static long WAIT_INTERVAL = 1000;

  protected List freeInstances;
  protected Map reservedInstances;

  protected String name;
  protected int capacity;
  protected String ruleSetUri;
  protected RuleSetRepository repository;
  protected ExpirationPolicy expirationPolicy;
  protected RuleSet ruleSet;

  /**
   * Constructor. Retrieves the rule set and initialize the pool of free context instances.
   *
   * @throws RuleSetNotFoundException if the specified rule set cannot be found.
   * @throws ApplicationException generated if an application specific exception is found.
   * @throws IllegalArgumentException if an invalid parameter is provided to the factory
   *    (for example if one of the parameters is <code>null</code>).
   * @throws RemoteException generated if a remote method call fails.
   */
  ContextPool(String name, String ruleSetUri, RuleSetRepository repository, int capacity,
              ExpirationPolicy expirationPolicy) throws RuleSetNotFoundException, ApplicationException,
      IllegalArgumentException, RemoteException {
    // The rule set is fetched before any field is set, so a lookup failure throws before the pool
    // holds any state. The second argument is passed as given, with no meaning taken from it here.
    ruleSet = (RuleSet)repository.getRuleSet(ruleSetUri, RuleSetRepository.BINARY_FORMAT);

    this.name = name;
    // A capacity of zero or less is raised to one, so reserveContext always has an instance to
    // hand out eventually; for example 0 becomes 1 and -5 becomes 1.
    this.capacity = Math.max(1, capacity);
    this.ruleSetUri = ruleSetUri;
    this.repository = repository;
    this.expirationPolicy = expirationPolicy;

    // Both collections are sized to the capacity, since together they never hold more than that
    // many entries.
    freeInstances = new ArrayList(this.capacity);
    reservedInstances = new HashMap(this.capacity);

    // Every instance is created up front, so the first reservations never pay the creation cost.
    for (int i = 0; i < this.capacity; i++) {
      Context context = EngineFactory.createContext(null, ruleSet, expirationPolicy);

      freeInstances.add(context);
    }

    if (DEBUG.ON) DEBUG.out("Created new ContextPool = " + this);
  }

  public String getName() {
    return name;
  }

  public int getCapacity() {
    return capacity;
  }

  public String getRuleSetUri() {
    return ruleSetUri;
  }

  public RuleSetRepository getRuleSetRepository() {
    return repository;
  }

  public ExpirationPolicy getExpirationPolicy() {
    return expirationPolicy;
  }

  /**
   * Obtains a free context instance from the instance pool. If all instances are currently in use the
   * calling thread will be blocked for <code>WAIT_INTERVAL</code> milliseconds and then re-try to obtain
   * a context instance in a loop.
   *
   * <p>This implementation always returns a reference to a <code>PooledContext</code> object which
   * wraps around an actual context instance, so that releasing it resets the instance and returns
   * it to this pool.
   *
   * @throws RuleSetNotFoundException if the specified rule set cannot be found.
   * @throws ApplicationException generated if an application specific exception is found.
   * @throws IllegalArgumentException if an invalid parameter is provided to the factory
   *    (for example if one of the parameters is <code>null</code>).
   * @throws RemoteException generated if a remote method call fails.
   */
  public synchronized Context reserveContext() throws RuleSetNotFoundException,
      ApplicationException, RemoteException {
    Context context = null;

    // The check runs under the pool's lock, so only one thread swaps the rule set and rebuilds the
    // instances.
    if (ruleSet.hasExpired()) {
      if (DEBUG.ON) {
        DEBUG.out("The rule set " + ruleSet + " has expired.");
        DEBUG.out("Retrieving a new rule set instance.");
      }

      ruleSet = (RuleSet)repository.getRuleSet(ruleSetUri, RuleSetRepository.BINARY_FORMAT);

      // Reserved entries are dropped as well, so contexts built on the old rule set are not taken
      // back: freeContext ignores any context it no longer finds in the reserved map.
      freeInstances.clear();
      reservedInstances.clear();

      if (DEBUG.ON) {
        DEBUG.out("Creating " + capacity + " new context instances.");
      }

      // This reuses the context variable; it is overwritten in the loop below before it is
      // returned.
      for (int i = 0; i < capacity; i++) {
        context = EngineFactory.createContext(null, ruleSet, expirationPolicy);

        freeInstances.add(context);
      }
    }

    // There is no timeout: the loop waits until an instance is freed. wait releases the lock, so
    // freeContext can run meanwhile.
    while (true) {
      if (freeInstances.size() != 0) {
        // If there are free instances available, return the first one.
        context = (Context)freeInstances.remove(0);

        // Check if the context has expired.
        if (context.hasExpired()) {
          // Destroy the old instance and create a new one, initialized
          // with the last available ruleSet.
          context = EngineFactory.createContext(null, ruleSet, expirationPolicy);
        }

        // The map is keyed by the context itself, so freeContext can tell whether the exact
        // instance came from this pool.
        reservedInstances.put(context, context);

        break;
      } else {
        // Else just wait for some instances to be freed.
        try {
          // The wait is bounded, so the loop checks again after WAIT_INTERVAL even if a
          // notification is missed.
          wait(WAIT_INTERVAL);
        }
        catch (InterruptedException e) {
          // Ignore and try again.
        }
      }
    }


    // The caller receives a wrapper, not the raw context, so release() goes through freeContext
    // and the pool's accounting stays consistent.
    return new PooledContext(context, this);
  }

  /**
   * Frees a context instance if it has been reserved by a client. The instance will be
   * available to be used by another client.
   *
   * @param context the context instance to be freed.
   */
  synchronized void freeContext(Context context) {
    // Unknown or already freed contexts are ignored, so a second release or a stale context cannot
    // grow the free list beyond capacity.
    if (reservedInstances.containsKey(context)) {
      reservedInstances.remove(context);

      freeInstances.add(context);

      // Make the  objects that are waiting for a free instance
      // contend for the synchronized lock.
      notifyAll();
    }
  }

  /**
   * @return a string representation of this context pool.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();

    buffer.append("ContextPool [name = ");
    buffer.append(name);
    buffer.append(", ruleSetUri = ");
    buffer.append(ruleSetUri);
    buffer.append(", capacity = " + capacity);
    buffer.append(", expirationPolicy = " + expirationPolicy);
    buffer.append("]");

    return buffer.toString();
  }
}
