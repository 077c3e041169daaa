package com.bea.p13n.rules.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.naming.InitialContext;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.Visitors;
import com.bea.p13n.entitlements.common.Role;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.rules.internal.engine.EngineBehindLicence;
import com.bea.p13n.rules.manager.internal.RuleSetPersistenceManager;

/**
 * The RulesManager bean, behind its licence check and the rules engine's, runs one rule of the
 * application's dynamic role rule set (META-INF/data/entitlements/GlobalEntitlements.rls) by its
 * name, and refuses a name that the rule set doesn't hold.
 */
public class RulesManagerTest
{
    private static final String ROLES = "/entitlements/GlobalEntitlements.rls";
    private static final RuleResultClassFilter ROLE = new RuleResultClassFilter(null, Role.class);

    private static Object[] annAndBob;
    private RulesManager rules;

    @BeforeClass
    public static void deploy() throws Exception
    {
        Visitors.deploy();
        EngineBehindLicence.start();
        annAndBob = new Object[] {Visitors.visitor("rm-ann", "blue", 30), Visitors.visitor("rm-bob", "red", 70)};
    }

    /** A bean for each test: the container drops one that throws, as on a refused rule name. */
    @Before
    public void serve() throws Exception
    {
        BeanBehindLicence.serve("RulesManager");
        rules = ((RulesManagerHome) new InitialContext().lookup("java:comp/env/ejb/RulesManager")).create();
    }

    private static String roles(Iterator results)
    {
        TreeSet<String> names = new TreeSet<String>();
        while (results.hasNext())
            names.add(((Role) results.next()).getName());
        return names.toString();
    }

    @Test
    public void aNamedRuleRunsAloneWhereTheRuleSetRunsAll() throws Exception
    {
        assertEquals("[Seniors]", roles(rules.evaluateRule(ROLES, "Seniors", annAndBob, ROLE)));
        assertEquals("[BlueVisitors, Seniors]", roles(rules.evaluateRuleSet(ROLES, annAndBob, ROLE)));
    }

    @Test
    public void aRuleThatTheRuleSetDoesNotHoldIsRefused() throws Exception
    {
        try {
            rules.evaluateRule(ROLES, "Juniors", annAndBob, ROLE);
            fail("ran a rule that the rule set doesn't hold");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("Juniors"));
        }
    }

    @Test
    public void anUpdateWhoseRuleSetFailsToParseKeepsTheStoredRuleSet() throws Exception
    {
        String uri = "/rm/Kept.rls";
        String xml = new String(Files.readAllBytes(Paths.get("src/main/webapp/META-INF/data" + ROLES)), "UTF-8");
        RuleSetPersistenceManager store = new RuleSetPersistenceManager();
        assertEquals(Result.OK, store.createDataItem(null, MessageFactory.createDataItem(uri, xml)));

        String broken = "<rule-set xmlns='http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1'><rule/></rule-set>";
        assertNotSame(Result.OK, store.updateDataItem(null, MessageFactory.createDataItem(uri, broken)));
        assertEquals(xml, store.getRuleSet(uri, RuleSetRepository.STRING_FORMAT));
        List stored = store.query(null, MessageFactory.createDataItemQuery("/rm/.*", null, true)).getDataItems();
        assertEquals(1, stored.size());
        assertEquals(xml, ((DataItem) stored.get(0)).getData());
    }
}
