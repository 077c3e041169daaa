package com.bea.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bea.campaign.action.Action;
import com.bea.campaign.internal.CampaignParser;
import com.bea.campaign.internal.ScenarioParser;
import com.bea.p13n.events.Event;

import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * A scenario's action run for a user's event: the EndState action a scenario ruleset returns
 * records that the user reached the end of the scenario of the campaign.
 */
public class EndStateActionTest {

    private static String read(String file) throws Exception {
        StringBuilder b = new StringBuilder();
        try (Reader in = new FileReader("src/test/resources/com/bea/campaign/internal/" + file)) {
            for (int c; (c = in.read()) >= 0; )
                b.append((char) c);
        }
        return b.toString();
    }

    @Test
    public void endStateActionRecordsTheUsersEndOfTheScenario() throws Exception {
        Campaign campaign = new CampaignParser(false).parse(
            "<campaign id='/campaigns/spring-sale.cam' active='true'><name>Spring sale</name></campaign>");
        Scenario scenario = new ScenarioParser(false).parse(read("new-visitors.sce"));
        final List calls = new ArrayList();
        final ScenarioService service = (ScenarioService) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[] { ScenarioService.class },
            (proxy, m, args) -> {
                calls.add(m.getName() + Arrays.asList(args));
                return null;
            });
        ServiceLocator locator = (name, cls) -> "ScenarioService".equals(name) ? service : null;

        Action action = new EndStateAction();
        action.init(EndStateAction.getActionDef().getActionParams());
        Event event = new Event("ClickContentEvent");
        event.setAttribute("user-id", "joe");
        action.setEvent(event);
        action.setServiceLocator(locator);
        action.setScenarioContainer(campaign);
        action.setScenario(scenario);
        action.run();
        assertEquals(Collections.singletonList(
            "setUserEndState[joe, " + campaign + ", /scenarios/new-visitors.sce]"), calls);

        // no end state is set for an event without a user, or when the action's flag is off
        action.setEvent(new Event("ClickContentEvent"));
        action.run();
        action.setEvent(event);
        action.init(Collections.singletonMap("endState", Boolean.FALSE));
        action.run();
        assertEquals(1, calls.size());
        assertTrue(action.toString().startsWith("EndStateAction[false"));
    }
}
