package com.bea.p13n.cache.spi;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheConfig;
import com.bea.p13n.cache.CacheManager;
import com.bea.p13n.cache.IKeySelector;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;

/**
 * This abstract class must be extended by cache providers, as described in the <a
 * href="doc-files/bea.package.html">package-level javadoc</a>.
 * 
 */
public abstract class CacheProvider {

	private static final Debug debug = Debug.getInstance(CacheProvider.class);

	private final String scopeId;

	/**
	 * The scope id is captured once, at construction, from the versioned application name.
	 */
	public CacheProvider() {

		String appName= null;
		try {
			appName = ApplicationHelper.getVersionedAppName();
			debug.out("App name (scope id):",appName);
		} catch (Throwable t) {
			debug.out("Not running in application scope");
		}
		scopeId = appName;

	}

	/**
	 * Called by the cache service once after the provider is instantiated but before it is called
	 * to create a cache. This method can be used to set up whatever state the provider needs to
	 * run. The default implementation is a no-op.
	 */
	public void init() {
		// no-op default
	}

	/**
	 * Called by the cache service once when the server is shutting down. This method can be used to
	 * clean up any resources used by the provider. The default implementation is a no-op.
	 */
	public void release() {
		// no-op default
	}

	/**
	 * Returns a specific named cache associated with the given definition. Providers are required
	 * to maintain a one-to-one relationship between provider-specific definition classes and cache
	 * implementations.
	 */
	public abstract Cache getCache(String cacheName, CacheConfig definition);


	/**
	 * Flush the given key from the implementing cache maintained by this <code>CacheProvider</code>.
	 * This method must return immediately if the given cache doesn't have the given key.  It
	 * may initiate asynchronous flush behavior if necessary (eg to flush dependent keys elsewhere).
	 * Any exceptions thrown must be handled internally.
	 * A cache configured for automatic flushing will call this method before calling
	 * <code>Cache.remove(key)</code>.
	 * If no key is given implementations should flush all entries in the cache.
	 * <p>The default implementation forwards the call to <code>CacheManager.flushAll</code>
	 * when the key is null or serializable.</p>
	 * <p><b>If an implementation throws an exception it will be ignored.</b></p>
	 */
	public void flushCache(String cacheName, Object key) {
		// Keys that are not null and not Serializable are silently skipped, because
		// CacheManager.flushAll accepts only Serializable. A null key is passed straight through.
		if(key == null || key instanceof Serializable){
			CacheManager.flushAll(cacheName, (Serializable)key);
		}
	}

	/**
	 * This method must clean up the given cache, leaving it completely empty.  Implementations should
	 * be as lightweight as possible, and should use the most suitable API available to them to accomplish this.
	 * The default implementation simply calls <code>Cache.clear()</code>.
	 */
	public void releaseCache(Cache cache) {
		// Relies entirely on Cache.clear; a subclass that overrides this must still leave the
		// cache empty.
		cache.clear();
	}

	/**
	 * Return the provider's unique identifier. This must match the "name" attribute in the
	 * <code>cache-providers.xml</code> file. This value is used for lookups from there.
	 */
	public abstract String getProviderId();

	/**
	 * Return the provider's vendor information as a String.
	 */
	public abstract String getVendorInfo();

	/**
	 * Return the provider's version information as a String. For example, "1.2.19".
	 */
	public abstract String getVersionString();

	/**
	 * Return a String which uniquely identifies the currently-active application scope in which this provider lives.
	 * In other words, if not null, two caches in two separate scopes are guaranteed to have different names, and
	 * will not receive cache flushes triggered by the other scope.
	 * If an application scope id is available, then the cache name will be prepended with it;
	 * otherwise, the cache name can be used unmodified for this provider.
	 * If the current scope does not have a uniquely-identifiable scope, then this method will
	 * return null.
	 * Or, if the current provider does not support multiple cache scopes, then this method will always return null.
	 */
	protected final String getScopeIdentifier() {
		// May be null when no application name was available at construction.
		return scopeId;
	}

	/**
	 * Return a useful String representation of this provider, containing its most important
	 * information.
	 */
	public String toString() {
		// Calls the abstract getters, so the output shows the subclass's values and depends on
		// those getters working whenever toString is called.
		return "CacheProvider{Id=" + getProviderId() + ", Vendor=" + getVendorInfo() + ", Version=" + getVersionString() + ", ScopeId=" + getScopeIdentifier() + "}";
	}

	/**
	 * Flush the given key from the implementing cache maintained by this <code>CacheProvider</code>,
	 * which can be either local or in a cluster, depending on the implementing cache.
	 * This method must return immediately if the given cache doesn't have the given key.  It
	 * may initiate asynchronous flush behavior if necessary (eg to flush dependent keys elsewhere).
	 * A cache configured for automatic flushing will call this method before calling
	 * <code>Cache.remove(key)</code>.
	 * <p><b>If an implementation throws an exception it will be ignored.</b></p>
	 */
	public void flushKeys(String cacheName, IKeySelector keySelector) {
		// The default forwards to CacheManager.flushAllKeys, which then takes care of the local
		// and cluster flushes.
		CacheManager.flushAllKeys(cacheName, keySelector);
	}
}
