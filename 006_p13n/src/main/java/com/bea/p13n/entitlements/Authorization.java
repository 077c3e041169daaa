package com.bea.p13n.entitlements;

import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.entitlements.internal.EvaluatedRoleMap;
import com.bea.p13n.entitlements.internal.EvaluatedXacmlRoleMap;
import com.bea.p13n.entitlements.internal.RoleAuthorization;
import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.resource.EnterpriseRoleResource;
import com.bea.p13n.entitlements.resource.GlobalRoleResource;
import com.bea.p13n.entitlements.resource.HierarchyRoleResource;
import com.bea.p13n.entitlements.resource.LeafRoleResource;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.resource.ResourceScopes;
import com.bea.p13n.entitlements.resource.WebappRoleResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.management.quiescence.QuiescenceDecision;
import com.bea.p13n.management.quiescence.QuiescenceResource;
import com.bea.p13n.management.quiescence.QuiescenceResourceManager;
import com.bea.p13n.management.quiescence.QuiescenceRuntimeService;
import com.bea.p13n.management.quiescence.QuiescenceServiceFactory;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.security.P13nRoleMap;
import com.bea.p13n.util.debug.Debug;

import java.security.AccessController;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.security.auth.Subject;

import weblogic.security.SubjectUtils;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.AuthorizationManager;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;

/**
 * Provides user authorization capabilities for the resource passed in.
 */
public class Authorization {

    private static Debug debug = Debug.getInstance(Authorization.class);
    private static final Debug unprotectedDebug = Debug.getInstance("Unprotected."
            + Authorization.class.getName());
    private static final Debug protectedDebug = Debug.getInstance("Protected."
            + Authorization.class.getName());
    private static final Debug policyTaxonomyDebug = Debug.getInstance("PolicyTaxonomy."
            + Authorization.class.getName());
    /**
     * Read this boolean when this class is loaded.
     */
    private static final boolean useEvaluatedRoleMap = SecurityHelper.getEvaluatedRolesCacheMode();
    private static final Debug anonDebug = Debug.getInstance("AnonDebug." + Authorization.class.getName());

    private static AuthenticatedSubject kernelId = null;

    private static final boolean DEFAULT_ACCESS_PERMISSION = true;

    /**
     * Returns a Map containing the roles of the current subject for the given resource.
     *
     * @param aResource The P13nResource from which the roles are retrieved
     * @param aRequestContext The P13nContextHandler of the request
     * @return Map The roles of the subject for the resource.
     */
    public static Map getRoles(P13nResource aResource, P13nContextHandler aRequestContext) {
        return getRoles(SecurityHelper.getAuthenticatedSubject(null,
                mayBeAnonymous(aRequestContext)), aResource, aRequestContext);
    }

    /**
     * Returns a Map containing the roles of the current subject for the given resource.
     *
     * @param aResource The P13nResource from which the roles are retrieved
     * @return Map The roles of the subject for the resource.
     */
    public static Map getRoles(P13nResource aResource) {
        // Two separate empty contexts are built here, one for the anonymous test and one passed
        // on; neither holds an EntitlementRequest.
        return getRoles(
                SecurityHelper.getAuthenticatedSubject(null,
                        mayBeAnonymous(getP13nContextHandler())), aResource,
                getP13nContextHandler());
    }

