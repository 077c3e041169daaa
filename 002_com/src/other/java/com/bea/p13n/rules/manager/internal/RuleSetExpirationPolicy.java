package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.cache.internal.system.SystemCacheManager;
import com.bea.p13n.common.ExpirationPolicy;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

/**
 * A rule set expiration policy is used to define when a rule set instance
 * has and has not expired.<p>
 * 
 * <p>The binary (T/F) state of a rule set expiration policy is managed locally
 * and remotely.  The expiration policy state is shared cluster-wide and stored
 * in a system cache.  This allows any cluster node's clent context to specify
 * when the target policy has expired.  All other cluster node's will then be
 * able to detect the expiration locally.
 */
public class RuleSetExpirationPolicy implements ExpirationPolicy
{
  /**
   * The class logger.
   */
  private static final Debug DEBUG =
    Debug.getInstance(
    RuleSetExpirationPolicy.ruleSetExpirationPolicyClass == null ?
    (RuleSetExpirationPolicy.ruleSetExpirationPolicyClass = classForName(
    "com.bea.p13n.rules.manager.internal.RuleSetExpirationPolicy")) :
    RuleSetExpirationPolicy.ruleSetExpirationPolicyClass);
  /**
   * Appended to the application name to form the cache name, giving each application its own
   * policy cache.
   */
  protected static final String CACHE_NAME_SUFFIX =
    "-rule-set-expiration-policy-cache";

  /**
   * Shared by all policies and created lazily by getExpirationPolicyCache; flushRemoteCacheEntries
   * reads it directly and depends on it already being set.
   */
  protected static Cache expirationPolicyCache;

  // The rule set uri that acts as the policy's internal state flag

  protected String ruleSetUri;

  // The internal flag used to express locally the expired state of the policy

  private boolean expired;

  /**
   * Creates a new RuleSetExpirationPolicy instance.
   * 
   * @param ruleSetUri The rule set whose state is used for the expiration
   * policy.
   */
  protected RuleSetExpirationPolicy(String ruleSetUri)
  {
    // A null URI is rejected here because equals and hashCode dereference it.
    if (ruleSetUri == null)
    {
      throw new IllegalArgumentException();
    }
    this.ruleSetUri = ruleSetUri;

    if (DEBUG.ON)
    {
      DEBUG.out("Created a new RuleSetExpirationPolicy for rule set [" +
        ruleSetUri + "].");
    }
  }

  // ---------------------------------------------------------------------
  // ExpirationPolicy Interface Methods
  // ---------------------------------------------------------------------

  /**
   * Returns true if the target policy has expired.
   * 
   * @param target The object being tested.
   * @return True if the target policy has expired.
   */
  public boolean hasExpired(Object target)
  {
    // Check the instance policy state first
    if (this.expired)
    {
      if (DEBUG.ON)
      {
        DEBUG.out("The expiration policy [" + this + "] has been expired.");
      }
      return true;
    }
    // Check the policy state cache entry second
    if (getExpirationPolicyCache().get(this.ruleSetUri) == null)
    {
      if (DEBUG.ON)
      {
        DEBUG.out("The expiration policy [" + this +
          "] has been expired remotely.");
      }
      // Caching the result locally avoids further cache lookups once expiry has been seen.
      this.expired = true;
      return true;
    }

    if (DEBUG.ON)
    {
      DEBUG.out("The expiration policy [" + this +
        "] has not yet expired.");
    }

    return false;
  }

  /**
   * Expires the target policy.
   */
  public void expire()
  {
    if (DEBUG.ON)
    {
      DEBUG.out("Expiring expiration policy [" + this + "].");
    }
    // The local flag is set before the cluster flush, so this node sees the expiry even if the
    // flush fails.
    this.expired = true;
    // Also flush the cache entries
    flushRemoteCacheEntries();
  }

  // ---------------------------------------------------------------------
  // Class Methods
  // ---------------------------------------------------------------------

  /**
   * Returns a string description of the rule set expiration policy.
   * 
   * @return A string description of the rule set expiration policy.
   */
  public String toString()
  {
    return "RuleSetExpirationPolicy <" + this.ruleSetUri + ">";
  }

