package com.bea.campaign.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bea.campaign.schema.AdCountGoalDocument.AdCountGoal;
import com.bea.campaign.schema.impl.CampaignDocumentImpl;
import com.bea.campaign.schema.impl.GoalsDocumentImpl;

import java.math.BigInteger;

import org.junit.Test;

public class CampaignDocumentTest
{
  private static final String NS = "xmlns='http://www.bea.com/servers/campaign/xsd/campaign/1.1.1'";

  /** A campaign linking one scenario, with its dates and one goal. */
  @Test
  public void campaignRead() throws Exception
  {
    CampaignDocument doc = CampaignDocument.Factory.parse(
      "<campaign " + NS + " version='1.1' id='/campaigns/spring.cam' active='true' shutdown='false'>"
      + "<name>Spring sale</name><sponsor>Marketing</sponsor>"
      + "<valid-date-times><start-date-time>2026-03-01T00:00:00Z</start-date-time>"
      + "<stop-date-time>2026-05-31T23:59:59Z</stop-date-time></valid-date-times>"
      + "<scenario-link scenario-id='/scenarios/new-visitors.sce'/>"
      + "<goals logic='or'><ad-count-goal count='2000' count-type='click-thru' type='global' logic='and'>"
      + "<ad-id>banner-1</ad-id><ad-id>banner-2</ad-id></ad-count-goal></goals></campaign>");
    assertTrue(doc instanceof CampaignDocumentImpl);
    assertTrue(doc.validate());
    CampaignDocument.Campaign c = doc.getCampaign();
    assertEquals("Spring sale", c.getName());
    assertEquals("/scenarios/new-visitors.sce", c.getScenarioLinkArray(0).getScenarioId());
    assertEquals(4, c.getValidDateTimes().getStopDateTime().get(java.util.Calendar.MONTH));
    assertTrue(c.getGoals() instanceof GoalsDocumentImpl.GoalsImpl);
    AdCountGoal goal = c.getGoals().getAdCountGoalArray(0);
    assertEquals(BigInteger.valueOf(2000), goal.getCount());
    assertEquals(AdCountGoal.CountType.CLICK_THRU, goal.getCountType());
    assertEquals(AdCountGoal.Type.GLOBAL, goal.getType());
    assertEquals(2, goal.sizeOfAdIdArray());

    goal.setCountType(AdCountGoal.CountType.IMPRESSION);
    assertTrue(doc.xmlText().contains("count-type=\"impression\""));
  }

  /** Attribute values outside their enumeration make the document invalid. */
  @Test
  public void unknownGoalLogicIsInvalid() throws Exception
  {
    assertFalse(GoalsDocument.Factory.parse("<goals " + NS + " logic='xor'/>").validate());
  }
}
