package com.bea.p13n.entitlements.management;

import com.bea.p13n.entitlements.common.InvalidArgsException;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyExpressionException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.management.internal.LDAPRolePolicyManager;
import com.bea.p13n.entitlements.management.internal.RDBMSRolePolicyManager;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.EnterpriseRoleResource;
import com.bea.p13n.entitlements.resource.GlobalRoleResource;
import com.bea.p13n.entitlements.resource.HierarchyRoleResource;
import com.bea.p13n.entitlements.resource.LeafRoleResource;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.resource.ResourceScopes;
import com.bea.p13n.entitlements.resource.WebappRoleResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.util.debug.Debug;

import java.util.List;

/**
 *
 * This class provides methods to manage user-defined policies which are for use
 * with P13n EntitlementResources.
 *
 * <p>
 * RolePolicyItem is a data object that contains
 * the information and values in the role policy.
 *
 * <p>
 * Each call is delegated to the RDBMS or the LDAP role policy manager,
 * depending on the default persistence mode.
 *
 */

public class RolePolicyManager {

    private static Debug debug = Debug.getInstance(RolePolicyManager.class);
    private static final Debug predDebug = Debug.getInstance("PolicyPredLocation." + RolePolicyManager.class.getName());
    private static final Debug createDebug = Debug.getInstance("PolicyCreateLocation." + RolePolicyManager.class.getName());
    private static final boolean synchDebug = false;
    private static final String empty = "";
    /**
     * Read once, when the class loads. When true, every call goes to the RDBMS manager; otherwise
     * to LDAP. A change needs a class reload.
     */
    private static final boolean defaultPersistence = SecurityHelper.getDefaultPersistenceMode();

    /**
     * Method that creates a RolePolicy item.
     *
     * @param aRolePolicyItem RolePolicyItem which contains the data for the entitlement
     */
    public static void createRolePolicy(RolePolicyItem aRolePolicyItem) throws
            PolicyExistsException, PolicyCreateException,
            PolicyNotFoundException, PolicyException {
        if (defaultPersistence) {
            RDBMSRolePolicyManager.createRolePolicy(aRolePolicyItem);
        } else {
            LDAPRolePolicyManager.createRolePolicy(aRolePolicyItem);
        }
    }

    /**
     * This method creates the rolepolicy in the given namespace
     *
     * @param aRolePolicyItem RolePolicyItem which contains the data for the policy
     * @param aRolePolicyNamespace String name of the policy name space
     *
     * @return int result of the create
     */
    public static int createRolePolicy(RolePolicyItem aRolePolicyItem, String aRolePolicyNamespace) throws
            PolicyExistsException, PolicyCreateException,
            PolicyNotFoundException, PolicyException {
        if (defaultPersistence) {
            return RDBMSRolePolicyManager.createRolePolicy(aRolePolicyItem, aRolePolicyNamespace);
        }
        return LDAPRolePolicyManager.createRolePolicy(aRolePolicyItem, aRolePolicyNamespace);
    }

    /**
     * Method that returns the RolePolicyItem bound to the role
     *
     * @param aRolePolicyItem RolePolicyItem contains data inforamtion which will help
     * find the same policy in the store
     *
     * @return RolePolicyItem real values for this policy
     */
    public static RolePolicyItem getRolePolicy(RolePolicyItem aRolePolicyItem) throws
            PolicyNotFoundException, PolicyException {
        if (defaultPersistence) {
            return RDBMSRolePolicyManager.getRolePolicy(aRolePolicyItem);
        }
        return LDAPRolePolicyManager.getRolePolicy(aRolePolicyItem);
    }

    /**
     *
     * Method that returns the RolePolicyItem bound to the role
     *
     * @param aRolePolicyItem RolePolicyItem
     *
     * @param aRolePolicyNamespace String namespace of the policy
     *
     * @return RolePolicyItem
     */
    public static RolePolicyItem getRolePolicy(RolePolicyItem aRolePolicyItem, String aRolePolicyNamespace)
            throws PolicyNotFoundException, PolicyException {

        if (defaultPersistence) {
            return RDBMSRolePolicyManager.getRolePolicy(aRolePolicyItem, aRolePolicyNamespace);
        }
        return LDAPRolePolicyManager.getRolePolicy(aRolePolicyItem, aRolePolicyNamespace);
    }

    /**
     * This method allows one to replace the rolepolicy for the given name.
     *
     * @param aRolePolicyItem RolePolicyItem which contains the data for the entitlement
     */
    public static void setRolePolicy(RolePolicyItem aRolePolicyItem) throws
            PolicyExpressionException, PolicyNotFoundException, PolicyExistsException, PolicyCreateException, PolicyException {
        if (defaultPersistence) {
            RDBMSRolePolicyManager.setRolePolicy(aRolePolicyItem);
        } else {
            LDAPRolePolicyManager.setRolePolicy(aRolePolicyItem);
        }
    }

