package com.bea.p13n.tracking.events;

/**
 * This event is used to track that a rule was executed in Behavior Tracking. This includes
 * both simple Rules and more complex Rulesets.
 * 
 * Fields:
 * session-id : String (required )
 * user-id : String (required )
 * ruleset-name: String (required) - A rule that was last matched that caused this event to be fired
 * rule-name: String (required) - The rule that was last matched that caused this event to be fired
 */
public class RuleEvent extends TrackingEvent {

    public static final String TYPE = "RuleEvent";
    private static final String XML_NAMESPACE="http://www.bea.com/servers/p13n/xsd/tracking/rule/1.0.1";
    private static final String XSD_FILE="tracking-rule-1_0_1.xsd";
    public static final String RULESET_NAME = "ruleset-name";
    public static final String RULE_NAME = "rule-name";
    /**
     * The XML element order follows this array. The rule entries must use the same strings as
     * RULESET_NAME and RULE_NAME, or their values are never written.
     */
    private static final String[] localSchemaKeys = new String[] { "application", "session-id", "user-id", "ruleset-name", "rule-name" };

    public RuleEvent (String theSessionId, String theUserId, String aRuleSetName, String aRuleName) {
	// This is the constructor without a request, so a RuleEvent never carries a "request"
	// attribute.
	super(TYPE, theSessionId, theUserId, XML_NAMESPACE, XSD_FILE, localSchemaKeys);
	// A null name leaves the attribute unset, and its element is left out of the XML.
	if (null != aRuleSetName)
	    setAttribute(RULESET_NAME, aRuleSetName);
	if (null != aRuleName)
	    setAttribute(RULE_NAME, aRuleName);
    }

}
