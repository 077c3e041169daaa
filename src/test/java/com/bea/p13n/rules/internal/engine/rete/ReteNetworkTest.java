package com.bea.p13n.rules.internal.engine.rete;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.Iterator;

import org.junit.Test;

import com.bea.p13n.entitlements.common.Role;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.internal.engine.Context;
import com.bea.p13n.rules.internal.engine.EngineBehindLicence;
import com.bea.p13n.rules.internal.engine.EngineFactory;
import com.bea.p13n.rules.internal.parser.RuleSetParserFactory;
import com.bea.p13n.rules.manager.RuleResultClassFilter;

/**
 * Two rules over the same two patterns, listed in opposite order: each binds its variables to the
 * objects that its own patterns matched.
 */
public class ReteNetworkTest
{
    private static final String NAME =
        "<e:equal-to><e:variable><e:name>who</e:name><e:type-alias>java.lang.String</e:type-alias></e:variable>"
        + "<wlcs:literal><wlcs:string>ann</wlcs:string></wlcs:literal></e:equal-to>";
    private static final String AGE =
        "<e:equal-to><e:variable><e:name>age</e:name><e:type-alias>java.lang.Integer</e:type-alias></e:variable>"
        + "<wlcs:literal><wlcs:int>30</wlcs:int></wlcs:literal></e:equal-to>";

    private static String rule(String name, String first, String second)
    {
        return "<rule><name>" + name + "</name><conditions><e:and>" + first + second + "</e:and></conditions>"
            + "<actions><add-object><e:type-alias>" + Role.class.getName() + "</e:type-alias><e:arguments>"
            + "<e:variable><e:name>who</e:name><e:type-alias>java.lang.String</e:type-alias></e:variable>"
            + "</e:arguments></add-object></actions></rule>";
    }

    @Test
    public void aRuleListingSharedPatternsInReverseBindsItsOwnVariables() throws Exception
    {
        EngineBehindLicence.start();
        String rules = "<rule-set xmlns='http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1'"
            + " xmlns:e='http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1'"
            + " xmlns:wlcs='http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1'"
            + " xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'"
            + " xsi:schemaLocation='http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1 rules-core-2_1_1.xsd"
            + " http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1 rules-extensions-2_1_1.xsd'>"
            + rule("nameFirst", NAME, AGE) + rule("ageFirst", AGE, NAME) + "</rule-set>";
        RuleSet ruleSet = (RuleSet) RuleSetParserFactory.createParser().parse("/rulesets/pairs.rls", new StringReader(rules));
        Context context = EngineFactory.createContext(null, ruleSet);
        context.addObject(new Object[] {"ann", Integer.valueOf(30)});
        context.run();
        int roles = 0;
        for (Iterator i = context.getObjects(new RuleResultClassFilter(null, Role.class)); i.hasNext(); roles++)
            assertEquals("ann", ((Role) i.next()).getName());
        assertEquals(2, roles);
    }
}
