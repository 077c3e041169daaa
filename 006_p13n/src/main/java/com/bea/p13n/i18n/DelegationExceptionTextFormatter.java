package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the delegation catalog, formatted for a locale.
 */
public class DelegationExceptionTextFormatter extends CatalogTextFormatter
{
    public DelegationExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    public String bootstrapException(Object arg0, Object ie)
    {
        return format("Bootstrap exception: {0}, ie {1}", arg0, ie);
    }

    public String daHierachyParsingException(Object localizedMessage)
    {
        return format("Da hierachy parsing exception: {0}", localizedMessage);
    }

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

    public String noAccessException(Object subject, Object aMgmtOperation)
    {
        return format(
                "No access exception: subject {0}, a mgmt operation {1}", subject, aMgmtOperation);
    }

    public String nodeMoveNotAllowedHasRefs(Object aFromNodeName)
    {
        return format("Node move not allowed has refs: {0}", aFromNodeName);
    }

    public String nodeMoveNotAllowedHierarchicallyAbove(Object aFromNodeName, Object aToNodeName)
    {
        return format(
                "Node move not allowed hierarchically above: a from node name {0}, a to node name {1}", aFromNodeName, aToNodeName);
    }

    public String nodeMoveNotAllowedSameName(Object aToNodeName)
    {
        return format("Node move not allowed same name: {0}", aToNodeName);
    }

    public String nodeNameNotUnique(Object aNodeName)
    {
        return format("Node name not unique: {0}", aNodeName);
    }

    public String nodeNotFound(Object aNodeName)
    {
        return format("Node not found: {0}", aNodeName);
    }

    public String nullArgumentException(Object clz, Object name)
    {
        return format("Null argument exception: clz {0}, name {1}", clz, name);
    }

    public String policyRefException(Object arg0)
    {
        return format("Policy ref exception: {0}", arg0);
    }

    public String policyRefsExist(Object aRoleName)
    {
        return format("Policy refs exist: {0}", aRoleName);
    }

    public String removePoliciesException(Object aResourceIdSubString)
    {
        return format("Remove policies exception: {0}", aResourceIdSubString);
    }

    public String roleDoesNotExistsException(Object aRoleName)
    {
        return format("Role does not exists exception: {0}", aRoleName);
    }

    public String roleExistsException(Object aNewRoleName)
    {
        return format("Role exists exception: {0}", aNewRoleName);
    }
}
