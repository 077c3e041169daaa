package com.bea.p13n.cache.config;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class P13nCacheConfigBeanTest {

    /** A deployment tool makes a new cache configuration and edits it through its root bean. */
    @Test
    public void editNewCacheConfiguration() throws Exception {
        P13nCacheConfigBeanDConfig root = new P13nCacheConfigBeanDConfig(null, null, null, null);
        final List<String> changed = new ArrayList<String>();
        root.addPropertyChangeListener(e -> changed.add(e.getPropertyName()));
        root.setDefaultProviderId(" com.bea.p13n ");
        assertEquals("com.bea.p13n", root.getDefaultProviderId());
        assertEquals("[DefaultProviderId]", changed.toString());
        assertTrue(root.isModified());
        assertEquals(0, root.getCaches().length);

        P13nCacheConfigBean config = (P13nCacheConfigBean) root.getDescriptorBean();
        CacheBean cache = config.createCache("userCache");
        cache.setMaxEntries(500);
        assertSame(cache, config.lookupCache("userCache"));
        assertEquals(1, root.getCaches().length);
        assertEquals(3600000L, cache.getTimeToLive());
        assertTrue(cache.getEnabled());

        config.destroyCache(cache);
        assertEquals(0, config.getCaches().length);
        assertNull(config.lookupCache("userCache"));
    }

    @Test
    public void cacheValuesAreChecked() {
        CacheBean cache = new P13nCacheConfigBeanImpl().createCache("c");
        for (Runnable bad : new Runnable[] {() -> cache.setMaxEntries(0), () -> cache.setTimeToLive(0),
                                            () -> cache.setName("  ")}) {
            try {
                bad.run();
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
        cache.setTimeToLive(-1);
        assertEquals(100, cache.getMaxEntries());
    }
}