    /**
     * Returns a Map containing the roles of the given subject for the given resource.
     * When the evaluated roles cache is on and a request context is given, the result
     * is wrapped in a P13nRoleMap.
     *
     * @param anAuthSubj The AuthenticatedSubject whose roles are retrieved
     * @param aResource The P13nResource from which the roles are retrieved
     * @return Map The roles of the subject for the resource.
     */
    static Map getRoles(AuthenticatedSubject anAuthSubj, P13nResource aResource,
            P13nContextHandler aRequestContext) {
        // Make sure the EntitlementRequest carries both evaluated role maps
        if (useEvaluatedRoleMap && aRequestContext != null) {
            EvaluatedRoleMap evaluatedRoleMap = null;
            EvaluatedXacmlRoleMap evaluatedXacmlRoleMap = null;
            EntitlementRequest entRequest = (EntitlementRequest)aRequestContext.getValue("com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest");
            if (entRequest != null) {
                Object[] attributes = entRequest.getAttributes();

                for (int i = 0; i < attributes.length; i++) {
                    if (attributes[i] instanceof EvaluatedRoleMap) {
                        evaluatedRoleMap = (EvaluatedRoleMap) attributes[i];
                    } else if (attributes[i] instanceof EvaluatedXacmlRoleMap) {
                        evaluatedXacmlRoleMap = (EvaluatedXacmlRoleMap) attributes[i];
                    }
                    // Stops scanning once both maps are found; if either is missing it is created
                    // and attached once, so repeated calls on one request share the same
                    // instances.
                    if (evaluatedRoleMap != null && evaluatedXacmlRoleMap != null) {
                        break;
                    }
                }

                if (evaluatedRoleMap == null) {
                    evaluatedRoleMap = new EvaluatedRoleMap();
                    entRequest.setAttribute(evaluatedRoleMap);
                }
                if (evaluatedXacmlRoleMap == null) {
                    evaluatedXacmlRoleMap = new EvaluatedXacmlRoleMap();
                    entRequest.setAttribute(evaluatedXacmlRoleMap);
                }
            }
        }

        Map map = RoleAuthorization.getRoles(anAuthSubj, aResource, aRequestContext);
        // Wrapping in P13nRoleMap is what lets the private isAccessAllowed store and read
        // evaluated roles; the condition must match the one used there or its cast fails.
        if (useEvaluatedRoleMap && aRequestContext != null) {
            return new P13nRoleMap(map);
        }

        return map;

    }


    /**
     * Returns true if access to resource is allowed for the current subject.
     *
     * @param aResource The P13nResource from which the roles are retrieved
     * @return boolean true if access is allowed
     */
    public static boolean isAccessAllowed(P13nResource aResource) {
        return isAccessAllowed(aResource, getP13nContextHandler());
    }

    /**
     * Returns true if access to resource is allowed. It computes roles on the fly.
     *
     * @param aResource The P13nResource from which the roles are retrieved
     * @param aRequestContext the request context
     * @return boolean
     */
    public static boolean isAccessAllowed(P13nResource aResource, P13nContextHandler aRequestContext) {
        if (anonDebug.ON) {
            anonDebug.out("isAccessAllowed rsrc [" + aResource.toString() + "]");
        }

        if (policyTaxonomyDebug.ON) {
            policyTaxonomyDebug.out("===================== Role Policy Taxonomy ======================");
            dumpTaxonomy(aResource);
            policyTaxonomyDebug.out("===================== Security Policy Taxonomy ======================");
            dumpTaxonomy(getSecurityResource(aResource));
        }

        // Unprotected resources skip role computation entirely and return the default permission,
        // which is true, so a resource without a policy is open.
        if (isProtectedResource(getSecurityResource(aResource))) {
            boolean decision = isAccessAllowed(SecurityHelper.getAuthenticatedSubject(null,
                mayBeAnonymous(aRequestContext)), aResource, aRequestContext);
            if (protectedDebug.ON) {
                protectedDebug.out("\n GRANT = " + decision
                    + " at [" + getSecurityResource(aResource).toString() + "]");
            }
            return decision;
        } else {
            return getDefaultPermission(aResource);
        }
    }

