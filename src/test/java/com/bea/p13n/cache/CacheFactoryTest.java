package com.bea.p13n.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class CacheFactoryTest {

    /** Job: a cache stores entries, lets them expire after their time to live and is invalidated. */
    @Test
    public void storesExpiresAndInvalidatesEntries() throws Exception {
        Cache cache = CacheFactory.getCache("h5.jobCache", 10, -1, true);
        assertSame(cache, CacheFactory.getCache("h5.jobCache"));
        cache.put("kept", "a");
        cache.put("short", "b", 30);
        assertEquals("b", cache.get("short"));
        Thread.sleep(60);
        assertNull(cache.get("short"));
        assertEquals("a", cache.get("kept"));

        CacheManager.flush("h5.jobCache", "kept");
        assertFalse(cache.containsKey("kept"));

        cache.put("x1", "1");
        cache.put("x2", "2");
        cache.put("y", "3");
        CacheManager.flushKeys("h5.jobCache", new IKeySelector() {
            public boolean selectKey(Object key) {
                return ((String) key).startsWith("x");
            }
        });
        assertEquals(1, cache.size());
        CacheManager.flush("h5.jobCache", null);
        assertEquals(0, cache.size());
    }

    @Test
    public void fullCacheEvictsTheLeastRecentlyUsedEntry() {
        Cache cache = CacheFactory.getCache("h5.smallCache", 2, -1, true);
        cache.put("a", "1");
        cache.put("b", "2");
        cache.get("a");
        cache.put("c", "3");
        assertTrue(cache.containsKey("a"));
        assertFalse(cache.containsKey("b"));
        assertTrue(cache.containsKey("c"));
    }

    @Test
    public void disabledCacheStoresNothing() {
        Cache cache = CacheFactory.getCache("h5.offCache", 10, -1, false);
        cache.put("a", "1");
        assertNull(cache.get("a"));
    }

    /** An asynchronous reload that fails once is tried again when the entry expires again. */
    @Test
    public void failedAsynchronousReloadIsTriedAgain() throws Exception {
        Cache cache = CacheFactory.getCache("h36.reloadCache", 10, -1, true);
        final AtomicInteger reloads = new AtomicInteger();
        cache.put("k", "old", 20, new AsynchronousCacheReloader() {
            public Object reload(String cacheName, Object key, Object oldValue) {
                if (reloads.incrementAndGet() == 1)
                    throw new IllegalStateException("source not reachable");
                return "new";
            }
        });
        for (int i = 0; i < 100 && !"new".equals(cache.get("k")); i++)
            Thread.sleep(30);
        assertEquals("new", cache.get("k"));
    }
}
