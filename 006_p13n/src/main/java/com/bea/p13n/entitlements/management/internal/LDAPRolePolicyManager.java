/*
 * Creates, reads, updates and removes role policies through a role policy delegate, keyed by a
 * scoped resource string and a role name. Each role can carry an optional role segment kept by
 * RoleSegmentManager and an entry in a policy ref list kept by PolicyRefManager. Public methods
 * resolve a resource from the item's scope and a namespace, then build a predicate expression from
 * the item's users, groups and segment predicate before calling the delegate. Most public methods
 * synchronize on the SynchronizedLDAP instance, so one call's segment, role and ref-list steps do
 * not interleave with another caller using that monitor. The class also lists roles up a
 * resource's parent chain, and adds or removes single users and groups in global roles by
 * rewriting their expression.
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
import com.bea.p13n.entitlements.management.internal.policyref.PolicyElement;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyRefItem;
import com.bea.p13n.entitlements.management.internal.policyref.ResourceElement;
import com.bea.p13n.entitlements.management.internal.segment.RoleSegmentItem;
import com.bea.p13n.entitlements.management.internal.segment.RoleSegmentManager;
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
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Only static methods; every method takes its inputs from the RolePolicyItem or explicit
 * arguments, and the only shared state is the debug channels and the empty-string constant.
 */
public class LDAPRolePolicyManager {

  /**
   * General trace channel used by the CRUD and listing methods to print resource ids, role names
   * and expressions when debug.ON is set.
   */
  private static Debug debug = Debug.getInstance(LDAPRolePolicyManager.class);
  /**
   * Separate channel, named with a prefix plus the class name, so that only the final predicate
   * expression of a create can be traced on its own.
   */
  private static final Debug predDebug = Debug.getInstance("PolicyPredLocation." +
                                                           LDAPRolePolicyManager.class.getName());
  /**
   * Channel named like predDebug but with its own prefix; it traces only the resource string and
   * role name at each create.
   */
  private static final Debug createDebug = Debug.getInstance("PolicyCreateLocation." +
                                                             LDAPRolePolicyManager.class.getName());
  private static final boolean synchDebug = false;

  /**
   * Used both for blank resource parts of global resources and as the empty namespace that tells
   * getScopedResource to keep the item's own resource id and scope.
   */
  private static final String empty = "";

  // ****************************** ROLE POLICY CRUD **************************************

  /** create a Role.
   * throws PolicyExistsException if Role already exists.
   * throws PolicyCreateException on policy creation error.
   * throws PolicyNotFoundException if resource not found.
   */
  public static void createRolePolicy(RolePolicyItem aRolePolicyItem) throws PolicyExistsException,
      PolicyCreateException, PolicyNotFoundException, PolicyException {

    // The monitor is reentrant, so the nested two-argument create and the ref-list calls below
    // re-enter the same lock without blocking.
    synchronized (SynchronizedLDAP.getInstance()) {

      // The segment must be stored before the two-argument create runs, because that method throws
      // InvalidArgsException when the segment for this policy name is missing.
      if (aRolePolicyItem.getRoleSegmentDoc() != null &&
          aRolePolicyItem.getRoleSegmentDoc().length() > 0) {

        RoleSegmentItem roleSegmentItem = getRoleSegmentItem(aRolePolicyItem);
        RoleSegmentManager.createRoleSegment(roleSegmentItem);
        // The custom predicate built in the two-argument create is named from roleSegmentName;
        // setting it to the policy name makes that predicate match the segment just stored, which
        // is keyed by policy name.
        aRolePolicyItem.setRoleSegmentName(aRolePolicyItem.getPolicyName());
      }

      // The namespace comes from the policy user type, so getScopedResource turns a non-global
      // item into a hierarchy resource whose id is that namespace.
      int status = createRolePolicy(aRolePolicyItem,
                                    SecurityHelper.
                                    getRolePolicyNamespace(aRolePolicyItem.getPolicyUser()));

      // Only a status of 1 is treated as success; any other value aborts before the ref list is
      // touched, leaving the already created segment in place.
      if (status != 1) {
        throw new PolicyException("Error creating role in enterprise app: " + aRolePolicyItem.getEntAppName() + " web app: " + aRolePolicyItem.getWebAppName() + " role name: " + aRolePolicyItem.getPolicyName());
      }

      // now add policy ref as needed
      List policyRefList = PolicyRefManager.getPolicyRefList(aRolePolicyItem.getEntAppName(),
          aRolePolicyItem.getWebAppName(),
          getPolicyRefNamespace(aRolePolicyItem.getPolicyUser()), aRolePolicyItem.getContextHandler());

      // The new ref entry gets the role namespace as resource id, the same id used to scope the
      // role itself, so later lookups by ResourceElement find this entry.
      ResourceElement resourceElement = new ResourceElement(aRolePolicyItem);
      resourceElement.setResourceId(SecurityHelper.getRolePolicyNamespace(aRolePolicyItem.getPolicyUser()));
      // The entry starts with a null policy element list; rolePolicyHasRefs reports false and
      // removeResourceElement allows deletion until policy elements are added.
      policyRefList.add(new PolicyRefItem(resourceElement, (List) null));
      PolicyRefManager.setPolicyRefList(aRolePolicyItem.getEntAppName(), aRolePolicyItem.getWebAppName(),
          getPolicyRefNamespace(aRolePolicyItem.getPolicyUser()), policyRefList,
          aRolePolicyItem.getContextHandler());
    }

  } // createRolePolicy() RolePolicyItem aRolePolicyItem

