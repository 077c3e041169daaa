package com.bea.p13n.controls.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Iterator;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bea.control.ControlContext;
import com.bea.control.ControlFactoryGlobals;
import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.Visitors;
import com.bea.p13n.entitlements.common.Role;
import com.bea.p13n.expression.internal.ComplexExpressionImpl;
import com.bea.p13n.license.LicenseError;
import com.bea.p13n.rules.internal.engine.EngineBehindLicence;

/**
 * A rules executor control, made by the framework from its rules-executor attributes, evaluates
 * its rule set through the RulesManager EJB (its bean behind the licence check), with the result
 * filter its attributes configure; the bean reads the rule set from the application's data
 * (META-INF/data/entitlements/GlobalEntitlements.rls, the dynamic roles of users' profiles).
 */
public class RulesExecutorControlTest
{
    static final Class[] IMPL = {RulesExecutorControlImpl.class};

    @BeforeClass
    public static void deploy() throws Exception
    {
        // Only the expressions' licence check is passed here; the engine's check is passed inside
        // the first test, after its refusal is seen.
        Visitors.deploy();
        BeanBehindLicence.licenceChecked(ComplexExpressionImpl.class);
        BeanBehindLicence.serve("RulesManager");
    }

    /**
     * The role names are sorted before printing, so the result does not depend on iteration order,
     * e.g. [BlueVisitors].
     */
    private static String roles(Iterator results)
    {
        TreeSet<String> names = new TreeSet<String>();
        while (results.hasNext())
            names.add(((Role) results.next()).getName());
        return names.toString();
    }

    /**
     * Walks the whole cause chain, since the LicenseError may arrive wrapped in other exceptions.
     */
    private static boolean refusedAtLicence(Throwable t)
    {
        for (; t != null; t = t.getCause())
            if (t instanceof LicenseError)
                return true;
        return false;
    }

    /**
     * Every control reads the same rule set. Attributes come as name, value pairs; an odd count
     * throws ArrayIndexOutOfBoundsException.
     */
    private static RulesExecutorControl create(String... attributes)
    {
        ControlContext context = ControlFactoryGlobals.newControlContext();
        context.setControlAttribute("rules-executor", "rulesetUri", "/entitlements/GlobalEntitlements.rls");
        for (int i = 0; i < attributes.length; i += 2)
            context.setControlAttribute("rules-executor", attributes[i], attributes[i + 1]);
        return ControlFactoryGlobals.getFactory(RulesExecutorControlFactory.class, context).create();
    }

    /**
     * Job 19: the rule set of the application's data parses behind the expressions' licence check;
     * running it stops at the rules engine's check. Behind that check the rule whose condition a
     * profile meets fires, and the filtered result holds only its role.
     */
    @Test
    public void rulesManagerRunsTheApplicationsRuleSetBehindTheEnginesLicence() throws Exception
    {
        RulesExecutorControl control = create("filterResults", "true", "filterClassName", Role.class.getName());
        Object[] ann = {Visitors.visitor("rec-ann", "blue", 30)};
        try {
            control.evaluateRuleSet(ann);
            fail("a rule set ran without the licence");
        } catch (Throwable refused) {
            assertTrue(String.valueOf(refused), refusedAtLicence(refused));
        }

        // the container dropped the bean that threw; another waits in the pool
        BeanBehindLicence.serve("RulesManager");
        EngineBehindLicence.start();
        // ann, blue at 30, gets only BlueVisitors, and bob, red at 70, only Seniors: each profile
        // meets one rule.
        assertEquals("[BlueVisitors]", roles(control.evaluateRuleSet(ann)));
        assertEquals("[Seniors]", roles(control.evaluateRuleSet(new Object[] {Visitors.visitor("rec-bob", "red", 70)})));
    }

    @Test
    public void aFilterOfBothOneClassAndAListIsRefusedBeforeTheRulesManager() throws Exception
    {
        RulesExecutorControl control = create("ruleName", "Seniors", "filterResults", "true",
                                              "filterClassName", "java.lang.String",
                                              "filterClassNames", "java.lang.String, java.lang.Integer");
        try {
            // The control itself refuses the two filter settings, so the RulesManager is never
            // called.
            control.evaluateRule(new Object[] {"customer"});
            fail("evaluated with two filters");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("only ONE"));
        }
    }
}
