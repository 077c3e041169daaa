package com.bea.p13n.delegation.management;

import com.bea.p13n.delegation.common.CapabilityView;
import com.bea.p13n.delegation.common.DelegatedAdminSecurityPolicyItem;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.DelegationExceptionTextFormatter;
import com.bea.p13n.i18n.DelegationLogger;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;

/**
 * <code>DelegationPolicyManager</code> API to manage the set of delegation polices. It uses entitlements API
 * to do all the work related to the policy life cycle - create, update, delete etc. based upon the
 * delegation polices defined.
 *
 */
public class DelegationPolicyManager {
    private static final Debug DEBUG = Debug.getInstance(DelegationPolicyManager.class);
    
    /**
     * Method to retrieve all the delegation policies.
     * @param aWebAppName name of the web application
     * @param aResourceId resourceId of the node for whom we are trying to fetch the policies
     * @param aCapability capability for which we are trying to fetch policies for
     * @param aP13nContextHandler context under which we are trying to fetch policies
     * @return map of role name to the first capability view found for that role
     */
    public static Hashtable getDelegationPolicies(String aWebAppName, String aResourceId, String aCapability, P13nContextHandler aP13nContextHandler) {
        checkForNullArg(aResourceId, String.class, "aResourceId");
        checkForNullArg(aCapability, String.class, "aCapability");
        Hashtable roles = new Hashtable();
        SecurityPolicyItem spiForGivenCapability = new DelegatedAdminSecurityPolicyItem(aWebAppName, aResourceId, aCapability, null, aP13nContextHandler);
        // Each result row holds the resource in column 0 and its policies in the remaining
        // columns, which is why the inner loop starts at 1.
        Object[][] resultSPIForGivenCapability = SecurityPolicyManager.listPoliciesForResource(spiForGivenCapability);
        
        for (int i = 0; i < resultSPIForGivenCapability.length; i++) {
            for (int j = 1; j < resultSPIForGivenCapability[i].length; j++) {
                SecurityPolicyItem sp = (SecurityPolicyItem)resultSPIForGivenCapability[i][j];
                // Null policy slots are skipped, so a row may be sparse.
                if (sp != null) {
                    String myCapability = sp.getCapability();
                    ListIterator li = sp.getRoleList().listIterator();
                    while (li.hasNext()) {
                        String aRole = (String)li.next();
                        P13nResource pr = (P13nResource)resultSPIForGivenCapability[i][0];
                        boolean flag = false;
                        // A policy found on a resource other than the requested one is marked
                        // inherited; same-resource matches are marked direct.
                        if (!pr.getResourceName().equals(aResourceId)) {
                            flag = true;
                        }
                        CapabilityView cv = new CapabilityView(myCapability, pr.getResourceName(), flag, true);
                        // First policy wins per role: later rows never overwrite, so row order
                        // from the lookup decides which capability view a role gets.
                        if (roles.get(aRole) == null) {
                            roles.put(aRole, cv);
                        }
                    }
                }
            }
        }
        return roles;
    }
    
    /**
     * Method to update the set of delegation polices for a given role and a give resourceId.
     * @param aResourceId resourceId of the node for whom we are trying to fetch the policies
     * @param aRoleName name of the role for which we want to update delegation policies
     * @param capabilityViews set of capability views associated with the capability views
     */
    public static void updateDelegationPolicies(String aWebAppName, String aResourceId, String aRoleName, List capabilityViews, P13nContextHandler aP13nContextHandler) throws DelegationPolicyManagementException {
        checkForNullArg(aResourceId, String.class, "aResourceId");
        checkForNullArg(aRoleName, String.class, "aRoleName");
        checkForNullArg(capabilityViews, List.class, "capabilityViews");
        // Views are applied one at a time with no rollback, so an exception part way leaves
        // earlier grants or denies in place.
        ListIterator li = capabilityViews.listIterator();
        while (li.hasNext()) {
            CapabilityView cv = (CapabilityView)li.next();
            String aCapability = cv.getName();
            // Inherited views are left alone; only policies defined directly on this resource are
            // granted or denied here.
            if (!cv.isInherited()) {
                if (cv.isGrant()) {
                    grantPrivilegeToRole(aWebAppName, aResourceId, aCapability, aRoleName, aP13nContextHandler);
                        
                } else {
                    denyPrivilegeToRole(aWebAppName, aResourceId, aCapability, aRoleName, aP13nContextHandler);
                }
            }
        }
    }
    
