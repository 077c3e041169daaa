package com.bea.p13n.cache;

/**
 * A {@link CacheReloader} that indicates that the
 * {@link CacheReloader#reload} method may be executed asynchronously.
 *
 * @see CacheReloader
 */
public interface AsynchronousCacheReloader extends CacheReloader {
	// marker interface
}
