package com.bea.p13n.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.expression.internal.ComplexExpressionImpl;
import com.bea.p13n.rules.internal.Rule;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.internal.parser.RuleSetParserFactory;

import java.io.StringReader;

import org.junit.Test;

/**
 * A rule set in the program's form (core rules with expression conditions and the rule
 * extensions' methods and actions) parses behind the licence check of its first expression
 * object: each rule with its condition and its action. The rules engine that would run it checks
 * the licence as it is made, so no rule fires here.
 */
public class RuleSetParseTest {

    /**
     * Two rules, each conditioned on the event's type equal to a literal. "welcome" adds the
     * classification "Clicker", and "done" ends the scenario.
     */
    private static final String RULES =
        "<rule-set xmlns='http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1'"
        + " xmlns:e='http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1'"
        + " xmlns:wlcs='http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1'"
        + " xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'"
        + " xsi:schemaLocation='http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1 rules-core-2_1_1.xsd"
        + " http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1 rules-extensions-2_1_1.xsd'>"
        + "<rule><name>welcome</name><conditions><e:equal-to>"
        + "<wlcs:get-event-type><e:variable><e:type-alias>event</e:type-alias></e:variable></wlcs:get-event-type>"
        + "<wlcs:literal><wlcs:string>ClickContentEvent</wlcs:string></wlcs:literal></e:equal-to></conditions>"
        + "<actions><wlcs:add-classification-object><wlcs:name>Clicker</wlcs:name></wlcs:add-classification-object></actions></rule>"
        + "<rule><name>done</name><conditions><e:equal-to>"
        + "<wlcs:get-event-type><e:variable><e:type-alias>event</e:type-alias></e:variable></wlcs:get-event-type>"
        + "<wlcs:literal><wlcs:string>SessionEndEvent</wlcs:string></wlcs:literal></e:equal-to></conditions>"
        + "<actions><wlcs:end-scenario/></actions></rule></rule-set>";

    @Test
    public void ruleSetWithTwoRulesParses() throws Exception {
        // Must come before parsing, because the first expression object made during the parse
        // checks the licence.
        BeanBehindLicence.licenceChecked(ComplexExpressionImpl.class);
        // The path names the rule set to the parser; its text comes from the reader.
        RuleSet rs = (RuleSet) RuleSetParserFactory.createParser().parse("/rulesets/visits.rls", new StringReader(RULES));
        assertEquals(2, rs.getRuleCount());
        // Each rule is found by its name and has a condition and exactly one action.
        for (String name : new String[] { "welcome", "done" }) {
            Rule rule = rs.getRule(name);
            assertNotNull(rule.getCondition());
            assertEquals(1, rule.getActionCount());
        }
    }
}
