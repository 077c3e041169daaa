package com.bea.campaign.internal;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * A campaign and its copy.
 */
public class CampaignImplTest {

    @Test
    public void aScenarioLinkedToTheCopyLeavesTheOriginalAsItWas() {
        CampaignImpl campaign = new CampaignImpl("/campaigns/spring-sale.cam", "Spring sale", true, false);
        CampaignImpl copy = (CampaignImpl) campaign.clone();
        copy.addLinkedScenarioId("/scenarios/new-visitors.sce");

        assertEquals(Arrays.asList("/scenarios/new-visitors.sce"), copy.getLinkedScenarioIds());
        assertEquals(Collections.emptyList(), campaign.getLinkedScenarioIds());
    }
}