    /**
     * This method allows one to replace the rolepolicy for the given name in the given namespace
     *
     * @param aRolePolicyItem RolePolicyItem which contains the data for the entitlement
     * @param aPolicyNamespace String name space of the rolepolicy
     */
    public static int setRolePolicy(RolePolicyItem aRolePolicyItem, String aPolicyNamespace)
            throws PolicyExpressionException, PolicyNotFoundException, PolicyExistsException, PolicyCreateException, PolicyException {
        if (defaultPersistence) {
            return RDBMSRolePolicyManager.setRolePolicy(aRolePolicyItem, aPolicyNamespace);
        }
        return LDAPRolePolicyManager.setRolePolicy(aRolePolicyItem, aPolicyNamespace);
    }

    /**
     * Removes the role policy.
     *
     * @param aRolePolicyItem RolePolicyItem which contains the data for the entitlement
     * @exception PolicyRemoveException <code>PolicyRemoveException</code>
     */
    public static void removeRolePolicy(RolePolicyItem aRolePolicyItem) throws
            PolicyRemoveException, PolicyNotFoundException {
        if (defaultPersistence) {
            RDBMSRolePolicyManager.removeRolePolicy(aRolePolicyItem);
        } else {
            LDAPRolePolicyManager.removeRolePolicy(aRolePolicyItem);
        }
    }

    /**
     *
     * Removes the role policy from the given namespace.
     *
     * @param aRolePolicyItem RolePolicyItem which contains the data for the entitlement
     * @param aRolePolicyNamespace String name space of the rolepolicy
     * @exception PolicyRemoveException <code>PolicyRemoveException</code>
     */
    public static int removeRolePolicy(RolePolicyItem aRolePolicyItem, String aRolePolicyNamespace) throws
            PolicyRemoveException, PolicyNotFoundException {
        if (defaultPersistence) {
            return RDBMSRolePolicyManager.removeRolePolicy(aRolePolicyItem, aRolePolicyNamespace);
        }
        return LDAPRolePolicyManager.removeRolePolicy(aRolePolicyItem, aRolePolicyNamespace);
    }

    /**
     * Just to find out if a RolePolicyItem with a given name exists.
     *
     * @return boolean if the given policy exists or not
     */
    public static boolean rolePolicyExists(RolePolicyItem aRolePolicyItem) {
        if (defaultPersistence) {
            return RDBMSRolePolicyManager.rolePolicyExists(aRolePolicyItem);
        }
        return LDAPRolePolicyManager.rolePolicyExists(aRolePolicyItem);
    }

    /**
     * Lists the roles for the resource of the given scope.
     *
     * @return Object[][] of the roles for the resource
     */
    public static Object[][] listRolesForResource(int aResourceScope, String anEntAppName, String aWebAppName, String aResourceId) {
        if (defaultPersistence) {
            return RDBMSRolePolicyManager.listRolesForResource(aResourceScope, anEntAppName, aWebAppName, aResourceId);
        }
        return LDAPRolePolicyManager.listRolesForResource(aResourceScope, anEntAppName, aWebAppName, aResourceId);
    }

    /**
     * Lists the role names for the given resource.
     *
     * @return String[] of role names
     */
    public static String[] listRolesForResource(String anEntAppName, String aWebAppName, String aResourceId) {
        if (defaultPersistence) {
            return RDBMSRolePolicyManager.listRolesForResource(anEntAppName, aWebAppName, aResourceId);
        }
        return LDAPRolePolicyManager.listRolesForResource(anEntAppName, aWebAppName, aResourceId);
    }

    /**
     * This method describes whether any references exist to a role policy.
     *
     * @param aRolePolicyItem RolePolicyItem
     *
     * @return boolean <code>true</code> if this RolePolicyItem has a reference
     */
    public static boolean rolePolicyHasRefs(RolePolicyItem aRolePolicyItem) throws PolicyRefException {
        if (defaultPersistence) {
            return RDBMSRolePolicyManager.rolePolicyHasRefs(aRolePolicyItem);
        }
        return LDAPRolePolicyManager.rolePolicyHasRefs(aRolePolicyItem);
    }

    /**
     * Returns the security policies which reference the role policy.
     *
     * @param aRolePolicyItem RolePolicyItem
     *
     * @return List of rolePolicies of type SecurityPolicyItem
     */
    public static List<SecurityPolicyItem> getRolePolicyRefs(RolePolicyItem aRolePolicyItem) throws PolicyRefException {
        if (defaultPersistence) {
            return RDBMSRolePolicyManager.getRolePolicyRefs(aRolePolicyItem);
        }
        return LDAPRolePolicyManager.getRolePolicyRefs(aRolePolicyItem);
    }

    /**
     * Returns the security policies which reference the role policy.
     * The list is only passed on to the LDAP manager.
     *
     * @param aRolePolicyItem RolePolicyItem
     * @param policyRefList List of policy references
     *
     * @return List of rolePolicies of type SecurityPolicyItem
     */
    public static List getRolePolicyRefs(RolePolicyItem aRolePolicyItem, List policyRefList) throws PolicyRefException {
        if (defaultPersistence) {
            // In RDBMS mode policyRefList is ignored and the one-argument lookup is used.
            return RDBMSRolePolicyManager.getRolePolicyRefs(aRolePolicyItem);
        }
        return LDAPRolePolicyManager.getRolePolicyRefs(aRolePolicyItem, policyRefList);
    }

