/*
 * Keeps named rule documents and assembles them into one rule-set document each time getData is
 * called. The output starts with the fixed opening element, then has each rule behind a separator
 * comment, and ends with the closing element. Callers add or remove rules by name and then read
 * the assembled text through getData. The closing text ends with "rule-set>", which is the ending
 * RuleSetPersistenceManager.isRuleSetDocument looks for. An instance with no rules produces just
 * the opening and closing elements.
 */
package com.bea.p13n.rules.manager.internal;

/*
 * This class generates an xml document for a RuleSet that contains all of the
 * rules added to it, each stripped of its XML prolog.
 */

public class RuleSetXml extends com.bea.p13n.management.data.repository.internal.DataItemImpl {
    private static final com.bea.p13n.util.debug.Debug debug = com.bea.p13n.util.debug.Debug.getInstance(RuleSetXml.class);

    private static final java.lang.String header =
    "<cr:rule-set xmlns=\"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1\"\n" +
            "xmlns:ss=\"http://www.bea.com/servers/p13n/xsd/expression/schema-support/2.1.1\"\n" +
            "xmlns:cr=\"http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1\"\n" +
            "xmlns:wlcs=\"http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1\"\n" +
            "xmlns:cq=\"http://www.bea.com/servers/p13n/xsd/content/query/1.1.1\"\n" +
            "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n" +
            "xsi:schemaLocation=\"http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1 rules-core-2_1_1.xsd\n" +
            "http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1 rules-extensions-2_1_1.xsd\">";

    private static final java.lang.String footer = "</cr:rule-set>";

    private static final java.lang.String XML_HEADER_END_ELEMENT = "?>";

    private static final java.lang.String RULE_HEADER =
    "\n<!-- ================ RULE ================ -->\n";

    /**
     * Keyed by rule name, so adding a name a second time replaces its xml and each name appears at
     * most once in the output. A HashMap is used, so rules come out in hash order, not the order
     * they were added.
     */
    private java.util.Map rules;


    public RuleSetXml(String uri) {
        super(uri, header + footer);
        rules = new java.util.HashMap();
        setName("Generated RuleSet");
        setDescription("RuleSet created by dynamically assembling Rules");
        setAuthor("Generated");
        debug.out("Creating RuleSetXml: " + uri);
    }

    public void addRule(String ruleName, String ruleXml) {
        rules.put(ruleName, ruleXml);
        debug.out("Added rule: " + ruleName);
    }

    public Object removeRule(String ruleName) {
        Object removed = rules.remove(ruleName);
        debug.out("Removed rule: " + ruleName);
        return removed;
    }

    public boolean isEmpty() {
        return rules.size() == 0;
    }

    /**
     * Rebuilt on every call, so the result reflects the rules present at that moment rather than
     * the data passed to the superclass constructor.
     */
    public Object getData() {
        return generateRuleSet();
    }

    private String generateRuleSet() {
        StringBuffer str = new StringBuffer(header);
        java.util.Collection allRules = rules.values();
        java.util.Iterator iter = allRules.iterator();
        while (iter.hasNext()) {
            String rule = iter.next().toString();
            // Only the first "?>" counts, and everything up to and including it is dropped. For
            // example, "<?xml version='1.0'?><cr:rule/>" becomes "<cr:rule/>". A rule without "?>"
            // makes the whole call throw IllegalStateException.
            int endSymbol = rule.indexOf(XML_HEADER_END_ELEMENT);
            if (endSymbol == -1) {
                throw new IllegalStateException("Rule document is invalid. Could not find XML prolog.");
            }
            String restRule = rule
                    .substring(endSymbol + XML_HEADER_END_ELEMENT.length());

            str.append(RULE_HEADER);
            str.append(restRule);
        }
        str.append(footer);
        if (debug.ON) {
            debug.out("***************** The Generated XML file is ****************\n");
            debug.out(str.toString());
            debug.out("***************** End of Generated XML file DISPLAY *********\n");
        }
        return str.toString();
    }
}
