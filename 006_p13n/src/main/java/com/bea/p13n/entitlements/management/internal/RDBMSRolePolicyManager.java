/*
 * Manages role policies kept by a role provider delegate, and keeps each policy's role segment and
 * its policy reference record in step with it. Most public calls take a RolePolicyItem, adjust it
 * (policy user 3 drops the web app name), validate it, and turn it into a scoped P13nResource
 * through getScopedResource. They then call a RolePolicyDelegate chosen from the item's provider
 * description. Create, get, update and remove come in two layers: the one-argument form handles
 * segments and persistence records and calls the namespace form, which talks to the delegate. Most
 * public methods hold the shared SynchronizedLDAP instance as a monitor, and the nested calls rely
 * on Java monitors being reentrant.
 */
package com.bea.p13n.entitlements.management.internal;

import com.bea.p13n.entitlements.common.EntitlementParserException;
import com.bea.p13n.entitlements.common.InvalidArgsException;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyExpressionException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.common.internal.PolicyExpressionHelper;
import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyElement;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyRefItem;
import com.bea.p13n.entitlements.management.internal.policyref.ResourceElement;
import com.bea.p13n.entitlements.management.internal.segment.RoleSegmentItem;
import com.bea.p13n.entitlements.management.internal.segment.RoleSegmentManager;
import com.bea.p13n.entitlements.management.persistence.EntitlementRefPersistence;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.GlobalRoleResource;
import com.bea.p13n.entitlements.resource.LeafRoleResource;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.resource.ResourceScopes;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.security.management.SecurityMgmtHelper;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * All state is static, so the class is used only through its static methods. Every call works on,
 * and often changes, the RolePolicyItem it is given: resource id, web app name, segment name and
 * provider description may differ after the call returns.
 */
public class RDBMSRolePolicyManager {
    /**
     * General diagnostics channel. It dumps resource ids, policy names and expressions when its ON
     * flag is set.
     */
    private static Debug debug = Debug.getInstance(RDBMSRolePolicyManager.class);
    /**
     * A separate channel, named with the "PolicyPredLocation." prefix and the class name, so the
     * combined entitlement expression printed at create time can be switched on apart from the
     * general channel.
     */
    private static final Debug predDebug = Debug.getInstance("PolicyPredLocation." +
                                                             RDBMSRolePolicyManager.class.getName());
    /**
     * A channel named with the "PolicyCreateLocation." prefix. It logs the resource and role name
     * of each create, on both the segment and the no-segment path.
     */
    private static final Debug createDebug = Debug.getInstance("PolicyCreateLocation." +
                                                                RDBMSRolePolicyManager.class.getName());

    /**
     * Passed as the namespace argument when a call must fall back on the item's own resource id
     * and scope in getScopedResource, which treats a null or zero-length namespace alike.
     */
    private static final String empty = "";
    /**
     * Fetched once, when the class is initialised, and shared by every call. It stores
     * PolicyRefItem records keyed by a ResourceElement together with the policy user and context
     * handler. Create writes them, get and set read them, and remove deletes them.
     */
    private static EntitlementRefPersistence persistenceMgr = SecurityHelper.getPersistenceManager();

    /**
     * Creates a new role policy described by aRolePolicyItem
     *
     * @param aRolePolicyItem data describing role policy
     * @throws PolicyExistsException
     * @throws PolicyCreateException
     * @throws PolicyNotFoundException
     * @throws PolicyException
     */
    public static void createRolePolicy(RolePolicyItem aRolePolicyItem) throws
        PolicyExistsException, PolicyCreateException, PolicyNotFoundException, PolicyException {
        // All steps run under the shared monitor, so the segment, the role and the reference
        // record are written with no other call of this class in between.
        synchronized (SynchronizedLDAP.getInstance()) {

            // For policy user 3 the web app name is cleared before any key is built. The role
            // resource, the segment item and the reference element are then all built without a
            // web app.
            if (aRolePolicyItem.getPolicyUser() == 3)
                aRolePolicyItem.setWebAppName(null);


            // Only length limits are checked here. Scope and name checks happen inside the
            // namespace overload called below.
            validatePolicyArgs(aRolePolicyItem);

            // role segment (optional)
            if (aRolePolicyItem.getRoleSegmentDoc() != null &&
                aRolePolicyItem.getRoleSegmentDoc().length() > 0) {
                // The segment has to be created before the namespace create runs, because that
                // method throws InvalidArgsException when the segment does not exist yet. The
                // segment name is set to the policy name so the predicate built there names this
                // segment.
                RoleSegmentItem roleSegmentItem = getRoleSegmentItem(aRolePolicyItem);
                RoleSegmentManager.createRoleSegment(roleSegmentItem);
                aRolePolicyItem.setRoleSegmentName(aRolePolicyItem.getPolicyName());
            }

            // The namespace overload returns the delegate's status code. Only 1 is taken as
            // success; any other value is raised as a PolicyException that names the apps and the
            // role.
            int status = createRolePolicy(aRolePolicyItem, SecurityHelper.getRolePolicyNamespace(aRolePolicyItem.getPolicyUser()) );
            if (status != 1) {
                throw new PolicyException("Error creating role in enterprise app: " + aRolePolicyItem.getEntAppName() +
                                          " web app: " + aRolePolicyItem.getWebAppName() +
                                          " role name: " + aRolePolicyItem.getPolicyName());
            }

            // The reference record is written only after the role exists. Its resource id is set
            // to the policy user's namespace, the same key that getRolePolicy and setRolePolicy
            // later build to find it.
            ResourceElement resourceElement = new ResourceElement(aRolePolicyItem);
            resourceElement.setResourceId(SecurityHelper.getRolePolicyNamespace(aRolePolicyItem.getPolicyUser()));
            // This is read after the delegate lookup inside createRolePolicy(item, namespace) has
            // replaced the item's provider description with the provider matching the delegate's
            // name. The stored name therefore reflects the provider actually used; a null
            // description stores an empty name.
            String providerName = "";
            if(aRolePolicyItem.getProviderDescription() != null)
            {
                providerName = aRolePolicyItem.getProviderDescription().getDisplayName();
            }
            resourceElement.setProviderName(providerName);

            PolicyRefItem policyRefItem = new PolicyRefItem(resourceElement, null);
            // Stored under the item's policy user and context handler, the same pair every later
            // lookup of this record passes.
            persistenceMgr.setPolicyRefItem(policyRefItem, aRolePolicyItem.getPolicyUser(), aRolePolicyItem.getContextHandler());
        }
    }