    /**
     * Returns true if access to resource is allowed for the given subject. When
     * security policies are inherited, the parent resources are checked until one grants access.
     *
     * @param aSubject the subject to check
     * @param aResource The P13nResource from which the roles are retrieved
     * @param aRequestContext the request context
     * @param inheritSecurityPolicies whether parent resource policies are considered
     * @return boolean true if access is allowed
     */
    public static boolean isAccessAllowed(Subject aSubject, P13nResource aResource, P13nContextHandler aRequestContext, boolean inheritSecurityPolicies) {

        AuthenticatedSubject authSubj = SecurityHelper.getAuthenticatedSubject(aSubject,
                mayBeAnonymous(aRequestContext));

        // Without inheritance only the security resource itself is checked, through the
        // single-resource path.
        if(!inheritSecurityPolicies)
        	return isAccessAllowed(authSubj, aResource, aRequestContext);

        // Roles are computed once for the incoming resource and reused for every ancestor checked
        // below, rather than recomputed per level.
        Map roleMap = getRoles(authSubj, aResource, aRequestContext);
        if (debug.ON) {
            AuthenticatedSubject subject = SecurityHelper.getAuthenticatedSubject(null,
                    mayBeAnonymous(aRequestContext));
            debug.out("User subject" + subject);
            Iterator iterator = roleMap.values().iterator();
            StringBuffer buff = new StringBuffer();

            while (iterator.hasNext()) {
                buff.append(iterator.next().toString() + ", ");
            }

            debug.out("User is in roles [" + buff.toString() + "] for " + "[" + aResource.toString() + "]");
        }

        // evaluate policy predicates
        P13nResource securityResource = getSecurityResource(aResource);
        boolean accessDecision = false;
        /* Note that for global policies, incoming aResource and securityResource
            * are the same object
            */
        for (P13nResource r = securityResource; r != null && !accessDecision;
                                                     r = (P13nResource) r.getParentResource()) {
            accessDecision = isAccessAllowed(authSubj, roleMap, r, aRequestContext);
        }
        return accessDecision;
    }

    /**
     * Returns true if access to resource is allowed for the current subject.
     *
     * @param aResource The P13nResource from which the roles are retrieved
     * @param inheritSecurityPolicies whether parent resource policies are considered
     * @return boolean true if access is allowed
     */
    public static boolean isAccessAllowed(P13nResource aResource, boolean inheritSecurityPolicies) {
        return isAccessAllowed(aResource, getP13nContextHandler(), inheritSecurityPolicies);
    }

    /**
     * Returns true if access to resource is allowed for the current subject.
     *
     * @param aResource The P13nResource from which the roles are retrieved
     * @param aRequestContext the request context
     * @param inheritSecurityPolicies whether parent resource policies are considered
     * @return boolean true if access is allowed
     */
    public static boolean isAccessAllowed(P13nResource aResource, P13nContextHandler aRequestContext, boolean inheritSecurityPolicies) {
        Subject currentSubject = Authentication.getCurrentSubject();
        return isAccessAllowed(currentSubject, aResource, aRequestContext, inheritSecurityPolicies);
    }

    /**
     * Returns true if access to resource is allowed for the given subject.
     *
     * @param aSubject the subject to check
     * @param aResource The P13nResource from which the roles are retrieved
     * @param aRequestContext the request context
     * @return boolean true if access is allowed
     */
    public static boolean isAccessAllowed(Subject aSubject, P13nResource aResource, P13nContextHandler aRequestContext) {
        // evaluate policy predicates
        if (isProtectedResource(getSecurityResource(aResource))) {
            boolean decision = isAccessAllowed(SecurityHelper.getAuthenticatedSubject(aSubject,
                    mayBeAnonymous(aRequestContext)), aResource, aRequestContext);

            if (protectedDebug.ON) {
                protectedDebug.out("\n GRANT = " + decision + " at [" +
                    getSecurityResource(aResource).toString() + "]");
            }

            return decision;
        } else {
            // if the policy is unprotected
            return getDefaultPermission(aResource);
        }

    }