    /**
     * Method to remove a role from delegation policies.
     * @param aResourceId resourceId of the node for whom we are trying to fetch the policies
     * @param aRoleName name of the role for which we want to update delegation policies
     * @param capabilityViews set of capability views associated with the delegation policies
     */
    public static void removeRoleFromDelegationPolicies(String aWebAppName, String aResourceId, String aRoleName, List capabilityViews, P13nContextHandler aP13nContextHandler) throws DelegationPolicyManagementException {
        checkForNullArg(aResourceId, String.class, "aResourceId");
        checkForNullArg(aRoleName, String.class, "aRoleName");
        checkForNullArg(capabilityViews, List.class, "capabilityViews");
        ListIterator li = capabilityViews.listIterator();
        while (li.hasNext()) {
            CapabilityView cv = (CapabilityView)li.next();
            String aCapability = cv.getName();
            // Only direct grants need undoing; denied or inherited entries contribute nothing for
            // this role on this resource.
            if (!cv.isInherited() && cv.isGrant()){
                denyPrivilegeToRole(aWebAppName, aResourceId, aCapability, aRoleName, aP13nContextHandler);
            }
        }
    }
    
    /**
     * Method to create a single delegation policy.
     * @param aWebAppName web application name
     * @param aResourceId resourceId for whose node this delegation policy is sought
     * @param aCapability capability under which this delegation policy is defined
     * @param roles set of role names which we want to associate with the delegation policy
     * @param aP13nContextHandler context under which this delegation policy is created
     */
    public static void createDelegationPolicy(String aWebAppName, String aResourceId, String aCapability, List roles, P13nContextHandler aP13nContextHandler) throws DelegationPolicyManagementException{
        checkForNullArg(aResourceId, String.class, "aResourceId");
        checkForNullArg(aCapability, String.class, "aCapability");
        checkForNullArg(roles, List.class, "roles");
        // Passing null for the web app name is allowed; only resource, capability and role list
        // are checked.
        SecurityPolicyItem dspi = new DelegatedAdminSecurityPolicyItem(aWebAppName, aResourceId, aCapability, roles, aP13nContextHandler);
        try {
            SecurityPolicyManager.createSecurityPolicy(dspi);
        } catch (PolicyExistsException pe) {
            throw new DelegationPolicyManagementException(pe);
        } catch (PolicyCreateException pc) {
            throw new DelegationPolicyManagementException(pc);
        }
    }
    
    /**
     * Method to create a single delegation policy.
     * @param aWebAppName web application name
     * @param aResourceId resourceId for whose node this delegation policy is sought
     * @param aCapability capability under which this delegation policy is defined
     * @param aRoleName role name which we want to associate with the delegation policy
     * @param aP13nContextHandler context under which this delegation policy is created
     */
    public static void createDelegationPolicy(String aWebAppName, String aResourceId, String aCapability, String aRoleName, P13nContextHandler aP13nContextHandler) throws DelegationPolicyManagementException{
        checkForNullArg(aResourceId, String.class, "aResourceId");
        checkForNullArg(aCapability, String.class, "aCapability");
        checkForNullArg(aRoleName, String.class, "aRoleName");
        // Wraps the single role in a new list and delegates to the list-based overload.
        List roles = new ArrayList();
        roles.add(aRoleName);
        createDelegationPolicy(aWebAppName, aResourceId, aCapability, roles, aP13nContextHandler);
    }
    
