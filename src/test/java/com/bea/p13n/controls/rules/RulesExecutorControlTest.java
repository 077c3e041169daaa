package com.bea.p13n.controls.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.objenesis.ObjenesisStd;

import com.bea.control.ControlContext;
import com.bea.control.ControlFactoryGlobals;
import com.bea.p13n.controls.BoundEJB;
import com.bea.p13n.license.LicenseError;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.manager.RuleResultClassFilter;
import com.bea.p13n.rules.manager.RulesManager;
import com.bea.p13n.rules.manager.RulesManagerHome;
import com.bea.p13n.rules.manager.internal.RulesManagerImpl;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.ejb.container.deployer.EJBDeployer;

/**
 * A rules executor control, made by the framework from its rules-executor attributes, evaluates
 * its rule through the RulesManager EJB, with the result filter its attributes configure; the
 * bean reads its rule sets from the application's data.
 */
public class RulesExecutorControlTest
{
    static final Class[] IMPL = {RulesExecutorControlImpl.class};

    /** A rule of the application's data, in a document of its own */
    private static final String RULE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<cr:rule xmlns=\"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1\""
        + " xmlns:cr=\"http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1\">"
        + "<cr:name>%s</cr:name><cr:conditions/><cr:actions/></cr:rule>";

    @Rule
    public TemporaryFolder app = new TemporaryFolder();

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

    /**
     * Job 19: the RulesManager bean, made without its constructor (which checks the licence),
     * gathers the rules of a folder of the application's data into one rule set and parses it;
     * running the rule set stops at the rules engine's licence check.
     */
    @Test
    public void rulesManagerParsesTheApplicationsRulesAndTheEngineRefusesToRunThem() throws Exception
    {
        File offers = app.newFolder("META-INF", "data", "rulesets", "offers");
        for (String name : new String[] {"gold", "silver"}) {
            FileWriter w = new FileWriter(new File(offers, name + ".rul"));
            w.write(String.format(RULE, name));
            w.close();
        }
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        ApplicationContextInternal previous = access.getCurrentApplicationContext();
        access.setCurrentApplicationContext(new ApplicationContextImpl("p13n", getClass().getClassLoader(), app.getRoot()));
        try {
            EJBDeployer.ensureDeployed();
            RulesManagerImpl manager = new ObjenesisStd().newInstance(RulesManagerImpl.class);
            RuleSet set = (RuleSet) manager.getRuleSet("/rulesets/offers.rls", 1);
            TreeSet<String> names = new TreeSet<String>();
            for (int i = 0; i < set.getRuleCount(); i++)
                names.add(set.getRules()[i].getName());
            assertEquals("[gold, silver]", names.toString());
            try {
                manager.evaluateRuleSet("/rulesets/offers.rls", new Object[] {"customer"});
                fail("a rule set ran without the licence");
            } catch (LicenseError expected) {
            }
        } finally {
            access.setCurrentApplicationContext(previous);
        }
    }
}
