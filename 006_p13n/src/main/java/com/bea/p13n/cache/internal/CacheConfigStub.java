package com.bea.p13n.cache.internal;

import com.bea.p13n.cache.CacheConfig;
import com.bea.p13n.cache.CacheDefaults;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.TypedProperties;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;

/**
 * An instance of this class represents the configuration information for a cache. The information
 * is configurable through a cache configuration file, but system services may access and modify it
 * as well. If no configuration file can be found for a particular named cache, or some attributes
 * of a given cache cannot be loaded from the file, then sensible defaults are used.
 * 
 */
public class CacheConfigStub implements CacheConfig {

	private static final Debug debug = Debug.getInstance(CacheConfigStub.class);

	private boolean enabled;
	private int maxEntries;
	private long timeToLive;
	private String providerId = null;

	public CacheConfigStub() {
		// Uses the CacheDefaults values directly; this constructor never reads a properties file.
		this(CacheDefaults.DEFAULT_MAX_ENTRIES, CacheDefaults.DEFAULT_TTL, CacheDefaults.DEFAULT_ENABLED);
	}

	public CacheConfigStub(int size, long ttl, boolean isEnabled) {
		if (debug.ON) debug.out("Creating with size=" + size + ", ttl=" + ttl + ", enabled=" + isEnabled);
		setMaxEntries(size);
		setTimeToLive(ttl);
		setEnabled(isEnabled);
	}

	public CacheConfigStub(String cacheName) {
		this(cacheName, CacheDefaults.DEFAULT_MAX_ENTRIES, CacheDefaults.DEFAULT_TTL, CacheDefaults.DEFAULT_ENABLED);
	}

	public CacheConfigStub(String cacheName, int defaultMaxEntries, long defaultTtl, boolean defaultEnabled) {
		debug.here();
		TypedProperties p = new TypedProperties();

		// The application's context class loader is tried first so the per-cache file is looked up
		// on the application's classpath; this class's own loader is the fallback.
		ClassLoader cl = ApplicationHelper.getContextClassLoader();
		if(cl == null)
			cl = getClass().getClassLoader();
		try {
			if(debug.ON) debug.out("Loading " + "/cache-" + cacheName + ".properties from" , cl);
			// The resource name is built from the cache name, e.g. "foo" gives
			// "/cache-foo.properties". A load failure is only logged, and the defaults passed in
			// are then used.
			p.load("/cache-" + cacheName + ".properties", cl, false, false);
			debug.out("Loaded: ", p);
		} catch (IOException ignore) {
			debug.out(ignore);
		}

		// Values from the file go through the setters, so the same range checks apply; an
		// out-of-range entry makes construction throw IllegalArgumentException.
		setMaxEntries(p.getPropertyAsInt("maxEntries", defaultMaxEntries));
		setTimeToLive(p.getPropertyAsLong("timeToLive", defaultTtl));
		setEnabled(p.getPropertyAsBoolean("enabled", defaultEnabled));
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean isEnabled) {
		enabled = isEnabled;
	}

	public int getMaxEntries() {
		return maxEntries;
	}

	public void setMaxEntries(int size) {
		// Zero and negative sizes are rejected.
		if (size <= 0 || size > Integer.MAX_VALUE) throw new IllegalArgumentException("MaxEntries out of range");

		maxEntries = size;
	}

	public long getTimeToLive() {
		return timeToLive;
	}

	public void setTimeToLive(long ttl) {
		// Any value that is not positive is rejected unless it equals
		// CacheDefaults.TTL_NEVER_EXPIRE.
		if (ttl <= 0 && ttl != CacheDefaults.TTL_NEVER_EXPIRE) throw new IllegalArgumentException("TimeToLive out of range");

		timeToLive = ttl;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

}
