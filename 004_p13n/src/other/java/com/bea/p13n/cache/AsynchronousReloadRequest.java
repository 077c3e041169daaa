package com.bea.p13n.cache;

import java.util.HashSet;
import java.util.Set;

import weblogic.kernel.ExecuteRequest;
import weblogic.kernel.ExecuteThread;
import weblogic.kernel.Kernel;

/**
 * Runs a cache entry's reloader on a kernel thread, so the caller that noticed the stale entry
 * never waits for the reload.
 */
final class AsynchronousReloadRequest implements ExecuteRequest {
    /**
     * Entries with a reload queued or in progress; guarded by its own monitor, and an entry is
     * dropped once its reload has finished, whether or not it succeeded.
     */
    private static final Set running = new HashSet();
    private final CacheReloader reloader;
    private final String cacheName;
    private final CacheEntry entry;
    private final CacheImpl cacheImpl;
    private final ClassLoader contextClassLoader;

    /**
     * Queues at most one reload per entry; a second call while the first is still pending or
     * running does nothing.
     */
    static void queueReload(CacheReloader reloader, String cacheName, CacheEntry entry, CacheImpl cacheImpl) {
        synchronized(running) {
            if (!running.contains(entry)) {
                AsynchronousReloadRequest runner = new AsynchronousReloadRequest(reloader, cacheName, entry, cacheImpl);
                running.add(entry);
                Kernel.execute(runner);
            }
        }
    }

    private AsynchronousReloadRequest(CacheReloader reloader, String cacheName, CacheEntry entry, CacheImpl cacheImpl) {
        this.reloader = reloader;
        this.cacheName = cacheName;
        this.entry = entry;
        this.cacheImpl = cacheImpl;
        // Captured on the queuing thread so the reload later sees the same class loader even
        // though it runs on a kernel thread.
        this.contextClassLoader = Thread.currentThread().getContextClassLoader();
    }

    public void execute(ExecuteThread thread) {
        // set the thread ClassLoader to that of the thread that queued the reload
        thread.setContextClassLoader(contextClassLoader);

        // the reload itself runs outside the lock; only the update of the
        // entry afterwards is synchronized on the cache.
        try {
            Object newValue = reloader.reload(cacheName, entry.getKey(), entry.getValue());

            // Locks the cache while the entry is updated or removed, but not during the reload
            // itself, so a slow reloader never blocks readers.
            synchronized(cacheImpl) {
                if (newValue == null) {
                    // if the refresh was intended to cause a removal
                    cacheImpl.remove(entry.getKey());
                } else {
                    // update the value, and set the new expire time
                    entry.setValue(newValue);
                    // Restarts the timeout from now using the entry's stored ttl.
                    entry.resetExpire();
                }
            }
        } finally {
            // Releases the entry so a later expiry can queue a new reload, even if reload throws.
            synchronized(running) {
                running.remove(entry);
            }
        }
    }
}