    /**
     * Returns true if access to resource is allowed, taking into account the given role map.
     *
     * @param aSubject the subject to check
     * @param aResource The P13nResource from which the roles are retrieved
     * @param aRequestContext the request context
     * @param roles the role map
     * @return boolean true if access is allowed
     */
    public static boolean isAccessAllowed(Subject aSubject, P13nResource aResource, P13nContextHandler aRequestContext,
            Map roles) {
        // evaluate policy predicates
        if (isProtectedResource(getSecurityResource(aResource))) {
            boolean decision = isAccessAllowed(SecurityHelper.getAuthenticatedSubject(aSubject,
                    mayBeAnonymous(aRequestContext)), aResource, aRequestContext, roles);
            if (protectedDebug.ON) {
                protectedDebug.out("\n GRANT = " + decision + " at [" +
                    getSecurityResource(aResource).toString() + "]");
            }

            return decision;
        } else {
            // if the policy is unprotected
            return getDefaultPermission(aResource);
        }

    }

    /**
     * Returns true if access to resource is allowed, taking into account the given role map
     * and whether to inherit security policies.
     *
     * @param aResource The P13nResource from which the roles are retrieved
     * @param aRequestContext the request context
     * @param inheritSecurityPolicies boolean
     * @param roles the role map
     *
     * @return boolean true if access is allowed
     */
    public static boolean isAccessAllowed(P13nResource aResource, P13nContextHandler aRequestContext,
    									  boolean inheritSecurityPolicies, Map roles) {
        Subject currentSubject = Authentication.getCurrentSubject();
        return isAccessAllowed(currentSubject, aResource, aRequestContext, inheritSecurityPolicies, roles);
    }

    /**
     * Returns true if access to resource is allowed, taking into account the given role map.
     *
     * @param aResource The P13nResource from which the roles are retrieved
     * @param aRequestContext the request context
     * @param roles the role map
     * @return boolean true if access is allowed
     */
    public static boolean isAccessAllowed(P13nResource aResource, P13nContextHandler aRequestContext, Map roles) {

        if (policyTaxonomyDebug.ON) {
            policyTaxonomyDebug.out("===================== Role Policy Taxonomy ======================");
            dumpTaxonomy(aResource);
            policyTaxonomyDebug.out("===================== Security Policy Taxonomy ======================");
            dumpTaxonomy(getSecurityResource(aResource));
        }

        // evaluate policy predicates
        if (isProtectedResource(getSecurityResource(aResource))) {
            boolean decision = isAccessAllowed(SecurityHelper.getAuthenticatedSubject(null,
                mayBeAnonymous(aRequestContext)), aResource, aRequestContext, roles);
            if (protectedDebug.ON) {
                protectedDebug.out("\n GRANT = " + decision
                + " at [" + getSecurityResource(aResource).toString() + "]");
            }
            return decision;
        } else {
            // if the policy is unprotected
            return getDefaultPermission(aResource);
        }
    }


    /**
     * Returns true if access to resource is allowed, taking into account the given role map
     * and whether to inherit security policies.
     *
     * @param aSubject the subject to check
     * @param aResource The P13nResource from which the roles are retrieved
     * @param aRequestContext the request context
     * @param inheritSecurityPolicies boolean
     * @param roles the role map
     *
     * @return boolean true if access is allowed
     */
    public static boolean isAccessAllowed(Subject aSubject, P13nResource aResource, P13nContextHandler aRequestContext,
            boolean inheritSecurityPolicies, Map roles) {
        AuthenticatedSubject authSubj = SecurityHelper.getAuthenticatedSubject(aSubject,
                mayBeAnonymous(aRequestContext));
        // Same inheritance rule as the overload above, but with the caller's role map used for
        // every level instead of one computed here.
        if(!inheritSecurityPolicies)
        	return isAccessAllowed(authSubj, aResource, aRequestContext, roles);

        // evaluate policy predicates
        P13nResource securityResource = getSecurityResource(aResource);
        boolean accessDecision = false;
        /* Note that for global policies, incoming aResource and securityResource
            * are the same object
            */
        for (P13nResource r = securityResource; r != null && !accessDecision;
                                      r = (P13nResource) r.getParentResource()) {
            accessDecision = isAccessAllowed(authSubj , roles, r, aRequestContext);
        }
        return accessDecision;
    }

