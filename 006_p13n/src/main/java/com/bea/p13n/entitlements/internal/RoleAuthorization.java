package com.bea.p13n.entitlements.internal;

import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.util.debug.Debug;

import java.security.AccessController;
import java.util.Map;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.RoleManager;
import weblogic.security.service.SecurityServiceManager;

/**
 * This class has the methods which invoke WLS Role Manager to perform
 * functions on role policies and to get role membership information for EntitlementResources.
 *
 */

public class RoleAuthorization {

    private static Debug debug = Debug.getInstance(RoleAuthorization.class);
    /**
     * Resolved once, when the class loads, through a privileged action. This kernel identity is
     * used only to fetch the role manager, never as the subject whose roles are evaluated.
     */
    private static final AuthenticatedSubject KERNEL_SUBJECT = (AuthenticatedSubject) AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());

    /**
     * Constructor for class RoleAuthorization
     */
    public RoleAuthorization() {
        super();
    }

    /**
     * look up all the roles for this resource with the principals in the
     *   subject
     * @param aResource P13nResource to look up role name
     *
     * @return Map of role names
     */
    public static Map getRoles(P13nResource aResource) {
        // Uses the current user's subject and an empty context handler, so role conditions that
        // need request attributes see none.
        return getRoles(getAuthenticatedSubject(), aResource, getP13nContextHandler());
    }

    /**
     * look up all the roles for this resource with the principals in the
     *   subject and with this context handler
     *
     * @param aResource
     * @param contextHandler WLS context handler with request information
     *
     * @return Map of role names
     */
    public static Map getRoles(P13nResource aResource, ContextHandler contextHandler) {

        // Passes the given handler through unchanged to the role manager.
        return getRoleManager().getRoles(getAuthenticatedSubject(), aResource, contextHandler);
    }

    /**
     *  look up roles with the authenticated subject in a particular role map
     *   with this context handler
     *
     * @param anAuthSubj
     * @param aResource
     * @param aRequestContext
     *
     * @return Map of role names
     */

    public static Map getRoles(AuthenticatedSubject anAuthSubj, P13nResource aResource, P13nContextHandler aRequestContext) {

        return getRoleManager().getRoles(anAuthSubj, aResource, aRequestContext);
    }

    /**
     * Return an empty P13nContextHandler to pass into the WLS role manager
     *
     * @return P13nContextHandler
     */
    private static P13nContextHandler getP13nContextHandler() {
        // Empty and matching name and value arrays mean the handler holds no attributes.
        return new P13nContextHandler(new String[]{}, new Object[]{});
    }

    /**
     * get the subject from P13n authorization
     *
     * @return the current subject
     */
    private static AuthenticatedSubject getAuthenticatedSubject() {

        // The subject comes from the current P13n authentication, so the result depends on the
        // calling thread's login.
        return AuthenticatedSubject.getFromSubject(Authentication.getCurrentSubject());
    }

    /**
     * retrieve the role manager from Security Services
     *
     * @return RoleManager for this realm
     */
    private static RoleManager getRoleManager() {
        // Always uses the default realm, looked up again on every call.
        return SecurityServiceManager.getRoleManager(KERNEL_SUBJECT, SecurityServiceManager.getDefaultRealmName());
    }

    /**
     * Determine if the identity is in the roleMap
     *
     * @param aRoleName String Name of the role
     * @param aRoleMap Map all roles to look through
     *
     * @return boolean if this identity is in there role
     */

    public static boolean isUserInRole(String aRoleName, Map aRoleMap) {
        // Checks only within aRoleMap, which usually comes from getRoles. A role missing from the
        // map is not evaluated here.
        return SecurityServiceManager.isUserInRole(getAuthenticatedSubject(), aRoleName, aRoleMap);
    }
}
