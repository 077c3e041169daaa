package com.bea.p13n.ad.internal;

import static org.junit.Assert.assertSame;

import com.bea.p13n.ad.AdInfo;

import org.junit.Test;

/**
 * The weighted choice among ads that compete for a placeholder.
 */
public class AdConflictResolverBeanTest
{
    private static AdInfo ad(String query, int weight)
    {
        return new AdInfo(1L, "jo", "home", null, null, null, weight, query, 0);
    }

    @Test
    public void neverPicksAnAdOfWeightZero()
    {
        AdInfo none = ad("a", 0), some = ad("b", 5), more = ad("c", 0);
        AdConflictResolverBean resolver = new AdConflictResolverBean();
        for (int i = 0; i < 200; i++)
            assertSame(some, resolver.pickAd(new AdInfo[] { none, some, more }));
    }

    @Test
    public void picksTheLastWhenNoAdHasWeight()
    {
        AdInfo first = ad("a", 0), last = ad("b", 0);
        assertSame(last, new AdConflictResolverBean().pickAd(new AdInfo[] { first, last }));
    }
}