  /** @return the status of the create call.
   * throws PolicyExistsException if Role already exists.
   * throws PolicyCreateException on policy creation error.
   * throws PolicyNotFoundException if resource not found.
   */
  public static int createRolePolicy(RolePolicyItem aRolePolicyItem,
                                     String aRolePolicyNamespace) throws PolicyExistsException,
      PolicyCreateException, PolicyNotFoundException, PolicyException {

    // Scope and predicate checks run first, so an invalid item throws before any resource is built
    // or any store is touched.
    synchronized (SynchronizedLDAP.getInstance()) {

      validateScopeArgs(aRolePolicyItem);
      validatePredicateArgs(aRolePolicyItem);

      // This call overwrites the item's resource id with the namespace when the namespace is
      // non-empty; callers observe that change after the method returns.
      P13nResource p13nResource = getScopedResource(aRolePolicyItem, aRolePolicyNamespace);

      // create the predicate expression
      String entExpr = PolicyExpressionHelper.prepareEntExpr(aRolePolicyItem.getUserList(),
          aRolePolicyItem.getGroupList(), (List) null);

      // A non-empty segment document switches to the path that stores the segment's expression as
      // the role's auxiliary value and folds a custom predicate into the role expression.
      if (aRolePolicyItem.getRoleSegmentDoc() != null &&
          aRolePolicyItem.getRoleSegmentDoc().length() > 0) {

        // make sure auxiliary role segment exists - else do not create policy
        if (!RoleSegmentManager.roleSegmentExists(getRoleSegmentItem(aRolePolicyItem))) {
          // The check above looks the segment up by policy name, while the predicate below names
          // it by roleSegmentName; direct callers must keep the two consistent, as the
          // one-argument create does.
          String errMessage = "Role segment doesn't exist - can't create policy.";
          EntitlementsLogger.invalidArgsException(errMessage);
          throw new InvalidArgsException(new EntitlementsExceptionTextFormatter().invalidArgsException(errMessage));
        } else {
          // create custom pred to add to role
          String segExpr = PolicyExpressionHelper.buildCustomPredicateExpression(SecurityHelper.getRolePolicyNamespace(aRolePolicyItem.getPolicyUser()) + '.' + aRolePolicyItem.getRoleSegmentName());
          // and with our dynamic role membership expression
          if (entExpr.length() > 0) {
            // The flag decides how the user/group part and the segment part combine; for users "a"
            // and segment "S", true gives an AND of both and false an OR of both.
            if (aRolePolicyItem.getRoleSegmentLogicalAnd()) {
              entExpr = PolicyExpressionHelper.logicalAndPredicates(entExpr, segExpr);
            } else {
              entExpr = PolicyExpressionHelper.logicalOrPredicates(entExpr, segExpr);
            }
          } else {
            // With no users or groups the expression is the segment predicate alone, so membership
            // depends entirely on the segment.
            entExpr = segExpr;
          }

          // get the aux string for this role
          RoleSegmentItem roleSegmentItem = RoleSegmentManager.getRoleSegment(getRoleSegmentItem(aRolePolicyItem));

          if (debug.ON) {
            debug.out("create role policy:\n id: " + p13nResource.toString() +
                      "\npolicy name: " + aRolePolicyItem.getPolicyName() +
                      "\nent expr: " + entExpr + "\nrole segment: " + roleSegmentItem.getExpression());
          }

          if (createDebug.ON) {
            createDebug.out("\nCreatePolicy at [" + p13nResource.toString() + "] role Name: " +
                aRolePolicyItem.getPolicyName());
          }
          if (predDebug.ON) {
            predDebug.out("\nPolicy pred [" + entExpr + "]");
          }

          // This overload of createRole also receives the segment's stored expression as the
          // auxiliary value, fetched fresh from RoleSegmentManager rather than taken from the
          // item.
          return getRolePolicyDelegate(aRolePolicyItem).createRole(p13nResource.toString(),
              aRolePolicyItem.getPolicyName(),
              entExpr, roleSegmentItem.getExpression(),
              getCallerContext(aRolePolicyItem));
        }

      } else {

        if (debug.ON) {
          debug.out("create role policy:\n id: " + p13nResource.toString() +
                    "\npolicy name: " + aRolePolicyItem.getPolicyName() + "\nent expr: " + entExpr.toString());
        }

        if (createDebug.ON) {
          createDebug.out("\nCreatePolicy at [" + p13nResource.toString() + "] role Name: " +
              aRolePolicyItem.getPolicyName());
        }
        if (predDebug.ON) {
          predDebug.out("\nPolicy pred [" + entExpr.toString() + "]");
        }

        // Without a segment the role is created from the user and group expression only; an empty
        // user and group list yields whatever prepareEntExpr returns for empty input.
        return getRolePolicyDelegate(aRolePolicyItem).createRole(p13nResource.toString(),
            aRolePolicyItem.getPolicyName(),
            entExpr,
            getCallerContext(aRolePolicyItem));
      }
    } // synchronized

  } // createRolePolicy

  /** @return null if not found */
  public static RolePolicyItem getRolePolicy(RolePolicyItem aRolePolicyItem) throws
      PolicyNotFoundException, PolicyException {
    synchronized (SynchronizedLDAP.getInstance()) {
      // Uses the same namespace derivation as create, so reads find roles created by the
      // one-argument create.
      return getRolePolicy(aRolePolicyItem,
                           SecurityHelper.getRolePolicyNamespace(aRolePolicyItem.getPolicyUser()));

    }
  } // getRolePolicy(RolePolicyItem)

  /** @return null if not found */
  public static RolePolicyItem getRolePolicy(RolePolicyItem aRolePolicyItem, String aRolePolicyNamespace) throws
      PolicyNotFoundException, PolicyException {
    synchronized (SynchronizedLDAP.getInstance()) {

      validateScopeArgs(aRolePolicyItem);
      // Only scope is validated here, not predicate arguments, since a read does not build an
      // expression.
      P13nResource p13nResource = getScopedResource(aRolePolicyItem, aRolePolicyNamespace);
      if (debug.ON) {
        debug.out("get role policy:\n id: " + p13nResource.toString() + "\npolicy name: " +
                  aRolePolicyItem.getPolicyName());
      }
      // A missing role yields null rather than an exception; callers must check the return value.
      if (!getRolePolicyDelegate(aRolePolicyItem).roleExists(p13nResource.toString(),
          aRolePolicyItem.getPolicyName(),
          getCallerContext(aRolePolicyItem))) {
        // return null if not exists
        return (RolePolicyItem) null;
      } else {

        String entExpr = getRolePolicyDelegate(aRolePolicyItem).getRoleExpression(p13nResource.toString(),
            aRolePolicyItem.
            getPolicyName(),
            getCallerContext(aRolePolicyItem));
        // A null stored expression becomes the empty string so the parsing helpers below always
        // receive a non-null value.
        entExpr = (entExpr == null ? empty : entExpr);

        if (debug.ON) {
          debug.out("get role policy:\n ent expr: " + entExpr);
        }

        // The user and group lists, the AND/OR flag and the segment name are all rebuilt from the
        // stored role, overwriting what the caller put in the item.
        aRolePolicyItem.setUserList(PolicyExpressionHelper.getUsersFromEntExpr(entExpr));
        aRolePolicyItem.setGroupList(PolicyExpressionHelper.getGroupsFromEntExpr(entExpr));
        // Segment names always equal policy names on this path, matching how create and update
        // store them.
        aRolePolicyItem.setRoleSegmentName(aRolePolicyItem.getPolicyName());
        aRolePolicyItem.setRoleSegmentLogicalAnd(PolicyExpressionHelper.getRoleSegmentBoolFromExpr(entExpr));

        // for all but GlobalRoles: get role segment info
        if (!(p13nResource instanceof GlobalRoleResource)) {
          // Global roles skip the segment lookup, so a global role's item never gets a segment
          // document filled in here.
          RoleSegmentItem roleSegmentItem = getRoleSegmentItem(aRolePolicyItem);
          if (RoleSegmentManager.roleSegmentExists(roleSegmentItem)) {
            // load auxiliary string
            roleSegmentItem = RoleSegmentManager.getRoleSegment(roleSegmentItem);
            // The document is taken from the segment's rules expression, not from the auxiliary
            // expression stored on the role.
            aRolePolicyItem.setRoleSegmentDoc(roleSegmentItem.getRulesExpression());
          }
        }

        // The caller's own item is returned, now filled with the stored data and with its resource
        // id changed by getScopedResource.
        return (aRolePolicyItem);
      }
    } // synchronized

  } // getRolePolicy() RolePolicyItem aRolePolicyItem

