package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the entitlements catalog, formatted for a locale.
 */
public class EntitlementsExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * The locale is fixed when the formatter is built. A later change of the default locale needs
     * a new formatter.
     */
    public EntitlementsExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    public String dataSourceConnectionError(Object dataSourceName)
    {
        return format("Data source connection error: {0}", dataSourceName);
    }

    public String dataSourceConnectionException(Object dataSourceName)
    {
        return format("Data source connection exception: {0}", dataSourceName);
    }

    public String dataSourceMissing(Object dataSourceName)
    {
        return format("Data source missing: {0}", dataSourceName);
    }

    public String dataSourceNamingException(Object dataSourceName)
    {
        return format("Data source naming exception: {0}", dataSourceName);
    }

    public String deleteRuleSetException(Object ruleSetURI)
    {
        return format("Delete rule set exception: {0}", ruleSetURI);
    }

    public String duplicateRuleSet(Object ruleSetURI)
    {
        return format("Duplicate rule set: {0}", ruleSetURI);
    }

    /**
     * The three duplicate-rule-set texts take the same single value and differ only in wording.
     * The caller picks one by method, not by argument.
     */
    public String duplicateRuleSetInserted(Object ruleSetURI)
    {
        return format("Duplicate rule set inserted: {0}", ruleSetURI);
    }

    public String duplicateRuleSetUpdated(Object ruleSetURI)
    {
        return format("Duplicate rule set updated: {0}", ruleSetURI);
    }

    /**
     * arg3 fills {3}, a slot that the log message of the same name does not have. There the last
     * parameter is a throwable that gets no placeholder.
     */
    public String entitlementParserException(Object groupName, Object anExpression, Object newExpression, Object arg3)
    {
        return format(
                "Entitlement parser exception: group name {0}, an expression {1}, new expression {2}, {3}", groupName, anExpression, newExpression, arg3);
    }

    public String expressionParserException(Object cacheKey)
    {
        return format("Expression parser exception: {0}", cacheKey);
    }

    public String insertRuleSetException(Object ruleSetURI)
    {
        return format("Insert rule set exception: {0}", ruleSetURI);
    }

    public String invalidArgsException(Object errMessage)
    {
        return format("Invalid args exception: {0}", errMessage);
    }

    public String invalidCapability(Object capabilityName, Object resourceType)
    {
        return format(
                "Invalid capability: capability name {0}, resource type {1}", capabilityName, resourceType);
    }

    public String loadRuleSetException(Object ruleSetURI)
    {
        return format("Load rule set exception: {0}", ruleSetURI);
    }

    public String noInitialContext()
    {
        return format("No initial context.");
    }

    public String policyCreateException(Object rsrcId, Object roles)
    {
        return format("Policy create exception: rsrc ID {0}, roles {1}", rsrcId, roles);
    }

    /**
     * This text names a resource ID and a global role name. The log message of the same name names
     * a resource key and a role name, so the two do not share a pattern.
     */
    public String policyException(Object resourceId, Object globalRoleName)
    {
        return format(
                "Policy exception: resource ID {0}, global role name {1}", resourceId, globalRoleName);
    }

    public String policyExistsException(Object resourceKey, Object invalidUser)
    {
        return format(
                "Policy exists exception: resource key {0}, invalid user {1}", resourceKey, invalidUser);
    }

    public String policyExpressionException(Object resourceKey, Object roleName, Object anEntExpr)
    {
        return format(
                "Policy expression exception: resource key {0}, role name {1}, an ent expr {2}", resourceKey, roleName, anEntExpr);
    }

    public String policyMgmtAccessException(Object invalidUser)
    {
        return format("Policy mgmt access exception: {0}", invalidUser);
    }

    public String policyMigrationException(Object arg0, Object applicationName)
    {
        return format(
                "Policy migration exception: {0}, application name {1}", arg0, applicationName);
    }

    public String policyNotFoundException(Object resourceKey, Object roleName)
    {
        return format(
                "Policy not found exception: resource key {0}, role name {1}", resourceKey, roleName);
    }

    /**
     * The value named empty fills {1} like any other value; this method does not check its
     * content.
     */
    public String policyRefException(Object resourceId, Object empty)
    {
        return format("Policy ref exception: resource ID {0}, empty {1}", resourceId, empty);
    }

    public String policyRemoveException(Object rsrcId, Object empty)
    {
        return format("Policy remove exception: rsrc ID {0}, empty {1}", rsrcId, empty);
    }

    public String ruleSetNotFound(Object ruleSetURI, Object className)
    {
        return format(
                "Rule set not found: rule set URI {0}, class name {1}", ruleSetURI, className);
    }

    public String segmentTransformException(Object rulesExpression)
    {
        return format("Segment transform exception: {0}", rulesExpression);
    }

    public String updateRuleSetException(Object ruleSetURI)
    {
        return format("Update rule set exception: {0}", ruleSetURI);
    }
}