    /**
     * Adds a user to a global role.
     *
     * @param aGlobalRoleName String role to add to
     * @param aUserName String username to add
     *
     * @exception PolicyNotFoundException <code>PolicyNotFoundException</code>
     * @exception PolicyException <code>PolicyException</code>
     * @exception InvalidArgsException <code>InvalidArgsException</code>
     */
    public static void addGlobalRoleUser(String aGlobalRoleName, String aUserName, P13nContextHandler aContextHandler)
            throws PolicyNotFoundException, PolicyException, InvalidArgsException {

        if (defaultPersistence) {
            RDBMSRolePolicyManager.addGlobalRoleUser(aGlobalRoleName, aUserName, aContextHandler);
        } else {
            LDAPRolePolicyManager.addGlobalRoleUser(aGlobalRoleName, aUserName, aContextHandler);
        }
    }

    /**
     * Adds a group to a global role.
     *
     * @param aGlobalRoleName String role to add group to
     * @param aGroupName String name of the group to add
     *
     * @exception PolicyNotFoundException <code>PolicyNotFoundException</code>
     * @exception PolicyException <code>PolicyException</code>
     */
    public static void addGlobalRoleGroup(String aGlobalRoleName, String aGroupName, P13nContextHandler aContextHandler)
            throws PolicyNotFoundException, PolicyException {
        if (defaultPersistence) {
            RDBMSRolePolicyManager.addGlobalRoleGroup(aGlobalRoleName, aGroupName, aContextHandler);
        } else {
            LDAPRolePolicyManager.addGlobalRoleGroup(aGlobalRoleName, aGroupName, aContextHandler);
        }
    }

    /**
     * Removes a user from a global role.
     *
     * @param aRoleName String rolename for the role to remove from
     * @param aUserName String name of the user to remove
     *
     * @exception PolicyNotFoundException <code>PolicyNotFoundException</code>
     * @exception PolicyException <code>PolicyException</code>
     */
    public static void removeGlobalRoleUser(String aRoleName, String aUserName, P13nContextHandler aContextHandler)
            throws PolicyNotFoundException, PolicyException {
        if (defaultPersistence) {
            RDBMSRolePolicyManager.removeGlobalRoleUser(aRoleName, aUserName, aContextHandler);
        } else {
            LDAPRolePolicyManager.removeGlobalRoleUser(aRoleName, aUserName, aContextHandler);
        }
    }

    /**
     * Removes a group from a global role.
     *
     * @param aRoleName String rolename for the role to remove from
     * @param aGroupName String name of the group to remove
     *
     * @exception PolicyNotFoundException <code>PolicyNotFoundException</code>
     * @exception PolicyException <code>PolicyException</code>
     */
    public static void removeGlobalRoleGroup(String aRoleName, String aGroupName, P13nContextHandler aContextHandler)
            throws PolicyNotFoundException, PolicyException {
        if (defaultPersistence) {
            RDBMSRolePolicyManager.removeGlobalRoleGroup(aRoleName, aGroupName, aContextHandler);
        } else {
            LDAPRolePolicyManager.removeGlobalRoleGroup(aRoleName, aGroupName, aContextHandler);
        }
    }

    /**
     * return a P13nResource of the given parameters. Scopes 0 to 7 are accepted;
     * scopes without a role resource type give null.
     *
     * @param resourceScope int of valid scope
     * @param entAppName String of ent application name
     * @param webAppName String of web application name
     * @param resourceId String of resource unique identifier of the resource
     *
     * @return P13nResource
     */
    public static P13nResource makeScopedResource(int resourceScope, String entAppName, String webAppName, String resourceId) {
        P13nResource resource = null;
        // Scopes 1, 6 and 7 pass this range check but match no branch below, so they return null
        // instead of throwing.
        if ((0 <= resourceScope) && (7 >= resourceScope)) {
            // Each role resource is built with an empty last argument.
            if (resourceScope == ResourceScopes.ROOT) {
                resource = new GlobalRoleResource(entAppName, webAppName, resourceId, "");
            } else if (resourceScope == ResourceScopes.ENTERPRISE_APPLICATION) {
                resource = new EnterpriseRoleResource(entAppName, webAppName, resourceId, "");
            } else if (resourceScope == ResourceScopes.WEB_APPLICATION) {
                resource = new WebappRoleResource(entAppName, webAppName, resourceId, "");
            } else if (resourceScope == ResourceScopes.HIERARCHY) {
                resource = new HierarchyRoleResource(entAppName, webAppName, resourceId, "");
            } else if (resourceScope == ResourceScopes.LEAF) {
                resource = new LeafRoleResource(entAppName, webAppName, resourceId, "");
            }
        } else {
            // Any scope below 0 or above 7 is rejected here.
            throw new InvalidArgsException("Invalid resource scope: " + resourceScope);
        }
        return resource;
    }
}
