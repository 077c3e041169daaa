package com.bea.campaign.schema.scenario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bea.campaign.schema.scenario.impl.ScenarioDocumentImpl;
import com.bea.p13n.rules.schema.RuleSetDocument;

import org.junit.Test;

public class ScenarioDocumentTest
{
  private static final String SC = "http://www.bea.com/servers/campaign/xsd/scenario/1.1.1";

  /** A scenario with its rule set inline, as the campaign's scenario link names it. */
  @Test
  public void scenarioWithRuleSetRead() throws Exception
  {
    ScenarioDocument doc = ScenarioDocument.Factory.parse(
      "<sc:scenario xmlns:sc='" + SC + "' xmlns:dl='http://www.bea.com/servers/p13n/xsd/data-sync/document-link/1.0.1'"
      + " xmlns:cr='http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1' active='true' id='s1' dl:id='link-1'>"
      + "<sc:name>Welcome</sc:name>"
      + "<sc:valid-classifications logic='or'><sc:classification>new</sc:classification>"
      + "<sc:classification>gold</sc:classification></sc:valid-classifications>"
      + "<sc:scenario-ruleset><cr:rule-set><cr:rule><cr:name>r1</cr:name></cr:rule></cr:rule-set></sc:scenario-ruleset>"
      + "</sc:scenario>");
    assertTrue(doc instanceof ScenarioDocumentImpl);
    assertTrue(doc.validate());
    ScenarioDocument.Scenario sc = doc.getScenario();
    assertEquals("Welcome", sc.getName());
    assertTrue(sc.getActive());
    assertEquals("s1", sc.getId());
    assertEquals("link-1", sc.getId2());
    assertEquals(ValidClassificationsDocument.ValidClassifications.Logic.OR,
                 sc.getValidClassifications().getLogic());
    assertEquals("gold", sc.getValidClassifications().getClassificationArray(1));
    RuleSetDocument.RuleSet rs = sc.getScenarioRuleset().getRuleSet();
    assertEquals("r1", rs.getRuleArray(0).getName());
    assertFalse(sc.isSetScenarioRulesetLink());
  }
}
