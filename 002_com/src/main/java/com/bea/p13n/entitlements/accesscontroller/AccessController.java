package com.bea.p13n.entitlements.accesscontroller;

import com.bea.p13n.entitlements.accessdecision.AccessDecisionModule;
import com.bea.p13n.entitlements.common.CallbackHandler;
import com.bea.p13n.entitlements.rolemapper.RoleMapper;
import com.bea.p13n.exceptions.ApplicationException;

import java.rmi.RemoteException;
import java.util.List;

import javax.security.auth.Subject;

/**
 * The entitlement service as its callers see it. An access check first maps the subject's
 * dynamic roles (RoleMapper, from the subject's principals and the callback's facts) and then
 * lets the access decision module evaluate the resource's entitlement rules for those roles;
 * the entitlement definitions of resources are read and written through the access decision
 * module as well.
 */
public class AccessController
{
    /**
     * One shared RoleMapper and one shared AccessDecisionModule serve every caller of these static
     * methods, so they are used concurrently.
     */
    private static final RoleMapper roleMapper = new RoleMapper();

    private static final AccessDecisionModule accessDecisionModule = new AccessDecisionModule();

    /**
     * No instances are made; everything goes through the static methods.
     */
    private AccessController()
    {
    }

    /**
     * @return "GRANT" or "DENY", the decision on the capability for the resource
     */
    public static String isAccessAllowed(Subject subject, String applicationName,
                                         String resourceName, String partitionKey,
                                         String resourceType, String capabilityName,
                                         CallbackHandler cb)
        throws ApplicationException, RemoteException
    {
        // Order matters. Roles are mapped first because the decision module evaluates the
        // resource's rules for those roles. The same subject and callback are passed to both
        // calls.
        roleMapper.mapRoles(subject, applicationName, cb);
        return accessDecisionModule.isAccessAllowed(subject, applicationName, resourceName,
                                                    partitionKey, resourceType,
                                                    capabilityName, cb);
    }

    /**
     * @return the EntitlementDefinitions of the resource
     */
    public static List getEntitlementDefinition(String resourceName, String partitionKey,
                                                String resourceType, String applicationName)
        throws ApplicationException, RemoteException
    {
        // Reads and writes of entitlement definitions map no roles and take no subject. They go
        // straight to the decision module.
        return accessDecisionModule.getEntitlementDefinition(resourceName, partitionKey,
                                                             resourceType, applicationName);
    }

    /**
     * @return the number of EntitlementDefinitions set
     */
    public static int setEntitlementDefinition(List entitlementDefinitions, String partitionKey,
                                               String resourceType, String applicationName)
        throws ApplicationException, RemoteException
    {
        return accessDecisionModule.setEntitlementDefinition(entitlementDefinitions, partitionKey,
                                                             resourceType, applicationName);
    }

    /**
     * @return the number of EntitlementDefinitions removed
     */
    public static int removeEntitlementDefinition(List entitlementDefinitions, String partitionKey,
                                                  String resourceType, String applicationName)
        throws ApplicationException, RemoteException
    {
        return accessDecisionModule.removeEntitlementDefinition(entitlementDefinitions,
                                                                partitionKey, resourceType,
                                                                applicationName);
    }
}
