package com.bea.campaign.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The campaign and scenario definitions parsed on the command line and through the parsers.
 */
public class CampaignParserTest {

    private static final String DIR = "src/test/resources/com/bea/campaign/internal/";

    private static String run(boolean campaign, String file) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            if (campaign)
                CampaignParser.main(new String[] { DIR + file });
            else
                ScenarioParser.main(new String[] { DIR + file });
        } finally {
            System.setOut(old);
        }
        return out.toString("UTF-8").replace("\r", "");
    }

    @Test
    public void mainsPrintTheParsedDefinitions() throws Exception {
        assertEquals(com.bea.campaign.AdCountGoal.class.getName(), GoalFactory.getGoalClassName("ad-count-goal"));
        String campaign = run(true, "spring-sale.cam");
        assertTrue(campaign, campaign.startsWith("Name=(Spring sale)\nIsActive=(true)\nIsShutdown=(false)\n"
            + "Sponsor=(Marketing)\nDescription=(Ads and mail for the spring sale)\n"
            + "ValueProposition=(Ten percent off)\nGoalDescription=(Two thousand ad impressions)\n"));
        assertTrue(campaign, campaign.contains("ScenarioIds:\n  /scenarios/new-visitors.sce\n"
            + "  /scenarios/returning-buyers.sce\nGoals (OR):\n  AdCountGoal[count=2000,countType=impression,"
            + "type=global,logic=and,adIds=[banner-1, ads/sale.html]]\n"));
        assertTrue(campaign, campaign.contains("StartDate=(2026-03-01"));

        assertEquals("Id=(/scenarios/new-visitors.sce)\nName=(New visitors)\nIsActive=(true)\n"
            + "Description=(Welcome mail, ad and discount for blue fans)\nScenarioRulesetName=(/rulesets/new-visitors.rls)\n"
            + "ClassifiersRulesetName=(/rulesets/classifiers.rls)\nValidClassifications (OR):\n"
            + "  BlueFan\n  Referred\n", run(false, "new-visitors.sce"));
    }

    @Test
    public void invalidDefinitionsAreRefused() throws Exception {
        CampaignParser campaigns = new CampaignParser(false);
        String[] bad = {
            "<campaign active='yes'/>",
            "<campaign><scenario active='true'/></campaign>",
            "<campaign><data-link><schema-uri>http://example/other</schema-uri>"
                + "<instance-uri>x</instance-uri><instance-id>1</instance-id></data-link></campaign>",
            "<scenario active='true'/>",
        };
        for (int i = 0; i < bad.length; i++) {
            try {
                campaigns.parse(bad[i]);
                fail("accepted " + bad[i]);
            } catch (IllegalArgumentException expected) {
            }
        }
        ScenarioParser scenarios = new ScenarioParser(true);
        try {
            scenarios.parse("<scenario active='true'><scenario-ruleset><rule-set/></scenario-ruleset></scenario>");
            fail("accepted an inline rule-set");
        } catch (IllegalArgumentException expected) {
        }
        // a document that declares a DTD is validated against it
        try {
            scenarios.parse("<!DOCTYPE scenario [<!ELEMENT scenario EMPTY><!ATTLIST scenario active CDATA #REQUIRED>]>"
                + "<scenario active='true'><name>x</name></scenario>");
            fail("accepted an invalid document");
        } catch (org.xml.sax.SAXException expected) {
        }
        assertEquals("x", scenarios.parse("<!DOCTYPE scenario [<!ELEMENT scenario (name)>"
            + "<!ELEMENT name (#PCDATA)><!ATTLIST scenario active CDATA #REQUIRED>]>"
            + "<scenario active='false'><name>x</name></scenario>").getName());
    }
}