    /* Creates a role policy in the given namespace */
    public static int createRolePolicy(RolePolicyItem aRolePolicyItem, String aRolePolicyNamespace) throws
            PolicyExistsException, PolicyCreateException, PolicyNotFoundException, PolicyException {
        // Creates the role on the delegate and returns its status code, with no reference record
        // written. A segment named by the item must already exist.
        synchronized (SynchronizedLDAP.getInstance()) {

            if (aRolePolicyItem.getPolicyUser() == 3)
                aRolePolicyItem.setWebAppName(null);

            // Length, scope and name checks all run before getScopedResource, which overwrites the
            // item's resource id.
            validatePolicyArgs(aRolePolicyItem);
            validateScopeArgs(aRolePolicyItem);
            validatePredicateArgs(aRolePolicyItem);

            // A non-empty namespace replaces the item's resource id, and the scope becomes 5
            // unless the item's scope is 0; see getScopedResource.
            P13nResource p13nResource = getScopedResource(aRolePolicyItem, aRolePolicyNamespace );
            // Builds the user and group part of the expression from the item's lists. Its length
            // is tested below to decide whether the segment predicate is joined to it or used
            // alone.
            String entExpr = PolicyExpressionHelper.prepareEntExpr(aRolePolicyItem.getUserList(),
                    aRolePolicyItem.getGroupList(),
                    null);

            // role segment (optional)
            if (aRolePolicyItem.getRoleSegmentDoc() != null &&
                aRolePolicyItem.getRoleSegmentDoc().length() > 0) {

                // The segment is looked up by ent app, web app, policy name and the segment
                // namespace of the policy user. Creating a role that points at a missing segment
                // is refused, and the refusal is logged first.
                if (!RoleSegmentManager.roleSegmentExists(getRoleSegmentItem(aRolePolicyItem))) {
                    String errMessage = "Role segment doesn't exist - can't create policy.";
                    EntitlementsLogger.invalidArgsException(errMessage);
                    throw new InvalidArgsException(new EntitlementsExceptionTextFormatter().
                                                   invalidArgsException(errMessage));
                }

                // The predicate names the segment as the predicate namespace of the policy user, a
                // dot, and the segment name. For example, policy user 2 and segment name "r" give
                // "com_bea_p13n_admin_role_policy_pool.r", which is passed to
                // buildCustomPredicateExpression.
                String segExpr = PolicyExpressionHelper.
                        buildCustomPredicateExpression(getRolePolicyPredicateNamespace(aRolePolicyItem.
                                                       getPolicyUser()) +
                                                       "." + aRolePolicyItem.getRoleSegmentName());
                // With users or groups present, the segment predicate is joined by AND or OR
                // according to getRoleSegmentLogicalAnd. With no users or groups, the role
                // expression is the segment predicate alone.
                if (entExpr.length() > 0) {
                    if (aRolePolicyItem.getRoleSegmentLogicalAnd())
                        entExpr = PolicyExpressionHelper.logicalAndPredicates(entExpr, segExpr);
                    else
                        entExpr = PolicyExpressionHelper.logicalOrPredicates(entExpr, segExpr);
                } else
                    entExpr = segExpr;

                // The segment is read back so its stored expression can be handed to createRole as
                // an extra argument next to the combined entitlement expression.
                RoleSegmentItem roleSegmentItem = RoleSegmentManager.
                                                  getRoleSegment(getRoleSegmentItem(aRolePolicyItem));

                if (debug.ON) {
                    debug.out("create role policy:\n id: " + p13nResource.toString() +
                              "\npolicy name: " + aRolePolicyItem.getPolicyName() +
                              "\nent expr: " + entExpr + "\nrole segment: " + roleSegmentItem.getExpression());
                }
                if (createDebug.ON)
                {
                    createDebug.out("\nCreatePolicy at [" + p13nResource.toString() + "] role Name: "
                                      + aRolePolicyItem.getPolicyName());
                }

                if (predDebug.ON)
                {
                     predDebug.out("\nPolicy pred ["+ entExpr + "]");
                }

                // The five-argument createRole stores the segment expression with the role. The
                // status is returned unchanged, and the one-argument create treats 1 as success.
                return getRolePolicyDelegate(aRolePolicyItem).createRole(p13nResource.toString(),
                        aRolePolicyItem.getPolicyName(),
                        entExpr, roleSegmentItem.getExpression(), getCallerContext( aRolePolicyItem));
            } else {

                // No segment document: the role gets only the user and group expression, which may
                // be empty when both lists are empty.
                if (debug.ON) {
                    debug.out("create role policy:\n id: " + p13nResource.toString() +
                            "\npolicy name: " + aRolePolicyItem.getPolicyName() +
                            "\nent expr: " + entExpr);
                }
                if (createDebug.ON)
                {
                    createDebug.out("\nCreatePolicy at [" + p13nResource.toString() + "] role Name: "
                                      + aRolePolicyItem.getPolicyName());
                }

                if (predDebug.ON)
                {
                     predDebug.out("\nPolicy pred ["+ entExpr + "]");
                }

                // The four-argument createRole carries no segment expression, so no segment is
                // tied to this role.
                return getRolePolicyDelegate(aRolePolicyItem).createRole(p13nResource.toString(),
                        aRolePolicyItem.getPolicyName(),
                        entExpr,
                        getCallerContext( aRolePolicyItem));
            }
        }
   }

    /**
     * @param aRolePolicyItem
     * @return the role policy described by aRolePolicyItem
     * @throws PolicyNotFoundException
     * @throws PolicyException
     */
    public static RolePolicyItem getRolePolicy(RolePolicyItem aRolePolicyItem) throws PolicyNotFoundException,
            PolicyException {
        // Looks the role up in the namespace of its policy user. It returns whatever the namespace
        // overload returns, including null for an absent role.
        synchronized (SynchronizedLDAP.getInstance()) {
                return getRolePolicy(aRolePolicyItem, SecurityHelper.getRolePolicyNamespace( aRolePolicyItem.getPolicyUser() ));
        }
    }

    // gets the role policy from the given namespace, or null if the role doesn't exist
    public static RolePolicyItem getRolePolicy(RolePolicyItem aRolePolicyItem, String aRolePolicyNamespace ) throws PolicyNotFoundException,
                    PolicyException {
          // Fills the given item from the delegate, the segment store and the reference record,
          // and returns that same item. It returns null when the role does not exist.
          synchronized (SynchronizedLDAP.getInstance() ) {

        if (aRolePolicyItem.getPolicyUser() == 3)
            aRolePolicyItem.setWebAppName(null);

        // Only scope and name are checked; read calls do not apply the length limits.
        validateScopeArgs(aRolePolicyItem);

        // This also sets the item's resource id to the namespace, which the ResourceElement built
        // further down depends on.
        P13nResource p13nResource = getScopedResource(aRolePolicyItem, aRolePolicyNamespace);
        if (debug.ON) {
            debug.out("get role policy:\n id: " + p13nResource.toString() +
                      "\npolicy name: " + aRolePolicyItem.getPolicyName());
        }

        // An absent role gives null, not a PolicyNotFoundException, so callers must check the
        // result.
        if (!getRolePolicyDelegate(aRolePolicyItem).roleExists(p13nResource.toString(),
                aRolePolicyItem.getPolicyName(),
                getCallerContext( aRolePolicyItem))) {
            return null;
        }

        String entExpr = getRolePolicyDelegate(aRolePolicyItem).getRoleExpression(p13nResource.toString(),
                  aRolePolicyItem.getPolicyName(),
                getCallerContext( aRolePolicyItem) );
        // A null expression from the delegate becomes "" so the parsing helpers below always get a
        // string.
        entExpr = (entExpr == null) ? empty : entExpr;
        if (debug.ON) {
            debug.out("get role policy:\n ent expr: " + entExpr);
        }
        // The stored expression is split back into the user list, the group list and the AND/OR
        // flag for the segment. This reverses how create and set build it.
        aRolePolicyItem.setUserList(PolicyExpressionHelper.getUsersFromEntExpr(entExpr));
        aRolePolicyItem.setGroupList(PolicyExpressionHelper.getGroupsFromEntExpr(entExpr));
        // The segment name is always set to the policy name, matching the naming that
        // createRolePolicy and setRolePolicy use.
        aRolePolicyItem.setRoleSegmentName( aRolePolicyItem.getPolicyName() );
        aRolePolicyItem.setRoleSegmentLogicalAnd(PolicyExpressionHelper.getRoleSegmentBoolFromExpr(entExpr));

        // Roles on the global resource skip the segment lookup. For other roles the rules document
        // is loaded only when the segment exists; otherwise the item keeps whatever document it
        // already held.
        if (p13nResource instanceof GlobalRoleResource == false) {

            RoleSegmentItem roleSegmentItem = getRoleSegmentItem(aRolePolicyItem);

            // get role segment doc, if any
            if (RoleSegmentManager.roleSegmentExists(roleSegmentItem)) {
                roleSegmentItem = RoleSegmentManager.getRoleSegment(roleSegmentItem);
                aRolePolicyItem.setRoleSegmentDoc(roleSegmentItem.getRulesExpression());
            }
        }

        // The reference element is keyed by the policy user's namespace, as in createRolePolicy,
        // so the record written there is found here.
        ResourceElement resourceElement = new ResourceElement(aRolePolicyItem);
        resourceElement.setResourceId(SecurityHelper.getRolePolicyNamespace(aRolePolicyItem.getPolicyUser()));
        PolicyRefItem policyRefItem = persistenceMgr.getPolicyRefItem(resourceElement, aRolePolicyItem.getPolicyUser(), aRolePolicyItem.getContextHandler());

        // Description and dates are copied only when both the record and its resource element
        // exist. Otherwise the item keeps the values it came in with.
        if(policyRefItem != null)
        {
            resourceElement = policyRefItem.getResourceElement();
            if(resourceElement != null)
            {
                aRolePolicyItem.setDescription(resourceElement.getDescription());
                aRolePolicyItem.setCreatedDate(resourceElement.getCreatedDate());
                aRolePolicyItem.setModifiedDate(resourceElement.getModifiedDate());
            }
        }

        return aRolePolicyItem;
         }
    }

