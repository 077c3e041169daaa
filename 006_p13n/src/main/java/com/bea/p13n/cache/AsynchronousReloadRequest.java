package com.bea.p13n.cache;

import com.bea.p13n.util.debug.Debug;

import java.util.HashSet;
import java.util.Set;

import weblogic.work.WorkManagerFactory;

/**
 * Queues up an asynchronous reload of a cache entry. If the reloader
 * returns null, the original value is removed from the cache.
 */
final class AsynchronousReloadRequest implements Runnable {
	private static final Debug debug = 
	    Debug.getInstance(AsynchronousReloadRequest.class);
	
	/**
	 * Entries whose reload is currently queued or running; also used as the
	 * lock guarding the scheduling of reloads.
	 */
	private static final Set<CacheEntry> running = new HashSet<CacheEntry>();

	/**
	 * An entry already in the running set is not scheduled again, so each entry has at most one
	 * reload queued or running at a time.
	 */
	static void queueReload(CacheReloader reloader, String cacheName, CacheEntry entry, CacheImpl cacheImpl) {
		debug.out("Queuing reload");
		synchronized (running) {
			if (!running.contains(entry)) {
				Runnable runner = new AsynchronousReloadRequest(reloader, cacheName, entry, cacheImpl);
				// The entry is added while the lock is held, so a second caller cannot slip in
				// before the work is scheduled.
				running.add(entry);
				debug.out("Scheduling reload");
				WorkManagerFactory.getInstance().getSystem().schedule(runner);
			} else {
				debug.out("Already running this reloader");
			}
		}
	}

	private final CacheReloader reloader;
	private final String cacheName;
	private final CacheEntry entry;
	private final CacheImpl cacheImpl;
	private final ClassLoader contextClassLoader;
	
	private AsynchronousReloadRequest(CacheReloader reloader, String cacheName, CacheEntry entry, CacheImpl cacheImpl) {
		this.reloader = reloader;
		this.cacheName = cacheName;
		this.entry = entry;
		this.cacheImpl = cacheImpl;
		// The context loader is captured on the calling thread, so the reloader can resolve
		// application classes on the work manager thread.
		this.contextClassLoader = Thread.currentThread().getContextClassLoader();
	}
	
	public void run() {
		debug.out("Running reload request");

		Thread.currentThread().setContextClassLoader(this.contextClassLoader);

		// A null result removes the key; any other result replaces the cached value.
		try {
			Object newValue = reloader.reload(cacheName, entry.getKey(), entry.getValue());
			if (newValue == null) {
				cacheImpl.remove(entry.getKey());
			} else {
				cacheImpl.updateEntry(entry, newValue);
			}
		} finally {
			// The entry is released only after the cache is updated, so a new reload cannot start
			// before this one's result is stored.
			synchronized (running) {
				running.remove(entry);
			}
		}
	}
}