    /**
     * Method to remove a delegation policy altogether.
     * @param aWebAppName web application name
     * @param aResourceId resourceId for whose node this delegation policy is sought to be removed
     * @param aCapability capability under which this delegation policy is defined
     * @param aP13nContextHandler context under which this delegation policy is created
     */
    public static void removeDelegationPolicy(String aWebAppName, String aResourceId, String aCapability, P13nContextHandler aP13nContextHandler) throws DelegationPolicyManagementException {
        checkForNullArg(aResourceId, String.class, "aResourceId");
        checkForNullArg(aCapability, String.class, "aCapability");
        // The policy is identified by web app, resource and capability alone, so the null role
        // list does not narrow what is removed.
        SecurityPolicyItem dspi = new DelegatedAdminSecurityPolicyItem(aWebAppName, aResourceId, aCapability, null, aP13nContextHandler);
        try {
            SecurityPolicyManager.removeSecurityPolicy(dspi);
        } catch (PolicyNotFoundException pnfe) {
            throw new DelegationPolicyManagementException(pnfe);
        } catch (PolicyRemoveException pre) {
            throw new DelegationPolicyManagementException(pre);
        }
    }
    
    /**
     * Method to deny permission under a capability for a role
     * @param aWebAppName web application name
     * @param aResourceId resourceId for whose node this delegation policy is sought
     * @param aCapability capability under which this delegation policy is defined
     * @param aRoleName role name which we want to deny permission to for that capability
     * @param aP13nContextHandler context under which this delegation policy is created
     */
    public static void denyPrivilegeToRole(String aWebAppName, String aResourceId, String aCapability, String aRoleName, P13nContextHandler aP13nContextHandler) throws DelegationPolicyManagementException {
        checkForNullArg(aResourceId, String.class, "aResourceId");
        checkForNullArg(aCapability, String.class, "aCapability");
        checkForNullArg(aRoleName, String.class, "aRoleName");
        // Lookup key without roles; the stored policy's role list is edited and written back.
        SecurityPolicyItem dspi = new DelegatedAdminSecurityPolicyItem(aWebAppName, aResourceId, aCapability, null, aP13nContextHandler);
        SecurityPolicyItem rdspi = null;
        try {
            rdspi = SecurityPolicyManager.getSecurityPolicy(dspi);
            // Denying on a capability with no policy is a silent no-op, not an error.
            if (rdspi == null) {
                if (DEBUG.ON) DEBUG.out("No policy found..");
                return;
            } else {
                if (DEBUG.ON) DEBUG.out("current roles in policy: ", rdspi.getRoleList());
                // Removing a role that is absent changes nothing, but the policy is still written
                // back if others remain.
                rdspi.getRoleList().remove(aRoleName);
                if (DEBUG.ON) DEBUG.out("new roles in policy: ", rdspi.getRoleList());
                // A policy is never left with an empty role list; removing the last role deletes
                // the whole policy.
                if (rdspi.getRoleList().size() > 0) {
                    SecurityPolicyManager.setSecurityPolicy(rdspi);
                } else {
                    if (DEBUG.ON) DEBUG.out("removing policy...");
                    removeDelegationPolicy(aWebAppName, aResourceId, aCapability, aP13nContextHandler);
                }
            }
        } catch (PolicyNotFoundException pnfe) {
            throw new DelegationPolicyManagementException(pnfe);
        } catch (PolicyCreateException pce) {
            throw new DelegationPolicyManagementException(pce);
        }
    }
    