    /**
     * Updates a role policy described by aRolePolicyItem  with provided description
     *
     * @param aRolePolicyItem data describing role policy
     * @throws PolicyExpressionException
     * @throws PolicyNotFoundException
     * @throws PolicyExistsException
     * @throws PolicyCreateException
     * @throws PolicyException
     */
    public static void setRolePolicy(RolePolicyItem aRolePolicyItem) throws
            PolicyExpressionException, PolicyNotFoundException, PolicyExistsException,
            PolicyCreateException, PolicyException {
          // Updates the role and its segment, then the description on the reference record. For
          // visitor policies it then repeats the role update for every resource that refers to the
          // role.
          synchronized (SynchronizedLDAP.getInstance()) {

                // Length limits are checked first. The web app adjustment that follows does not
                // affect these checks.
                validatePolicyArgs(aRolePolicyItem);

              if (aRolePolicyItem.getPolicyUser() == 3)
                  aRolePolicyItem.setWebAppName(null);

              // The role and segment are updated first. By the time the reference record is
              // fetched, the delegate has already applied the change.
              setRolePolicy(aRolePolicyItem, SecurityHelper.getRolePolicyNamespace( aRolePolicyItem.getPolicyUser() ));

              // update reference element
              ResourceElement resourceElement = new ResourceElement(aRolePolicyItem);
              // The item's resource id was set to the namespace inside setRolePolicy(item,
              // namespace), so this element carries the same key createRolePolicy used when it
              // stored the record.
              PolicyRefItem policyRefItem= persistenceMgr.getPolicyRefItem(resourceElement,
                                                      aRolePolicyItem.getPolicyUser(), aRolePolicyItem.getContextHandler());

               //policy ref item should have existed
               if (policyRefItem == null)
               {
                   // A missing record is logged and raised as a PolicyRefException. The role
                   // update above has already been applied when this happens.
                   EntitlementsLogger.policyRefException ("", "No policy ref item found", null);
                   throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException("",
                          "No policy ref item found"), null);
               }

               // reference element already exists - update it
               resourceElement = policyRefItem.getResourceElement();
               // The replacement element takes only the description from the item. App names, role
               // name and dates come from the stored element; the role name is passed twice and
               // the third argument is an empty string.
               ResourceElement resourceElementUpdated = new ResourceElement(resourceElement.getEntAppName(),
                                                                            resourceElement.getWebAppName(),
                                                                            "",
                                                                            aRolePolicyItem.getDescription(),
                                                                            resourceElement.getRoleName(),
                                                                            resourceElement.getRoleName(),
                                                                            resourceElement.getCreatedDate(),
                                                                            resourceElement.getModifiedDate());
               // The stored element's data state carries over to the replacement, so persistence
               // sees it in the same state as the element it replaces.
               resourceElementUpdated.setDataState( resourceElement.getDataState() );

               // replace one reference to role policy with updated one
               policyRefItem.setResourceElement(resourceElementUpdated);
               // The record keeps its policy element list; only its resource element is swapped
               // before it is written back.
               persistenceMgr.setPolicyRefItem(policyRefItem, aRolePolicyItem.getPolicyUser(), aRolePolicyItem.getContextHandler());

               // for visitor policies, apply the change to every resource that references this role policy
               if (isVisitorPolicy(aRolePolicyItem) && policyRefItem.getPolicyElementList() != null)
               {
                   // Each pass sets the item's resource id to the element's resource id. The empty
                   // namespace then makes getScopedResource use that id with the item's own scope.
                   // Each pass also re-runs the segment create or update, and the item keeps the
                   // last element's resource id afterwards.
                   for (ListIterator policyElementIterator = policyRefItem.getPolicyElementList().listIterator(); policyElementIterator.hasNext(); )
                   {
                       PolicyElement policyElement = (PolicyElement) policyElementIterator.next();
                       aRolePolicyItem.setResourceId(policyElement.getResourceId());
                       setRolePolicy(aRolePolicyItem, empty);
                   }
               }
          }
    }

    /**
     * Writes the segment and the auxiliary field, then the role expression, and returns the
     * delegate status. This lets callers tell an aux failure from an expression failure only by
     * the returned code.
     */
    public static int setRolePolicy(RolePolicyItem aRolePolicyItem, String aRolePolicyNamespace) throws
               PolicyExpressionException, PolicyNotFoundException, PolicyExistsException,
               PolicyCreateException, PolicyException {
        synchronized (SynchronizedLDAP.getInstance()) {

            if (aRolePolicyItem.getPolicyUser() == 3)
                aRolePolicyItem.setWebAppName(null);

            // Scope and name are validated before any segment or delegate call, so invalid input
            // changes nothing.
            validateScopeArgs(aRolePolicyItem);

            validatePredicateArgs(aRolePolicyItem);

            // As in create, a non-empty namespace replaces the item's resource id and usually
            // turns the scope into 5.
            P13nResource p13nResource = getScopedResource(aRolePolicyItem, aRolePolicyNamespace);
            String entExpr = PolicyExpressionHelper.prepareEntExpr(aRolePolicyItem.getUserList(),
                                                                             aRolePolicyItem.getGroupList(),
                                                                             null);
            // Holds the status of the auxiliary update. It decides below whether the role
            // expression is written at all.
            int entExprUpdate;

            // role segment (optional)
            if (aRolePolicyItem.getRoleSegmentDoc() != null &&
                aRolePolicyItem.getRoleSegmentDoc().length() > 0) {

                // The segment is keyed by the policy name, so the name is forced to match before
                // the segment item is built.
                aRolePolicyItem.setRoleSegmentName( aRolePolicyItem.getPolicyName() );

                RoleSegmentItem roleSegmentItem = getRoleSegmentItem(aRolePolicyItem);
                // Creates the segment or updates it, so an update works whether or not the role
                // had a segment before.
                if (!RoleSegmentManager.roleSegmentExists(roleSegmentItem)) {
                    RoleSegmentManager.createRoleSegment(roleSegmentItem);
                } else {
                    RoleSegmentManager.setRoleSegment(roleSegmentItem);
                }

                // The segment is read back so its stored expression, not the raw document, goes
                // into the role's auxiliary field.
                roleSegmentItem = RoleSegmentManager.getRoleSegment(roleSegmentItem);
                // The prefix of the predicate name here comes from
                // SecurityHelper.getRolePolicyNamespace for the policy user, followed by a dot and
                // the segment name.
                String segExpr = PolicyExpressionHelper.
                                 buildCustomPredicateExpression(SecurityHelper.getRolePolicyNamespace( aRolePolicyItem.getPolicyUser() ) +
                                                                 "." + aRolePolicyItem.getRoleSegmentName());

                // Same joining as create: AND or OR with the user and group part, or the segment
                // predicate alone when that part is empty.
                if (entExpr.length() > 0) {
                    if (aRolePolicyItem.getRoleSegmentLogicalAnd())
                        entExpr = PolicyExpressionHelper.logicalAndPredicates(entExpr, segExpr);
                    else
                        entExpr = PolicyExpressionHelper.logicalOrPredicates(entExpr, segExpr);
                } else
                    entExpr = segExpr;


                if (debug.ON) {
                    debug.out("update role policy:\n id: " + p13nResource.toString() +
                              "\npolicy name: " + aRolePolicyItem.getPolicyName() +
                              "\nrole segment: " + roleSegmentItem.getExpression());
                }
                // The auxiliary field receives the segment expression. Its status decides whether
                // the combined expression is written.
                entExprUpdate = getRolePolicyDelegate(aRolePolicyItem).setRoleAuxiliary(p13nResource.toString(),
                        aRolePolicyItem.getPolicyName(),
                        roleSegmentItem.getExpression(), getCallerContext( aRolePolicyItem));
            } else {

                // No segment document: any existing segment with the policy's name is removed and
                // the auxiliary field is cleared. The role expression then holds only users and
                // groups.
                aRolePolicyItem.setRoleSegmentName( aRolePolicyItem.getPolicyName()  );
                RoleSegmentItem roleSegmentItem = getRoleSegmentItem(aRolePolicyItem);

                if (RoleSegmentManager.roleSegmentExists(roleSegmentItem)) {
                    try {
                        // A failed removal is logged and rethrown as a PolicyNotFoundException
                        // that keeps the original as its cause. The auxiliary field is not touched
                        // in that case.
                        RoleSegmentManager.removeRoleSegment(roleSegmentItem);
                    } catch (PolicyRemoveException e) {
                        EntitlementsLogger.policyNotFoundException("Role segment", aRolePolicyItem.getPolicyName(), e);
                        throw new PolicyNotFoundException(new EntitlementsExceptionTextFormatter().
                                                          policyNotFoundException("Role segment", aRolePolicyItem.getPolicyName()), e);
                    }
                }

                // Passing null as the auxiliary value detaches the role from any segment
                // expression.
                entExprUpdate = getRolePolicyDelegate(aRolePolicyItem).setRoleAuxiliary(p13nResource.toString(),
                        aRolePolicyItem.getPolicyName(), null, getCallerContext( aRolePolicyItem));

                if (debug.ON) {
                    debug.out("updated scoped role policy's aux field:\n id: " + p13nResource.toString() +
                              "\npolicy name: " + aRolePolicyItem.getPolicyName());
                }
            }

            if (debug.ON) {
                debug.out("update role policy:\n id: " + p13nResource.toString() +
                          "\npolicy name: " + aRolePolicyItem.getPolicyName() +
                          "\nent expr: " + entExpr);
            }

            // The expression is written only when the aux update returned 1, and then its own
            // status is returned. Any other aux status is returned as is, and the expression stays
            // unchanged; for example, aux 0 returns 0 with no expression write.
            if (entExprUpdate == 1)
                return getRolePolicyDelegate(aRolePolicyItem).setRoleExpression(p13nResource.toString(),
                        aRolePolicyItem.getPolicyName(),
                        entExpr, getCallerContext( aRolePolicyItem));

            return entExprUpdate;
        }
    }

    /**
     * Removes role policy described by aRolePolicyItem
     *
     * @param aRolePolicyItem data describing role policy
     * @throws PolicyRemoveException
     * @throws PolicyNotFoundException
     */
    public static void removeRolePolicy(RolePolicyItem aRolePolicyItem) throws
            PolicyRemoveException, PolicyNotFoundException {
        // Removes the reference record, the role and the segment, in that order. An absent role is
        // not an error.
        synchronized (SynchronizedLDAP.getInstance()) {

            // The web app adjustment must happen before the existence check, because the check
            // builds the scoped resource from the item.
            if (aRolePolicyItem.getPolicyUser() == 3)
                    aRolePolicyItem.setWebAppName(null);

            //  check its existence before attempting removal
            if ( !getRolePolicyDelegate(aRolePolicyItem).roleExists(getScopedResource(aRolePolicyItem, SecurityHelper.getRolePolicyNamespace( aRolePolicyItem.getPolicyUser() )).toString(),
                                                                    aRolePolicyItem.getPolicyName(), getCallerContext( aRolePolicyItem) )) {
                // The role was not found, so nothing is removed and the caller gets no exception;
                // only the debug channel records it.
                if (debug.ON) {
                    debug.out("Removed role didn't find the requested role: " +
                              aRolePolicyItem.getPolicyName());
                }
                return;
            }
            // The reference record goes first. A failure in the role removal below leaves the role
            // without its record.
            ResourceElement resourceElement = new ResourceElement(aRolePolicyItem);
            persistenceMgr.removeResourceElement(resourceElement,
                                               aRolePolicyItem.getPolicyUser(), aRolePolicyItem.getContextHandler());

            // The delegate's status from the namespace removal is ignored here; only exceptions
            // reach the caller.
            removeRolePolicy(aRolePolicyItem, SecurityHelper.getRolePolicyNamespace(aRolePolicyItem.getPolicyUser() ) );

            // The segment is keyed by the policy name. It is removed only if it exists, and a
            // PolicyRemoveException from that removal propagates to the caller.
            RoleSegmentItem roleSegmentItem = getRoleSegmentItem(aRolePolicyItem);

            if (RoleSegmentManager.roleSegmentExists(roleSegmentItem)) {
                    RoleSegmentManager.removeRoleSegment(roleSegmentItem);
                    if (debug.ON) {
                        debug.out("Removed role segment " +
                                  aRolePolicyItem.getRoleSegmentName() );
                    }
            }

        }
    }

    /**
     * Removes role policy described by aRolePolicyItem
     *
     * @param aRolePolicyItem data describing role policy
     * @throws PolicyRemoveException
     * @throws PolicyNotFoundException
     */
    public static int removeRolePolicy(RolePolicyItem aRolePolicyItem, String aRolePolicyNamespace ) throws
            PolicyRemoveException, PolicyNotFoundException {

        // Removes only the role on the delegate, after scope and name checks, and returns the
        // delegate's status code.
        synchronized (SynchronizedLDAP.getInstance()) {

            if (aRolePolicyItem.getPolicyUser() == 3)
                aRolePolicyItem.setWebAppName(null);

            validateScopeArgs(aRolePolicyItem);
            // A non-empty namespace replaces the item's resource id, and the scope turns into 5
            // unless it is 0.
            P13nResource p13nResource = getScopedResource(aRolePolicyItem,  aRolePolicyNamespace );

            return getRolePolicyDelegate(aRolePolicyItem).removeRole(p13nResource.toString(),
                            aRolePolicyItem.getPolicyName(), getCallerContext( aRolePolicyItem));
        }
    }

    /**
     * @param aRolePolicyItem
     * @return true if the role described by aRolePolicyItem exists
     */
    public static boolean rolePolicyExists(RolePolicyItem aRolePolicyItem) {

        // Runs without the shared monitor. It sets the resource id to the namespace directly, and
        // the empty namespace passed next keeps the item's own scope.
        if (aRolePolicyItem.getPolicyUser() == 3)
            aRolePolicyItem.setWebAppName(null);

        // look the role up in the namespace of the policy user
        validateScopeArgs(aRolePolicyItem);
        // Because the namespace is written into the item here rather than passed in, the scope is
        // not turned into 5. For example, an item with scope 2 is looked up at scope 2 with the
        // namespace as resource id.
        aRolePolicyItem.setResourceId(SecurityHelper.getRolePolicyNamespace(aRolePolicyItem.getPolicyUser()));
        P13nResource p13nResource = getScopedResource(aRolePolicyItem, empty);

        return getRolePolicyDelegate(aRolePolicyItem).roleExists(p13nResource.toString(), aRolePolicyItem.getPolicyName(), getCallerContext( aRolePolicyItem));
    }

    /**
     * Involves a traversal of the resource hierarchy from the current resource to
     * the GLOBAL resource, gathering the P13n resource and associated role names into
     * the return array.  Looks like: 
     * 
     *      {
     *       { <EAResource>, <RoleName>, <RoleName>, ...},
     *       { <WAResource>, <RoleName>, <RoleName>, ...},
     *       ...,
     *       { <GlobalResource>, <GlobalRoleName>, <GlobalRoleName>, ...}
     *      }
     * 
     *
     * @param aResourceScope
     * @param anEntAppName
     * @param aWebAppName
     * @param aResourceId
     * @return a two-dimensional array consisting of P13nResources and associated role names
     *
     * @see RolePolicyManager#makeScopedResource(int, String, String, String) for a description of "resource scope"
     */
    public static Object[][] listRolesForResource(int aResourceScope,
                                                  String anEntAppName,
                                                  String aWebAppName,
                                                  String aResourceId) {
    	// A null provider description makes the full overload use a delegate built with no
    	// provider.
    	return listRolesForResource(aResourceScope, anEntAppName, aWebAppName, aResourceId, null);
    }


    /**
     * Involves a traversal of the resource hierarchy from the current resource to
     * the GLOBAL resource, gathering the P13n resource and associated role names into
     * the return array.  Looks like: 
     * 
     *      {
     *       { <EAResource>, <RoleName>, <RoleName>, ...},
     *       { <WAResource>, <RoleName>, <RoleName>, ...},
     *       ...,
     *       { <GlobalResource>, <GlobalRoleName>, <GlobalRoleName>, ...}
     *      }
     * 
     *
     * @param aResourceScope
     * @param anEntAppName
     * @param aWebAppName
     * @param aResourceId
     * @param anRoleProviderDescription  provider description
     * @return a two-dimensional array consisting of P13nResources and associated role names
     *
     * @see RolePolicyManager#makeScopedResource(int, String, String, String) for a description of "resource scope"
     */
    public static Object[][] listRolesForResource(int aResourceScope,
                                                  String anEntAppName,
                                                  String aWebAppName,
                                                  String aResourceId,
                                                  RoleProviderDescription anRoleProviderDescription) {

        // Filled inside the lock and returned after it is released, so the array is already fully
        // built when the caller gets it.
        Object[][] returnArray;

        synchronized (SynchronizedLDAP.getInstance()) {

            // argument validations:
            if (!validResourceScope(aResourceScope)) {
                String errMessage = "Invalid resource scope";
                EntitlementsLogger.invalidArgsException(errMessage);
                throw new InvalidArgsException(new EntitlementsExceptionTextFormatter().
                                               invalidArgsException(errMessage));
            }

            P13nResource resource = RolePolicyManager.makeScopedResource(aResourceScope,
                    anEntAppName,
                    aWebAppName,
                    aResourceId);

	    // The two lists are appended together on each step, so index i of each refers to the same
	    // resource.
	    ArrayList<String[]> roleNames = new ArrayList<String[]>();
	    ArrayList<P13nResource> rsrcObjects = new ArrayList<P13nResource>();

	    // retrieve the role names directly attached to each resource in aResourceId's hierarchy: 
	    P13nResource r = resource;
	    // Walks from the given resource through getParentResource until null, so the last row
	    // always holds the topmost resource reached.
	    while (r != null) {
		if (debug.ON) debug.out("\nAdd rsrcObject for: " + r.toString());
		String resourceId = r.toString();
		rsrcObjects.add(r);
		// The delegate is chosen from the provider description, with a default delegate for null.
		// The length of the returned array sets the size of the row.
		String[] roles = getRolePolicyDelegate(anRoleProviderDescription).listRolesForResource(resourceId);
		if (debug.ON) debug.out("\nAdd roleNames of size: " + roles.length);
		roleNames.add(roles);
		r = (P13nResource)r.getParentResource();
	    }

	    // Each row has one slot more than its role count: slot 0 holds the resource and the role
	    // names follow. For example, role counts 2 and 0 give rows of length 3 and 1.
	    returnArray = new Object[rsrcObjects.size()][];
	    if (debug.ON) debug.out("\nAdd rsrcObjects of size: " + rsrcObjects.size());
	    for (int i = 0; i < rsrcObjects.size(); i++) {
		String[] roleNameArray = roleNames.get(i);
		if (debug.ON) debug.out("\nAllocate roleNameArray of size: " + roleNameArray.length);
		returnArray[i] = new Object[roleNameArray.length + 1];
		returnArray[i][0] = rsrcObjects.get(i);
		if (debug.ON) debug.out("\nAdd p13n obj to returnArray[" + i + "]: " + rsrcObjects.get(i));
		for (int j = 0; j < roleNameArray.length; j++) {
		    if (debug.ON) debug.out("\nAdd string obj to returnArray[" + i + "][" + j + "]" + roleNameArray[j]);
		    returnArray[i][j + 1] = (Object) roleNameArray[j];
		}
	    }
        }

        return returnArray;
    }

    /**
     * Lists all role policies for resourceId
     *
     * @param anEntAppName
     * @param aWebAppName
     * @param aResourceId
     * @return role names for enterprise application resourceId
     * @see RolePolicyManager#makeScopedResource(int, String, String, String) for a definition of "resourceId"
     */
    public static String[] listRolesForResource(String anEntAppName,
                                                String aWebAppName,
                                                String aResourceId) {
        // A null provider description selects the default delegate in the full overload.
        return listRolesForResource(anEntAppName, aWebAppName, aResourceId, null);
    }

    /**
     * Lists all role policies for resourceId
     *
     * @param anEntAppName
     * @param aWebAppName
     * @param aResourceId
     * @param anRoleProviderDescription  provider description
     * @return role names for enterprise application resourceId
     * @see RolePolicyManager#makeScopedResource(int, String, String, String) for a definition of "resourceId"
     */
    public static String[] listRolesForResource(String anEntAppName,
                                                String aWebAppName,
                                                String aResourceId,
                                                RoleProviderDescription anRoleProviderDescription) {

        synchronized (SynchronizedLDAP.getInstance()) {

            // Unlike the scoped overload, only the given leaf resource is asked; its parents are
            // not walked. The fourth argument is an empty string.
            LeafRoleResource resource = new LeafRoleResource(anEntAppName, aWebAppName, aResourceId, "");
            return getRolePolicyDelegate(anRoleProviderDescription).listRolesForResource(resource.toString());
        }
    }

    /**
     * Accepts 0 through 7 inclusive. For example, -1 and 8 are rejected and both ends are
     * accepted.
     */
    private static boolean validResourceScope(int aResourceScope) {

        if (0 <= aResourceScope &&
            7 >= aResourceScope) {
            return true;
        }
        return false;
    }

    /**
     * Description and policy name may be at most 255 characters. The exception carries no message
     * and is not logged, and a null name counts as length 0, leaving the empty-name check to
     * validateScopeArgs.
     */
    private static void validatePolicyArgs(RolePolicyItem aRolePolicyItem) {

        if ( (aRolePolicyItem.getDescription() != null) &&
             (aRolePolicyItem.getDescription().length() > 255) ) throw new InvalidArgsException();

        int maxLength = aRolePolicyItem.getPolicyName() == null ? 0 : aRolePolicyItem.getPolicyName().length();
        if (maxLength > 255) throw new InvalidArgsException();
    }

    /**
     * Each failing check overwrites the message, so only the last one is reported. With web scope
     * and both app names missing the message is "Invalid web app name.", and a missing policy name
     * overrides either.
     */
    private static void validateScopeArgs(RolePolicyItem aRolePolicyItem) {

        String errMessage = null;

        if (aRolePolicyItem == null) {
            errMessage = "RolePolicyItem is null";
        } else if (!validResourceScope(aRolePolicyItem.getResourceScope())) {
            errMessage = "Invalid resource scope.";
        } else {
            // The default label shares ROOT's empty branch, so in-range scopes without their own
            // case need no names. LEAF likewise requires none.
            switch (aRolePolicyItem.getResourceScope()) {
                default:
                case ResourceScopes.ROOT:
                    break;
                case ResourceScopes.ENTERPRISE_APPLICATION:
                    if (!validEntAppName(aRolePolicyItem)) {
                        errMessage = "Invalid enterprise app name.";
                    }
                    break;
                case ResourceScopes.WEB_APPLICATION:
                    if (!validEntAppName(aRolePolicyItem)) {
                        errMessage = "Invalid enterprise app name.";
                    }
                    if (!validWebAppName(aRolePolicyItem)) {
                        errMessage = "Invalid web app name.";
                    }
                    break;
                case ResourceScopes.LEAF:
                    break;
                case ResourceScopes.HIERARCHY:
                    if (!validEntAppName(aRolePolicyItem)) {
                        errMessage = "Invalid enterprise app name.";
                    }
                    break;
            }
            // The policy name is required for every scope and is checked last, so its message wins
            // over any scope message.
            if (aRolePolicyItem.getPolicyName() == null ||
                aRolePolicyItem.getPolicyName().length() <= 0) {
                errMessage = "Invalid role policy name.";
            }
        }

        // Every failure is logged through EntitlementsLogger before the formatted
        // InvalidArgsException is thrown.
        if (errMessage != null) {
            EntitlementsLogger.invalidArgsException(errMessage);
            throw new InvalidArgsException(new EntitlementsExceptionTextFormatter().invalidArgsException(errMessage));
        }
    }

    private static void validatePredicateArgs(RolePolicyItem aRolePolicyItem) {
        String errMessage = null;
        if (aRolePolicyItem == null) errMessage = "RolePolicyItem is null";
    }

    // rolePolicyNamespace will take precedent if present, then RolePolicyItem
    private static P13nResource getScopedResource(RolePolicyItem aRolePolicyItem, String aRolePolicyNamespace ) {

        // A non-empty namespace takes precedence over the item's resource id. For example,
        // namespace "ns" gives resource id "ns", while namespace "" keeps the item's id.
        String resourceId = (aRolePolicyNamespace != null  && aRolePolicyNamespace.length() > 0 )
                                ? aRolePolicyNamespace : aRolePolicyItem.getResourceId();
        // The chosen id is written back into the item. Callers that later build a ResourceElement
        // from the item depend on this.
        aRolePolicyItem.setResourceId(resourceId);

        // Scope 5 is used only when the namespace is non-empty and the item's scope is not 0. For
        // example, scope 2 with "ns" becomes 5, scope 0 with "ns" stays 0, and scope 2 with ""
        // stays 2.
        int resourceScope =  (aRolePolicyNamespace != null  && aRolePolicyItem.getResourceScope() != 0
                             && aRolePolicyNamespace.length() > 0 ) ? 5
                             : aRolePolicyItem.getResourceScope();

        P13nResource resource = RolePolicyManager.makeScopedResource(resourceScope,
                                                                     aRolePolicyItem.getEntAppName(),
                                                                     aRolePolicyItem.getWebAppName(),
                                                                     aRolePolicyItem.getResourceId());
        return resource;
    }

    /**
     * True only for a non-null, non-empty enterprise app name.
     */
    private static boolean validEntAppName(RolePolicyItem aRolePolicyItem) {
        if (aRolePolicyItem.getEntAppName() != null &&
            aRolePolicyItem.getEntAppName().length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * True only for a non-null, non-empty web app name. It is checked just for web scope in
     * validateScopeArgs.
     */
    private static boolean validWebAppName(RolePolicyItem aRolePolicyItem) {
        if (aRolePolicyItem.getWebAppName() != null &&
            aRolePolicyItem.getWebAppName().length() > 0) {
            return true;
        }
        return false;
    }

    private static boolean validResourceId(RolePolicyItem aRolePolicyItem) {
        if (aRolePolicyItem.getResourceId() != null &&
            aRolePolicyItem.getResourceId().length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Wraps the item's context handler in a new CallerContext on each call; no instance is cached.
     */
    private static CallerContext getCallerContext(RolePolicyItem aRolePolicyItem) {
        return new CallerContext( aRolePolicyItem.getContextHandler() );
    }

    /**
     * The segment is keyed by the policy name, not by getRoleSegmentName, with the segment
     * namespace of the policy user. Since policy user 3 has had its web app cleared by then, such
     * segments are keyed without a web app.
     */
    private static RoleSegmentItem getRoleSegmentItem(RolePolicyItem aRolePolicyItem) {
        return new RoleSegmentItem( aRolePolicyItem.getEntAppName(), aRolePolicyItem.getWebAppName(),
                           aRolePolicyItem.getPolicyName(), SecurityHelper.getRoleSegmentNamespace( aRolePolicyItem.getPolicyUser()),
                           aRolePolicyItem.getRoleSegmentDoc(), aRolePolicyItem.getContextHandler() );
    }

   /**
     * @param aRolePolicyItem  Role Policy Item
     * @return true if the role is part of a policy reference
     * @throws PolicyRefException
     */
    public static boolean rolePolicyHasRefs(RolePolicyItem aRolePolicyItem) throws PolicyRefException
    {
        // Looks up the reference record with the item's own resource id and web app, without the
        // namespace or web app adjustments the other methods make.
        synchronized (SynchronizedLDAP.getInstance() ) {
                ResourceElement resourceElement = new ResourceElement(aRolePolicyItem);
                PolicyRefItem policyRefItem = persistenceMgr.getPolicyRefItem(resourceElement,
                                                    aRolePolicyItem.getPolicyUser(), aRolePolicyItem.getContextHandler());
                // No record means no references.
                if (policyRefItem == null)
                  return false;

                // True only when the record has a non-null, non-empty policy element list.
                if(policyRefItem.getPolicyElementList() != null && policyRefItem.getPolicyElementList().size() > 0)
                  return true;

                return false;
            }
    }

   /**
     * @param aRolePolicyItem  Role Policy Item
     * @return List of SecurityPolicyItem
     * @throws PolicyRefException
     */
    public static List<SecurityPolicyItem> getRolePolicyRefs(RolePolicyItem aRolePolicyItem) throws PolicyRefException
    {
        synchronized (SynchronizedLDAP.getInstance() ) {

            // The web app is cleared for policy user 3 so the reference element matches the key
            // used when the record was stored.
            if (aRolePolicyItem.getPolicyUser() == 3)
                aRolePolicyItem.setWebAppName(null);

            ResourceElement resourceElement = new ResourceElement(aRolePolicyItem);
            PolicyRefItem policyRefItem = persistenceMgr.getPolicyRefItem(resourceElement,
                                                                          aRolePolicyItem.getPolicyUser(), aRolePolicyItem.getContextHandler());

            SecurityPolicyItem securityPolicyItem;
            // Stays empty when there is no record or no element list.
            List<SecurityPolicyItem> securityPolicyItemList = new ArrayList<SecurityPolicyItem>();

            // collect the security policies that reference this role policy
            if (policyRefItem != null && policyRefItem.getPolicyElementList() != null)
            {
                for (ListIterator policyElementIterator = policyRefItem.getPolicyElementList().listIterator(); policyElementIterator.hasNext(); )
                {
                    PolicyElement policyElement = (PolicyElement) policyElementIterator.next();

                    // The enterprise app and context handler come from the role item; web app,
                    // resource id and capability come from each policy element.
                    securityPolicyItem = new SecurityPolicyItem(aRolePolicyItem.getEntAppName(),
                                                        policyElement.getWebAppName(),
                                                        policyElement.getResourceId(),
                                                        null, null, null, policyElement.getCapability(),
                                                        aRolePolicyItem.getContextHandler());

                    // Policy user 2 is copied over. Otherwise an element without a web app gets 3,
                    // and any other element keeps whatever policy user SecurityPolicyItem starts
                    // with.
                    if ( aRolePolicyItem.getPolicyUser() == 2 )
                           securityPolicyItem.setPolicyUser( 2 );
                    else if (policyElement.getWebAppName() == null)
                           securityPolicyItem.setPolicyUser(3);

                    // get security policy
                    if (RDBMSSecurityPolicyManager.getSecurityPolicy(securityPolicyItem) == null)
                    {
                        // referenced security policy not found - log and skip it
                        String errMessage = "Role policy not found, EntAppName [" + aRolePolicyItem.getEntAppName() + "] "
                                               + "WebAppName [" + policyElement.getWebAppName() + "] "
                                               + "ResourceId [" + policyElement.getResourceId() + "] "
                                               + "Capability [" + policyElement.getCapability() + "] "
                                               + "ContextHandler [" + aRolePolicyItem.getContextHandler() + "] "
                                               + "User [" + aRolePolicyItem.getPolicyUser() + "] ";
                        // A referenced security policy that cannot be read is logged and skipped,
                        // so the returned list can be shorter than the element list.
                        EntitlementsLogger.invalidArgsException(errMessage);
                    }
                    else
                    {
                        // update description
                        securityPolicyItem.setDescription(policyElement.getDescription());

                        // add to list
                        securityPolicyItemList.add(securityPolicyItem);
                    }
                }
            }

            return securityPolicyItemList;
        }
    }

    /**
     * True only for policy user 1. setRolePolicy uses it to decide whether to rewrite referencing
     * resources.
     */
    private static boolean isVisitorPolicy(RolePolicyItem aRolePolicyItem) {
        if (debug.ON)
          debug.out("\nEvaluating for policyUser:" + aRolePolicyItem.getPolicyUser());
        return ( aRolePolicyItem.getPolicyUser() ==  1 );

    }

    //--------------------------------------------------------------------------------------------------------------
    // Global role policy methods
    //--------------------------------------------------------------------------------------------------------------
    public static void addGlobalRoleUser(String aGlobalRoleName, String aUserName, P13nContextHandler aContextHandler) throws
            PolicyNotFoundException, PolicyException, InvalidArgsException {
    	// A null provider description makes the full overload use the default delegate.
    	addGlobalRoleUser(aGlobalRoleName, aUserName, aContextHandler, null);
    }

    /**
     * Read-modify-write of the global role's expression. The whole sequence holds the monitor, so
     * no other call of this class can interleave between the read and the write.
     */
    public static void addGlobalRoleUser(String aGlobalRoleName, String aUserName, P13nContextHandler aContextHandler, RoleProviderDescription anRoleProviderDescription) throws
            PolicyNotFoundException, PolicyException, InvalidArgsException {

        synchronized (SynchronizedLDAP.getInstance()) {

            // Both names must be non-null and non-empty. The message shows both values, and the
            // check runs before any delegate call.
            if (aGlobalRoleName == null ||
                aGlobalRoleName.length() == 0 ||
                aUserName == null ||
                aUserName.length() == 0) {
                String errMessage = "Role name [" + aGlobalRoleName + "] User Name [" + aUserName + "]";
                EntitlementsLogger.invalidArgsException(errMessage);
                throw new InvalidArgsException(new EntitlementsExceptionTextFormatter().invalidArgsException(errMessage));
            }

            // get cur ent expression
            String entExpr = getGlobalRoleExpression(aGlobalRoleName, aContextHandler, anRoleProviderDescription);
            // Fetching the expression has already thrown PolicyNotFoundException if the role does
            // not exist on the global resource.
            if (debug.ON) {
                debug.out("get global role policy:\n Name: " + aGlobalRoleName + " ent expr: " +
                          entExpr);
            }

            // mod ent expression
            try {
                // Adds the user to the parsed expression. A parse failure is logged and rethrown
                // as a PolicyException with the cause kept.
                entExpr = PolicyExpressionHelper.addUserToExpression(aUserName, entExpr);
            } catch (EntitlementParserException e) {
                EntitlementsLogger.policyException("Global role policy", aGlobalRoleName + ":" + aUserName, e);
                throw new PolicyException(new EntitlementsExceptionTextFormatter().policyException("Global role policy", aGlobalRoleName), e);
            }

            // set back
            try {
                // The changed expression is written back through the same provider's delegate. An
                // expression error is wrapped as a PolicyException like the parse failure.
                setGlobalRoleExpression(aGlobalRoleName, aContextHandler, entExpr, anRoleProviderDescription);
            } catch (PolicyExpressionException e) {
                EntitlementsLogger.policyException("Global role policy", aGlobalRoleName + ":" + aUserName, e);
                throw new PolicyException(new EntitlementsExceptionTextFormatter().policyException("Global role policy", aGlobalRoleName), e);
            }
        }
    }

    public static void addGlobalRoleGroup(String aGlobalRoleName, String aGroupName, P13nContextHandler aContextHandler) throws
            PolicyNotFoundException, PolicyException {
    	// A null provider description selects the default delegate in the full overload.
    	addGlobalRoleGroup(aGlobalRoleName, aGroupName, aContextHandler, null);
    }

    /**
     * Same read-modify-write under the monitor as addGlobalRoleUser, applied to a group.
     */
    public static void addGlobalRoleGroup(String aGlobalRoleName, String aGroupName, P13nContextHandler aContextHandler, RoleProviderDescription anRoleProviderDescription) throws
            PolicyNotFoundException, PolicyException {

        synchronized (SynchronizedLDAP.getInstance()) {

            if (aGlobalRoleName == null ||
                aGlobalRoleName.length() == 0 ||
                aGroupName == null ||
                aGroupName.length() == 0) {
                String errMessage = "Role name [" + aGlobalRoleName + "] Group Name [" + aGroupName + "]";
                EntitlementsLogger.invalidArgsException(errMessage);
                throw new InvalidArgsException(new EntitlementsExceptionTextFormatter().invalidArgsException(errMessage));
            }

            // get cur ent expression
            String entExpr = getGlobalRoleExpression(aGlobalRoleName, aContextHandler, anRoleProviderDescription);
            if (debug.ON) {
                debug.out("get global role policy:\n Name: " + aGlobalRoleName + " ent expr: " +
                          entExpr);
            }

            // mod ent expression
            try {
                // A group name the parser rejects becomes a PolicyException carrying the parser
                // error as cause.
                entExpr = PolicyExpressionHelper.addGroupToExpression(aGroupName, entExpr);
            } catch (EntitlementParserException e) {
                EntitlementsLogger.policyException("Global role policy", aGlobalRoleName + ":" + aGroupName, e);
                throw new PolicyException(new EntitlementsExceptionTextFormatter().policyException("Global role policy", aGlobalRoleName), e);
            }

            // set back
            try {
                setGlobalRoleExpression(aGlobalRoleName, aContextHandler, entExpr, anRoleProviderDescription);
            } catch (PolicyExpressionException e) {
                EntitlementsLogger.policyException("Global role policy", aGlobalRoleName + ":" + aGroupName, e);
                throw new PolicyException(new EntitlementsExceptionTextFormatter().policyException("Global role policy", aGlobalRoleName), e);
            }
        }
    }

    /**
     * There is no provider parameter here: the global role is read and written through the default
     * delegate.
     */
    public static void removeGlobalRoleUser(String aGlobalRoleName, String aUserName,
                                            P13nContextHandler aContextHandler) throws
            PolicyNotFoundException, PolicyException {

        synchronized (SynchronizedLDAP.getInstance()) {

            if (aGlobalRoleName == null ||
                aGlobalRoleName.length() == 0 ||
                aUserName == null ||
                aUserName.length() == 0) {
                String errMessage = "Role name [" + aGlobalRoleName + "] user Name [" + aUserName + "]";
                EntitlementsLogger.invalidArgsException(errMessage);
                throw new InvalidArgsException(new EntitlementsExceptionTextFormatter().invalidArgsException(errMessage));
            }

            // get cur ent expression
            String entExpr = getGlobalRoleExpression(aGlobalRoleName, aContextHandler);
            if (debug.ON) {
                debug.out("get global role policy:\n Name: " + aGlobalRoleName + " ent expr: " +
                          entExpr);
            }

            // mod ent expression
            try {
                // Removes the user from the parsed expression. A parse failure is wrapped as a
                // PolicyException, and nothing is written back in that case.
                entExpr = PolicyExpressionHelper.removeUserFromExpression(aUserName, entExpr);
            } catch (EntitlementParserException e) {
                EntitlementsLogger.policyException("Global role policy", aGlobalRoleName + ":" + aUserName, e);
                throw new PolicyException(new EntitlementsExceptionTextFormatter().policyException("Global role policy", aGlobalRoleName), e);
            }

            // set back
            try {
                setGlobalRoleExpression(aGlobalRoleName, aContextHandler, entExpr);
            } catch (PolicyExpressionException e) {
                EntitlementsLogger.policyException("Global role policy", aGlobalRoleName + ":" + aUserName, e);
                throw new PolicyException(new EntitlementsExceptionTextFormatter().policyException("Global role policy", aGlobalRoleName), e);
            }
        }
    }

    /**
     * Group counterpart of removeGlobalRoleUser, also on the default delegate.
     */
    public static void removeGlobalRoleGroup(String aGlobalRoleName, String aGroupName,
                                             P13nContextHandler aContextHandler) throws
            PolicyNotFoundException, PolicyException {

        synchronized (SynchronizedLDAP.getInstance()) {

            if (aGlobalRoleName == null ||
                aGlobalRoleName.length() == 0 ||
                aGroupName == null ||
                aGroupName.length() == 0) {
                String errMessage = "Role name [" + aGlobalRoleName + "] group Name [" + aGroupName + "]";
                EntitlementsLogger.invalidArgsException(errMessage);
                throw new InvalidArgsException(new EntitlementsExceptionTextFormatter().invalidArgsException(errMessage));
            }

            // get cur ent expression
            String entExpr = getGlobalRoleExpression(aGlobalRoleName, aContextHandler);
            if (debug.ON) {
                debug.out("get global role policy:\n Name: " + aGlobalRoleName + " ent expr: " +
                          entExpr);
            }

            // mod ent expression
            try {
                // A parse failure here stops the method before the write, so the stored expression
                // is left unchanged.
                entExpr = PolicyExpressionHelper.removeGroupFromExpression(aGroupName, entExpr);
            } catch (EntitlementParserException e) {
                EntitlementsLogger.policyException("Global role policy", aGlobalRoleName + ":" + aGroupName, e);
                throw new PolicyException(new EntitlementsExceptionTextFormatter().policyException("Global role policy", aGlobalRoleName), e);
            }

            // set back
            try {
                setGlobalRoleExpression(aGlobalRoleName, aContextHandler, entExpr);
            } catch (PolicyExpressionException e) {
                EntitlementsLogger.policyException("Global role policy", aGlobalRoleName + ":" + aGroupName, e);
                throw new PolicyException(new EntitlementsExceptionTextFormatter().policyException("Global role policy", aGlobalRoleName), e);
            }
        }
    }

    /**
     * Delegates with a null provider description, so the default delegate is used.
     */
    private static String getGlobalRoleExpression(String aGlobalRoleName, P13nContextHandler aContextHandler) throws
            PolicyNotFoundException {
    	return getGlobalRoleExpression(aGlobalRoleName, aContextHandler, null);
    }

    /**
     * Checks that the role exists on the global resource, then returns its expression. An absent
     * role is logged and raised as PolicyNotFoundException.
     */
    private static String getGlobalRoleExpression(String aGlobalRoleName,
                                                  P13nContextHandler aContextHandler,
                                                  RoleProviderDescription anRoleProviderDescription) throws
            PolicyNotFoundException {

    	String entExpr;
        synchronized (SynchronizedLDAP.getInstance()) {
            // The global resource is built from four empty strings. The setter builds the same
            // value, so reads and writes hit the same key.
            P13nResource p13nResource = new GlobalRoleResource("", "", "", "");

            CallerContext callerContext = new CallerContext(aContextHandler);
            if (!getRolePolicyDelegate(anRoleProviderDescription).roleExists(p13nResource.toString(), aGlobalRoleName,
                                                     callerContext)) {
                EntitlementsLogger.policyNotFoundException("Global Resource", aGlobalRoleName, null);
                throw new PolicyNotFoundException(new EntitlementsExceptionTextFormatter().policyNotFoundException("Global Resource", aGlobalRoleName), null);
            }
            entExpr = getRolePolicyDelegate(anRoleProviderDescription).getRoleExpression(p13nResource.toString(), aGlobalRoleName,
                                                                  callerContext);
        }
        return entExpr;
    }

    /**
     * Delegates with a null provider description, so the default delegate is used.
     */
    private static void setGlobalRoleExpression(String aGlobalRoleName, P13nContextHandler aContextHandler,
                                                String anEntExpression) throws PolicyExpressionException
            , PolicyNotFoundException {
        setGlobalRoleExpression( aGlobalRoleName, aContextHandler, anEntExpression, null);
    }

    /**
     * Writes without an existence check of its own. Every caller shown reads first through
     * getGlobalRoleExpression, which performs that check.
     */
    private static void setGlobalRoleExpression(String aGlobalRoleName, P13nContextHandler aContextHandler,
                                                String anEntExpression, RoleProviderDescription aroRoleProviderDescription) throws PolicyExpressionException
            , PolicyNotFoundException {
        synchronized (SynchronizedLDAP.getInstance() ) {
                // Same empty-string global resource as in the getter, so the write targets the
                // role just read.
                P13nResource p13nResource = new GlobalRoleResource("", "", "", "");

                CallerContext callerContext = new CallerContext(aContextHandler);

                getRolePolicyDelegate(aroRoleProviderDescription).setRoleExpression(p13nResource.toString(), aGlobalRoleName, anEntExpression,
                                         callerContext);
        }
    }

    /**
     * For a null item, a default delegate is returned. Otherwise the delegate is built from the
     * item's provider description, and the description is then replaced with the provider that
     * SecurityMgmtHelper finds by the delegate's provider name. Later reads of the item see that
     * provider.
     */
    private static RolePolicyDelegate getRolePolicyDelegate( RolePolicyItem aRolePolicyItem )
    {
        if ( aRolePolicyItem == null ) return new RolePolicyDelegate();

        // The description is cast to RoleProviderDescription and stored back before the delegate
        // is chosen.
        RoleProviderDescription roleProviderDescription = (RoleProviderDescription) aRolePolicyItem.getProviderDescription();
        aRolePolicyItem.setProviderDescription( roleProviderDescription );

        // get delegate
        RolePolicyDelegate rolePolicyDelegate = getRolePolicyDelegate( roleProviderDescription ) ;

        // set the provider description of the provider the delegate works on
        aRolePolicyItem.setProviderDescription( SecurityMgmtHelper.findAuthorizationProviderByName(rolePolicyDelegate.getProviderName()));

        // return delegate
        return rolePolicyDelegate;
    }

    /**
     * Builds a new delegate on each call. A null description gives the no-argument delegate;
     * otherwise the delegate wraps the provider's MBean.
     */
    private static RolePolicyDelegate getRolePolicyDelegate( RoleProviderDescription aRoleProviderDescription )
    {
   	 if ( aRoleProviderDescription == null ) return new RolePolicyDelegate();

      return new RolePolicyDelegate( aRoleProviderDescription.getProviderMBean() );
    }

    /**
     * Maps policy users 1, 2 and 3 to fixed predicate pool names; any other value is logged and
     * rejected with InvalidArgsException.
     */
    private static String getRolePolicyPredicateNamespace(int aPolicyUser) {
      if (aPolicyUser ==  1) return "com_bea_p13n_role_policy_pool";
      if (aPolicyUser ==  2) return "com_bea_p13n_admin_role_policy_pool";
      if (aPolicyUser ==  3) return "com_bea_p13n_appl_role_policy_pool";

      // The message names only two policy kinds, although three values are accepted above.
      String errMessage = "Invalid Role Policy user type: must be P13N_ADMIN_POLICY or P13N_VISITOR_POLICY";
      EntitlementsLogger.invalidArgsException(errMessage);
        throw new InvalidArgsException(new EntitlementsExceptionTextFormatter().invalidArgsException(errMessage));
    }
}
