package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the delegation catalog, formatted for a locale.
 */
public class DelegationExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * The locale is read once, when the formatter is built. Locale values cannot be changed, so a
     * later change of the default locale does not reach this instance; build a new formatter to
     * pick it up.
     */
    public DelegationExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    /**
     * The n-th argument after the pattern fills placeholder {n}, so swapping the parameters swaps
     * the values in the text.
     */
    public String bootstrapException(Object arg0, Object ie)
    {
        return format("Bootstrap exception: {0}, ie {1}", arg0, ie);
    }

    public String daHierachyParsingException(Object localizedMessage)
    {
        return format("Da hierachy parsing exception: {0}", localizedMessage);
    }

    /**
     * This pattern has no placeholders, so it takes no arguments.
     */
    public String delegationPolicyMgmtException()
    {
        return format("Delegation policy mgmt exception.");
    }

    public String delegationRolePolicyMgmtException()
    {
        return format("Delegation role policy mgmt exception.");
    }

    public String delegationSystemException()
    {
        return format("Delegation system exception.");
    }

    public String hierararchyMgmtException()
    {
        return format("Hierararchy mgmt exception.");
    }

    public String initException(Object arg0)
    {
        return format("Init exception: {0}", arg0);
    }

    /**
     * DelegationLogger.noAccessException carries the same two values under its own pattern. The
     * two texts are kept apart, and changing one does not change the other.
     */
    public String noAccessException(Object subject, Object mgmtOperation)
    {
        return format(
                "No access exception: subject {0}, mgmt operation {1}", subject, mgmtOperation);
    }

    public String nodeMoveNotAllowedHasRefs(Object fromNodeName)
    {
        return format("Node move not allowed has refs: {0}", fromNodeName);
    }

    public String nodeMoveNotAllowedHierarchicallyAbove(Object fromNodeName, Object toNodeName)
    {
        return format(
                "Node move not allowed hierarchically above: from node name {0}, to node name {1}", fromNodeName, toNodeName);
    }

    public String nodeMoveNotAllowedSameName(Object toNodeName)
    {
        return format("Node move not allowed same name: {0}", toNodeName);
    }

    public String nodeNameNotUnique(Object nodeName)
    {
        return format("Node name not unique: {0}", nodeName);
    }

    public String nodeNotFound(Object nodeName)
    {
        return format("Node not found: {0}", nodeName);
    }

    public String nullArgumentException(Object clz, Object name)
    {
        return format("Null argument exception: clz {0}, name {1}", clz, name);
    }

    public String policyRefException(Object arg0)
    {
        return format("Policy ref exception: {0}", arg0);
    }

    public String policyRefsExist(Object roleName)
    {
        return format("Policy refs exist: {0}", roleName);
    }

    public String removePoliciesException(Object resourceIdSubString)
    {
        return format("Remove policies exception: {0}", resourceIdSubString);
    }

    public String roleDoesNotExistsException(Object roleName)
    {
        return format("Role does not exists exception: {0}", roleName);
    }

    public String roleExistsException(Object newRoleName)
    {
        return format("Role exists exception: {0}", newRoleName);
    }
}