    /**
     * Checks whether the user associated with the authenticated subject
     * is in the role as described by the role name and the resource.
     *
     * @param aRoleName the role to check against
     * @param aResource the resource whose roles are computed
     * @param aRequestContext the request context
     * @return boolean
     */
    public static boolean isUserInRole(String aRoleName, P13nResource aResource,
            P13nContextHandler aRequestContext) {
        AuthenticatedSubject authSubj = SecurityHelper.getAuthenticatedSubject(null,
                mayBeAnonymous(aRequestContext));
        // The subject is fetched a second time for the role test; both fetches use the same
        // arguments.
        Map roleMap = getRoles(authSubj, aResource, aRequestContext);
        return SecurityServiceManager.isUserInRole(SecurityHelper.getAuthenticatedSubject(null,
                mayBeAnonymous(aRequestContext)), aRoleName, roleMap);
    }

    /**
     * Checks whether the user associated with the authenticated subject
     * is in the named role of the given role map.
     *
     * @param aRoleName the role to check against
     * @param aRoleMap the role map to check in
     * @return boolean
     */
    public static boolean isUserInRole(String aRoleName, Map aRoleMap) {
        return SecurityServiceManager.isUserInRole(SecurityHelper.getAuthenticatedSubject(null,
                mayBeAnonymous(getP13nContextHandler())), aRoleName, aRoleMap);
    }

    /**
     * Returns true if the resource is securely protected.
     */
    public static boolean isProtectedResource(P13nResource aResource) {
        // The protection check uses the current subject without the anonymous hint, unlike the
        // access checks.
        boolean decision = SecurityHelper.getAuthorizationManager().isProtectedResource(SecurityHelper.getAuthenticatedSubject(null), aResource);
        if (unprotectedDebug.ON && !decision) {
            unprotectedDebug.out("\nUnprotected policy [" + aResource.toString() + "]");
        }
        return decision;
    }

    private static boolean isAccessAllowed(AuthenticatedSubject anAuthSubject,
                                           P13nResource aResource, P13nContextHandler aRequestContext) {
    
            Map roleMap = getRoles(anAuthSubject, aResource, aRequestContext);
            if (debug.ON) {
                debug.out("AuthSubject ["+anAuthSubject+"]");
                dumpDebug(aResource, roleMap);
            }
    
            // evaluate policy predicates
            P13nResource securityResource = getSecurityResource(aResource);
            return isAccessAllowed(anAuthSubject, roleMap, securityResource, aRequestContext);
    }

    private static boolean isAccessAllowed(AuthenticatedSubject anAuthSubject,
                                           P13nResource aResource, ContextHandler aRequestContext, Map roles) {
    
            // evaluate policy predicates
            P13nResource securityResource = getSecurityResource(aResource);
            return isAccessAllowed(anAuthSubject, roles, securityResource, aRequestContext);
    }


