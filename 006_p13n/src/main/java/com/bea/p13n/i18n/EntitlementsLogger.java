package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the entitlements catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class EntitlementsLogger
{
    /**
     * One logger for the entitlements catalog. Its ids run from 412000 to 412026, so the next
     * message would take 412027.
     */
    private static final CatalogLogger LOG = new CatalogLogger("Entitlements");

    /**
     * Unlike dataSourceConnectionException, this takes no throwable, so it is logged without a
     * stack trace.
     */
    public static String dataSourceConnectionError(Object dataSourceName)
    {
        return LOG.log(Level.SEVERE, "412000", "Data source connection error: {0}", dataSourceName);
    }

    public static String dataSourceConnectionException(Object dataSourceName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "412001",
                "Data source connection exception: {0}", dataSourceName, throwable);
    }

    public static String dataSourceMissing(Object dataSourceName)
    {
        return LOG.log(Level.SEVERE, "412002", "Data source missing: {0}", dataSourceName);
    }

    public static String dataSourceNamingException(Object dataSourceName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "412003",
                "Data source naming exception: {0}", dataSourceName, throwable);
    }

    public static String deleteRuleSetException(Object ruleSetURI, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "412004",
                "Delete rule set exception: {0}", ruleSetURI, throwable);
    }

    /**
     * The three duplicate-rule-set messages are logged at INFO; all other messages of this catalog
     * are SEVERE.
     */
    public static String duplicateRuleSet(Object ruleSetURI)
    {
        return LOG.log(Level.INFO, "412005", "Duplicate rule set: {0}", ruleSetURI);
    }

    public static String duplicateRuleSetInserted(Object ruleSetURI)
    {
        return LOG.log(Level.INFO, "412006", "Duplicate rule set inserted: {0}", ruleSetURI);
    }

    public static String duplicateRuleSetUpdated(Object ruleSetURI)
    {
        return LOG.log(Level.INFO, "412007", "Duplicate rule set updated: {0}", ruleSetURI);
    }

    /**
     * The three values fill {0} to {2}, and the throwable has no placeholder. The text formatter
     * of the same name has a fourth slot {3} that this pattern lacks.
     */
    public static String entitlementParserException(Object groupName, Object anExpression, Object newExpression, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "412008",
                "Entitlement parser exception: group name {0}, an expression {1}, new expression {2}", groupName, anExpression, newExpression, throwable);
    }

    /**
     * This message, like missingConfigurationAsset, has no counterpart in
     * EntitlementsExceptionTextFormatter.
     */
    public static String entitlementRefException(Object arg0, Object resourceId, Object entRefDocument, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "412009",
                "Entitlement ref exception: {0}, resource ID {1}, ent ref document {2}", arg0, resourceId, entRefDocument, throwable);
    }

    public static String expressionParserException(Object cacheKey, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "412010",
                "Expression parser exception: {0}", cacheKey, throwable);
    }

    public static String insertRuleSetException(Object ruleSetURI, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "412011",
                "Insert rule set exception: {0}", ruleSetURI, throwable);
    }

    public static String invalidArgsException(Object errMessage)
    {
        return LOG.log(Level.SEVERE, "412012", "Invalid args exception: {0}", errMessage);
    }

    public static String loadRuleSetException(Object ruleSetURI, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "412013",
                "Load rule set exception: {0}", ruleSetURI, throwable);
    }

    public static String missingConfigurationAsset(Object dynamicRoleRulesetUri, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "412014",
                "Missing configuration asset: {0}", dynamicRoleRulesetUri, throwable);
    }

    public static String noInitialContext(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "412015", "No initial context.", throwable);
    }

    /**
     * pre fills {2} in the text. Unlike most messages of this catalog, this one declares no
     * Throwable parameter.
     */
    public static String policyCreateException(Object rsrcId, Object roles, Object pre)
    {
        return LOG.log(Level.SEVERE, "412016",
                "Policy create exception: rsrc ID {0}, roles {1}, pre {2}", rsrcId, roles, pre);
    }

    /**
     * The text names a resource key and a role name, while the formatter's policyException names a
     * resource ID and a global role name.
     */
    public static String policyException(Object resourceKey, Object roleName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "412017",
                "Policy exception: resource key {0}, role name {1}", resourceKey, roleName, throwable);
    }

    public static String policyExistsException(Object resourceKey, Object roleName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "412018",
                "Policy exists exception: resource key {0}, role name {1}", resourceKey, roleName, throwable);
    }

    public static String policyExpressionException(Object resourceKey, Object roleName, Object anEntExpr, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "412019",
                "Policy expression exception: resource key {0}, role name {1}, an ent expr {2}", resourceKey, roleName, anEntExpr, throwable);
    }

    public static String policyMgmtAccessException(Object invalidUser)
    {
        return LOG.log(Level.SEVERE, "412020", "Policy mgmt access exception: {0}", invalidUser);
    }

    public static String policyMigrationException(Object arg0, Object applicationName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "412021",
                "Policy migration exception: {0}, application name {1}", arg0, applicationName, throwable);
    }

    /**
     * result fills {2}, so this message carries three values where the formatter version carries
     * two.
     */
    public static String policyNotFoundException(Object resourceKey, Object roleName, Object result)
    {
        return LOG.log(Level.SEVERE, "412022",
                "Policy not found exception: resource key {0}, role name {1}, result {2}", resourceKey, roleName, result);
    }

    /**
     * arg2 fills the unlabelled {2} slot, after the resource ID and the value named empty.
     */
    public static String policyRefException(Object resourceId, Object empty, Object arg2)
    {
        return LOG.log(Level.SEVERE, "412023",
                "Policy ref exception: resource ID {0}, empty {1}, {2}", resourceId, empty, arg2);
    }

    public static String policyRemoveException(Object rsrcId, Object empty, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "412024",
                "Policy remove exception: rsrc ID {0}, empty {1}", rsrcId, empty, throwable);
    }

    public static String segmentTransformException(Object rulesExpression, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "412025",
                "Segment transform exception: {0}", rulesExpression, throwable);
    }

    public static String updateRuleSetException(Object ruleSetURI, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "412026",
                "Update rule set exception: {0}", ruleSetURI, throwable);
    }
}