    /**
     * Method to grant permission under a capability for a role
     * @param aWebAppName web application name
     * @param aResourceId resourceId for whose node this delegation policy is sought
     * @param aCapability capability under which this delegation policy is defined
     * @param aRoleName role name which we want to grant permission to for that capability
     * @param aP13nContextHandler context under which this delegation policy is created
     */
    public static void grantPrivilegeToRole(String aWebAppName, String aResourceId, String aCapability, String aRoleName, P13nContextHandler aP13nContextHandler) throws DelegationPolicyManagementException {
        checkForNullArg(aResourceId, String.class, "aResourceId");
        checkForNullArg(aCapability, String.class, "aCapability");
        checkForNullArg(aRoleName, String.class, "aRoleName");
        SecurityPolicyItem dspi = new DelegatedAdminSecurityPolicyItem(aWebAppName, aResourceId, aCapability, null, aP13nContextHandler);
        SecurityPolicyItem rdspi = null;
        try {
            rdspi = SecurityPolicyManager.getSecurityPolicy(dspi);
            // No policy yet: a new one is created holding just this role.
            if (rdspi == null) {
                List roles = new ArrayList();
                roles.add(aRoleName);
                dspi = new DelegatedAdminSecurityPolicyItem(aWebAppName, aResourceId, aCapability, roles, aP13nContextHandler);
                SecurityPolicyManager.createSecurityPolicy(dspi);
            } else {
                // Duplicates are avoided, and an unchanged policy is not rewritten.
                if (!rdspi.getRoleList().contains(aRoleName)) {
                    rdspi.getRoleList().add(aRoleName);
                    SecurityPolicyManager.setSecurityPolicy(rdspi);
                }
            }
        } catch (PolicyNotFoundException pnfe) {
            throw new DelegationPolicyManagementException(pnfe);
        } catch (PolicyCreateException pce) {
            throw new DelegationPolicyManagementException(pce);
        } catch (PolicyExistsException pee) {
            throw new DelegationPolicyManagementException(pee);
        }
    }
    /**
     * Method to add a role to a policy which indicates which roles can be used to delegate further.
     * @param aRoleTaxonomy taxonomy name of the role
     * @param aRoleId role to which we wish to add to the set of roles which can delegate further.
     * @param aP13nContextHandler context under which the policy is created or updated
     */
    public static void grantRoleDelegationPrivilege(String aRoleTaxonomy, String aRoleId, P13nContextHandler aP13nContextHandler) throws DelegationPolicyManagementException {
        checkForNullArg(aRoleTaxonomy, String.class, "aRoleTaxonomy");
        checkForNullArg(aRoleId, String.class, "aRoleId");
        // The delegate-further policy is keyed by role taxonomy with no web app, under the fixed
        // capability name delegate_further_manage.
        SecurityPolicyItem dspi = new DelegatedAdminSecurityPolicyItem(null, aRoleTaxonomy, "delegate_further_manage", null, aP13nContextHandler);
        try {
            // The existence check and the later create or read are separate calls, so a concurrent
            // change between them surfaces as a wrapped exists or not-found exception.
            if (!SecurityPolicyManager.policyExists(dspi)) {
                List newRoles = new ArrayList();
                newRoles.add(aRoleId);
                dspi.setRoleList(newRoles);
                SecurityPolicyManager.createSecurityPolicy(dspi);
            } else {
                SecurityPolicyItem rdspi = SecurityPolicyManager.getSecurityPolicy(dspi);
                List originalRoles = rdspi.getRoleList();
                if (!originalRoles.contains(aRoleId)) {
                    originalRoles.add(aRoleId);
                    rdspi.setRoleList(originalRoles);
                    SecurityPolicyManager.setSecurityPolicy(rdspi);
                }
            }
        } catch (PolicyExistsException pee) {
            throw new DelegationPolicyManagementException(pee);
        } catch (PolicyCreateException pce) {
            throw new DelegationPolicyManagementException(pce);
        } catch (PolicyNotFoundException pnfe) {
            throw new DelegationPolicyManagementException(pnfe);
        }
    }
    