    private static boolean isAccessAllowed(
            final AuthenticatedSubject anAuthSubject,
            final Map aRoleMap,
            final P13nResource aSecurityResource,
            final ContextHandler aRequestContext) {

        // Implement a gating mechanisim to quiesce the resource
        Principal userPrincipal = weblogic.security.SubjectUtils.getUserPrincipal(anAuthSubject);

        String requestingUser = null;

        if (userPrincipal != null) {
            requestingUser = userPrincipal.getName();
        }

        QuiescenceRuntimeService quiescenceRuntime = QuiescenceServiceFactory.getRuntimeService();
        // When quiescence is enabled, a quiesced resource denies access before any policy is
        // evaluated, so even a subject whose roles would grant access gets false.
        if (quiescenceRuntime.isQuiescenceEnabled()) {
            QuiescenceResourceManager qmResMgr = QuiescenceServiceFactory.getResourceService();

            // qualified by the webapp "hosting" the capability
            QuiescenceResource qmResource = qmResMgr.createRuntimeResourceIdentifier(
                    aSecurityResource.getWebAppName(),
                    aSecurityResource.getResourceName(),
                    aSecurityResource.getCapabilityName());

            QuiescenceDecision qmDecision = quiescenceRuntime.isResourceInQuiescence(requestingUser, qmResource);
            // Deny any access while the resource is quiesced for this user
            boolean quiesced = qmDecision.isQuiesced();
            if (debug.ON) {
                debug.out("Quiescence decision: [only relevent if 'true']  isQuiesced = ", quiesced);
            }
            if (quiesced) {
                return false;
            }
        }

        if (debug.ON) {
            debug.out(aSecurityResource + " scope = " + aSecurityResource.getResourceScope());
        }

        // Starts as an empty map so it is never null when cache use is skipped; it is only handed
        // to the role map when the cache actually returns one.
        Map evaluatedRoleMap = new HashMap();
        EvaluatedXacmlRoleMap evaluatedRoleMapWrapper = null;
        EntitlementRequest entRequest = null;

        // populate role map from the cached evaluated roles
        if (useEvaluatedRoleMap && aRequestContext != null &&
                (aSecurityResource.getResourceScope() == ResourceScopes.SECURITY)) {

            entRequest = (EntitlementRequest)aRequestContext.getValue("com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest");

            if (entRequest != null) {
                Object[] attributes = entRequest.getAttributes();

                for (int i = 0; i < attributes.length; i++) {
                    if (attributes[i] instanceof EvaluatedXacmlRoleMap) {
                        evaluatedRoleMapWrapper = (EvaluatedXacmlRoleMap) attributes[i];
                        if (evaluatedRoleMapWrapper != null) {
                            // A user with no principal name shares the NULL_USER slot, so all such
                            // requests reuse one cached set of evaluated roles.
                            evaluatedRoleMap =
                                evaluatedRoleMapWrapper.getEvaluatedRoleMap((requestingUser != null)
                                                             ? requestingUser
                                                             : EvaluatedXacmlRoleMap.NULL_USER);
                            if (evaluatedRoleMap != null) {
                                ((P13nRoleMap)aRoleMap).setEvaluatedRoleMap(evaluatedRoleMap);
                            }
                            break;
                        }
                    }
                }
            }
        }

        final AuthenticatedSubject authSubject = anAuthSubject;
        final Map roleMap = aRoleMap;
        final Resource resource = aSecurityResource;
        final ContextHandler requestContext = aRequestContext;
        final AuthorizationManager authMgr = SecurityHelper.getAuthorizationManager();


        final PrivilegedAction privAction = new PrivilegedAction() {
                    public Object run() {

                        boolean isAllowed = false;
                        isAllowed = authMgr.isAccessAllowed(authSubject,
                                roleMap,
                                resource,
                                requestContext, Direction.ONCE);

                        return new Boolean(isAllowed);
                    }
                };

        // The decision runs as the kernel identity so the caller's own permissions cannot block
        // the authorization manager call; the subject being judged is still passed explicitly as
        // authSubject.
        boolean retVal = ((Boolean) kernelRunAs(privAction)).booleanValue();

        // store the evaluated roles back in evaluatedRoleMapWrapper
        if (useEvaluatedRoleMap && evaluatedRoleMapWrapper != null &&
                (aSecurityResource.getResourceScope() == ResourceScopes.SECURITY)) {
            evaluatedRoleMap = ((P13nRoleMap)roleMap).getEvaluatedRoleMap();
            evaluatedRoleMapWrapper.setEvaluatedRoleMap((requestingUser != null)
                                                         ? requestingUser
                                                         : EvaluatedXacmlRoleMap.NULL_USER,
                                                         evaluatedRoleMap);
            if (debug.ON) {
                debug.out("role cache used");
            }
        } else {
            if (debug.ON) {
                debug.out("role cache not used");
            }
        }

        return retVal;
    }