  /** throws PolicyExistsException if already exists.
   * throws PolicyCreateException on create error.
   * throws PolicyNotFoundException if resource not found.
   */
  public static void setRolePolicy(RolePolicyItem aRolePolicyItem) throws
      PolicyExpressionException, PolicyNotFoundException, PolicyExistsException,
      PolicyCreateException, PolicyException {

    // The own-namespace update and the per-element updates below run under one lock, so no other
    // caller holding the monitor sees a role updated in one place and not yet in the others.
    synchronized (SynchronizedLDAP.getInstance()) {

      // update the role policy in its own namespace first
      setRolePolicy(aRolePolicyItem,
                    SecurityHelper.getRolePolicyNamespace(aRolePolicyItem.getPolicyUser()));

      // Only visitor policy users (types 1 and 3) copy the update to each resource that references
      // the role through the policy ref list.
      if (isVisitorPolicy(aRolePolicyItem)) {
        ResourceElement resourceElement = new ResourceElement(aRolePolicyItem);
        List policyRefList = PolicyRefManager.getPolicyRefList(aRolePolicyItem.getEntAppName(),
            aRolePolicyItem.getWebAppName(),
            getPolicyRefNamespace(aRolePolicyItem.getPolicyUser()),
            aRolePolicyItem.getContextHandler());
        // A visitor update requires both the ref list and this role's ref item to exist; either
        // missing throws PolicyRefException after the own-namespace update has already been
        // written.
        if (policyRefList == null) {
          EntitlementsLogger.policyRefException("", "No policy ref list found", (Throwable) null);
          throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException("", "No policy ref list found"), (Throwable) null);
        }
        PolicyRefItem policyRefItem = PolicyRefManager.getPolicyRefItem(resourceElement,
            policyRefList,
            getPolicyRefNamespace(aRolePolicyItem.getPolicyUser()),
            aRolePolicyItem.getContextHandler());

        if (policyRefItem == null) {
          EntitlementsLogger.policyRefException("", "No policy ref item found", (Throwable) null);
          throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException("", "No policy ref item found"), (Throwable) null);
        }

        // A ref item whose element list is null skips the copy loop, so only the own-namespace
        // role is updated.
        if (policyRefItem.getPolicyElementList() != null) {
          ListIterator policyElementIterator = policyRefItem.getPolicyElementList().listIterator();
          while (policyElementIterator.hasNext()) {
            PolicyElement policyElement = (PolicyElement) policyElementIterator.next();
            // Passing the empty namespace makes getScopedResource use this resource id with the
            // item's own scope; after the loop the item keeps the last element's resource id.
            aRolePolicyItem.setResourceId(policyElement.getResourceId());
            setRolePolicy(aRolePolicyItem, empty);
          }
        }

      } // if visitor

    } // synchronized

  } // setRolePolicy(RolePolicyItem aRolePolicyItem)

  /** @return the status of the update.
   * throws PolicyExistsException if already exists.
   * throws PolicyCreateException on create error.
   * throws PolicyNotFoundException if resource not found.
   */
  public static int setRolePolicy(RolePolicyItem aRolePolicyItem, String aRolePolicyNamespace) throws
      PolicyExpressionException, PolicyNotFoundException, PolicyExistsException,
      PolicyCreateException, PolicyException {

    synchronized (SynchronizedLDAP.getInstance()) {

      // Runs once for the own namespace and once per referencing resource when called from the
      // one-argument update, so each call repeats the segment create-or-update below.
      validateScopeArgs(aRolePolicyItem);
      validatePredicateArgs(aRolePolicyItem);

      P13nResource p13nResource = getScopedResource(aRolePolicyItem, aRolePolicyNamespace);

      String entExpr = PolicyExpressionHelper.prepareEntExpr(aRolePolicyItem.getUserList(),
          aRolePolicyItem.getGroupList(), (List) null);
      // Starts at the success status so the final expression update happens unless the auxiliary
      // update reports something other than 1.
      int entExprUpdate = 1;

      if (aRolePolicyItem.getRoleSegmentDoc() != null &&
          aRolePolicyItem.getRoleSegmentDoc().length() > 0) {

        // delegate role segment maintenance to role segment manager
        aRolePolicyItem.setRoleSegmentName(aRolePolicyItem.getPolicyName());
        // Create-or-update keyed by policy name lets the same call add a segment to a role that
        // had none or replace an existing one.
        RoleSegmentItem roleSegmentItem = getRoleSegmentItem(aRolePolicyItem);
        if (!RoleSegmentManager.roleSegmentExists(roleSegmentItem)) {
          RoleSegmentManager.createRoleSegment(roleSegmentItem);
        } else {
          RoleSegmentManager.setRoleSegment(roleSegmentItem);
        }

        // also add to the WLS predicate string
        roleSegmentItem = RoleSegmentManager.getRoleSegment(roleSegmentItem);
        // The segment is re-read after storing so the auxiliary value comes from
        // RoleSegmentManager; the predicate combination then follows the same AND/OR rules as
        // create.
        String segExpr = PolicyExpressionHelper.buildCustomPredicateExpression(SecurityHelper.getRolePolicyNamespace(aRolePolicyItem.getPolicyUser()) + '.' + aRolePolicyItem.getRoleSegmentName());
        if (entExpr.length() > 0) {
          if (aRolePolicyItem.getRoleSegmentLogicalAnd()) {
            entExpr = PolicyExpressionHelper.logicalAndPredicates(entExpr, segExpr);
          } else {
            entExpr = PolicyExpressionHelper.logicalOrPredicates(entExpr, segExpr);
          }
        } else {
          entExpr = segExpr;
        }

        if (debug.ON) {
          debug.out("update role policy:\n id: " + p13nResource.toString() +
                    "\npolicy name: " + aRolePolicyItem.getPolicyName() +
                    "\nrole segment: " + roleSegmentItem.getExpression());
        }

        // The auxiliary value is written before the role expression; its status gates the
        // expression write at the end.
        entExprUpdate = getRolePolicyDelegate(aRolePolicyItem).setRoleAuxiliary(p13nResource.toString(),
            aRolePolicyItem.getPolicyName(),
            roleSegmentItem.getExpression(),
            getCallerContext(aRolePolicyItem));
      } else {
        // role segment doc not specified for role policy - if exists then delete it from WLS
        aRolePolicyItem.setRoleSegmentName(aRolePolicyItem.getPolicyName());
        // An update without a segment document deletes any stored segment and clears the role's
        // auxiliary value, so dropping the document removes the segment entirely.
        RoleSegmentItem roleSegmentItem = getRoleSegmentItem(aRolePolicyItem);
        if (RoleSegmentManager.roleSegmentExists(roleSegmentItem)) {
          // A failed segment removal is rethrown as PolicyNotFoundException with the removal error
          // as its cause, before the auxiliary value is cleared.
          try {
            RoleSegmentManager.removeRoleSegment(roleSegmentItem);
          } catch (PolicyRemoveException e) {
            EntitlementsLogger.policyNotFoundException("Role segment", aRolePolicyItem.getPolicyName(), e);
            throw new PolicyNotFoundException(new EntitlementsExceptionTextFormatter().policyNotFoundException("Role segment", aRolePolicyItem.getPolicyName()), e);
          }
        }

        entExprUpdate = getRolePolicyDelegate(aRolePolicyItem).setRoleAuxiliary(p13nResource.toString(),
            aRolePolicyItem.getPolicyName(),
            (String) null,
            getCallerContext(aRolePolicyItem));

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

      // Only when the auxiliary update returned 1 is the expression written, and its status
      // becomes the result; otherwise the auxiliary status is returned and the expression stays
      // unchanged.
      if (entExprUpdate == 1) {
        return getRolePolicyDelegate(aRolePolicyItem).setRoleExpression(p13nResource.toString(),
            aRolePolicyItem.getPolicyName(),
            entExpr,
            getCallerContext(aRolePolicyItem));
      } else {
        return entExprUpdate;
      }

    } // synchronized

  } // setRolePolicy() RolePolicyItem aRolePolicyItem

  /**
   * Removing a role that does not exist returns quietly without touching the ref list or any
   * segment.
   */
  public static void removeRolePolicy(RolePolicyItem aRolePolicyItem) throws
      PolicyRemoveException, PolicyNotFoundException {
    synchronized (SynchronizedLDAP.getInstance()) {

      P13nResource p13nResource = getScopedResource(aRolePolicyItem,
          SecurityHelper.getRolePolicyNamespace(aRolePolicyItem.getPolicyUser()));
      // Order matters: the ref entry goes first, so a role still referenced by policy elements
      // throws PolicyRefException and both segment and role remain intact.
      if (!getRolePolicyDelegate(aRolePolicyItem).roleExists(p13nResource.toString(),
                                                       aRolePolicyItem.getPolicyName(),
                                                       getCallerContext(aRolePolicyItem))) {
        if (debug.ON) {
          debug.out("Removed role didn't find the requested role: " + aRolePolicyItem.getPolicyName());
        }
        return;
      } else {

        // try to remove from node policy ref list or throw error if ref list missing
        removeResourceElement(aRolePolicyItem);

        // remove role segment if present
        RoleSegmentItem roleSegmentItem = getRoleSegmentItem(aRolePolicyItem);
        // The segment is looked up by policy name, the same key used when create and update stored
        // it.
        if (RoleSegmentManager.roleSegmentExists(roleSegmentItem)) {
          RoleSegmentManager.removeRoleSegment(roleSegmentItem);
          if (debug.ON) {
            debug.out("Removed role segment " + aRolePolicyItem.getRoleSegmentName());
          }
        }

        // The role itself is removed last with the same namespace used for the existence check
        // above.
        removeRolePolicy(aRolePolicyItem,
                         SecurityHelper.getRolePolicyNamespace(aRolePolicyItem.getPolicyUser()));
      }

    } // synchronized

  } // removeRolePolicy(RolePolicyItem aRolePolicyItem)

  /**
   * The delegate's status is returned as is; this overload does not touch segments or the ref
   * list.
   */
  public static int removeRolePolicy(RolePolicyItem aRolePolicyItem, String aRolePolicyNamespace) throws
      PolicyRemoveException, PolicyNotFoundException {

    synchronized (SynchronizedLDAP.getInstance()) {

      validateScopeArgs(aRolePolicyItem);
      P13nResource p13nResource = getScopedResource(aRolePolicyItem, aRolePolicyNamespace);

      return getRolePolicyDelegate(aRolePolicyItem).removeRole(p13nResource.toString(),
          aRolePolicyItem.
          getPolicyName(),
          getCallerContext(aRolePolicyItem));
    }
  } // removeRolePolicy() RolePolicyItem aRolePolicyItem, String aRolePolicyNamespace

  /**
   * Takes no lock of its own and, unlike the other public methods, changes the item's resource id
   * before the lookup.
   */
  public static boolean rolePolicyExists(RolePolicyItem aRolePolicyItem) {
    // check if role policy exists

    validateScopeArgs(aRolePolicyItem);
    // Setting the resource id to the namespace and then passing the empty namespace keeps the
    // item's own scope, so a non-global item is not forced to the hierarchy scope here.
    aRolePolicyItem.setResourceId(SecurityHelper.getRolePolicyNamespace(aRolePolicyItem.getPolicyUser()));
    P13nResource p13nResource = getScopedResource(aRolePolicyItem, empty);

    return getRolePolicyDelegate(aRolePolicyItem).roleExists(p13nResource.toString(),
        aRolePolicyItem.getPolicyName(),
        getCallerContext(aRolePolicyItem));

  } // rolePolicyExists(RolePolicyItem aRolePolicyItem)

  /** Lists all the roles for a resource and its parent resources.
   * throws InvalidArgsException if invalid scope.
   */
  public static Object[][] listRolesForResource(int aResourceScope, String anEntAppName, String aWebAppName,
                                                String aResourceId) {
    // A null provider description makes the delegate lookup fall back to the default delegate.
    return listRolesForResource(aResourceScope, anEntAppName, aWebAppName, aResourceId, null);
  }
                                               /** Lists all the roles for a resource and its parent resources.
    * throws InvalidArgsException if invalid scope.
    */
  public static Object[][] listRolesForResource(int aResourceScope, String anEntAppName, String aWebAppName,
                                                String aResourceId,
                                                RoleProviderDescription aRoleProviderDesc) {
    synchronized (SynchronizedLDAP.getInstance()) {
      // Scopes 0 to 7 pass, but only 0, 2, 3, 4 and 5 build a resource; for 1, 6 or 7 the loop
      // below never runs and an empty array is returned.
      if (!validResourceScope(aResourceScope)) {
        String errMessage = "Invalid resource scope";
        EntitlementsLogger.invalidArgsException(errMessage);
        throw new InvalidArgsException(new EntitlementsExceptionTextFormatter().invalidArgsException(errMessage));
      }

      // Each resource is built from the given names and id with an empty final part, the same
      // shape getScopedResource uses.
      P13nResource resource = null;
      if (aResourceScope == 0) {
        resource = new GlobalRoleResource(anEntAppName, aWebAppName, aResourceId, empty);
      } else if (aResourceScope == 2) {
        resource = new EnterpriseRoleResource(anEntAppName, aWebAppName, aResourceId, empty);
      } else if (aResourceScope == 3) {
        resource = new WebappRoleResource(anEntAppName, aWebAppName, aResourceId, empty);
      } else if (aResourceScope == 4) {
        resource = new LeafRoleResource(anEntAppName, aWebAppName, aResourceId, empty);
      } else if (aResourceScope == 5) {
        resource = new HierarchyRoleResource(anEntAppName, aWebAppName, aResourceId, empty);
      }
      ArrayList roleNames = new ArrayList();
      ArrayList rsrcObjects = new ArrayList();
      // Walks from the starting resource up through getParentResource until it returns null,
      // collecting one role array per level in matching positions of the two lists.
      while (resource != null) {
        if (debug.ON) {
          debug.out("\nAdd rsrcObject for: " + resource.toString());
        }
        String resourceId = resource.toString();
        rsrcObjects.add(resource);
        String[] roles = getRolePolicyDelegate(aRoleProviderDesc).listRolesForResource(
            resourceId);
        if (debug.ON) {
          debug.out("\nAdd roleNames of size: " + roles.length);
        }

        roleNames.add(roles);
        // The cast assumes every parent is itself a P13nResource.
        resource = (P13nResource) resource.getParentResource();
      }
      // One row per visited resource, starting with the resource passed in and ending at the
      // topmost parent.
      Object[][] returnArray = new Object[rsrcObjects.size()][];
      if (debug.ON) { debug.out("\nAdd rsrcObjects of size: " + rsrcObjects.size()); }
      for (int i = 0; i < rsrcObjects.size(); i++) {
        String[] roleNameArray = (String[]) roleNames.get(i);
        if (debug.ON) {
          debug.out("\nAllocate roleNameArray of size: " +
                    roleNameArray.length);
        }
        // Each row is one longer than its role list; for a resource with roles "a" and "b" whose
        // parent has none, the result is {{resource, "a", "b"}, {parent}}.
        returnArray[i] = new Object[roleNameArray.length + 1];
        // return array in order of most leaf to highest parent hereditary
        // roles
        // set first cell to p13nResource then all following cells to string
        // rolenames
        returnArray[i][0] = rsrcObjects.get(i);
        if (debug.ON) {
          debug.out("\nAdd p13n obj to returnArray[" + i + "]: " +
                    rsrcObjects.get(i));
        }
        for (int j = 0; j < roleNameArray.length; j++) {
          if (debug.ON) {
            debug.out("\nAdd string obj to returnArray[" + i + "][" + j +
                      "]" + roleNameArray[j]);
          }
          // Role names are shifted one place right because cell 0 holds the resource object.
          returnArray[i][j + 1] = roleNameArray[j];
        }
      }
      return returnArray;
    }
  } // listRolesForResource(int aResourceScope, String anEntAppName, String aWebAppName, String aResourceId) {

    /**
     * Lists all the roles for a resource.
     */
    public static String[] listRolesForResource(String anEntAppName,
        String aWebAppName,
        String aResourceId) {
        // Null provider selects the default delegate, as in the other convenience overloads.
        return listRolesForResource(anEntAppName, aWebAppName, aResourceId, null);
    }

/**
 * Lists all the roles for a resource.
 */
    public static String[] listRolesForResource(String anEntAppName,
        String aWebAppName,
        String aResourceId,
        RoleProviderDescription aRoleProviderDescription) {
        synchronized (SynchronizedLDAP.getInstance()) {
            LeafRoleResource resource;
            // Always a leaf resource and no parent walk, so only roles defined directly on this
            // resource are returned.
            resource = new LeafRoleResource(anEntAppName, aWebAppName, aResourceId, empty);
            return getRolePolicyDelegate(aRoleProviderDescription).listRolesForResource(resource.toString());
        }
    } // listRolesForResource(String anEntAppName, String aWebAppName, String aResourceId)

  /**
   * Accepts the closed range 0 to 7; scope values inside it that match no branch elsewhere are
   * still accepted here.
   */
  private static boolean validResourceScope(int aResourceScope) {
    // check if scope is in the valid range of ints
    if ((0 <= aResourceScope) &&
        (7 >= aResourceScope)) {
      return true;
    }
    return false;
  }

  /**
   * Each failed check overwrites the message, so the last failing check wins; InvalidArgsException
   * is thrown without a throws clause, so it is unchecked.
   */
  private static void validateScopeArgs(RolePolicyItem aRolePolicyItem) {
    String errMessage = null;
    if (aRolePolicyItem == null) {
      errMessage = "RolePolicyItem is null";
    }

    // Scopes outside 0 to 7 skip all name checks and report only the scope error.
    if (validResourceScope(aRolePolicyItem.getResourceScope())) {

      int resourceScope = aRolePolicyItem.getResourceScope();
      // Root scope needs no application names, only the policy name checked below.
      if (resourceScope == ResourceScopes.ROOT) {
        // nothing to do here for global scope

      } else if (resourceScope == ResourceScopes.ENTERPRISE_APPLICATION) {
        // only need enterprise name here
        if (!validEntAppName(aRolePolicyItem)) {
          errMessage = "Invalid enterprise app name.";
        }

      } else if (resourceScope == ResourceScopes.WEB_APPLICATION) {
        // need enterprise name and web name
        if (!validEntAppName(aRolePolicyItem)) {
          errMessage = "Invalid enterprise app name.";
        }
        // When both names are missing, the web app message replaces the enterprise app message, so
        // only "Invalid web app name." is reported.
        if (!validWebAppName(aRolePolicyItem)) {
          errMessage = "Invalid web app name.";
        }

      } else if (resourceScope == ResourceScopes.LEAF) {
        // for getting and listing these are not needed, so validation is left to the client

      } else if (resourceScope == ResourceScopes.HIERARCHY) {
        // need enterprise name and web name
      if (!validEntAppName(aRolePolicyItem)) {
        errMessage = "Invalid enterprise app name.";
      }
      if (!validWebAppName(aRolePolicyItem)) {
        errMessage = "Invalid web app name.";
      }
      }

      // The policy name is required for every valid scope and, being checked last, its message
      // replaces any earlier one.
      if ((aRolePolicyItem.getPolicyName() == null) ||
          (aRolePolicyItem.getPolicyName().length() <= 0)) {
        errMessage = "Invalid role policy name.";
      }

      // if string found, then it is an error message
      if (errMessage == null) {
        return;
      }
    } else {
      errMessage = "Invalid resource scope.";
    }

    // Reached with a message only; a fully valid item returned earlier.
    if (errMessage != null) {
      EntitlementsLogger.invalidArgsException(errMessage);
      throw new InvalidArgsException(new EntitlementsExceptionTextFormatter().invalidArgsException(errMessage));
    }
  }

  private static void validatePredicateArgs(RolePolicyItem aRolePolicyItem) {
    String errMessage = null;
    if (aRolePolicyItem == null) {
      errMessage = "RolePolicyItem is null";
    }
  }

  // builds the resource for the item's scope; a non-empty namespace selects the hierarchy scope
  private static P13nResource getScopedResource(RolePolicyItem aRolePolicyItem,
                                                String aRolePolicyNamespace) {
    P13nResource resource = null;

    // a non-empty namespace becomes the resource id,
    // otherwise use value provided in resource id of the role policy item
    String resourceId = (aRolePolicyNamespace == null || aRolePolicyNamespace.length() <= 0 ? aRolePolicyItem.getResourceId() : aRolePolicyNamespace);
    // The item is changed in place, so every caller sees the chosen resource id afterwards.
    aRolePolicyItem.setResourceId(resourceId);

    // With namespace "ns" and web application scope the result is a hierarchy resource with id
    // "ns"; with root scope or an empty or null namespace the item's own scope is kept.
    int resourceScope = -1;
    // a non-empty namespace on a non-global policy uses the hierarchy scope
    resourceScope = ((aRolePolicyNamespace == null ||
                      aRolePolicyItem.getResourceScope() == ResourceScopes.ROOT) ||
                     aRolePolicyNamespace.length() <= 0 ?
                     aRolePolicyItem.getResourceScope() : ResourceScopes.HIERARCHY);

    if (resourceScope == ResourceScopes.ROOT) {
      // Global resources ignore the item's names and resource id entirely.
      resource = new GlobalRoleResource(empty, empty, empty, empty);
    } else if (resourceScope == ResourceScopes.ENTERPRISE_APPLICATION) {
      resource = new EnterpriseRoleResource(aRolePolicyItem.getEntAppName(),
                                            aRolePolicyItem.getWebAppName(),
                                            aRolePolicyItem.getResourceId(), empty);
    } else if (resourceScope == ResourceScopes.WEB_APPLICATION) {
      resource = new WebappRoleResource(aRolePolicyItem.getEntAppName(),
                                        aRolePolicyItem.getWebAppName(),
                                        aRolePolicyItem.getResourceId(), empty);
    } else if (resourceScope == ResourceScopes.HIERARCHY) {
      resource = new HierarchyRoleResource(aRolePolicyItem.getEntAppName(),
                                           aRolePolicyItem.getWebAppName(),
                                           aRolePolicyItem.getResourceId(), empty);
    } else if (resourceScope == ResourceScopes.LEAF) {
      resource = new LeafRoleResource(aRolePolicyItem.getEntAppName(),
                                      aRolePolicyItem.getWebAppName(),
                                      aRolePolicyItem.getResourceId(), empty);
    }
    // A scope matching none of the branches leaves the result null.
    return resource;

  } //getScopedResource

  /**
   * Requires a non-null, non-empty enterprise app name; used only by validateScopeArgs.
   */
  private static boolean validEntAppName(RolePolicyItem aRolePolicyItem) {
    if (aRolePolicyItem.getEntAppName() != null && aRolePolicyItem.getEntAppName().length() > 0) {
      return true;
    } else {
      return false;
    }
  } // validate ent app name

  private static boolean validWebAppName(RolePolicyItem aRolePolicyItem) {
    if (aRolePolicyItem.getWebAppName() != null && aRolePolicyItem.getWebAppName().length() > 0) {
      return true;
    } else {
      return false;
    }
  } // validate web app name

  private static boolean validResourceId(RolePolicyItem aRolePolicyItem) {
    if (aRolePolicyItem.getResourceId() != null && aRolePolicyItem.getResourceId().length() > 0) {
      return true;
    } else {
      return false;
    }
  } // validate resource id

  /**
   * A new CallerContext is built on every call from the item's context handler.
   */
  private static CallerContext getCallerContext(RolePolicyItem aRolePolicyItem) {

    return new CallerContext(aRolePolicyItem.getContextHandler());

  } // getCallerContext(RolePolicyItem aRolePolicyItem)

  /**
   * Keys the segment by app names, policy name and a segment namespace from the policy user, and
   * carries the item's segment document, which may be null on read and remove paths.
   */
  private static RoleSegmentItem getRoleSegmentItem(RolePolicyItem aRolePolicyItem) {
    return new RoleSegmentItem(aRolePolicyItem.getEntAppName(), aRolePolicyItem.getWebAppName(),
                               aRolePolicyItem.getPolicyName(),
                               SecurityHelper.getRoleSegmentNamespace(aRolePolicyItem.getPolicyUser()),
                               aRolePolicyItem.getRoleSegmentDoc(),
                               aRolePolicyItem.getContextHandler());
  }


  /**
   * Types 1 and 3 share the visitor ref pool and type 2 uses the admin pool, so visitor login
   * policies and visitor policies live in one ref list.
   */
  private static String getPolicyRefNamespace(int aPolicyUser) {
    if (aPolicyUser == 1) {
      return "com_bea_p13n_visitor_policy_pool_ref";
    } else if (aPolicyUser == 2) {
      return "com_bea_p13n_admin_policy_pool_ref";
    } else if (aPolicyUser == 3) {
      // NOTE: note special namespace for visitor login policies - use visitor
      return "com_bea_p13n_visitor_policy_pool_ref";
    } else {
      // Any other user type throws the unchecked InvalidArgsException, which aborts every ref-list
      // operation that calls this method.
      String errMessage = "Invalid Role Policy user type: must be P13N_VISITOR_POLICY,P13N_ADMIN_POLICY";
      EntitlementsLogger.invalidArgsException(errMessage);
      throw new InvalidArgsException(new EntitlementsExceptionTextFormatter().invalidArgsException(errMessage));
    }
  }

// ---------------------- End Role Policy Management --------------------------------

// ---------------------- Role Policy Ref Management --------------------------------

// ----------------------------------------------------------------------------------
  /**
   * Return true if role policy has security policy refs.
   */
  public static boolean rolePolicyHasRefs(RolePolicyItem aRolePolicyItem) throws
      PolicyRefException {
    // A missing ref list throws, while a missing ref item for this role only yields false.
    synchronized (SynchronizedLDAP.getInstance()) {

      ResourceElement resourceElement = new ResourceElement(aRolePolicyItem);
      List policyRefList = PolicyRefManager.getPolicyRefList(aRolePolicyItem.getEntAppName(),
          aRolePolicyItem.getWebAppName(),
          getPolicyRefNamespace(aRolePolicyItem.getPolicyUser()),
          aRolePolicyItem.getContextHandler());
      if (policyRefList == null) {
        EntitlementsLogger.policyRefException("", "No policy ref list found", (Throwable) null);
        throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException("", "No policy ref list found"), (Throwable) null);
      } else {
        PolicyRefItem policyRefItem = PolicyRefManager.getPolicyRefItem(resourceElement,
            policyRefList,
            getPolicyRefNamespace(aRolePolicyItem.getPolicyUser()),
            aRolePolicyItem.getContextHandler());
        if (policyRefItem == null) {
          return false;
        } else if (policyRefItem.getPolicyElementList() != null && policyRefItem.getPolicyElementList().size() > 0) {
          return true;
        } else {
          return false;
        }
      }
    } // synchronized
  } // rolePolicyHasRefs() RolePolicyItem aRolePolicyItem

  // ---------------------- Role Policy Ref Management --------------------------------

  // ----------------------------------------------------------------------------------

  /**
   * Return List of SecurityPolicyItem(s) referenced by the role policy.
   * <p>
   * throws PolicyRefException
   *
   */
  public static List<SecurityPolicyItem> getRolePolicyRefs(RolePolicyItem aRolePolicyItem) throws
      PolicyRefException {
    // Looks up the ref list from the role's app names and policy user, then reuses the
    // two-argument overload.
    synchronized (SynchronizedLDAP.getInstance()) {
      List policyRefList = PolicyRefManager.getPolicyRefList(aRolePolicyItem.getEntAppName(),
          aRolePolicyItem.getWebAppName(),
          getPolicyRefNamespace(aRolePolicyItem.getPolicyUser()),
          aRolePolicyItem.getContextHandler());

      return getRolePolicyRefs(aRolePolicyItem, policyRefList);
    }
  } // getRolePolicyRefs() RolePolicyItem aRolePolicyItem

  /**
   * Return List of SecurityPolicyItem(s) referenced by the role policy.
   * <p>
   * throws PolicyRefException
   *
   */
  public static List<SecurityPolicyItem> getRolePolicyRefs(RolePolicyItem aRolePolicyItem,
                                                           List policyRefList) throws PolicyRefException {
    synchronized (SynchronizedLDAP.getInstance()) {
      // Callers that already hold a ref list can pass it in to avoid another read; a null list
      // still throws PolicyRefException.
      ResourceElement resourceElement = new ResourceElement(aRolePolicyItem);
      if (policyRefList == null) {
        EntitlementsLogger.policyRefException("", "No policy ref list found", (Throwable) null);
        throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException("", "No policy ref list found"), (Throwable) null);
      } else {
        PolicyRefItem policyRefItem = PolicyRefManager.getPolicyRefItem(resourceElement,
            policyRefList,
            getPolicyRefNamespace(aRolePolicyItem.getPolicyUser()),
            aRolePolicyItem.getContextHandler());

        // The result is never null: an absent ref item or a null element list gives an empty list.
        ArrayList<SecurityPolicyItem> securityPolicyItemList = new ArrayList<SecurityPolicyItem>();
        if (policyRefItem != null && policyRefItem.getPolicyElementList() != null) {
          ListIterator policyElementIterator = policyRefItem.getPolicyElementList().listIterator();
          while (policyElementIterator.hasNext()) {
            PolicyElement policyElement = (PolicyElement) policyElementIterator.next();
            // The enterprise app comes from the role, while the web app, resource id and
            // capability come from each referencing element.
            SecurityPolicyItem securityPolicyItem = new SecurityPolicyItem(aRolePolicyItem.getEntAppName(),
                                                                 policyElement.getWebAppName(),
                                                                 policyElement.getResourceId(),
                                                                 (List) null, (List) null,
                                                                 (List) null, policyElement.getCapability(),
                                                                 aRolePolicyItem.getContextHandler());
            securityPolicyItem.setPolicyUser(aRolePolicyItem.getPolicyUser());
            // Each item is replaced by the stored security policy, so list order follows the
            // element list and each entry costs one lookup.
            securityPolicyItem = LDAPSecurityPolicyManager.getSecurityPolicy(securityPolicyItem);
            // The description is applied after the lookup so the element's description is what the
            // caller sees.
            securityPolicyItem.setDescription(policyElement.getDescription());
            securityPolicyItemList.add(securityPolicyItem);
          }
        }

        return securityPolicyItemList;
      }
    } // synchronized
  } // getRolePolicyRefs() RolePolicyItem aRolePolicyItem

  /**
   * Remove the ResourceElement for the role policy.
   * <p>
   * throws PolicyRefException
   */
  public static void removeResourceElement(RolePolicyItem aRolePolicyItem) throws PolicyRefException {
    // Takes no lock of its own; removeRolePolicy calls it while already holding the shared
    // monitor.
    ResourceElement resourceElement = new ResourceElement(aRolePolicyItem);
    List policyRefList = PolicyRefManager.getPolicyRefList(aRolePolicyItem.getEntAppName(),
        aRolePolicyItem.getWebAppName(),
        getPolicyRefNamespace(aRolePolicyItem.getPolicyUser()),
        aRolePolicyItem.getContextHandler());
    if (policyRefList == null) {
      EntitlementsLogger.policyRefException("", "No policy ref list found", (Throwable) null);
      throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException("", "No policy ref list found"), (Throwable) null);
    } else {
      // The loop does not stop at the first match, so every entry equal to this role's element is
      // removed.
      ListIterator policyRefListIterator = policyRefList.listIterator();
      boolean found = false;
      while (policyRefListIterator.hasNext()) {
        PolicyRefItem policyRefItem = (PolicyRefItem) policyRefListIterator.next();
        ResourceElement listResourceElement = policyRefItem.getResourceElement();
        if (listResourceElement.equals(resourceElement)) {
          if (policyRefItem.getPolicyElementList() != null) {
            ListIterator policyElementListIterator = policyRefItem.getPolicyElementList().
                listIterator();
            // Any remaining policy element blocks deletion; the exception leaves the stored ref
            // list unchanged, since the save happens only after the loop.
            if (policyElementListIterator.hasNext()) {
              EntitlementsLogger.policyRefException("", "policy elements found during role policy delete", (Throwable) null);
              throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException("", "policy elements found during role policy delete"), (Throwable) null);
            }
          }
          // Removing through the iterator avoids the ConcurrentModificationException that removing
          // through the list during iteration would raise.
          policyRefListIterator.remove(); // safe remove from list during iteration
          found = true;
        } // if resource elements equal
      } // while item in policy ref list

      // A role with no entry in the ref list cannot be removed this way, and removeRolePolicy then
      // leaves the role and segment in place.
      if (!found) {
        EntitlementsLogger.policyRefException("", "No ResourceElement found for role policy to be deleted", (Throwable) null);
        throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException("", "No ResourceElement found for role policy to be deleted"), (Throwable) null);
      } else {
        // The trimmed list is written back only when at least one entry was removed.
        PolicyRefManager.setPolicyRefList(aRolePolicyItem.getEntAppName(),
                                          aRolePolicyItem.getWebAppName(),
                                          getPolicyRefNamespace(aRolePolicyItem.getPolicyUser()),
                                          policyRefList, aRolePolicyItem.getContextHandler());
      }
    } // if policy ref list not null
  } // removeResourceElement(RolePolicyItem aRolePolicyItem)

  private static boolean isVisitorPolicy(RolePolicyItem aRolePolicyItem) {
    if (debug.ON) {
      debug.out("\nEvaluating for policyUser:" +
                aRolePolicyItem.getPolicyUser());
    }
    // Types 1 and 3 are the ones getPolicyRefNamespace maps to the visitor ref pool.
    return (aRolePolicyItem.getPolicyUser() == 1 ||
            aRolePolicyItem.getPolicyUser() == 3);
  }

  // ---------------------- Global Role memberships --------------------------------
  // ---------------------- Programmatic global hierarchical role maintenance ------

  // ----------------------------------------------------------------------------------

  public static void addGlobalRoleUser(String aGlobalRoleName,
                                       String aUserName,
                                       P13nContextHandler aContextHandler) throws
      PolicyNotFoundException, PolicyException, InvalidArgsException {
      // Passing a null provider description makes every delegate call use the default delegate.
      addGlobalRoleUser(aGlobalRoleName, aUserName, aContextHandler, null);
  }
  /**
    * throws PolicyNotFoundException, PolicyException, InvalidArgsException
    */
  public static void addGlobalRoleUser(String aGlobalRoleName,
                                       String aUserName,
                                       P13nContextHandler aContextHandler,
                                       RoleProviderDescription aRoleProviderDescription) throws PolicyNotFoundException, PolicyException, InvalidArgsException {
    synchronized (SynchronizedLDAP.getInstance()) {

      // Empty or null role and user names throw InvalidArgsException before any read, with both
      // values shown in the message.
      if (aGlobalRoleName == null || aGlobalRoleName.length() == 0 ||
          aUserName == null || aUserName.length() == 0) {
        String errMessage = "Role name [" + aGlobalRoleName +
                            "] User Name [" + aUserName + "]";
        EntitlementsLogger.invalidArgsException(errMessage);
        throw new InvalidArgsException(new EntitlementsExceptionTextFormatter().invalidArgsException(errMessage));
      }

      // Throws PolicyNotFoundException when the global role does not exist, so users can only be
      // added to an existing role.
      String entExpr = getGlobalRoleExpression(aGlobalRoleName, aContextHandler, aRoleProviderDescription);
      if (debug.ON) {
        debug.out("get global role policy:\n Name: " + aGlobalRoleName +
                  " ent expr: " + entExpr);
      }

      // Parser errors become PolicyException; the logged text includes the user name, while the
      // thrown text names only the role.
      try {
        entExpr = PolicyExpressionHelper.addUserToExpression(aUserName, entExpr);
      } catch (EntitlementParserException e) {
        EntitlementsLogger.policyException("Global role policy", aGlobalRoleName + ":"+aUserName, e);
        throw new PolicyException(new EntitlementsExceptionTextFormatter().policyException("Global role policy", aGlobalRoleName), e);
      }

      // The read, edit and write happen under one lock, so two callers adding users to the same
      // role through this class cannot lose each other's change.
      try {
        setGlobalRoleExpression(aGlobalRoleName, aContextHandler, entExpr, aRoleProviderDescription);
      } catch (PolicyExpressionException e) {
        EntitlementsLogger.policyException("Global role policy", aGlobalRoleName + ":"+aUserName, e);
        throw new PolicyException(new EntitlementsExceptionTextFormatter().policyException("Global role policy", aGlobalRoleName), e);
      }
    } // synchronized
  } // addGlobalRoleUser(String aGlobalRoleName, String aUserName, P13nContextHandler aContextHandler)

 public static void addGlobalRoleGroup(String aGlobalRoleName,
                                       String aGroupName,
                                       P13nContextHandler aContextHandler) throws
      PolicyNotFoundException, PolicyException {
      // Same read-modify-write as addGlobalRoleUser, but the expression is edited by
      // addGroupToExpression.
      addGlobalRoleGroup(aGlobalRoleName, aGroupName, aContextHandler, null);
  }
  /**
    * throws PolicyNotFoundException, PolicyException
    */
  public static void addGlobalRoleGroup(String aGlobalRoleName,
                                        String aGroupName,
                                        P13nContextHandler aContextHandler,
                                        RoleProviderDescription aRoleProviderDescription) throws PolicyNotFoundException,
      PolicyException {
    synchronized (SynchronizedLDAP.getInstance()) {

      if (aGlobalRoleName == null || aGlobalRoleName.length() == 0 ||
          aGroupName == null || aGroupName.length() == 0) {
        String errMessage = "Role name [" + aGlobalRoleName +
                            "] Group Name [" + aGroupName + "]";
        EntitlementsLogger.invalidArgsException(errMessage);
        throw new InvalidArgsException(new EntitlementsExceptionTextFormatter().invalidArgsException(errMessage));
      }

      String entExpr = getGlobalRoleExpression(aGlobalRoleName, aContextHandler, aRoleProviderDescription);
      if (debug.ON) {
        debug.out("get global role policy:\n Name: " + aGlobalRoleName +
                  " ent expr: " + entExpr);
      }

      try {
        entExpr = PolicyExpressionHelper.addGroupToExpression(aGroupName, entExpr);
      } catch (EntitlementParserException e) {
        EntitlementsLogger.policyException("Global role policy", aGlobalRoleName + ":"+aGroupName, e);
        throw new PolicyException(new EntitlementsExceptionTextFormatter().policyException("Global role policy", aGlobalRoleName), e);
      }

      try {
        setGlobalRoleExpression(aGlobalRoleName, aContextHandler, entExpr, aRoleProviderDescription);
      } catch (PolicyExpressionException e) {
        EntitlementsLogger.policyException("Global role policy", aGlobalRoleName + ":"+aGroupName, e);
        throw new PolicyException(new EntitlementsExceptionTextFormatter().policyException("Global role policy", aGlobalRoleName), e);
      }
    } // synchronized
  } // addGlobalRoleGroup(String aGlobalRoleName, String aGroupName, P13nContextHandler aContextHandler)

 public static void removeGlobalRoleUser(String aGlobalRoleName,
                                       String aUserName,
                                       P13nContextHandler aContextHandler) throws
      PolicyNotFoundException, PolicyException {
     // Same read-modify-write as addGlobalRoleUser, but the user is taken out with
     // removeUserFromExpression.
     removeGlobalRoleUser(aGlobalRoleName, aUserName, aContextHandler, null);
 }
  /**
    * throws PolicyNotFoundException, PolicyException
    */
  public static void removeGlobalRoleUser(String aGlobalRoleName,
                                          String aUserName,
                                          P13nContextHandler aContextHandler,
                                          RoleProviderDescription aRoleProviderDescription) throws
      PolicyNotFoundException, PolicyException {
    synchronized (SynchronizedLDAP.getInstance()) {

      if (aGlobalRoleName == null || aGlobalRoleName.length() == 0
          || aUserName == null || aUserName.length() == 0) {
        String errMessage = "Role name [" + aGlobalRoleName + "] user Name [" + aUserName + "]";
        EntitlementsLogger.invalidArgsException(errMessage);
        throw new InvalidArgsException(new EntitlementsExceptionTextFormatter().invalidArgsException(errMessage));
      }

      String entExpr = getGlobalRoleExpression(aGlobalRoleName, aContextHandler, aRoleProviderDescription);
      if (debug.ON) {
        debug.out("get global role policy:\n Name: " + aGlobalRoleName +
                  " ent expr: " + entExpr);
      }

      try {
        entExpr = PolicyExpressionHelper.removeUserFromExpression(aUserName, entExpr);
      } catch (EntitlementParserException e) {
        EntitlementsLogger.policyException("Global role policy", aGlobalRoleName + ":"+aUserName, e);
        throw new PolicyException(new EntitlementsExceptionTextFormatter().policyException("Global role policy", aGlobalRoleName), e);
      }

      try {
        setGlobalRoleExpression(aGlobalRoleName, aContextHandler, entExpr, aRoleProviderDescription);
      } catch (PolicyExpressionException e) {
        EntitlementsLogger.policyException("Global role policy", aGlobalRoleName + ":"+aUserName, e);
        throw new PolicyException(new EntitlementsExceptionTextFormatter().policyException("Global role policy", aGlobalRoleName), e);
      }
    } // synchronized
  } // removeGlobalRoleUser(String aGlobalRoleName, String aUserName, P13nContextHandler aContextHandler)

  public static void removeGlobalRoleGroup(String aGlobalRoleName,
                                       String aGroupName,
                                       P13nContextHandler aContextHandler) throws
      PolicyNotFoundException, PolicyException {
      // Same read-modify-write as addGlobalRoleUser, but the group is taken out with
      // removeGroupFromExpression.
      removeGlobalRoleGroup(aGlobalRoleName, aGroupName, aContextHandler, null);
  }
  /**
    * throws PolicyNotFoundException, PolicyException
    */
  public static void removeGlobalRoleGroup(String aGlobalRoleName,
                                           String aGroupName,
                                           P13nContextHandler aContextHandler,
                                           RoleProviderDescription aRoleProviderDescription) throws
      PolicyNotFoundException, PolicyException {
    synchronized (SynchronizedLDAP.getInstance()) {

      if (aGlobalRoleName == null || aGlobalRoleName.length() == 0 ||
          aGroupName == null || aGroupName.length() == 0) {
        String errMessage = "Role name [" + aGlobalRoleName +
                            "] group Name [" + aGroupName + "]";
        EntitlementsLogger.invalidArgsException(errMessage);
        throw new InvalidArgsException(new EntitlementsExceptionTextFormatter().invalidArgsException(errMessage));
      }

      String entExpr = getGlobalRoleExpression(aGlobalRoleName, aContextHandler, aRoleProviderDescription);
      if (debug.ON) {
        debug.out("get global role policy:\n Name: " + aGlobalRoleName +
                  " ent expr: " + entExpr);
      }

      try {
        entExpr = PolicyExpressionHelper.removeGroupFromExpression(aGroupName, entExpr);
      } catch (EntitlementParserException e) {
        EntitlementsLogger.policyException("Global role policy", aGlobalRoleName + ":"+aGroupName, e);
        throw new PolicyException(new EntitlementsExceptionTextFormatter().policyException("Global role policy", aGlobalRoleName), e);
      }

      try {
        setGlobalRoleExpression(aGlobalRoleName, aContextHandler, entExpr, aRoleProviderDescription);
      } catch (PolicyExpressionException e) {
        EntitlementsLogger.policyException("Global role policy", aGlobalRoleName + ":"+aGroupName, e);
        throw new PolicyException(new EntitlementsExceptionTextFormatter().policyException("Global role policy", aGlobalRoleName), e);
      }
    } // synchronized
  } // removeGlobalRoleGroup(String aGlobalRoleName, String aGroupName, P13nContextHandler aContextHandler)

  /**
   * Global roles are always looked up at a resource built from empty parts, so only the role name
   * distinguishes them.
   */
  private static String getGlobalRoleExpression(String aGlobalRoleName, P13nContextHandler aContextHandler,
                                                RoleProviderDescription aroRoleProviderDescription) throws PolicyNotFoundException {
    synchronized (SynchronizedLDAP.getInstance()) {
      P13nResource p13nResource = new GlobalRoleResource(empty, empty, empty, empty);
      CallerContext callerContext = new CallerContext(aContextHandler);

      // Existence is checked first so a missing role reports PolicyNotFoundException instead of
      // passing a missing expression to the editing helpers.
      if (!getRolePolicyDelegate(aroRoleProviderDescription).roleExists(p13nResource.toString(),
          aGlobalRoleName,
          callerContext)) {
        EntitlementsLogger.policyNotFoundException("Global Resource", aGlobalRoleName, (Exception) null);
        throw new PolicyNotFoundException(new EntitlementsExceptionTextFormatter().policyNotFoundException("Global Resource", aGlobalRoleName), (Exception) null);
      }
      // The stored expression is returned as the delegate gives it, with no empty-string
      // substitution as in getRolePolicy.
      String entExpr = getRolePolicyDelegate(aroRoleProviderDescription).getRoleExpression(p13nResource.toString(),
          aGlobalRoleName,
          callerContext);
      return entExpr;
    } // synchronized
  } // getGlobalRoleExpression(String aGlobalRoleName, P13nContextHandler aContextHandler)

  private static void setGlobalRoleExpression(String aGlobalRoleName,
                                              P13nContextHandler aContextHandler,
                                              String anEntExpression,
                                              RoleProviderDescription aroRoleProviderDescription) throws
      PolicyExpressionException, PolicyNotFoundException {
    synchronized (SynchronizedLDAP.getInstance()) {
      // Uses the same empty-part global resource as getGlobalRoleExpression so the write lands on
      // the role that was read.
      P13nResource p13nResource = new GlobalRoleResource(empty, empty, empty, empty);
      CallerContext callerContext = new CallerContext(aContextHandler);
      // The delegate's return value is discarded, so the caller sees only exceptions, not the
      // status.
      getRolePolicyDelegate(aroRoleProviderDescription).setRoleExpression(p13nResource.toString(),
          aGlobalRoleName,
          anEntExpression,
          callerContext);


    } // synchronized
  } // setGlobalRoleExpression(String aGlobalRoleName, P13nContextHandler aContextHandler)

  // ---------------------- Programmatic global hierarchical role maintenance ------

  private static RolePolicyDelegate getRolePolicyDelegate(RolePolicyItem aRolePolicyItem) {
    // A null item selects the default delegate instead of reading a provider from it.
    if (aRolePolicyItem == null) {
        return new RolePolicyDelegate();
    }
    // The item's provider description is cast to RoleProviderDescription; a null description falls
    // through to the default delegate.
    RoleProviderDescription roleProviderDescription = (RoleProviderDescription) aRolePolicyItem.getProviderDescription();
    return getRolePolicyDelegate(roleProviderDescription);
  }

  /**
   * A new delegate is built on every call; none is cached between calls.
   */
  private static RolePolicyDelegate getRolePolicyDelegate(RoleProviderDescription aRoleProviderDescription) {
      if (aRoleProviderDescription == null) {
          return new RolePolicyDelegate();
      }
      // A supplied description selects the delegate bound to that provider's MBean.
      return new RolePolicyDelegate(aRoleProviderDescription.getProviderMBean());
  }
  
} // LDAPRolePolicyManager
