package com.bea.campaign.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

public class CampaignCleanupServletTest
{
    @Test
    public void failsToStartBecauseTheCampaignServiceChecksTheLicence() throws Exception
    {
        // the servlet's start creates the campaign service, whose bean checks the licence when
        // it is made: the server refuses it, so the start fails and no cleanup request runs
        RunningWebApp.Response r = RunningWebApp.get("/campaignCleanup?campaignId=c1&cleanup=all");
        assertEquals(500, r.status);
        assertTrue(r.body, r.body.contains("Error getting a service"));
        assertTrue(r.body, r.body.contains("Cannot instantiate com.bea.campaign.internal.CampaignServiceImpl"));
    }
}