    /**
     * Executes the given privileged action as the kernel identity.
     */
    private static Object kernelRunAs(PrivilegedAction anAction) {
        return SecurityServiceManager.runAs(getKernelSubject(), getKernelSubject(), anAction);
    }

    /**
     * Returns the internal kernel owned authenticated subject.
     */
    private static AuthenticatedSubject getKernelSubject() {
        // The kernel subject is fetched lazily and kept in a static field; concurrent first calls
        // may each fetch it, and the last assignment wins.
        if (kernelId == null)
            kernelId = (AuthenticatedSubject) AccessController.doPrivileged(
                    PrivilegedActions.getKernelIdentityAction());

        return kernelId;
    }

    /**
     * To be called when no policy is found on the resource passed in.
     * Returns the default permission.
     */
    private static boolean getDefaultPermission(P13nResource aResource) {
        if (debug.ON) {
            debug.out("No Policy found on resource [" + aResource
                    + "]" + ", returning default permission");
        }
        return DEFAULT_ACCESS_PERMISSION;
    }

    /**
     * We get the resource's security resource, and if it is null, we return the given resource instead, since
     * in that case aResource is actually the security resource.
     *
     * @return P13nResource to use on authorization for security protection
     */
    private static P13nResource getSecurityResource(P13nResource aP13nResource) {
        // A resource with no separate security resource is its own security resource, so callers
        // always get a non-null resource back when the input is non-null.
        P13nResource p13nResource = (P13nResource)aP13nResource.getSecurityResource();
        return (p13nResource == null) ? aP13nResource : p13nResource;
    }


    private static P13nResource getScopedResource(int resourceScope, String entAppName, String webAppName,
            String resourceId) {
        P13nResource resource = null;

        // Scopes other than 0, 2, 3, 4 and 5 produce no resource and return null.
        if (resourceScope == ResourceScopes.ROOT)
            resource = new GlobalRoleResource(entAppName, webAppName, resourceId, "");
        else if (resourceScope == ResourceScopes.ENTERPRISE_APPLICATION)
            resource = new EnterpriseRoleResource(entAppName, webAppName, resourceId, "");
        else if (resourceScope == ResourceScopes.WEB_APPLICATION)
            resource = new WebappRoleResource(entAppName, webAppName, resourceId, "");
        else if (resourceScope == ResourceScopes.HIERARCHY)
            resource = new HierarchyRoleResource(entAppName, webAppName, resourceId, "");
        else if (resourceScope == ResourceScopes.LEAF)
            resource = new LeafRoleResource(entAppName, webAppName, resourceId, "");

        return resource;
    }

    private static void dumpTaxonomy(P13nResource aResource) {
        policyTaxonomyDebug.out("input hashCode [" + aResource.hashCode() + "]");
        StringBuffer taxonomyBuffer = new StringBuffer("\n");
        taxonomyBuffer.append(aResource.toString() + " scope [" + aResource.getResourceScope() + "]\n");
        P13nResource parent = (P13nResource)aResource.getParentResource();
        if (parent != null) {
            policyTaxonomyDebug.out("parent hashCode [" + parent.hashCode() + "]");
            taxonomyBuffer.append(parent.toString() + " scope [" + parent.getResourceScope() + "]\n");
            while ((parent = (P13nResource)parent.getParentResource()) != null) {
                policyTaxonomyDebug.out("parent hashCode [" + parent.hashCode() + "]");
                taxonomyBuffer.append(parent.toString() + " scope [" + parent.getResourceScope() + "]\n");
            }
        }
        policyTaxonomyDebug.out(taxonomyBuffer.toString());
    }