  /**
   * Returns true if the target object is equal to the rule set expiration
   * policy.
   * 
   * @param target The object to compare.
   * @return True if the target object is equal to the rule set expiration
   * policy.
   */
  public boolean equals(Object target)
  {
    if (target == null)
    {
      return false;
    }
    try
    {
      // Any non-policy object fails the cast and compares unequal; two policies are equal when
      // their URIs match.
      return ((RuleSetExpirationPolicy)target).ruleSetUri
        .equals(this.ruleSetUri);
    } catch (ClassCastException e) {
      return false;
    }
  }

  /**
   * Returns the hash code of the rule set expiration policy.
   * 
   * This method always return the hash code assigned to the target rule set
   * uri.
   * 
   * @return The hash code of the rule set expiration policy.
   */
  public int hashCode()
  {
    return this.ruleSetUri.hashCode();
  }

  // ---------------------------------------------------------------------
  // Lifecycle Methods
  // ---------------------------------------------------------------------

  /**
   * Initiates a cluster-wide flush of the cache entries with a key that matches
   * the target policy's rule set uri.
   */
  private void flushRemoteCacheEntries()
  {
    SystemCacheManager.flushCluster(ApplicationHelper.getApplicationName(),
      expirationPolicyCache.getName(), this.ruleSetUri);

    if (DEBUG.ON)
    {
      DEBUG.out("Flushed the remote cache entries with key [" +
        this.ruleSetUri + "] from the cache [" +
        expirationPolicyCache.getName() + "].");
    }
  }

  // ---------------------------------------------------------------------
  // Expiration Policy Cache Methods
  // ---------------------------------------------------------------------

  /**
   * Returns the expiration policy instance associated with the target rule
   * set.
   * 
   * @param ruleSetUri The uri of the rule set interested in.
   * @return The expiration policy instance associated with the target rule
   * set.
   */
  public static synchronized ExpirationPolicy getInstance(String ruleSetUri)
  {
    // Check for a previously existing entry
    ExpirationPolicy policy =
      (ExpirationPolicy)getExpirationPolicyCache().get(ruleSetUri);
    // Once a URI's entry has been flushed, the next call creates and caches a fresh, unexpired
    // policy; holders of the old instance still see it as expired.
    if (policy == null)
    {
      policy = createInstance(ruleSetUri);
    }

    return policy;
  }

  /**
   * Creates a new expiration policy instance and stores it in the system cache.
   * 
   * @param ruleSetUri The associated rule set's uri.
   * @return The create expiration policy.
   */
  public static synchronized ExpirationPolicy createInstance(
    String ruleSetUri)
  {
    // First create the new expiration policy instance
    ExpirationPolicy policy = new RuleSetExpirationPolicy(ruleSetUri);
    // The policy stores itself under its URI. The presence of this entry is exactly what
    // hasExpired on every node treats as not expired.
    getExpirationPolicyCache().put(ruleSetUri,policy);

    if (DEBUG.ON)
    {
      DEBUG.out("Added expiration policy cache entry [key = " + ruleSetUri +
        ", value = " + policy + "].");
    }

    return policy;
  }

  // ---------------------------------------------------------------------
  // Initialization Methods
  // ---------------------------------------------------------------------

  /**
   * Retrieves the rule set expiration policy cache.  This cache is used to
   * manage policy states with respect to their policy rule set.
   * 
   * @return The rule set expiration policy cache.
   */
  protected static Cache getExpirationPolicyCache()
  {
    // This lazy setup is unsynchronized when reached through hasExpired, so two threads may both
    // fetch the cache; they fetch it under the same name.
    if (expirationPolicyCache == null)
    {
      String name = null;
      try {
        name = ApplicationHelper.getApplicationName();
      } catch (IllegalStateException e) {
        // Used when no application context is available, so all such callers share one cache.
        name = "unknown";
      }
      // Retrieve the application's shared expiration policy cache
      expirationPolicyCache = CacheFactory.getCache(
        name + CACHE_NAME_SUFFIX, 100, -1L, true);

      if (DEBUG.ON)
      {
        DEBUG.out("Retrieved expiration policy cache [" +
          expirationPolicyCache.getName() + "].");
      }
    }

    return expirationPolicyCache;
  }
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

  static Class ruleSetExpirationPolicyClass;
}
