package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.cache.internal.system.SystemCacheManager;
import com.bea.p13n.common.ExpirationPolicy;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

/**
 * Basic expiration policy used to know when a rule set has changed. The algorithm used by this
 * expiration policy is very simple:
 * <ul>
 *  <li>When creating a new instance the rule set  URI is stored.</li>
 *
 *  <li>When calling the <code>hasExpired()</code> method, an entry within a cache of expirable
 *    expiration policies is searched using the rule set URI. If the entry is still in the cache
 *    the expiration policy is still valid otherwise the entry must have been removed due to a
 *    rule set change and the policy has expired.</li>
 *
 *  <li>
 *    When calling <code>expire()</code>, the policy is flagged as expired and the same expiration
 *    entry is flushed from the cache across the cluster, so that the expiration policy is
 *    deactivated.
 *  </li>
 * </ul>
 *
 * <p>The name of the cache holding the expiration policies is constructed by appending a suffix
 * to the current versioned application name.
 */
public class RuleSetExpirationPolicy implements ExpirationPolicy {
  private final static Debug DEBUG = Debug.getInstance(RuleSetExpirationPolicy.class);

  protected final static String CACHE_NAME_SUFFIX = "-rule-set-expiration-policy-cache";

  /**
   * This static handle is created lazily and shared by all policies; the unsynchronized null check
   * in getExpirationPolicyCache can run twice when threads race.
   */
  protected static Cache expirationPolicyCache;

  protected String ruleSetUri;
  private boolean expired;

  /**
   * Constructor.
   *
   * @param ruleSetUri the rule set URI.
   */
  protected RuleSetExpirationPolicy(String ruleSetUri) {
    if (ruleSetUri == null) throw new IllegalArgumentException();

    this.ruleSetUri = ruleSetUri;

    if (DEBUG.ON) {
      DEBUG.out("Created a new RuleSetExpirationPolicy for rule set [" + ruleSetUri + "].");
    }
  }

  public boolean hasExpired(Object source) {
    if (expired) {
      if (DEBUG.ON) DEBUG.out("The expiration policy [" + this + "] has been expired.");

      return true;
    }

    // A policy counts as live only while the cache still holds an entry for its URI; an entry
    // removed on any cluster member expires this object as well.
    if (getExpirationPolicyCache().get(ruleSetUri) == null) {
      if (DEBUG.ON) DEBUG.out("The expiration policy [" + this + "] has been expired remotely.");

      // The policy might have been removed from the cache by another cluster member.
      // Flag it as expired so that the check returns faster next time.
      expired = true;

      return true;
    }

    if (DEBUG.ON) DEBUG.out("The expiration policy [" + this + "] has not yet expired.");

    return false;
  }

  public void expire() {
    if (DEBUG.ON) DEBUG.out("Expiring expiration policy [" + this + "].");

    // Remove local first, then remote.
    expired = true;

    flushRemoteCacheEntries();
  }

  /**
   * @return a string representation of this expiration policy.
   */
  public String toString() {
    return "RuleSetExpirationPolicy <" + ruleSetUri + ">";
  }

  /**
   * @return true if a given Expiration Policy object is equal tho this one.
   */
  public boolean equals(Object object) {
    if (object == null) return false;

    try {
      // A non-matching type is handled by catching the cast failure and returning false. A null
      // URI cannot occur, because the constructor rejects it.
      return ((RuleSetExpirationPolicy)object).ruleSetUri.equals(ruleSetUri);
    }
    catch (ClassCastException e) {
      return false;
    }
  }

  /**
   * @return the hash code associated with the current rule set expiration policy.
   */
  public int hashCode() {
    return ruleSetUri.hashCode();
  }

  /**
   * Flushes the entry for this rule set URI from the expiration policy cache on all
   * cluster members.
   */
  private void flushRemoteCacheEntries() {
    // This uses the static field directly, not the lazy getter, so it relies on the cache having
    // been created by an earlier getInstance, createInstance or hasExpired.
    SystemCacheManager.flushCluster(ApplicationHelper.getVersionedAppName(),
        expirationPolicyCache.getName(), ruleSetUri);

    if (DEBUG.ON) {
      DEBUG.out("Flushed the remote cache entries with key [" + ruleSetUri +
          "] from the cache [" + expirationPolicyCache.getName() + "].");
    }
  }

  /**
   * Retrieves the expiration policy for the given rule set URI, creating it if it is not cached.
   *
   * @see ExpirationPolicy
   */
  public static synchronized ExpirationPolicy getInstance(String ruleSetUri) {
    // First retrieve the expiration policy from the local cache.
    ExpirationPolicy policy = (ExpirationPolicy)getExpirationPolicyCache().get(ruleSetUri);

    // A missing entry means either a first use or an expired policy, and both cases get a new
    // policy registered under the URI.
    if (policy == null) {
      // If the policy has not yet been created, create a new one for this URI.
      policy = createInstance(ruleSetUri);
    }

    return policy;
  }

  /**
   * Creates a new expiration policy for the specified rule set URI. The new policy is also
   * inserted into the expiration policies cache.
   *
   * @param ruleSetUri the rule set URI.
   *
   * @return a new <code>ExpirationPolicy</code> object.
   */
  public static synchronized ExpirationPolicy createInstance(String ruleSetUri) {
    // Any entry already cached for the URI is replaced by the new policy.
    ExpirationPolicy policy = new RuleSetExpirationPolicy(ruleSetUri);

    // Store the new expiration object in the cache.
    getExpirationPolicyCache().put(ruleSetUri, policy);

    if (DEBUG.ON) {
      DEBUG.out("Added expiration policy cache entry [key = " + ruleSetUri +
          ", value = " + policy + "].");
    }

    return policy;
  }

  /**
   * @return a handle to the expiration policy cache.
   *
   * @see CacheFactory
   * @see Cache
   */
  protected static Cache getExpirationPolicyCache() {
    if (expirationPolicyCache == null) {
      String applicationName = null;

      try {
        // Without an application name, the cache name falls back to "unknown" plus the suffix, so
        // all such callers share a single cache.
        applicationName = ApplicationHelper.getVersionedAppName();
      }
      catch (IllegalStateException e) {
        // No application name is available.
        applicationName = "unknown";
      }

      // The cache is named per versioned application, so each application version keeps its own
      // expiration entries.
      expirationPolicyCache = CacheFactory.getCache(applicationName + CACHE_NAME_SUFFIX,
          100, -1, true);

      if (DEBUG.ON) {
        DEBUG.out("Retrieved expiration policy cache [" + expirationPolicyCache.getName() + "].");
      }
    }

    return expirationPolicyCache;
  }

}