    private static void dumpDebug(P13nResource aResource, Map roleMap) {
        debug.out("=========================================Entered isAccessAllowed"
                + " with role scope: " + aResource.getResourceScope() + ", getCapabilityName "
                + aResource.getCapabilityName());
        Object[][] resourceArray =
            RolePolicyManager.listRolesForResource(aResource.getResourceScope(),
                    aResource.getEntAppName(),
                    aResource.getWebAppName(),
                    aResource.getResourceName());

        // List the role policies in scope for this resource
        if (resourceArray != null) {
            String entApp = "";
            String webApp = "";
            String rsrcId = "";
            StringBuffer roleNames = null;
            for (int i = 0; i < resourceArray.length; i++) {
                P13nResource p13nRes = (P13nResource)resourceArray[i][0];
                entApp = p13nRes.getEntAppName();
                webApp = p13nRes.getWebAppName();
                rsrcId = p13nRes.getResourceName();
                roleNames = new StringBuffer();
                // Column 0 of each row holds the resource and the rest hold role names, so a row
                // of length 3 lists two roles.
                for (int j = 0; j < resourceArray[i].length - 1; j++) {
                    roleNames.append((String)resourceArray[i][j + 1] + " ");
                }
                debug.out("Found in-scope Role Policy:\n" + "EntApp ["
                        + entApp
                        + "]" + "\nwebApp ["
                        + webApp
                        + "]" + "\nrsrcId ["
                        + rsrcId + "]"
                        + "\nRoleNames ["
                        + roleNames.toString() + "]");
            }
        }

        java.util.Iterator iterator = roleMap.values().iterator();
        StringBuffer buff = new StringBuffer();

        while (iterator.hasNext()) {
            buff.append(iterator.next().toString() + ", ");
        }

        debug.out("User is in roles [" + buff.toString() + "] for " + "[" + aResource.toString() + "]");

        P13nResource securityResource = getSecurityResource(aResource);
        debug.out("SecurityResource scope: " + securityResource.getResourceScope());
    }

    /**
     * Tests whether the anonymous identity should be considered. Returns false only when the
     * request's EntitlementRequest carries a principal with a non-empty name.
     *
     * @param aContextHandler the request context to check
     */
    private static boolean mayBeAnonymous(P13nContextHandler aContextHandler) {
        // A missing context means no principal name can be found, so the subject is treated as
        // possibly anonymous.
        if (aContextHandler == null)
            return true;

        EntitlementRequest entitlementRequest = (EntitlementRequest)aContextHandler.getValue("com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest");
        if (entitlementRequest != null) {
            String username = (entitlementRequest.getPrincipal() != null) ? entitlementRequest.getPrincipal().getName() : null;
            // Only a principal with a non-empty name rules out anonymous; a null principal, a null
            // name or an empty name all return true.
            if (username != null && username.length() > 0) {
                //
                // Debug-only cross-check against the subject based anonymous test.
                //
                if (anonDebug.ON) {
                    // This lookup runs only under anonDebug and compares the name-based answer
                    // with the subject-based test; it never changes the returned value.
                    final AuthenticatedSubject atnSubject = SecurityHelper.getAuthenticatedSubject(null);
                    final boolean oldWaybool = Authentication.isAnonymous(atnSubject);
                    if( !oldWaybool ) {
                        anonDebug.out("Agreement on anonymous computation. username[" + username + "]");
                    } else {
                        anonDebug.out("DISAGREENENT on anonymous computation. username[" + username + "]");
                    }
                }
                return false;
            }
        }
        return true;
    }

    private static P13nContextHandler getP13nContextHandler() {
        // Each call builds a new, empty context, so it carries no EntitlementRequest;
        // mayBeAnonymous then returns true and no evaluated role maps are attached.
        return new P13nContextHandler(new String[0], new Object[0]);
    }
}
