/*
 * Creates, reads, updates and removes security policies held by a SecurityPolicyDelegate, and
 * keeps a separate policy-ref list through PolicyRefManager that records, for each role, which
 * policies use it. Public entry points lock the monitor returned by SynchronizedLDAP.getInstance()
 * and read or write the delegate policy keyed by the P13nSecurityResource string. They then call
 * the process*PolicyRoles helpers, which add or prune PolicyElement entries under each role's
 * PolicyRefItem and write the list back. For policy user 1, those helpers also create or remove
 * role policies scoped to the resource, and the create and remove paths add or drop an implicit
 * policy on the resource with no capability. Bulk removal walks the ref list to find policies by
 * application, role or resource-id substring, and passes each one back through
 * removeSecurityPolicy.
 */
package com.bea.p13n.entitlements.management.internal;

import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.InvalidArgsException;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.common.internal.PolicyExpressionHelper;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyElement;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyRefItem;
import com.bea.p13n.entitlements.management.internal.policyref.ResourceElement;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.resource.P13nSecurityResource;
import com.bea.p13n.entitlements.resource.SecurityResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.security.management.authorization.AuthorizerDescription;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class LDAPSecurityPolicyManager {
    /**
     * General debug channel for this class. The debug.ON checks below guard the string
     * concatenation, so trace messages are built only when tracing is enabled.
     */
    private static Debug debug = Debug.getInstance(LDAPSecurityPolicyManager.class);
    /**
     * Separate channels under the "PolicyCreateLocation." and "PolicyPredLocation." prefixes. They
     * let the created resource path and the built predicate in createSecurityPolicy be traced
     * apart from the general channel.
     */
    private static final Debug createDebug = Debug.getInstance("PolicyCreateLocation." + LDAPSecurityPolicyManager.class.getName());

    private static final Debug predDebug = Debug.getInstance("PolicyPredLocation." + LDAPSecurityPolicyManager.class.getName());
    private static final boolean synchDebug = false;
    /**
     * Shared empty string. It is the web app name in ref-list keys for every policy user other
     * than 1, the resource id that marks a global role, and the blank text argument passed to
     * several exceptions and role-policy calls.
     */
    private static final String empty = "";

    /**
     * Validates the item, then writes the expression built from its user, group and role lists at
     * the resource string. It then records the item under each of its roles in the policy-ref list
     * and, for policy user 1, makes sure the implicit policy on the resource without a capability
     * exists. A false validation result or a ref-list failure is logged and thrown as
     * PolicyCreateException; argument errors found first surface as InvalidArgsException.
     */
    public static void createSecurityPolicy(SecurityPolicyItem aSecurityPolicyItem)
            throws PolicyExistsException, PolicyCreateException {
        // The whole sequence holds one monitor, so the delegate write and the read-modify-write of
        // the ref list are not interleaved with other callers locking the same object. Java
        // monitors are reentrant, so helpers that lock it again do not block here.
        synchronized (SynchronizedLDAP.getInstance()) {
            // Runs before validatePolicyArgs, so a null item, or one with no users, groups or
            // roles, fails here first with InvalidArgsException. Example: users null, groups empty
            // and roles ["r"] passes, because one list has an entry.
            validatePredicateArgs(aSecurityPolicyItem);
            // validatePolicyArgs throws for a null item or a missing app name or resource id. A
            // false return, which leads to the PolicyCreateException built below, is tied to the
            // role-list check.
            if (!validatePolicyArgs(aSecurityPolicyItem)) {
                String rsrcId = aSecurityPolicyItem.getResourceId();
                StringBuffer roles = new StringBuffer("Invalid role in list : ");
                roles.append(aSecurityPolicyItem.getRoleList().toString());
                EntitlementsLogger.policyCreateException(rsrcId, roles.toString(), null);
                throw new PolicyCreateException(new EntitlementsExceptionTextFormatter().policyCreateException(rsrcId, roles.toString()), null);
            }
            // The resource is built from app, web app, resource id and capability. Its toString()
            // is the key passed to every delegate call in this method.
            SecurityResource p13nResource = getSecurityResource(aSecurityPolicyItem);
            StringBuffer entExpr =
                    new StringBuffer(PolicyExpressionHelper.prepareEntExpr(aSecurityPolicyItem.getUserList(),
                            aSecurityPolicyItem.getGroupList(),
                            aSecurityPolicyItem.getRoleList()));

            // The delegate comes from the item's provider description, or is the default delegate
            // when none is set. The delegate write happens first and the role bookkeeping follows
            // it.
            SecurityPolicyDelegate delegate = getSecurityPolicyDelegate(aSecurityPolicyItem);
            delegate.createPolicy(p13nResource.toString(),
                    entExpr.toString(),
                    getCallerContext(aSecurityPolicyItem));
            if (createDebug.ON) {
                createDebug.out("\nCreatePolicy at [" + p13nResource.toString() + "]");
            }
            if (predDebug.ON) {
                predDebug.out("\nPolicy pred [" + entExpr.toString() + "]");
            }
            // A ref-list failure is rethrown as PolicyCreateException with the same role-list
            // message used for a validation failure, keeping the PolicyRefException as its cause.
            try {
                processCreatePolicyRoles(aSecurityPolicyItem);
            } catch (PolicyRefException pre) {
                String rsrcId = aSecurityPolicyItem.getResourceId();
                StringBuffer roles = new StringBuffer("Invalid role in list : ");
                roles.append(aSecurityPolicyItem.getRoleList().toString());
                EntitlementsLogger.policyCreateException(rsrcId, roles.toString(), pre);
                throw new PolicyCreateException(new EntitlementsExceptionTextFormatter().policyCreateException(rsrcId, roles.toString()), pre);
            }
            // Only policy user 1 gets the implicit policy. addImplicitPolicy skips creation when a
            // policy is already there, so several capabilities on one resource share a single
            // implicit policy.
            if (aSecurityPolicyItem.getPolicyUser() == 1) {
                addImplicitPolicy(aSecurityPolicyItem);
            }
        }
    }

    /**
     * Reads the expression stored at the item's resource and parses it into user, group and role
     * lists, which are set on the same item; the caller's item is therefore modified and returned.
     * Returns null, with the item left unchanged, when the delegate reports no policy at that key.
     * The names and capability on the item form the lookup key as given.
     */
    public static SecurityPolicyItem getSecurityPolicy(SecurityPolicyItem aSecurityPolicyItem) {
        synchronized (SynchronizedLDAP.getInstance()) {
            SecurityResource p13nResource = getSecurityResource(aSecurityPolicyItem);
            SecurityPolicyDelegate delegate = getSecurityPolicyDelegate(aSecurityPolicyItem);
            if (!delegate.policyExists(p13nResource.toString(),
                    getCallerContext(aSecurityPolicyItem))) {
                return null;
            }
            String entExpr = delegate.getPolicyExpression(p13nResource.toString(),
                    getCallerContext(aSecurityPolicyItem));
            aSecurityPolicyItem.setUserList(PolicyExpressionHelper.getUsersFromEntExpr(entExpr));
            aSecurityPolicyItem.setGroupList(PolicyExpressionHelper.getGroupsFromEntExpr(entExpr));
            aSecurityPolicyItem.setRoleList(PolicyExpressionHelper.getRolesFromEntExpr(entExpr));

            return aSecurityPolicyItem;
        }
    }

    /**
     * Replaces the expression at the item's resource and reconciles the role refs. Roles now in
     * the list gain this item's PolicyElement, and roles no longer listed lose it through
     * removeUnusedPolicyRefs. Validation and exception mapping follow createSecurityPolicy, but no
     * implicit policy is added or removed here.
     */
    public static void setSecurityPolicy(SecurityPolicyItem aSecurityPolicyItem)
            throws PolicyNotFoundException, PolicyCreateException {
        synchronized (SynchronizedLDAP.getInstance()) {
            validatePredicateArgs(aSecurityPolicyItem);
            if (!validatePolicyArgs(aSecurityPolicyItem)) {
                String rsrcId = aSecurityPolicyItem.getResourceId();
                StringBuffer roles = new StringBuffer("Invalid role in list : ");
                roles.append(aSecurityPolicyItem.getRoleList().toString());
                EntitlementsLogger.policyCreateException(rsrcId, roles.toString(), null);
                throw new PolicyCreateException(new EntitlementsExceptionTextFormatter().policyCreateException(rsrcId, roles.toString()), null);
            }
            SecurityResource p13nResource = getSecurityResource(aSecurityPolicyItem);
            StringBuffer entExpr = new StringBuffer(PolicyExpressionHelper.prepareEntExpr(aSecurityPolicyItem.getUserList(),
                    aSecurityPolicyItem.getGroupList(),
                    aSecurityPolicyItem.getRoleList()));

            SecurityPolicyDelegate delegate = getSecurityPolicyDelegate(aSecurityPolicyItem);
            delegate.setPolicyExpression(p13nResource.toString(),
                    entExpr.toString(),
                    getCallerContext(aSecurityPolicyItem));
            // A change to the policy expression implies a change to the role policy refs
            try {
                processSetPolicyRoles(aSecurityPolicyItem);
            } catch (PolicyRefException pre) {
                String rsrcId = aSecurityPolicyItem.getResourceId();
                StringBuffer roles = new StringBuffer("Invalid role in list : ");
                roles.append(aSecurityPolicyItem.getRoleList().toString());
                EntitlementsLogger.policyCreateException(rsrcId, roles.toString(), pre);
                throw new PolicyCreateException(new EntitlementsExceptionTextFormatter().policyCreateException(rsrcId, roles.toString()), pre);
            }
        }
    }

    /**
     * Removes the delegate policy, then drops this item's PolicyElement from each of its roles'
     * refs. For policy user 1, it then removes the implicit policy once no other element for this
     * item remains.
     */
    public static void removeSecurityPolicy(SecurityPolicyItem aSecurityPolicyItem)
            throws PolicyNotFoundException, PolicyRemoveException {
        synchronized (SynchronizedLDAP.getInstance()) {
            // Reloads the stored policy, so the role list used to prune refs comes from the
            // delegate and not from the caller's item. If no policy exists, this returns null and
            // validatePolicyArgs throws InvalidArgsException before anything is removed.
            aSecurityPolicyItem = getSecurityPolicy(aSecurityPolicyItem);
            validatePolicyArgs(aSecurityPolicyItem);

            SecurityResource p13nResource = getSecurityResource(aSecurityPolicyItem);

            SecurityPolicyDelegate delegate = getSecurityPolicyDelegate(aSecurityPolicyItem);
            delegate.removePolicy(p13nResource.toString(),
                    getCallerContext(aSecurityPolicyItem));
            try {
                // Must run before removeImplicitPolicy. anotherPolicyExists looks for an element
                // equal to this item and would find the one being removed if it were still in the
                // list.
                processRemovePolicyRoles(aSecurityPolicyItem);
            } catch (PolicyRefException pre) {
                String rsrcId = aSecurityPolicyItem.getResourceId();
                EntitlementsLogger.policyRemoveException(rsrcId, empty, pre);
                throw new PolicyRemoveException(new EntitlementsExceptionTextFormatter().policyRemoveException(rsrcId, empty), pre);
            }
            // Checks policy user 1 on the reloaded item; getSecurityPolicy returns the same
            // object, so the caller's policy-user value carries through.
            if (aSecurityPolicyItem.getPolicyUser() == 1) {
                removeImplicitPolicy(aSecurityPolicyItem);
            }
        }
    }

    /**
     * Defaults to every role and to policy user 1.
     */
    public static void removeAllSecurityPolicies(String anEntAppName, String aWebAppName, P13nContextHandler aContextHandler) throws EntitlementsException {
        synchronized (SynchronizedLDAP.getInstance()) {
            removeAllSecurityPolicies(anEntAppName, aWebAppName, null, 1, aContextHandler);
        }
    }

    /**
     * Covers every role in the given policy user's pool.
     */
    public static void removeAllSecurityPolicies(String anEntAppName, String aWebAppName, int aPolicyUser, P13nContextHandler aContextHandler) throws EntitlementsException {
        synchronized (SynchronizedLDAP.getInstance()) {
            removeAllSecurityPolicies(anEntAppName, aWebAppName, null, aPolicyUser, aContextHandler);
        }
    }

    /**
     * For each role ref in the app's pool, removes the security policies whose elements belong to
     * anEntAppName. It then removes the role policy itself, or only its resource element when the
     * role is global. A null aRoleName selects every role; otherwise only the ref with that role
     * name is handled. Every failure, including a missing ref list, is wrapped in
     * EntitlementsException.
     */
    public static void removeAllSecurityPolicies(String anEntAppName, String aWebAppName, String aRoleName, int aPolicyUser, P13nContextHandler aContextHandler) throws EntitlementsException {
        synchronized (SynchronizedLDAP.getInstance()) {
            try {
                String namespacedWebAppName = aWebAppName;
                // Only policy user 1 keeps its web app in the ref-list key; other users use the
                // empty name, matching the key that processCreatePolicyRoles writes.
                if (aPolicyUser != 1) {
                    namespacedWebAppName = empty;
                }

                // Unknown policy-user codes fail inside getPolicyRefNamespace before the list is
                // read.
                List policyRefList = PolicyRefManager.getPolicyRefList(anEntAppName, namespacedWebAppName, getPolicyRefNamespace(aPolicyUser), aContextHandler);
                if (policyRefList == null) {
                    EntitlementsLogger.policyRefException(empty, "No policy ref list found", null);
                    throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException(empty, "No policy ref list found"), null);
                }

                ListIterator policyRefListIterator = policyRefList.listIterator();
                while (policyRefListIterator.hasNext()) {
                    PolicyRefItem policyRefItem = (PolicyRefItem) policyRefListIterator.next();
                    ResourceElement resourceElement = policyRefItem.getResourceElement();
                    if (debug.ON)
                        debug.out("Processing role [" + aRoleName +
                                " Current ref role[" + resourceElement.getRoleName() + "]");
                    // Example: aRoleName "editor" matches only the ref whose role name equals
                    // "editor", while null skips the test and handles every ref.
                    if ((aRoleName != null && resourceElement.getRoleName().equals(aRoleName)) ||
                            aRoleName == null) {
                        List policyElementList = policyRefItem.getPolicyElementList();
                        if (policyElementList != null) {

                            ListIterator policyElementListIterator = policyElementList.listIterator();
                            while (policyElementListIterator.hasNext()) {
                                PolicyElement policyElement = (PolicyElement) policyElementListIterator.next();
                                if (debug.ON)
                                    debug.out("Comparing req/eapp [" + anEntAppName + "/" + policyElement.getEntAppName() + "] " +
                                            "req/webApp [" + aWebAppName + "/" + policyElement.getWebAppName());
                                // For policy users 2 and 3 the web app is ignored, and every
                                // element of the app matches. Otherwise the element's web app must
                                // equal aWebAppName; for example, user 1 with web app "w" matches
                                // only elements with web app "w".
                                if (policyElement.getEntAppName().equals(anEntAppName) &&
                                        ((aPolicyUser == 2) ||
                                                (aPolicyUser == 3) ||
                                                policyElement.getWebAppName().equals(aWebAppName))) {
                                    SecurityPolicyItem securityPolicyItem =
                                            new SecurityPolicyItem(anEntAppName, policyElement.getWebAppName(), policyElement.getResourceId(),
                                                    null, null, null, policyElement.getCapability(), aContextHandler);
                                    if (debug.ON)
                                        debug.out("Removing security policy " +
                                                "entApp [" + securityPolicyItem.getEntAppName() + "] " +
                                                "webApp [" + securityPolicyItem.getWebAppName() + "] " +
                                                "resourceId [" + securityPolicyItem.getResourceId() + "] " +
                                                "capability [" + securityPolicyItem.getCapability() + "]", "for role [" + resourceElement.getRoleName() + "]");

                                    // The policy user is set before the read, so
                                    // removeSecurityPolicy uses the same pool namespace and
                                    // implicit-policy rule. When the read returns null, the
                                    // delegate holds no policy at that key and this element is not
                                    // removed here.
                                    securityPolicyItem.setPolicyUser(aPolicyUser);
                                    securityPolicyItem = getSecurityPolicy(securityPolicyItem);
                                    if (securityPolicyItem != null)
                                        removeSecurityPolicy(securityPolicyItem);
                                }

                            }
                        }

                        // Built with namespacedWebAppName, so policy users other than 1 address
                        // the app-wide role.
                        RolePolicyItem rolePolicyItem =
                                new RolePolicyItem(anEntAppName, namespacedWebAppName, resourceElement.getRoleName(),
                                        4, null, null, null, aContextHandler);
                        // Refs with an empty resource id are global-role markers; for those, only
                        // the resource element is dropped and the role policy itself is kept.
                        if (!isGlobalRole(resourceElement)) {
                            try {
                                rolePolicyItem.setPolicyUser(aPolicyUser);
                                LDAPRolePolicyManager.removeRolePolicy(rolePolicyItem);
                            } catch (Exception e) {
                                EntitlementsLogger.policyRefException(rolePolicyItem.getResourceId() , empty, e);
                                throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException(rolePolicyItem.getResourceId(), empty), e);
                            }
                        } else {
                            LDAPRolePolicyManager.removeResourceElement(rolePolicyItem);
                        }
                    }

                }
            } catch (Exception e) {
                // Every exception from the loop, including PolicyRefException, reaches callers as
                // EntitlementsException with the original as its cause.
                throw new EntitlementsException(e);
            }
        }
    }

    /**
     * Requires at least one of the user, group or role lists to be non-null and non-empty, because
     * the entitlement expression is built from those lists.
     */
    protected static void validatePredicateArgs(SecurityPolicyItem aSecurityPolicyItem) {
        if (aSecurityPolicyItem == null) {
            throw new InvalidArgsException("SecurityPolicyItem is null");
        }
        if ((aSecurityPolicyItem.getUserList() != null && aSecurityPolicyItem.getUserList().size() > 0) ||
                (aSecurityPolicyItem.getGroupList() != null && aSecurityPolicyItem.getGroupList().size() > 0) ||
                (aSecurityPolicyItem.getRoleList() != null && aSecurityPolicyItem.getRoleList().size() > 0)) {
            return;
        }
        throw new InvalidArgsException("One of User list, Group list, or Role list cannot be empty.");
    }

    /**
     * Throws InvalidArgsException for a null item, or for a null or empty app name or resource id.
     * While isTextEntryRole is true, the method returns true after those checks; the
     * role-existence check below applies only when that flag is false.
     */
    protected static boolean validatePolicyArgs(SecurityPolicyItem aSecurityPolicyItem) {
        if (aSecurityPolicyItem == null) {
            throw new InvalidArgsException("SecurityPolicyItem is null.");
        }
        if (aSecurityPolicyItem.getEntAppName() == null || aSecurityPolicyItem.getEntAppName().length() <= 0) {
            throw new InvalidArgsException("Enterprise app name is missing.");
        }
        if (aSecurityPolicyItem.getResourceId() == null || aSecurityPolicyItem.getResourceId().length() <= 0) {
            throw new InvalidArgsException("Resource Id is missing.");
        }
        List roleList = aSecurityPolicyItem.getRoleList();
        boolean isTextEntryRole = true;
        // for now there is no machanism to check if text entry roles
        // exist
        if (!isTextEntryRole && roleList != null) {
            Object[][] resourceArray = (Object[][]) null;
            String webAppName = (aSecurityPolicyItem.getPolicyUser() == 1)
                    ? aSecurityPolicyItem.getWebAppName() : empty;

            resourceArray = LDAPRolePolicyManager.listRolesForResource(5,
                    aSecurityPolicyItem.getEntAppName(),
                    webAppName,
                    SecurityHelper.getRolePolicyNamespace(aSecurityPolicyItem.getPolicyUser()));
            debug.out("look for  role pool at: [" + aSecurityPolicyItem.getEntAppName() +
                    "] webapp [" + aSecurityPolicyItem.getWebAppName() + "]");
            if (resourceArray != null) {
                ArrayList availableRoleList = new ArrayList();
                for (int i = 0; i < resourceArray.length; i++) {
                    // skip the ResourceName, get the RoleName
                    for (int j = 0; j < resourceArray[i].length - 1; j++) {
                        String resName = (String) resourceArray[i][j + 1];
                        availableRoleList.add(resName);
                        debug.out("added pool role: [" + resName + "] from pool: " + aSecurityPolicyItem.getPolicyUser());
                    }
                }
                ListIterator roleListIterator = roleList.listIterator();
                while (roleListIterator.hasNext()) {
                    String predRoleName = (String) roleListIterator.next();
                    if (debug.ON)
                        debug.out("Test for existence of roleName [" + predRoleName + "]");
                    if (!availableRoleList.contains(predRoleName))
                        return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds a new resource from the item's app, web app, resource id and capability. The web app
     * is used as given, even for policy users whose refs use the empty web app name.
     */
    protected static P13nSecurityResource getSecurityResource(SecurityPolicyItem aSecurityPolicyItem) {
        P13nSecurityResource securityResource =
                new P13nSecurityResource(aSecurityPolicyItem.getEntAppName(),
                        aSecurityPolicyItem.getWebAppName(),
                        aSecurityPolicyItem.getResourceId(),
                        aSecurityPolicyItem.getCapability());
        return securityResource;
    }

    /**
     * Asks the delegate directly, using the same resource key as the other operations, without
     * locking the SynchronizedLDAP monitor.
     */
    public static boolean policyExists(SecurityPolicyItem aSecurityPolicyItem) {
        return getSecurityPolicyDelegate(aSecurityPolicyItem)
                .policyExists(getSecurityResource(aSecurityPolicyItem).toString(),
                        getCallerContext(aSecurityPolicyItem));
    }

    /*
     * A convenience driver for internal if no context handler is passed
     */
    public static Object[][] listPoliciesForResource(P13nResource aSecurityResource) {

        // The null context handler is passed to each SecurityPolicyItem built during the walk up
        // the parents.
        synchronized (SynchronizedLDAP.getInstance()) {
            return listPoliciesForResource(aSecurityResource, null);
        }
    }

    /*
     * A convenience driver that takes the resource and context handler from the policy item
     */
    public static Object[][] listPoliciesForResource(SecurityPolicyItem aSecurityPolicyItem) {
        // The starting resource is derived from the item's app, web app, resource id and
        // capability, and the item's context handler is passed along.
        synchronized (SynchronizedLDAP.getInstance()) {
            P13nResource resource = getSecurityResource(aSecurityPolicyItem);
            return listPoliciesForResource(resource, aSecurityPolicyItem.getContextHandler());
        }
    }

    /*
     * This method is used to enumerate policies from most to least specific,
     * starting with the given resource and walking up its parents.
     */
    public static Object[][] listPoliciesForResource(P13nResource aSecurityResource, P13nContextHandler aCallerContext) {

        // Each row holds the resource at index 0 and, at index 1, the result of getSecurityPolicy,
        // which is null when nothing is stored there. Example: a resource with two ancestors gives
        // three rows, with row 0 for the resource itself and row 2 for the topmost parent.
        synchronized (SynchronizedLDAP.getInstance()) {
            Object[][] returnArray;
            ArrayList roleNames = new ArrayList();
            ArrayList rsrcObjects = new ArrayList();

            // add the given resource first, then its parents
            P13nResource r = aSecurityResource;
            while (r != null) {
                if (debug.ON)
                    debug.out("\nAdd rsrcObject for: " + r.toString());
                r.toString();
                rsrcObjects.add(r);

                SecurityPolicyItem policyItem = new SecurityPolicyItem(r.getEntAppName(),
                        r.getWebAppName(), r.getResourceName(), null, null, null, r.getCapabilityName(), aCallerContext);
                policyItem = getSecurityPolicy(policyItem);

                // A one-element array keeps the row format of one resource followed by its
                // policies, so every row built here has length 2.
                SecurityPolicyItem[] policies = {policyItem};
                if (debug.ON)
                    debug.out("\nAdd policies of size: " + policies.length);
                roleNames.add(policies);

                // The walk ends when getParentResource returns null; the cast requires each parent
                // to be a P13nResource.
                r = (P13nResource) (r.getParentResource());
            }

            // Turns the two lists into a jagged array. Index i refers to the same resource in both
            // lists, because both were appended in the same pass of the loop.
            returnArray = new Object[rsrcObjects.size()][];
            if (debug.ON)
                debug.out("\nAdd rsrcObjects of size: " + rsrcObjects.size());

            // translate the arraylists into Array of object arrays
            for (int i = 0; i < rsrcObjects.size(); i++) {
                SecurityPolicyItem[] roleNameArray = (SecurityPolicyItem[]) roleNames.get(i);
                if (debug.ON)
                    debug.out("\nAllocate roleNameArray of size: " + roleNameArray.length);
                returnArray[i] = new Object[roleNameArray.length + 1];
                returnArray[i][0] = rsrcObjects.get(i);
                if (debug.ON)
                    debug.out("\nAdd p13n obj to returnArray[" + i + "]: " + rsrcObjects.get(i));

                for (int j = 0; j < roleNameArray.length; j++) {
                    if (debug.ON)
                        debug.out("\nAdd string obj to returnArray[" + i + "][" + j + "]" + roleNameArray[j]);
                    returnArray[i][j + 1] = roleNameArray[j];
                }
            }

            return returnArray;
        }
    }

    /**
     * Adds a PolicyElement for this item under each of its roles in the pool ref list, then writes
     * the list back. A role with no ref yet gets a new global-role ref. For policy user 1 and a
     * non-global role whose list lacks this element, a role policy scoped to the resource id is
     * created first. Throws PolicyRefException when the pool list is missing or scoping fails.
     */
    private static void processCreatePolicyRoles(SecurityPolicyItem aSecurityPolicyItem) throws PolicyRefException {
        ResourceElement resourceElement =
                getResourceElement(aSecurityPolicyItem);

        // Only policy user 1 keys its ref list by web app; users 2 and 3 share the app-wide list
        // under the empty name. getResourceElement and the set and remove helpers repeat this
        // rule, so all of them read and write the same list.
        String refListWebAppName = (aSecurityPolicyItem.getPolicyUser() == 1) ?
                aSecurityPolicyItem.getWebAppName() : empty;

        List policyRefList = PolicyRefManager.getPolicyRefList(aSecurityPolicyItem.getEntAppName(), refListWebAppName, getPolicyRefNamespace(aSecurityPolicyItem.getPolicyUser()), aSecurityPolicyItem.getContextHandler());
        // This check runs before the empty-role return, so a missing pool list fails even for a
        // policy that has only users or groups.
        if (policyRefList == null) {
            EntitlementsLogger.policyRefException(empty, "No policy ref list found", null);
            throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException(empty, "No policy ref list found"), null);
        }
        // Add the new policyElementItem to the role item policy ref list
        // One policyElement per policy ref role

        // @TODO Fix to check DRP here
        if (aSecurityPolicyItem.getRoleList() == null ||
                aSecurityPolicyItem.getRoleList().size() == 0) {
            // Returning here also skips setPolicyRefList, so a policy without roles leaves the
            // stored list untouched.
            return;
        }

        ListIterator roleNameIterator = aSecurityPolicyItem.getRoleList().listIterator();
        while (roleNameIterator.hasNext()) {
            String roleName = (String) roleNameIterator.next();
            // One ResourceElement is reused as the lookup key for every role; only its role name
            // changes on each pass.
            resourceElement.setRoleName(roleName);
            PolicyRefItem policyRefItem = PolicyRefManager.getPolicyRefItem(resourceElement, policyRefList, getPolicyRefNamespace(aSecurityPolicyItem.getPolicyUser()), aSecurityPolicyItem.getContextHandler());
            // get or create role policy item

            //@TODO Here is the work to do the TypeFilter extension to hold roles
            // registered in external groups for authentication providers and provide
            // a scoped role policy for system use.
            PolicyElement policyElement;
            // No existing ref means the role is treated as global.
            if (policyRefItem == null) {
                if (debug.ON)
                    debug.out("\nNo policyRefItem found for roleName [" + roleName + "], must be global role");
                // This is to say that the role must be global - else it has to exist
                policyRefItem = new PolicyRefItem(resourceElement, null);
                policyRefList.add(policyRefItem);

                // Setup the global role marker, an empty resourceId
                ResourceElement resourceElementGlobal =
                        (ResourceElement) resourceElement.clone();
                // The ref is switched to a clone with an empty resource id, which is the global
                // marker that isGlobalRole checks. The clone also keeps this role name after the
                // shared element is renamed on the next pass.
                resourceElementGlobal.setResourceId(empty);
                policyRefItem.setResourceElement(resourceElementGlobal);

                policyElement = new PolicyElement(aSecurityPolicyItem);

            } else {
                policyElement = new PolicyElement(aSecurityPolicyItem);

            }

            // Read after the branch, so a ref created just above yields the global marker and
            // skips the scoped role policy below.
            ResourceElement poolResourceElement = policyRefItem.getResourceElement();

            List policyElementList =
                    policyRefItem.getPolicyElementList();
            // A new ref, or a stored one with no elements, gets an empty list attached so that the
            // add below has a target.
            if (policyElementList == null) {
                policyElementList = new ArrayList(0);
                policyRefItem.setPolicyElementList(policyElementList);
                if (debug.ON)
                    debug.out("\nNo policyElementList found, will create new list for roleName [" + roleName + "]");
            }

            // If this is a pooled visitor policy, need to create a role policy for each unique
            // resource name of the policy
            // Add the policy element to the pool visitor 
            if (isVisitorPolicy(aSecurityPolicyItem) &&
                    !policyElementList.contains(policyElement)) {
                // Issue the create role policy once per role
                if (!isGlobalRole(poolResourceElement)) {
                    if (debug.ON) {
                        debug.out("\nAdded new policyElement, " +
                                " for roleName [" + roleName + "] " +
                                "reosurceId [" + poolResourceElement.getResourceId() + "]" +
                                "resourdeId lenght:" + poolResourceElement.getResourceId().length());
                    }

                    // Built from the shared element's app, web app and role name, then replaced by
                    // the stored role policy. Setting the resource id on that copy and creating it
                    // gives the role policy scoped to this resource.
                    RolePolicyItem rolePolicyItem =
                            new RolePolicyItem(resourceElement.getEntAppName(), resourceElement.getWebAppName(),
                                    resourceElement.getRoleName(), 5,
                                    null, null, null, aSecurityPolicyItem.getContextHandler());

                    try {
                        // read back the role policy before scoping it to the resource
                        rolePolicyItem = LDAPRolePolicyManager.getRolePolicy(rolePolicyItem);
                        rolePolicyItem.setResourceId(aSecurityPolicyItem.getResourceId());
                        if (debug.ON) {
                            debug.out("\nAdding scoped role policy for \n" +
                                    "entApp [" + rolePolicyItem.getEntAppName() + "]" +
                                    "\nwebApp [" + rolePolicyItem.getWebAppName() + "]" +
                                    "\nrsrcId [" + rolePolicyItem.getResourceId() + "]" +
                                    "\nroleName [" + rolePolicyItem.getPolicyName() + "]" +
                                    "\nroleSegment [" + rolePolicyItem.getRoleSegmentName() + "]");
                        }
                        LDAPRolePolicyManager.createRolePolicy(rolePolicyItem, empty);
                    } catch (Exception e) {
                        // Any failure while reading or creating the role policy is logged and
                        // rethrown as PolicyRefException, which the caller maps to
                        // PolicyCreateException.
                        EntitlementsLogger.policyRefException(rolePolicyItem.getResourceId() , empty, e);
                        throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException(rolePolicyItem.getResourceId(), empty), e);
                    }
                }

            }
            // Appended whether or not an equal element is already present; the contains test above
            // only controls creation of the scoped role policy.
            policyElementList.add(policyElement);
        }
        // The whole modified list is written once, after every role has been handled; a
        // PolicyRefException thrown earlier skips this write.
        PolicyRefManager.setPolicyRefList(aSecurityPolicyItem.getEntAppName(), refListWebAppName, getPolicyRefNamespace(aSecurityPolicyItem.getPolicyUser()), policyRefList, aSecurityPolicyItem.getContextHandler());
    }

    /**
     * Reconciles the refs after an expression change. Each role in the item gains this element if
     * it is absent, creating a global ref or a scoped role policy as processCreatePolicyRoles
     * does. removeUnusedPolicyRefs then drops the element from roles no longer listed, and the
     * list is written back. Example: stored roles [A, B] updated to [B, C] adds under C, keeps B
     * and removes under A.
     */
    private static void processSetPolicyRoles(SecurityPolicyItem aSecurityPolicyItem) throws PolicyRefException {
        ResourceElement resourceElement = getResourceElement(aSecurityPolicyItem);

        // The same web-app rule as processCreatePolicyRoles, so both helpers operate on the same
        // pool list.
        String refListWebAppName = (aSecurityPolicyItem.getPolicyUser() == 1) ?
                aSecurityPolicyItem.getWebAppName() : empty;
        List policyRefList = PolicyRefManager.getPolicyRefList(aSecurityPolicyItem.getEntAppName(), refListWebAppName, getPolicyRefNamespace(aSecurityPolicyItem.getPolicyUser()), aSecurityPolicyItem.getContextHandler());
        if (policyRefList == null) {
            EntitlementsLogger.policyRefException(empty, "No policy ref list found", null);
            throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException(empty, "No policy ref list found"), null);
        }
        // Add the new policyElementItem to the role item policy ref list
        // One policyElement per policy ref role

        // @TODO Fix to check DRP here
        if (aSecurityPolicyItem.getRoleList() != null) {

            // use the updated ref list
            ListIterator roleNameIterator = aSecurityPolicyItem.getRoleList().listIterator();
            while (roleNameIterator.hasNext()) {
                String roleName = (String) roleNameIterator.next();
                resourceElement.setRoleName(roleName);
                PolicyRefItem policyRefItem = PolicyRefManager.getPolicyRefItem(resourceElement, policyRefList, getPolicyRefNamespace(aSecurityPolicyItem.getPolicyUser()), aSecurityPolicyItem.getContextHandler());
                // get or create role policy item

                //@TODO Here is the work to do the TypeFilter extension to hold roles
                // registered in external groups for authentication providers and provide
                // a scoped role policy for system use.
                PolicyElement policyElement;
                if (policyRefItem == null) {
                    if (debug.ON)
                        debug.out("\nNo policyRefItem found for roleName [" + roleName + "], must be global role");
                    // This is to say that the role must be global

                    policyRefItem =
                            new PolicyRefItem(resourceElement, null);
                    // The new ref joins the in-memory list, so later roles in this loop and
                    // removeUnusedPolicyRefs see it.
                    policyRefList.add(policyRefItem);

                    // Setup the global role marker, an empty resourceId
                    ResourceElement resourceElementGlobal =
                            (ResourceElement) resourceElement.clone();
                    resourceElementGlobal.setResourceId(empty);
                    policyRefItem.setResourceElement(resourceElementGlobal);

                    policyElement = new PolicyElement(aSecurityPolicyItem);

                } else {
                    policyElement =
                            new PolicyElement(aSecurityPolicyItem);
                }

                ResourceElement poolResourceElement = policyRefItem.getResourceElement();
                List policyElementList =
                        policyRefItem.getPolicyElementList();
                if (policyElementList == null) {
                    policyElementList = new ArrayList(0);
                    policyRefItem.setPolicyElementList(policyElementList);
                    if (debug.ON)
                        debug.out("\nNo policyElementList found, will create new list for roleName [" + roleName + "]");
                }

                // Add the policy element to the pool visitor
                if (!policyElementList.contains(policyElement)) {
                    // Elements are added only when absent, so repeating a set does not duplicate
                    // entries; the scoped role policy is created only on this first add.
                    policyElementList.add(policyElement);
                    if (debug.ON)
                        debug.out("\nNo policyElement found, will create new one for roleName [" + roleName + "]");

                    // If this is a pooled visitor policy, need to create a role policy for each unique
                    // resource name of the policy
                    if (isVisitorPolicy(aSecurityPolicyItem)) {
                            // Issue the create role policy once per role
                            if (!isGlobalRole(poolResourceElement)) {
                                        // Uses the loop's roleName directly; the shared resource
                                        // element carries the same name at this point.
                                        RolePolicyItem rolePolicyItem =
                                            new RolePolicyItem(resourceElement.getEntAppName(), resourceElement.getWebAppName(),
                                                roleName, 5,
                                                null, null, null, aSecurityPolicyItem.getContextHandler());

                                        try {
                                                if (debug.ON) {
                                                            debug.out("\nAdding scoped role policy for \n" +
                                                                "entApp [" + rolePolicyItem.getEntAppName() + "]" +
                                                                "\nwebApp [" + rolePolicyItem.getWebAppName() + "]" +
                                                                "\nrsrcId [" + rolePolicyItem.getResourceId() + "]" +
                                                                "\nroleName [" + rolePolicyItem.getPolicyName() + "]" +
                                                                "\nroleSegment [" + rolePolicyItem.getRoleSegmentName() + "]");
                                                }
                                        // read back the role policy before scoping it to the resource
                                        rolePolicyItem = LDAPRolePolicyManager.getRolePolicy(rolePolicyItem);
                                        // The resource id is set on the stored copy, so the
                                        // created role policy is keyed to this policy's resource.
                                        rolePolicyItem.setResourceId(aSecurityPolicyItem.getResourceId());
                                        
                                        LDAPRolePolicyManager.createRolePolicy(rolePolicyItem, empty);
                                    } catch (Exception e) {
                                            EntitlementsLogger.policyRefException(rolePolicyItem.getResourceId(), empty, e);
                                            throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException(rolePolicyItem.getResourceId(), empty), e);
                                    }
                            }
                    }
                } else {
                    // When an equal element already exists, considerCapability is invoked on the
                    // new element and the contains test is repeated. The element is added only if
                    // it then differs from every stored element.
                    policyElement.considerCapability();
                    // Add the policy element
                    if (!policyElementList.contains(policyElement)) {
                        policyElementList.add(policyElement);
                    }
                }
            }
        }
        // Runs even when the role list is null. In that case nothing was added above, and every
        // element equal to this item is pruned, because removeUnusedPolicyRefs treats a null role
        // list as empty.
        policyRefList = removeUnusedPolicyRefs(policyRefList, aSecurityPolicyItem);
        PolicyRefManager.setPolicyRefList(aSecurityPolicyItem.getEntAppName(), refListWebAppName, getPolicyRefNamespace(aSecurityPolicyItem.getPolicyUser()), policyRefList, aSecurityPolicyItem.getContextHandler());
    }

    /**
     * Removes this item's PolicyElement from each of its roles' refs and writes the list back. For
     * policy user 1, once no equal element remains under a non-global role, the scoped role policy
     * for this resource id is removed too. A role with no ref is an error here, whereas create and
     * set add a global ref instead.
     */
    private static void processRemovePolicyRoles(SecurityPolicyItem aSecurityPolicyItem)
            throws PolicyRefException {
        ResourceElement resourceElement = getResourceElement(aSecurityPolicyItem);

        String refListWebAppName = (aSecurityPolicyItem.getPolicyUser() == 1) ?
                aSecurityPolicyItem.getWebAppName() : empty;

        List policyRefList = PolicyRefManager.getPolicyRefList(aSecurityPolicyItem.getEntAppName(), refListWebAppName, getPolicyRefNamespace(aSecurityPolicyItem.getPolicyUser()), aSecurityPolicyItem.getContextHandler());
        if (policyRefList == null) {
            EntitlementsLogger.policyRefException(empty, "No policy ref list found", null);
            throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException(empty, "No policy ref list found"), null);
        }
        // Remove the policyElementItem from the role item policy ref list

        // @TODO Fix to check DRP here
        if (aSecurityPolicyItem.getRoleList() != null) {

            ListIterator roleNameIterator = aSecurityPolicyItem.getRoleList().listIterator();
            while (roleNameIterator.hasNext()) {
                String roleName = (String) roleNameIterator.next();
                resourceElement.setRoleName(roleName);
                PolicyRefItem policyRefItem = PolicyRefManager.getPolicyRefItem(resourceElement, policyRefList, getPolicyRefNamespace(aSecurityPolicyItem.getPolicyUser()), aSecurityPolicyItem.getContextHandler());

                PolicyElement policyElement;
                if (policyRefItem == null) {
                    EntitlementsLogger.policyRefException(roleName, "policy ref", null);
                    throw new PolicyRefException( new EntitlementsExceptionTextFormatter().policyRefException(roleName, "policy ref"), null);
                } else {
                    policyElement =
                            new PolicyElement(aSecurityPolicyItem);
                }

                policyRefItem.getResourceElement();
                // Removal goes through the iterator's remove, so the list can shrink during the
                // walk.
                ListIterator policyElementIterator =
                        policyRefItem.getPolicyElementList().listIterator();
                while (policyElementIterator.hasNext()) {
                    PolicyElement listPolicyElement = (PolicyElement) policyElementIterator.next();
                    // considerCapability is called on each stored element before the equals test,
                    // the same preparation that removeUnusedPolicyRefs applies.
                    listPolicyElement.considerCapability();
                    if (listPolicyElement.equals(policyElement)) {
                        if (debug.ON)
                            debug.out("\nFound matching list element:" + listPolicyElement.toString());
                        policyElementIterator.remove();

                        // If this is a pooled visitor policy, remove the scoped role policy
                        // once no element of the role refers to the resource

                        // @TODO Need to resolve the case where the last remaining role policy that the entapp
                        // has is elminated, and thus the resourceId for the group external provider entries are no longer
                        // consistent with the resource Id for the role.  The result can be the role has been registered without
                        // the correct resource Id and thus cannot be removed
                        if (isVisitorPolicy(aSecurityPolicyItem)
                                && (!policyRefItem.getPolicyElementList().contains(policyElement))
                                && !isGlobalRole(policyRefItem.getResourceElement())) {
                            // The scoped role policy is removed only when no equal element is left
                            // under this role, so extra copies appended by create keep it in place
                            // until all of them are removed.
                            if (debug.ON) {
                                debug.out("\nRemoving unused Role Policy for element:" + policyElement.toString() +
                                        "\nfor resource: " + policyRefItem.getResourceElement().getRoleName());
                            }
                            RolePolicyItem rolePolicyItem =
                                    new RolePolicyItem(resourceElement.getEntAppName(), resourceElement.getWebAppName(),
                                            resourceElement.getRoleName(), 5, null, null, null,
                                            aSecurityPolicyItem.getContextHandler());

                            // Same key as at creation: app, web app and role name from the shared
                            // element, plus this item's resource id.
                            rolePolicyItem.setResourceId(aSecurityPolicyItem.getResourceId());
                            try {
                                LDAPRolePolicyManager.removeRolePolicy(rolePolicyItem, empty);
                            } catch (Exception e) {
                                EntitlementsLogger.policyRefException(rolePolicyItem.getResourceId(), empty, e);
                                throw new PolicyRefException( new EntitlementsExceptionTextFormatter().policyRefException(rolePolicyItem.getResourceId(), empty), e);
                            }
                        }
                    }
                }
            }
        }

        // Written back even when the role list is null; in that case the list is stored unchanged.
        PolicyRefManager.setPolicyRefList(aSecurityPolicyItem.getEntAppName(), refListWebAppName, getPolicyRefNamespace(aSecurityPolicyItem.getPolicyUser()), policyRefList, aSecurityPolicyItem.getContextHandler());
    }

    /**
     * Scans every ref for elements equal to this item and removes those under roles missing from
     * the item's current role list. When that leaves no equal element under a non-global role and
     * the policy user is 1, the scoped role policy is removed as well. Changes aPolicyRefList in
     * place and returns that same list.
     */
    private static List removeUnusedPolicyRefs(List aPolicyRefList,
                                               SecurityPolicyItem aSecurityPolicyItem)
            throws PolicyRefException {
        String webAppName = aSecurityPolicyItem.getWebAppName();
        // The comparison target is built from the item; each stored element has considerCapability
        // invoked before the equals test.
        PolicyElement thePolicyElement = new PolicyElement(aSecurityPolicyItem);
        // A null role list counts as empty, so every matching element is treated as unused.
        List policyRoleList = (aSecurityPolicyItem.getRoleList() != null) ?
                aSecurityPolicyItem.getRoleList() : new ArrayList();

        ListIterator policyRefListIterator = aPolicyRefList.listIterator();
        while (policyRefListIterator.hasNext()) {
            PolicyRefItem policyRefItem = (PolicyRefItem) policyRefListIterator.next();
            List policyElementList =
                    policyRefItem.getPolicyElementList();
            if (policyElementList != null) {
                ListIterator policyElementListIterator = policyElementList.listIterator();
                while (policyElementListIterator.hasNext()) {
                    PolicyElement policyElement = (PolicyElement) policyElementListIterator.next();
                    policyElement.considerCapability();
                    if (policyElement.equals(thePolicyElement)) {
                        if (debug.ON)
                            debug.out("\nFound matching PolicyElement:" + policyElement.toString());
                        // Example: with role list [B, C], matches under the refs for B and C stay
                        // and the match under A is removed.
                        if (!policyRoleList.contains(policyRefItem.getResourceElement().getRoleName())) {
                            if (debug.ON) {
                                debug.out("\nRemoving unused PolicyElement:" + policyElement.toString() +
                                        "\nfor resource: " + policyRefItem.getResourceElement().getRoleName());
                            }
                            policyElementListIterator.remove();

                            // If this is a pooled visitor policy, remove the scoped role policy
                            // once no element of the role refers to the resource
                            if (!policyElementList.contains(thePolicyElement)
                                    && isVisitorPolicy(aSecurityPolicyItem)
                                    && !isGlobalRole(policyRefItem.getResourceElement())) {
                                if (debug.ON) {
                                    debug.out("\nRemoving unused Role Policy for element:" + policyElement.toString() +
                                            "\nfor resource: " + policyRefItem.getResourceElement().getRoleName());
                                }
                                // Runs only for policy user 1, where the item's web app name is
                                // also the pool's web app name; the app name comes from the stored
                                // element.
                                RolePolicyItem rolePolicyItem = new RolePolicyItem(policyElement.getEntAppName(),
                                        webAppName, policyRefItem.getResourceElement().getRoleName(),
                                        5, null, null, null, aSecurityPolicyItem.getContextHandler());
                                rolePolicyItem.setResourceId(aSecurityPolicyItem.getResourceId());
                                try {
                                    LDAPRolePolicyManager.removeRolePolicy(rolePolicyItem, empty);
                                } catch (Exception e) {
                                    EntitlementsLogger.policyRefException(rolePolicyItem.getResourceId(), empty, e);
                                    throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException(rolePolicyItem.getResourceId(), empty), e);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The same list object that was passed in, now pruned; the caller writes it back.
        return aPolicyRefList;
    }

    /**
     * Builds the pool lookup key from the app name, the web app name (empty unless policy user is
     * 1) and the pool namespace, with the last three arguments empty. Callers set the role name
     * for each role before using it.
     */
    private static ResourceElement getResourceElement(SecurityPolicyItem aSecurityPolicyItem) {
        String webAppName = (aSecurityPolicyItem.getPolicyUser() == 1) ?
                aSecurityPolicyItem.getWebAppName() : empty;
        // The same namespace function as the ref-list key, so the element and the list it is
        // looked up in refer to one pool.
        return new ResourceElement(aSecurityPolicyItem.getEntAppName(), webAppName, getPolicyRefNamespace(aSecurityPolicyItem.getPolicyUser()), empty, empty, empty);

    }

    /**
     * Maps policy-user codes to pool namespaces: 1 and 3 share the visitor pool, 2 uses the admin
     * pool, and any other value is logged and rejected with InvalidArgsException. Every ref-list
     * access routes through here, so an unknown code fails before a list is read.
     */
    private static String getPolicyRefNamespace(int aPolicyUser) {
        if (aPolicyUser == 1) {
            return "com_bea_p13n_visitor_policy_pool_ref";
        } else if (aPolicyUser == 2) {
            return "com_bea_p13n_admin_policy_pool_ref";
        } else if (aPolicyUser == 3) {
            return "com_bea_p13n_visitor_policy_pool_ref";
        } else {
            String errMessage = "Invalid Role Policy user type: must be P13N_ADMIN_POLICY or P13N_VISITOR_POLICY";
            EntitlementsLogger.invalidArgsException(errMessage);
            throw new InvalidArgsException(new EntitlementsExceptionTextFormatter().invalidArgsException(errMessage));
        }
    }

    /**
     * Only code 1 counts here, so policy user 3 shares the visitor namespace but does not get
     * scoped role policies or an implicit policy.
     */
    private static boolean isVisitorPolicy(SecurityPolicyItem aSecurityPolicyItem) {
        if (debug.ON)
            debug.out("\nEvaluating for policyUser:" + aSecurityPolicyItem.getPolicyUser());
        return (aSecurityPolicyItem.getPolicyUser() == 1);
    }

    /**
     * Wraps the item's context handler in a new CallerContext on each call.
     */
    private static CallerContext getCallerContext(SecurityPolicyItem aSecurityPolicyItem) {
        return new CallerContext(aSecurityPolicyItem.getContextHandler());
    }

    /**
     * True when the ref's resource id is empty, the marker set on refs created for roles that had
     * no existing ref.
     */
    private static boolean isGlobalRole(ResourceElement aResourceElement) {
        if (debug.ON)
            debug.out("Resource element role name[" + aResourceElement.getRoleName() + "]" +
                    "\n role segment[" + aResourceElement.getRoleSegmentName() + "]" +
                    "\n resource id[" + aResourceElement.getResourceId() + "]" +
                    "\n entapp [" + aResourceElement.getEntAppName() + "]" +
                    "\n webapp [" + aResourceElement.getWebAppName() + "]"
            );
        return (aResourceElement.getResourceId().length() <= 0) ? true : false;
    }

    /**
     * Makes sure a policy exists at the resource with an empty capability, using the predicate
     * from getValidUnusedPredicate; an existing policy there is left as it is.
     */
    private static void addImplicitPolicy(SecurityPolicyItem aSecurityPolicyItem)
            throws PolicyExistsException, PolicyCreateException {
        P13nSecurityResource securityResource = new P13nSecurityResource(aSecurityPolicyItem.getEntAppName(),
                aSecurityPolicyItem.getWebAppName(),
                aSecurityPolicyItem.getResourceId(),
                empty);
        SecurityPolicyDelegate delegate = getSecurityPolicyDelegate(aSecurityPolicyItem);
        if (delegate.policyExists(securityResource.toString(),
                getCallerContext(aSecurityPolicyItem))) {
            if (debug.ON)
                debug.out("Implicit policy already in place for resource [" + securityResource.toString() + "]");
            // do nothing
        } else {
            // The predicate comes from PolicyExpressionHelper and not from the item's users,
            // groups or roles.
            String entExpr = PolicyExpressionHelper.getValidUnusedPredicate();
            delegate.createPolicy(securityResource.toString(),
                    entExpr,
                    getCallerContext(aSecurityPolicyItem));
            if (debug.ON)
                debug.out("Implicit policy create for resource [" + securityResource.toString() + "]");
        }
    }

    /**
     * Removes the policy without a capability created by addImplicitPolicy, but only when
     * anotherPolicyExists finds no element left for this item and the delegate still holds that
     * policy.
     */
    private static void removeImplicitPolicy(SecurityPolicyItem aSecurityPolicyItem)
            throws PolicyRefException, PolicyNotFoundException, PolicyRemoveException {
        P13nSecurityResource securityResource = new P13nSecurityResource(aSecurityPolicyItem.getEntAppName(),
                aSecurityPolicyItem.getWebAppName(),
                aSecurityPolicyItem.getResourceId(),
                empty);
        if (anotherPolicyExists(aSecurityPolicyItem)) {
            if (debug.ON)
                debug.out("Implicit policy will not be removed yet at resource [" + securityResource.toString() + "]");
        } else {
            SecurityPolicyDelegate delegate = getSecurityPolicyDelegate(aSecurityPolicyItem);
            if (delegate.policyExists(securityResource.toString(),
                    getCallerContext(aSecurityPolicyItem))) {
                delegate.removePolicy(securityResource.toString(),
                        getCallerContext(aSecurityPolicyItem));
                if (debug.ON)
                    debug.out("Implicit policy removed at resource [" + securityResource.toString() + "]");
            }
        }
    }

    /**
     * Reads the pool list keyed by the item's own web app name, which matches the pool key because
     * this is reached only for policy user 1. Returns true at the first stored element equal to
     * this item, and false after scanning every ref.
     */
    private static boolean anotherPolicyExists(SecurityPolicyItem aSecurityPolicyItem)
            throws PolicyRefException {
        List policyRefList = PolicyRefManager.getPolicyRefList(aSecurityPolicyItem.getEntAppName(), aSecurityPolicyItem.getWebAppName(), getPolicyRefNamespace(aSecurityPolicyItem.getPolicyUser()), aSecurityPolicyItem.getContextHandler());
        if (policyRefList == null) {
            EntitlementsLogger.policyRefException(empty, "No policy ref list found", null);
            throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException(empty, "No policy ref list found"), null);
        }
        PolicyElement thePolicyElement = new PolicyElement(aSecurityPolicyItem);
        if (debug.ON)
            debug.out("\nLooking for match to PolicyElement:" + thePolicyElement.toString());

        ListIterator policyRefListIterator = policyRefList.listIterator();
        while (policyRefListIterator.hasNext()) {
            PolicyRefItem policyRefItem = (PolicyRefItem) policyRefListIterator.next();
            List policyElementList =
                    policyRefItem.getPolicyElementList();
            if (policyElementList != null) {
                ListIterator policyElementListIterator = policyElementList.listIterator();
                while (policyElementListIterator.hasNext()) {
                    PolicyElement policyElement = (PolicyElement) policyElementListIterator.next();
                    if (policyElement.equals(thePolicyElement)) {
                        if (debug.ON)
                            debug.out("\nFound matching PolicyElement:" + policyElement.toString());
                        return true;
                    }
                }
            }
        }
        return false;
    }


    //---
    // Explanation:
    // aResourceIdSubString = "root/resource1/resource2"
    // aWebAppName = ... is for Visitor Policy Pool pulls vs Admin Pool
    // onResourceIdRoot = true, listed policy resource id must start with aResourceIdSubString
    // thePolicyRefList = list created from ref policy to find policy definitions.
    //
    // Looks for all security policies under each role policy ref whose resource id
    // contains aResourceIdSubString, and returns them, or null if there are none.
    //---
    private static List getPoliciesOnResourceSubString(String aResourceIdSubString,
                                                       List thePolicyRefList,
                                                       String aWebAppName,
                                                       boolean onResourceIdRoot,
                                                       int thePolicyUser,
                                                       P13nContextHandler aP13nContextHandler)
            throws PolicyRefException {
        // Returns null for a null list and for no matches, and never returns an empty list.
        synchronized (SynchronizedLDAP.getInstance()) {
            if (thePolicyRefList == null) {
                return null;
            }
            // The emptied web app name is used only for the role lookup; matching below compares
            // against aWebAppName as passed.
            String namespacedWebAppName = aWebAppName;
            if (thePolicyUser != 1) {
                namespacedWebAppName = empty;
            }

            List returnList = new ArrayList();
            // The app name comes from SecurityHelper and not from any argument.
            String entAppName = SecurityHelper.getApplicationName();

            // Traverse thePolicyRefList looking for those roles that have a policy with the given sub string
            ListIterator policyRefListIterator = thePolicyRefList.listIterator();
            while (policyRefListIterator.hasNext()) {
                PolicyRefItem policyRefItem = (PolicyRefItem) policyRefListIterator.next();
                ResourceElement resourceElement = policyRefItem.getResourceElement();

                String roleName = resourceElement.getRoleName();
                if (debug.ON) {
                    debug.out("Checking policies at webapp/role[ " + aWebAppName +
                            "/" + roleName + "] " +
                            "for substring [" + aResourceIdSubString + "]");
                }
                RolePolicyItem rolePolicyItem = new RolePolicyItem(entAppName, namespacedWebAppName, roleName,
                        5, null, null, null, aP13nContextHandler);

                // need to make sure we pick the right role refs
                rolePolicyItem.setPolicyUser(thePolicyUser);

                // The security policies linked to this role in thePolicyRefList; null means there
                // are none.
                List securityPolicyList = LDAPRolePolicyManager.getRolePolicyRefs(rolePolicyItem, thePolicyRefList);
                if (debug.ON) {
                    debug.out("thePolicyRefList:" + thePolicyRefList + "securityPolicyList:" + securityPolicyList);
                }
                if (securityPolicyList != null) {
                    ListIterator securityPolicyListIterator = securityPolicyList.listIterator();
                    while (securityPolicyListIterator.hasNext()) {
                        SecurityPolicyItem securityPolicyItem = (SecurityPolicyItem) securityPolicyListIterator.next();
                        String resourceId = securityPolicyItem.getResourceId();
                        if (debug.ON) {
                            debug.out("comparing [" + aResourceIdSubString + "] and [" + resourceId + "]");
                        }
                        // Example: the substring "root/resource1" matches "root/resource1/x" at
                        // index 0 in either mode, but matches "a/root/resource1" at index 2 only
                        // when onResourceIdRoot is false.
                        if (securityPolicyItem.getWebAppName().equals(aWebAppName)) {
                            // we have a hit on the originally named resource Id
                            if (resourceId.indexOf(aResourceIdSubString) == 0) {
                                if (debug.ON) {
                                    debug.out("Found a matching policy on resource root");
                                }
                                returnList.add(securityPolicyItem);
                            }
                            // we have a hit on something under the originally named resource Id
                            else if (resourceId.indexOf(aResourceIdSubString) > 0
                                    && !onResourceIdRoot) {
                                if (debug.ON) {
                                    debug.out("Found a matching policy resource");
                                }
                                returnList.add(securityPolicyItem);
                            }
                        }
                    }
                }
            }
            // An empty result becomes null, which callers test for before iterating.
            return (returnList.size() == 0) ? null : returnList;
        }
    }


    /**
     * Same as the six-argument form with no provider description, so the existence check there
     * uses the default delegate.
     */
    public static void removePoliciesOnResourceSubString(String aResourceIdSubString,
                                                         String aWebAppName,
                                                         boolean onResourceIdRoot,
                                                         int thePolicyUser,
                                                         P13nContextHandler aP13nContextHandler)
            throws EntitlementsException {

        removePoliciesOnResourceSubString(aResourceIdSubString,
                aWebAppName, onResourceIdRoot, thePolicyUser, aP13nContextHandler, null);
    }

    /**
     * Finds the security policies in the app's pool for this policy user whose resource id
     * contains aResourceIdSubString, or starts with it when onResourceIdRoot is true. Each one the
     * delegate still reports is removed through removeSecurityPolicy.
     */
    public static void removePoliciesOnResourceSubString(String aResourceIdSubString,
                                                         String aWebAppName,
                                                         boolean onResourceIdRoot,
                                                         int thePolicyUser,
                                                         P13nContextHandler aP13nContextHandler,
                                                         AuthorizerDescription aAtzProviderDesc)
            throws EntitlementsException {
        synchronized (SynchronizedLDAP.getInstance()) {
            try {
                // The app name comes from SecurityHelper, matching the one
                // getPoliciesOnResourceSubString uses for its role lookups.
                String entAppName = SecurityHelper.getApplicationName();

                String namespacedWebAppName = aWebAppName;
                if (thePolicyUser != 1) {
                    namespacedWebAppName = empty;
                }

                List policyRefList = PolicyRefManager.getPolicyRefList(entAppName, namespacedWebAppName, getPolicyRefNamespace(thePolicyUser), aP13nContextHandler);

                if (policyRefList == null) {
                    EntitlementsLogger.policyRefException(empty, "No policy ref list found", null);
                    throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException(empty, "No policy ref list found"), null);
                }

                // Look for security policies that satisfy the condition and return them
                List securityPolicyItemList = getPoliciesOnResourceSubString(aResourceIdSubString,
                        policyRefList,
                        aWebAppName,
                        onResourceIdRoot,
                        thePolicyUser,
                        aP13nContextHandler);
                if (securityPolicyItemList != null) {
                    ListIterator securityPolicyListIterator = securityPolicyItemList.listIterator();
                    while (securityPolicyListIterator.hasNext()) {
                        SecurityPolicyItem securityPolicyItem = (SecurityPolicyItem) securityPolicyListIterator.next();
                        // only remove policies that still exist at the provider
                        if (getSecurityPolicyDelegate(aAtzProviderDesc).policyExists(
                            getSecurityResource(securityPolicyItem).toString(),getCallerContext(securityPolicyItem))) {
                                // The existence check above uses the delegate for
                                // aAtzProviderDesc, while removeSecurityPolicy picks its delegate
                                // from the item's own provider description.
                                removeSecurityPolicy(securityPolicyItem);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including a missing ref list or a failed removal, reaches callers
                // as EntitlementsException with the original as its cause.
                throw new EntitlementsException(e);
            }
        }
    }

    /**
     * A null item, or an item without a provider description, yields the default delegate.
     * Otherwise the description is cast to AuthorizerDescription and its provider MBean is used. A
     * new delegate is created on every call.
     */
    private static SecurityPolicyDelegate getSecurityPolicyDelegate(SecurityPolicyItem aSecurityPolicyItem) {
        if (aSecurityPolicyItem == null) {
            return new SecurityPolicyDelegate();
        }
        AuthorizerDescription atzProviderDescription =
                (AuthorizerDescription) aSecurityPolicyItem.getProviderDescription();
        return getSecurityPolicyDelegate(atzProviderDescription);
    }

    private static SecurityPolicyDelegate getSecurityPolicyDelegate(AuthorizerDescription aAtzProviderDesc) {
        if (aAtzProviderDesc == null) {
            return new SecurityPolicyDelegate();
        }
        // The delegate is bound to the authorizer MBean named by the description.
        return new SecurityPolicyDelegate(aAtzProviderDesc.getProviderMBean());
    }
}
