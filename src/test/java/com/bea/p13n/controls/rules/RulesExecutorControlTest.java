package com.bea.p13n.controls.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bea.control.ControlContext;
import com.bea.control.ControlFactoryGlobals;
import com.bea.p13n.controls.BoundEJB;
import com.bea.p13n.rules.manager.RuleResultClassFilter;
import com.bea.p13n.rules.manager.RulesManager;
import com.bea.p13n.rules.manager.RulesManagerHome;

/**
 * A rules executor control, made by the framework from its rules-executor attributes, evaluates
 * its rule through the RulesManager EJB, with the result filter its attributes configure.
 */
public class RulesExecutorControlTest
{
    static final Class[] IMPL = {RulesExecutorControlImpl.class};

    private final List<List<Object>> calls = new ArrayList<List<Object>>();
    private BoundEJB rulesManager;

    @Before
    public void bindRulesManager() throws Exception
    {
        rulesManager = BoundEJB.bind("RulesManager", RulesManagerHome.class, RulesManager.class, (proxy, method, args) -> {
            calls.add(Arrays.asList(args));
            return Arrays.asList("result of " + args[1]).iterator();
        });
    }

    @After
    public void restore() throws Exception
    {
        rulesManager.restore();
    }

    private static RulesExecutorControl create(String... attributes)
    {
        ControlContext context = ControlFactoryGlobals.newControlContext();
        context.setControlAttribute("rules-executor", "rulesetUri", "/rulesets/offers.rls");
        context.setControlAttribute("rules-executor", "ruleName", "gold");
        for (int i = 0; i < attributes.length; i += 2)
            context.setControlAttribute("rules-executor", attributes[i], attributes[i + 1]);
        return ControlFactoryGlobals.getFactory(RulesExecutorControlFactory.class, context).create();
    }

    @Test
    public void evaluatesTheConfiguredRuleWithItsFilter() throws Exception
    {
        Object[] input = {"customer"};
        Iterator results = create().evaluateRule(input);
        assertEquals("result of gold", results.next());
        assertEquals(Arrays.asList("/rulesets/offers.rls", "gold", input), calls.get(0));

        create("filterResults", "true", "filterClassName", "java.lang.String").evaluate("/rulesets/other.rls", "silver", input);
        List<Object> filtered = calls.get(1);
        assertEquals(Arrays.asList("/rulesets/other.rls", "silver", input), filtered.subList(0, 3));
        assertTrue(filtered.get(3) instanceof RuleResultClassFilter);
    }

    @Test
    public void aFilterOfBothOneClassAndAListIsRefusedBeforeTheRulesManager() throws Exception
    {
        RulesExecutorControl control = create("filterResults", "true", "filterClassName", "java.lang.String",
                                              "filterClassNames", "java.lang.String, java.lang.Integer");
        try {
            control.evaluateRule(new Object[] {"customer"});
            fail("evaluated with two filters");
        } catch (IllegalArgumentException expected) {
            assertTrue(calls.isEmpty());
        }
    }
}
