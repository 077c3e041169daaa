/*
 * Builds one XML rule-set document as a string from a list of entitlement definitions, with one
 * access decision rule per definition. The constructor loads a header text from a resource bundle
 * into static state once. The static assemble method uses that header if any instance has been
 * created, and the built-in HEADER otherwise. Each rule is concatenated from the fixed markup
 * constants below in the order rule, name, description, conditions, actions, with the role,
 * resource and capability values placed between them.
 */
package com.bea.p13n.entitlements.accessdecision.internal;

import com.bea.p13n.entitlements.common.Capability;
import com.bea.p13n.entitlements.common.EntitlementDefinition;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Internal class to assemble a rule set based on rule fragments.
 *
 */
public class ADRuleAssembler {

    /**
     * Base name passed to ResourceBundle.getBundle; the bundle must hold the key ad.header.
     */
    private static final String MY_PROP_FILE =
            "entitlements-ad-rules";

    /**
     * Shared by all instances and by assemble; stays null until a constructor call reads it, and
     * is never reset afterward.
     */
    private static String header_ = null;

    /**
     * Fallback header used by assemble when no instance has been constructed; it opens the
     * rule-set element that FOOTER closes.
     */
    private static final String HEADER =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
        "<cr:rule-set\n" +
        "xmlns=\"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1\"\n" +
        "xmlns:ss=\"http://www.bea.com/servers/p13n/xsd/expression/schema-support/2.1.1\"\n" +
        "xmlns:cl=\"http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1\"\n" +
        "xmlns:mt=\"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1\"\n" +
        "xmlns:st=\"http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1\"\n" +
        "xmlns:cr=\"http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1\"\n" +
        "xmlns:wlcs=\"http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1\"\n" +
        "xmlns:cq=\"http://www.bea.com/servers/p13n/xsd/content/query/1.1.1\"\n" +
        "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n" +
        "xsi:schemaLocation=\"http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1 rules-core-2_1_1.xsd\n" +
        "http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1 rules-extensions-2_1_1.xsd\">\n";
    private static final String RULE_BEGIN =
        "    <cr:rule>\n";
    private static final String RULE_NAME_BEGIN =
        "    <cr:name>";
    private static final String RULE_NAME_END  =
        "</cr:name>\n";
    private static final String RULE_DESC_BEGIN =
        "    <cr:description>Access decision rule for ";
    private static final String RULE_DESC_END =
        " resource</cr:description>\n";
    /**
     * The multi-and opened here wraps both the resource and the role equal-to tests, so a rule's
     * condition requires both to match; CONDITION_END closes it.
     */
    private static final String CONDITION_BEGIN =
        "    <cr:conditions>\n            <multi-and>\n";
    private static final String RESOURCE_BEGIN =
        "                <equal-to>\n" +
        "                    <variable><type-alias>resource</type-alias>" +
        "\n                    </variable>\n" +
        "                    <wlcs:literal>\n" +
        "                        <wlcs:string>";
    private static final String RESOURCE_END  =
        "</wlcs:string>\n" +
        "                    </wlcs:literal>\n       " +
        "         </equal-to>\n";
    private static final String ROLE_BEGIN =
        "                <equal-to>\n" +
        "                    <wlcs:get-role>\n" +
        "                    <variable><type-alias>role</type-alias>" +
        "\n                    </variable>\n" +
        "                    </wlcs:get-role>\n" +
        "                    <wlcs:literal>\n" +
        "                        <wlcs:string>";
    private static final String ROLE_END  =
        "</wlcs:string>\n" +
        "                    </wlcs:literal>\n" +
        "                </equal-to>\n";
    private static final String CONDITION_END =
        "            </multi-and>\n    </cr:conditions>\n";
    private static final String ACTION_BEGIN =
        "    <cr:actions>\n";
    private static final String CAPABILITY_BEGIN =
        "            <wlcs:add-capability-object>\n";
    private static final String CAPABILITY_NAME_BEGIN =
        "               <wlcs:name>";
    private static final String CAPABILITY_NAME_END  =
        "</wlcs:name>\n";
    private static final String CAPABILITY_VALUE_BEGIN =
        "               <wlcs:value>";
    private static final String CAPABILITY_VALUE_END  =
        "</wlcs:value>\n";
    private static final String CAPABILITY_END =
        "            </wlcs:add-capability-object>\n";
    private static final String ACTION_END =
        "    </cr:actions>\n";
    private static final String RULE_END =
        "    </cr:rule>\n";
    private static final String FOOTER =
        "</cr:rule-set>\n";

    /**
     * Reads the bundle only while header_ is null, so later instances reuse the first loaded text;
     * getBundle or getString throw MissingResourceException when the bundle or key is absent,
     * leaving header_ null.
     */
    public ADRuleAssembler(){
        if (header_ == null) {
            ResourceBundle resourceBundle =
                    ResourceBundle.getBundle(MY_PROP_FILE);
            header_ = resourceBundle.getString("ad.header");
        }
    }

    /**
     * Elements of eds must be EntitlementDefinition and each capability list must hold Capability
     * objects, or the casts below throw ClassCastException; an empty list yields just the header
     * followed by FOOTER.
     */
    public static String assemble(List eds){
        StringBuffer rules = new StringBuffer();
        StringBuffer result = new StringBuffer();
		StringBuffer header = null;
        // The choice depends on whether a constructor has already run, not on anything passed in.
        if (header_ == null) {
            header = new StringBuffer(HEADER);
        } else {
            header = new StringBuffer(header_);
        }

        for (Iterator it = eds.iterator(); it.hasNext();) {
            EntitlementDefinition ed = (EntitlementDefinition) it.next();

            // Capability markup is built into its own buffer first because it goes in the middle
            // of the rule, between ACTION_BEGIN and ACTION_END; a definition with no capabilities
            // gets an empty actions element.
            List cl = ed.getCapabilities();
            StringBuffer csb = new StringBuffer();

            for (Iterator cit = cl.iterator(); cit.hasNext();) {
                Capability c = (Capability) cit.next();
                csb.append(CAPABILITY_BEGIN).
                append(CAPABILITY_NAME_BEGIN).append(c.getName()).append(CAPABILITY_NAME_END).
                append(CAPABILITY_VALUE_BEGIN).append(c.getValue()).append(CAPABILITY_VALUE_END).
                append(CAPABILITY_END);
            }

            // For role admin and resource portal, the rule is named admin:portal, is described as
            // Access decision rule for portal resource, and matches when the resource is portal
            // and the role is admin.
            rules.append(RULE_BEGIN).
                append(RULE_NAME_BEGIN).append(ed.getRole().getName()).append(":").
                    append(ed.getResourceName()).append(RULE_NAME_END).
                append(RULE_DESC_BEGIN).append(ed.getResourceName()).
                    append(RULE_DESC_END).
                append(CONDITION_BEGIN).
                append(RESOURCE_BEGIN).append(ed.getResourceName()).
                    append(RESOURCE_END).
                append(ROLE_BEGIN).append(ed.getRole().getName()).
                    append(ROLE_END).
                append(CONDITION_END).
                append(ACTION_BEGIN).append(csb.toString()).
                    append(ACTION_END).
                append(RULE_END);
        }
        // The header, all rules in list order, and the footer are joined only after the loop has
        // built every rule.
        return result.append(header).append(rules).append(FOOTER).toString();
    }
}
