package com.bea.campaign.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bea.campaign.Scenario;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.Result;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

/**
 * Scenarios deployed in their data repository: a scenario and the ruleset it links to, in
 * either order, give a scenario that runs for the event types and classifications its ruleset
 * checks; a definition that does not parse is refused.
 */
public class ScenarioManagerTest {

    private static final String DIR = "src/test/resources/com/bea/campaign/internal/";

    private static DataItem item(String uri, String file) throws Exception {
        return MessageFactory.createDataItem(uri, new String(Files.readAllBytes(Paths.get(DIR + file)), "UTF-8"));
    }

    @Test
    public void scenarioTakesTheEventTypesItsRulesetChecks() throws Exception {
        for (int order = 0; order < 2; order++) {
            ScenarioManager manager = new ScenarioManager(new ScenarioParser(false), new ScenarioAnalyzer(), null);
            DataItem scenario = item("/scenarios/new-visitors.sce", "new-visitors.sce");
            DataItem ruleset = item("/rulesets/new-visitors.rls", "new-visitors.rls");
            if (order == 0) {
                assertSame(Result.OK, manager.createDataItem(null, ruleset));
                assertSame(Result.OK, manager.createDataItem(null, scenario));
            } else {
                assertSame(Result.OK, manager.createDataItem(null, scenario));
                assertSame(Result.OK, manager.createDataItem(null, ruleset));
            }
            Scenario s = manager.getScenario("/scenarios/new-visitors.sce");
            assertTrue(s.isValidEventType("ClickContentEvent"));
            assertFalse(s.isValidEventType("SessionLoginEvent"));
            assertTrue(s.checksClassifications());
            assertEquals(Arrays.asList(s), manager.getActiveScenarios(Arrays.asList("/scenarios/new-visitors.sce", "/x")));
        }
    }

    @Test
    public void inactiveRemovedAndInvalidScenariosDoNotRun() throws Exception {
        ScenarioManager manager = new ScenarioManager(new ScenarioParser(false), new ScenarioAnalyzer(), null);
        assertSame(Result.OK, manager.createDataItem(null, item("/scenarios/new-visitors.sce", "new-visitors.sce")));
        DataItem off = MessageFactory.createDataItem("/scenarios/off.sce",
            "<scenario xmlns='http://www.bea.com/servers/campaign/xsd/scenario/1.1.1' active='false'><name>off</name></scenario>");
        assertSame(Result.OK, manager.createDataItem(null, off));
        assertEquals(2, manager.getScenarios().size());
        assertEquals(1, manager.getActiveScenarios().size());
        assertTrue(manager.getActiveScenarioMap(Arrays.asList("/scenarios/off.sce")).isEmpty());

        DataItem bad = MessageFactory.createDataItem("/scenarios/bad.sce",
            "<scenario xmlns='http://www.bea.com/servers/campaign/xsd/scenario/1.1.1' active='maybe'/>");
        assertNotSame(Result.OK, manager.createDataItem(null, bad));
        assertNull(manager.getScenario("/scenarios/bad.sce"));
        Scenario before = manager.getScenario("/scenarios/off.sce");
        DataItem badUpdate = MessageFactory.createDataItem("/scenarios/off.sce",
            "<scenario xmlns='http://www.bea.com/servers/campaign/xsd/scenario/1.1.1' active='maybe'/>");
        assertNotSame(Result.OK, manager.updateDataItem(null, badUpdate));
        assertTrue(manager.dataItemExists(null, off));
        assertSame(before, manager.getScenario("/scenarios/off.sce"));

        assertSame(Result.OK, manager.removeDataItem(null, item("/scenarios/new-visitors.sce", "new-visitors.sce")));
        assertTrue(manager.getActiveScenarios().isEmpty());
    }
}