    /**
     * Method to remove a role from the set of roles which can delegate further.
     * @param aRoleTaxonomy taxonomy name of the role
     * @param aRoleId role which we wish to remove from the set of roles which can delegate further.
     * @param aP13nContextHandler context under which the policy is updated or removed
     */
    public static void denyRoleDelegationPrivilege(String aRoleTaxonomy, String aRoleId, P13nContextHandler aP13nContextHandler) throws DelegationPolicyManagementException {
        checkForNullArg(aRoleTaxonomy, String.class, "aRoleTaxonomy");
        checkForNullArg(aRoleId, String.class, "aRoleId");
        SecurityPolicyItem dspi = new DelegatedAdminSecurityPolicyItem(null, aRoleTaxonomy, "delegate_further_manage", null, aP13nContextHandler);
        try {
            // If no policy exists there is nothing to deny and the call returns quietly.
            if (SecurityPolicyManager.policyExists(dspi)) {
                SecurityPolicyItem rdspi = SecurityPolicyManager.getSecurityPolicy(dspi);
                List originalRoles = rdspi.getRoleList();
                originalRoles.remove(aRoleId);
                // Mirrors denyPrivilegeToRole: an emptied role list removes the policy instead of
                // storing it empty.
                if (originalRoles.size() > 0) {
                    rdspi.setRoleList(originalRoles);
                    SecurityPolicyManager.setSecurityPolicy(rdspi);
                } else {
                    SecurityPolicyManager.removeSecurityPolicy(dspi);
                }
            }
        } catch (PolicyNotFoundException pnfe) {
            throw new DelegationPolicyManagementException(pnfe);
        } catch (PolicyCreateException pce) {
            throw new DelegationPolicyManagementException(pce);
        } catch (PolicyRemoveException pre) {
            throw new DelegationPolicyManagementException(pre);
        }
    }
    
    /**
     * Method to retrieve the list of roles which can delegate further w.r.t a hierarchy node.
     * @param aRoleTaxonomy taxonomy name of the role
     * @param aP13nContextHandler context under which the policy is looked up
     */
    public static List getDelegationRolePolicy(String aRoleTaxonomy, P13nContextHandler aP13nContextHandler) {
        // No null check here, unlike the other methods; a missing policy yields a fresh empty
        // list, while a found one returns its own role list.
        SecurityPolicyItem spiForGivenCapability = new DelegatedAdminSecurityPolicyItem(null, aRoleTaxonomy, "delegate_further_manage", null, aP13nContextHandler);
        SecurityPolicyItem result = SecurityPolicyManager.getSecurityPolicy(spiForGivenCapability);
        if (result != null) {
            return result.getRoleList();
        } else {
            return new ArrayList();
        }
    }
    /**
     * Removes the delegation policies whose resource ids match the given substring.
     */
    public static void removePoliciesOnResourceSubString(String aResourceIdSubString, String aWebAppName, boolean onResourceIdRoot, P13nContextHandler aP13nContextHandler) throws DelegationPolicyManagementException {
        try {
            // The constant 2 is passed through unchanged to the entitlements call.
            SecurityPolicyManager.removePoliciesOnResourceSubString(aResourceIdSubString, aWebAppName, onResourceIdRoot, 2, aP13nContextHandler);
        } catch (EntitlementsException ee) {
            // The failure is logged before being rethrown with a localized message that names the
            // substring.
            DelegationLogger.removePoliciesException(aResourceIdSubString, ee);
            throw new DelegationPolicyManagementException((new DelegationExceptionTextFormatter()).removePoliciesException(aResourceIdSubString), ee);
        }
    }
    /**
     * Convenience method to throw NPE with a nicely formatted message bases on input parameters.
     * @param arg the test argument
     * @param clz Class object of the argument
     * @param name the argument name
     */
    private static <T> void checkForNullArg(T arg, Class<T> clz, String name) {
        // Argument checks throw NullPointerException with a localized message naming the argument
        // and its type, rather than a checked exception.
        if (arg == null) {
            throw new NullPointerException((new DelegationExceptionTextFormatter()).nullArgumentException(clz, name));
        }
    }
    
}
