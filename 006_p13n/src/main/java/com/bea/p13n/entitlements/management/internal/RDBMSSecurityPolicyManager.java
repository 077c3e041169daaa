/*
 * Keeps security policies in an authorization provider, through SecurityPolicyDelegate, and keeps
 * a parallel set of role-to-policy references in EntitlementRefPersistence in step with them.
 * Create, set and remove all follow the same path. They build a P13nSecurityResource whose string
 * is the key handed to the delegate, write or delete the policy expression there, then walk the
 * item's role list and update the persisted PolicyRefItem for each role. For policy user 1 they
 * also add or remove web-app-scoped role policies through RDBMSRolePolicyManager, and policy users
 * 1 and 3 also get an implicit capability-less policy on the resource. Most public methods hold
 * the SynchronizedLDAP singleton's monitor, and many of them change the item passed in (web app
 * name, role lists, provider description).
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
import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.management.internal.policyref.ElementBase;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyElement;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyRefItem;
import com.bea.p13n.entitlements.management.internal.policyref.ResourceElement;
import com.bea.p13n.entitlements.management.persistence.EntitlementRefPersistence;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.resource.P13nSecurityResource;
import com.bea.p13n.entitlements.resource.SecurityResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.security.management.SecurityMgmtHelper;
import com.bea.p13n.security.management.authorization.AuthorizerDescription;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * This class exposes generic helper methods for security policies.
 */
public class RDBMSSecurityPolicyManager {

    /**
     * General tracing channel. Most output through it is guarded by debug.ON, so message strings
     * are built only when tracing is enabled.
     */
    private static Debug debug = Debug.getInstance(RDBMSSecurityPolicyManager.class);
    /**
     * Separate channel, named by prefixing the class name, so the resource string of each created
     * policy can be traced on its own.
     */
    private static final Debug createDebug = Debug.getInstance("PolicyCreateLocation." + RDBMSSecurityPolicyManager.class.getName());
    /**
     * Separate channel for tracing just the predicate expression written on create.
     */
    private static final Debug predDebug = Debug.getInstance("PolicyPredLocation." + RDBMSSecurityPolicyManager.class.getName());
    private static final boolean synchDebug = false;
    private static final String empty = "";

    /**
     * Fetched once when the class loads and shared by every method here for all policy-reference
     * reads and writes.
     */
    private static EntitlementRefPersistence persistenceMgr = SecurityHelper.getPersistenceManager();


  /**
   * Creates a policy on the resource in the SecurityPolicyItem.
   *
   * @param aSecurityPolicyItem Resource and predicate to attach to the policy
   *
   */
  public static void createSecurityPolicy(SecurityPolicyItem aSecurityPolicyItem)
    throws PolicyExistsException, PolicyCreateException {
    // Validation, the delegate write and the reference updates all run while holding the
    // SynchronizedLDAP singleton, so they do not interleave with the other methods here that lock
    // the same object.
    synchronized (SynchronizedLDAP.getInstance()) {
      // Throws the unchecked InvalidArgsException for a null item or one with no users, groups or
      // roles. This happens before anything is written.
      validatePredicateArgs(aSecurityPolicyItem);

      // validatePolicyArgs throws on a missing ent app, resource id or capability. A false return
      // is reported as a PolicyCreateException that quotes the role list; nothing has been written
      // yet at this point.
      if (!validatePolicyArgs(aSecurityPolicyItem)) {
        String rsrcId = aSecurityPolicyItem.getResourceId();
        StringBuffer roles = new StringBuffer("Invalid role in list : ");
        roles.append(aSecurityPolicyItem.getRoleList().toString());

        EntitlementsLogger.policyCreateException(rsrcId, roles.toString(), (Exception) null);
        throw new PolicyCreateException(
          new EntitlementsExceptionTextFormatter().
          policyCreateException(rsrcId, roles.toString()), (Exception) null);
      }

      // For policy user 3 this clears the item's web app name as a side effect. Every later step
      // in this call therefore sees a null web app.
      SecurityResource p13nResource = getSecurityResource(aSecurityPolicyItem);
      // Users, groups and roles are combined into the single expression string that the delegate
      // stores as the policy predicate.
      StringBuffer entExpr = new StringBuffer(
        PolicyExpressionHelper.prepareEntExpr(aSecurityPolicyItem.getUserList(),
        aSecurityPolicyItem.getGroupList(), aSecurityPolicyItem.getRoleList()));

      // Resolving the delegate also rewrites the item's provider description to the provider
      // actually used. The policy is created in the provider before any role references are
      // recorded.
      getSecurityPolicyDelegate(aSecurityPolicyItem).createPolicy(
        p13nResource.toString(), entExpr.toString(), getCallerContext(aSecurityPolicyItem));
      if (createDebug.ON) {
        createDebug.out("\nCreatePolicy at [" + p13nResource.toString() + "]");
      }
      if (predDebug.ON) {
        predDebug.out("\nPolicy pred [" + entExpr.toString() + "]");
      }

      // Records, for each listed role, a reference from the role to this policy. For visitor
      // policies this may also create scoped role policies.
      try {
        processCreatePolicyRoles(aSecurityPolicyItem);
      }
      catch (PolicyRefException pre) {
        String rsrcId = aSecurityPolicyItem.getResourceId();
        StringBuffer roles = new StringBuffer("Invalid role in list : ");

        roles.append(aSecurityPolicyItem.getRoleList().toString());

        EntitlementsLogger.policyCreateException(rsrcId, roles.toString(), pre);
        throw new PolicyCreateException(
          new EntitlementsExceptionTextFormatter().
          policyCreateException(rsrcId, roles.toString()), pre);
      }

      // Policy users 1 and 3 also need a resource-level policy with an empty capability.
      // addImplicitPolicy creates it only if it is not already there.
      if (processImplicitPolicy(aSecurityPolicyItem.getPolicyUser())) {
        addImplicitPolicy(aSecurityPolicyItem);
      }
    }
  }

  /**
   *  Return true for any implicit policies
   * @param aPolicyUser the policy user
   * @return boolean
   */
  private static boolean processImplicitPolicy(int aPolicyUser) {
    // True only for policy users 1 and 3. These are the users whose resources carry an implicit
    // policy, added on create and removed once no references remain.
    return (aPolicyUser == 1
            || aPolicyUser == 3
    );
  }

  /**
   * Gets a SecurityPolicyItem if a policy exists on the resource.
   *
   * @param aSecurityPolicyItem resource id
   *
   * @return SecurityPolicyItem, or null if no policy exists
   */
  public static SecurityPolicyItem getSecurityPolicy(SecurityPolicyItem aSecurityPolicyItem) {
    // Several callers hold this lock already. Java monitors are reentrant, so the nested
    // acquisition here does not block them.
    synchronized (SynchronizedLDAP.getInstance()) {
      SecurityResource p13nResource = getSecurityResource(aSecurityPolicyItem);

      SecurityPolicyDelegate securityPolicyDelegate = getSecurityPolicyDelegate(aSecurityPolicyItem);
      // A null return means the provider has no policy at this resource. removeAllSecurityPolicies
      // and getPoliciesForPolicyElementList skip such items on that basis.
      if (!securityPolicyDelegate.policyExists(
        p13nResource.toString(), getCallerContext(aSecurityPolicyItem))) {
        return (SecurityPolicyItem) null;
      }
      // The stored expression is parsed back into three lists. These overwrite whatever user,
      // group and role lists the caller's item carried.
      String entExpr = securityPolicyDelegate.getPolicyExpression(
        p13nResource.toString(), getCallerContext(aSecurityPolicyItem));

      aSecurityPolicyItem.setUserList(PolicyExpressionHelper.getUsersFromEntExpr(entExpr));
      aSecurityPolicyItem.setGroupList(PolicyExpressionHelper.getGroupsFromEntExpr(entExpr));
      aSecurityPolicyItem.setRoleList(PolicyExpressionHelper.getRolesFromEntExpr(entExpr));

      // The element is built after the lists are filled, so it describes the policy as stored. It
      // is the key for the persisted metadata lookup.
      PolicyElement policyElement = new PolicyElement(aSecurityPolicyItem);

      ResourceElement resourceElement = null;
      try {
        // If this lookup fails, the error is logged and null is returned, as if no policy existed,
        // even though the provider has one.
        resourceElement = persistenceMgr.getResourceElement(policyElement,
          aSecurityPolicyItem.getPolicyUser(), aSecurityPolicyItem.getContextHandler());
      }
      catch (Exception e) {
        EntitlementsLogger.policyRefException("ResourceElement not found",
          policyElement.toString(), e
        );
        return null;
      }

      // With no stored element, the item is returned with only its lists filled; description and
      // dates keep their previous values.
      if (resourceElement != null) {
        aSecurityPolicyItem.setDescription(resourceElement.getDescription());
        aSecurityPolicyItem.setCreatedDate(resourceElement.getCreatedDate());
        aSecurityPolicyItem.setModifiedDate(resourceElement.getModifiedDate());
      }

      // The returned object is the caller's own item, mutated in place, not a copy.
      return aSecurityPolicyItem;
    }
  }



  /**
   * set a policy expression on the resource in the SecurityPolicyItem.
   *
   * @param aSecurityPolicyItem Resource and predicate to attach to the policy
   *
   */
  public static void setSecurityPolicy(SecurityPolicyItem aSecurityPolicyItem)
    throws PolicyNotFoundException, PolicyCreateException {
    // Same validation and error reporting as createSecurityPolicy.
    synchronized (SynchronizedLDAP.getInstance()) {
      validatePredicateArgs(aSecurityPolicyItem);

      if (!validatePolicyArgs(aSecurityPolicyItem)) {
        String rsrcId = aSecurityPolicyItem.getResourceId();
        StringBuffer roles = new StringBuffer("Invalid role in list : ");
       roles.append(aSecurityPolicyItem.getRoleList().toString());

        EntitlementsLogger.policyCreateException(rsrcId, roles.toString(), (Exception) null);
        throw new PolicyCreateException(
          new EntitlementsExceptionTextFormatter().
          policyCreateException(rsrcId, roles.toString()), (Exception) null);
      }

      // The web app name may be cleared here for policy user 3, as in create.
      SecurityResource p13nResource = getSecurityResource(aSecurityPolicyItem);
      StringBuffer entExpr = new StringBuffer(
        PolicyExpressionHelper.prepareEntExpr(aSecurityPolicyItem.getUserList(),
        aSecurityPolicyItem.getGroupList(), aSecurityPolicyItem.getRoleList()));

      // Replaces the expression on the existing resource. The role references are reconciled
      // afterwards.
      getSecurityPolicyDelegate(aSecurityPolicyItem).setPolicyExpression(
        p13nResource.toString(), entExpr.toString(), getCallerContext(aSecurityPolicyItem));

      try {
        // Adds references for the roles now listed, then prunes references and scoped role
        // policies for roles that no longer appear.
        processSetPolicyRoles(aSecurityPolicyItem);
      }
      catch (PolicyRefException pre) {
        String rsrcId = aSecurityPolicyItem.getResourceId();
        StringBuffer roles = new StringBuffer("Invalid role in list : ");

        roles.append(aSecurityPolicyItem.getRoleList().toString());

        EntitlementsLogger.policyCreateException(rsrcId, roles.toString(), pre);
        throw new PolicyCreateException(
          new EntitlementsExceptionTextFormatter().
          policyCreateException(rsrcId, roles.toString()), pre);
      }
    }
  }

  /**
   * Removes a policy if a policy exists on the resource.
   *
   * @param aSecurityPolicyItem resource id and capability
   *
   */
  public static void removeSecurityPolicy(SecurityPolicyItem aSecurityPolicyItem)
      throws PolicyNotFoundException, PolicyRemoveException {
    // getSecurityPolicy below locks the same object again. Reentrancy makes that nesting harmless.
    synchronized (SynchronizedLDAP.getInstance()) {
      // Reloads the item so its role list reflects the stored expression, since
      // processRemovePolicyRoles walks that list. If no policy exists, null comes back and
      // validatePolicyArgs then throws InvalidArgsException.
      aSecurityPolicyItem = getSecurityPolicy(aSecurityPolicyItem);
      // The boolean result is ignored; only the exceptions thrown for missing fields matter here.
      validatePolicyArgs(aSecurityPolicyItem);

      SecurityResource p13nResource = getSecurityResource(aSecurityPolicyItem);
      // The provider policy is deleted before the references, so the reference cleanup runs
      // against a resource that no longer has a policy.
      getSecurityPolicyDelegate(aSecurityPolicyItem).removePolicy(
        p13nResource.toString(), getCallerContext(aSecurityPolicyItem));

      try {
        // Marks this policy's elements for removal under each role and removes scoped role
        // policies that are left without it.
        processRemovePolicyRoles(aSecurityPolicyItem);
      }
      catch (PolicyRefException pre) {
        String rsrcId = aSecurityPolicyItem.getResourceId();
        // The removal error message carries an empty role text, unlike the create and set paths.
        StringBuffer roles = new StringBuffer("");

        EntitlementsLogger.policyRemoveException(rsrcId, roles.toString(), pre);
        throw new PolicyRemoveException(
          new EntitlementsExceptionTextFormatter().
          policyRemoveException(rsrcId, roles.toString()), pre);
      }

      // The implicit policy is removed only if persistence no longer holds any reference to this
      // policy element.
      if (processImplicitPolicy(aSecurityPolicyItem.getPolicyUser())) {
        removeImplicitPolicy(aSecurityPolicyItem);
      }
    }
  }

  /**
   * Removes all the security policies of the given application.
   *
   * @param anEntAppName The name of the enterprise application to which the policy applies
   * @param aWebAppName The name of the Web application to which the policy applies
   * @param aContextHandler caller context
   */
  public static void removeAllSecurityPolicies(String anEntAppName, String aWebAppName,
                                               P13nContextHandler aContextHandler)
      throws EntitlementsException {
    // Delegates with a null role name and policy user 1. A null role means every matching policy
    // is removed and no role policy is touched.
    synchronized (SynchronizedLDAP.getInstance()) {
      // This remove uses the default visitor policy user.
      removeAllSecurityPolicies(anEntAppName, aWebAppName, (String) null,
                                1, aContextHandler);
    }
  }

  /**
   * Removes all the security policies of the given application.
   *
   * @param anEntAppName The name of the enterprise application to which the policy applies
   * @param aWebAppName The name of the Web application to which the policy applies
   * @param aPolicyUser the policy user
   * @param aContextHandler caller context
   */
  public static void removeAllSecurityPolicies(String anEntAppName, String aWebAppName,
                                               int aPolicyUser, P13nContextHandler aContextHandler)
      throws EntitlementsException {
    // Same as above but for the given policy user; the role name is still null, so no role filter
    // applies.
    synchronized (SynchronizedLDAP.getInstance()) {
      removeAllSecurityPolicies(anEntAppName, aWebAppName, (String) null,
                                aPolicyUser, aContextHandler);
    }
  }

  /**
   * Removes all the security policies of the given application, restricted to
   * the given role if one is set.
   *
   * @param anEntAppName The name of the enterprise application to which the policy applies
   * @param aWebAppName The name of the Web application to which the policy applies
   * @param aRoleName the role name, or null for all roles
   * @param aPolicyUser the policy user
   * @param aContextHandler caller context
   */
  public static void removeAllSecurityPolicies(
      String anEntAppName, String aWebAppName, String aRoleName,
      int aPolicyUser, P13nContextHandler aContextHandler)
      throws EntitlementsException {

    // Only the visitor policy pool namespace keeps the web app name
    String namespacedWebAppName = aWebAppName;
    // namespacedWebAppName is used only for the RolePolicyItem removed at the end. The lookup
    // element below still carries aWebAppName whatever the namespace.
    String namespace = persistenceMgr.getPolicyRefNamespace(aPolicyUser);
    if (!namespace.equals("com_bea_p13n_visitor_policy_pool_ref")) {
      namespacedWebAppName = "";
    }
    // Acts as a filter for getAllPolicyRefs: ent app, web app and role name are set and the other
    // fields are null.
    ResourceElement anElem = new ResourceElement(anEntAppName, aWebAppName,
      null, null, aRoleName, null);

    // Get all the matching policy refs
    List policyElementList = null;

    // The namespace lookup above runs outside the lock. The lookup of references and every removal
    // run inside it.
    synchronized (SynchronizedLDAP.getInstance()) {
      try {
        // Returns the PolicyElements referenced under this filter. A null result skips straight to
        // the role policy step.
        policyElementList = persistenceMgr.getAllPolicyRefs(anElem, aPolicyUser, aContextHandler);

        if (policyElementList != null) {
          ListIterator policyElementListIterator = policyElementList.listIterator();

          while (policyElementListIterator.hasNext()) {
            PolicyElement policyElement = (PolicyElement) policyElementListIterator.next();
            // Lists are null here because getSecurityPolicy fills them from the stored expression.
            // The ent app comes from the argument, and the web app, resource id and capability
            // come from the element.
            SecurityPolicyItem aSecurityPolicyItem = new SecurityPolicyItem(
              anEntAppName,
              policyElement.getWebAppName(),
              policyElement.getResourceId(),
              (List) null,
              (List) null,
              (List) null,
              policyElement.getCapability(),
              aContextHandler);
            // Remove only those policies with the specified role if
            // role name is set
            if (debug.ON) {
              debug.out(new StringBuilder().append("Removing security policy entApp [")
                .append(aSecurityPolicyItem.getEntAppName()).append("] ")
                .append("webApp [")
                .append(aSecurityPolicyItem.getWebAppName()).append("] ")
                .append("resourceId [")
                .append(aSecurityPolicyItem.getResourceId()).append("] ")
                .append("capability [")
                .append(aSecurityPolicyItem.getCapability()).append("]")
                .toString(), "for role [" + anElem.getRoleName() + "]");
            }
            // The policy user must be set before getSecurityPolicy, because it decides the web app
            // handling and the persistence namespace used in the lookup.
            aSecurityPolicyItem.setPolicyUser(aPolicyUser);
            // Null when the provider has no policy for this element or the metadata lookup failed;
            // such elements are skipped.
            aSecurityPolicyItem = getSecurityPolicy(aSecurityPolicyItem);
            if (aSecurityPolicyItem != null) {
              // With a role name, only policies whose expression names that role are removed, and
              // each is removed whole. For example, role "A" with policies listing [A, B] and [C]
              // removes just the first policy, including its B entry.
              if (aRoleName != null && aRoleName.length() > 0) {
                if (aSecurityPolicyItem.getRoleList().contains(aRoleName)) {
                  removeSecurityPolicy(aSecurityPolicyItem);
                }
              }
              else {
                removeSecurityPolicy(aSecurityPolicyItem);
              }
            }
          }
        }
        // remove the role policy of the given role
       if (aRoleName != null && aRoleName.length() > 0) {
          // After the policies, the role policy for the role itself is removed. This happens only
          // when isVisitorWebAppScopeRole finds a web app name, a non-static role and an existing
          // role policy.
          RolePolicyItem rpi = new RolePolicyItem(anEntAppName, namespacedWebAppName,
            anElem.getRoleName(), 4, (List) null, (List) null,
            (String) null, aContextHandler);
          if (isVisitorWebAppScopeRole(anElem, aContextHandler)) {
            // The role policy item carries the caller's policy user, so RDBMSRolePolicyManager
            // removes it from the matching namespace.
            rpi.setPolicyUser(aPolicyUser);
            RDBMSRolePolicyManager.removeRolePolicy(rpi);
          }
        }
      }
      catch (Exception e) {
        // Any failure is logged and wrapped. Policies removed earlier in the loop stay removed.
        EntitlementsLogger.policyRefException("", "Unable to remove all policies", e);
        throw new EntitlementsException(e);
      }
    }
  }

  /**
   * validate SecurityPolicyItem for predicate operations.
   *
   * @param aSecurityPolicyItem resource id and one or more capabilities
   *
   */
  protected static void validatePredicateArgs(SecurityPolicyItem aSecurityPolicyItem) {
    // Passes as soon as any one of the three lists is non-empty. For example, an empty user list,
    // a null group list and roles ["r"] return at the third check.
    if (aSecurityPolicyItem == null) {
      throw new InvalidArgsException("SecurityPolicyItem is null");
    }
    if (aSecurityPolicyItem.getUserList() != null && aSecurityPolicyItem.getUserList().size() > 0) {
      return;
    }
    if (aSecurityPolicyItem.getGroupList() != null && aSecurityPolicyItem.getGroupList().size() > 0) {
      return;
    }
    if (aSecurityPolicyItem.getRoleList() != null && aSecurityPolicyItem.getRoleList().size() > 0) {
      return;
    }

    // Reached only when all three lists are null or empty.
    throw new InvalidArgsException("One of User list, Group list, or Role list cannot be empty.");
  }

  /**
   * validate SecurityPolicyItem .
   *
   * @param aSecurityPolicyItem resource id and one or more capabilities
   *
   */
  protected static boolean validatePolicyArgs(SecurityPolicyItem aSecurityPolicyItem) {
    // Each check below throws the unchecked InvalidArgsException. The first missing field, in the
    // order ent app, resource id, capability, is the one reported.
    if (aSecurityPolicyItem == null) {
      throw new InvalidArgsException("SecurityPolicyItem is null.");
    }
    if (aSecurityPolicyItem.getEntAppName() == null || aSecurityPolicyItem.getEntAppName().length() <= 0) {
      throw new InvalidArgsException("Enterprise app name is missing.");
    }
    if (aSecurityPolicyItem.getResourceId() == null || aSecurityPolicyItem.getResourceId().length() <= 0) {
      throw new InvalidArgsException("Resource Id is missing.");
    }
    if (aSecurityPolicyItem.getCapability() == null || aSecurityPolicyItem.getCapability().length() <= 0) {
      throw new InvalidArgsException("Capability is missing.");
    }

    List roleList = aSecurityPolicyItem.getRoleList();

    // Checking the roles against the role pool is currently disabled
    boolean isTextEntryRole = true;

    if (!isTextEntryRole && roleList != null) {
      Object[][] resourceArray = (Object[][]) null;

      String webAppName = (aSecurityPolicyItem.getPolicyUser()
        == 1 ?
        aSecurityPolicyItem.getWebAppName() : "");

      resourceArray = RDBMSRolePolicyManager.listRolesForResource(5,
                aSecurityPolicyItem.getEntAppName(),
                webAppName,
                SecurityHelper.getRolePolicyNamespace(
                aSecurityPolicyItem.getPolicyUser()));

      debug.out("look for  role pool at: ["+aSecurityPolicyItem.getEntAppName()
        + "] webapp [" + aSecurityPolicyItem.getWebAppName() + "]");
      if (resourceArray != null) {
        ArrayList availableRoleList = new ArrayList();
        for (int i = 0; i < resourceArray.length; i++) {
          for (int j = 0; j < resourceArray[i].length - 1; j++) {
            String resName = (String) resourceArray[i][j+1];
            availableRoleList.add(resName);
            debug.out("added pool role: ["+resName+"] from pool: "+aSecurityPolicyItem.getPolicyUser());

          }
        }

        ListIterator roleListIterator = roleList.listIterator();
        while (roleListIterator.hasNext()) {
          String predRoleName = (String) roleListIterator.next();
          if (debug.ON) {
            debug.out("Test for existence of roleName [" + predRoleName + "]");
          }
          if (!availableRoleList.contains(predRoleName)) {
            return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * get SecurityResource from a SecurityPolicyItem.
   *
   * @param aSecurityPolicyItem the policy item
   *
   * @return P13nSecurityResource
   */
  protected static P13nSecurityResource getSecurityResource(SecurityPolicyItem aSecurityPolicyItem) {
    // Policy user 3 resources have no web app part. Clearing it on the caller's item means later
    // steps such as addImplicitPolicy and processRemovePolicyRoles also see null.
    if (aSecurityPolicyItem.getPolicyUser() == 3) {
      aSecurityPolicyItem.setWebAppName(null);
    }

    // The four parts form the resource whose toString is the key given to the delegate for exists,
    // get, set and remove.
    P13nSecurityResource securityResource = new P13nSecurityResource(
      aSecurityPolicyItem.getEntAppName(),
      aSecurityPolicyItem.getWebAppName(),
      aSecurityPolicyItem.getResourceId(),
      aSecurityPolicyItem.getCapability());

    return securityResource;
  }


  /**
   * Check if a policy exists on the resource in the SecurityPolicyItem.
   *
   * @param aSecurityPolicyItem the policy item
   *
   * @return boolean
   */
  public static boolean policyExists(SecurityPolicyItem aSecurityPolicyItem) {
    // Runs without the lock. Resolving the delegate also overwrites the item's provider
    // description, and the resource build may clear its web app name.
    return getSecurityPolicyDelegate(aSecurityPolicyItem).policyExists(
      getSecurityResource(aSecurityPolicyItem).toString(), getCallerContext(aSecurityPolicyItem));
  }

  /**
   * get a list of policy objects for the resource tree of resource in the SecurityPolicyItem.
   *
   * @param aSecurityPolicyItem      SecurityPolicyItem with resource and roles
   *
   * @return array of associated policy objects
   */
  public static Object[][] listPoliciesForResource(SecurityPolicyItem aSecurityPolicyItem) {
    // Converts the item to a resource, which may clear its web app, and lists along that
    // resource's parent chain using the item's context handler.
    synchronized (SynchronizedLDAP.getInstance()) {
      P13nResource aSecurityResource = getSecurityResource(aSecurityPolicyItem);

      return listPoliciesForResource(aSecurityResource, aSecurityPolicyItem.getContextHandler());
    }
  }

  /**
   * get a list of policy objects for the resource tree in the P13nSecurityResource.
   *
   * @param aSecurityResource      P13nSecurityResource with resource and roles
   *
   * @return array of associated policy objects
   */
  public static Object[][] listPoliciesForResource(P13nResource aSecurityResource) {

    synchronized (SynchronizedLDAP.getInstance()) {
      // Uses no context handler, so each lookup runs with a CallerContext wrapping null.
      return listPoliciesForResource(aSecurityResource, (P13nContextHandler) null);
    }
  }


  /**
   * get a list of policy objects for the resource tree in the resource
   *
   * @param aSecurityResource      P13nResource with resource
   * @param aCallerContext is the caller context
   *
   * @return array of associated policy objects
   */
  public static Object[][] listPoliciesForResource(P13nResource aSecurityResource, P13nContextHandler aCallerContext) {
    Object[][] returnArray;

    // The loop starts at the given resource and follows getParentResource until it returns null,
    // producing one row per resource, leaf first.
    synchronized (SynchronizedLDAP.getInstance()) {
      //for the leaf resource,and all the resources up to the root,
      //get all the policy info
      ArrayList roleNames = new ArrayList();
      ArrayList rsrcObjects = new ArrayList();
      P13nResource r = aSecurityResource;
      while (r != null) {
        if (debug.ON) {
          debug.out("\nAdd rsrcObject for: " + r.toString());
        }
        r.toString();
        rsrcObjects.add(r);
        //get all the policy objects
        SecurityPolicyItem roleArray = new SecurityPolicyItem(r.getEntAppName(),
          r.getWebAppName(), r.getResourceName(), (List) null, (List) null,
          (List) null, r.getCapabilityName(), aCallerContext);
        // Null when that resource has no policy, so rows for policy-less ancestors hold a null
        // item.
        roleArray = getSecurityPolicy(roleArray);

        // Each resource contributes a one-element array, so every row ends up with length two.
        SecurityPolicyItem[] securityPolicyItemArray = {roleArray};
        if (debug.ON) {
          debug.out("\nAdd policies of size: " + securityPolicyItemArray.length);
        }
        roleNames.add(securityPolicyItemArray);
        r = (P13nResource) r.getParentResource();
      }
      // Rows pair a resource with its policy. For a leaf with two ancestors this gives three rows,
      // each holding [P13nResource, SecurityPolicyItem or null] at indexes 0 and 1.
      returnArray = new Object[rsrcObjects.size()][];
      if (debug.ON) {
        debug.out("\nAdd rsrcObjects of size: " + rsrcObjects.size());
      }
      for (int i = 0; i < rsrcObjects.size(); i++) {
        SecurityPolicyItem[] roleNameArray = (SecurityPolicyItem[]) roleNames.get(i);
        if (debug.ON) {
          debug.out("\nAllocate roleNameArray of size: " + roleNameArray.length);
        }
        returnArray[i] = new Object[roleNameArray.length + 1];
        returnArray[i][0] = rsrcObjects.get(i);
        if (debug.ON) {
          debug.out("\nAdd p13n obj to returnArray[" + i + "]: " + rsrcObjects.get(i));
        }
        for (int j = 0; j < roleNameArray.length; j++) {
          if (debug.ON) {
            debug.out("\nAdd string obj to returnArray[" + i + "][" + j + "]" + roleNameArray[j]);
          }
          returnArray[i][j + 1] = roleNameArray[j];
        }
      }
    }

    return returnArray;
  }

  /**
   * Updates the policyRef within the SecurityPolicyItem object
   * attaches the role policies properly.
   *
   */
  private static void processCreatePolicyRoles(SecurityPolicyItem aSecurityPolicyItem)
      throws PolicyRefException {


    // A single template element is reused for every role, and setRoleName overwrites its role on
    // each pass.
    ResourceElement resourceElement = getResourceElement(aSecurityPolicyItem,
      aSecurityPolicyItem.getPolicyUser());

    // With a null or empty role list, no reference is written; users and groups alone leave
    // persistence untouched.
    if (aSecurityPolicyItem.getRoleList() != null && aSecurityPolicyItem.getRoleList().size() != 0) {
      PolicyRefItem policyRefItem = (PolicyRefItem) null;

      ListIterator roleNameIterator = aSecurityPolicyItem.getRoleList().listIterator();
      while (roleNameIterator.hasNext()) {
        String roleName = (String)roleNameIterator.next();
        resourceElement.setRoleName(roleName);

        // Looks up the stored reference for this role in the namespace of the item's policy user.
        policyRefItem = persistenceMgr.getPolicyRefItem(resourceElement,
          aSecurityPolicyItem.getPolicyUser(), aSecurityPolicyItem.getContextHandler());
        PolicyElement policyElement = (PolicyElement) null;

        // No reference under the item's own scope. The helper next tries the policy user 3 scope
        // and otherwise builds a new global element with an empty resource id.
        if (policyRefItem == null) {
          policyRefItem = new PolicyRefItem();
          policyRefItem = addNonWebAppScopedElement(resourceElement, aSecurityPolicyItem, policyRefItem);
        }

        //attach any policy to the role element found
        policyElement = new PolicyElement(aSecurityPolicyItem);
        // The ref's resource element decides below whether the role is a web-app-scoped visitor
        // role.
        ResourceElement poolResourceElement = policyRefItem.getResourceElement();
        List policyElementList = policyRefItem.getPolicyElementList();

        // A new list is attached to the ref so that the append below is written with it.
        if (policyElementList == null) {
          policyElementList = new ArrayList(0);
          policyRefItem.setPolicyElementList(policyElementList);

          if (debug.ON) {
            debug.out("\nNo policyElementList found, "
              + "will create new list for roleName [" + roleName + "]");
          }
        }
        // Only for policy user 1, and only when this policy element is not yet listed under the
        // role, is a scoped role policy copied onto this resource id.
        if (isVisitorPolicy(aSecurityPolicyItem)) {
          if (!policyElementList.contains(policyElement)) {
            if (isVisitorWebAppScopeRole(poolResourceElement, aSecurityPolicyItem.getContextHandler())) {
              if (debug.ON) {
                debug.out("\nAdded new policyElement,  for roleName ["
                  + roleName + "] reosurceId ["
                  + poolResourceElement.getResourceId() + "]"
                  + "resourdeId lenght:" + poolResourceElement.getResourceId().length());
              }
              RolePolicyItem rolePolicyItem = new RolePolicyItem(
                resourceElement.getEntAppName(),
                resourceElement.getWebAppName(),
                resourceElement.getRoleName(),
                5,
                (List) null,
                (List) null,
                (String) null,
                aSecurityPolicyItem.getContextHandler());
              try {
                // The existing role policy is fetched, pointed at this resource id and created
                // again. Any failure becomes a PolicyRefException, which createSecurityPolicy
                // turns into PolicyCreateException.
                rolePolicyItem = RDBMSRolePolicyManager.getRolePolicy(rolePolicyItem);
                rolePolicyItem.setResourceId(aSecurityPolicyItem.getResourceId());
                if (debug.ON) {
                  debug.out(
                    new StringBuilder().append("\nAdding scoped role policy for \nentApp [")
                      .append(rolePolicyItem.getEntAppName()).append("]")
                      .append("\nwebApp [")
                      .append(rolePolicyItem.getWebAppName()).append("]")
                      .append("\nrsrcId [")
                      .append(rolePolicyItem.getResourceId()).append("]")
                      .append("\nroleName [")
                      .append(rolePolicyItem.getPolicyName()).append("]")
                      .append("\nroleSegment [")
                      .append(rolePolicyItem.getRoleSegmentName()).append("]")
                      .toString());
                }
                RDBMSRolePolicyManager.createRolePolicy(rolePolicyItem, "");
              }
              catch (Exception e) {
                EntitlementsLogger.policyRefException(rolePolicyItem.getResourceId(), "", e);
                throw new PolicyRefException(new EntitlementsExceptionTextFormatter().
                  policyRefException(rolePolicyItem.getResourceId(), ""), e);
              }
            }
          }
        }
        // The element is appended and the whole ref item written back for each role, so each
        // role's reference is stored separately.
        policyElementList.add(policyElement);

        persistenceMgr.setPolicyRefItem(policyRefItem,
          aSecurityPolicyItem.getPolicyUser(), aSecurityPolicyItem.getContextHandler());
      }
    }
    return;
  }

  /**
   * Updates the policyRef within the SecurityPolicyItem object
   * attaches the role policies properly.
   *
   */
  private static void processSetPolicyRoles(SecurityPolicyItem aSecurityPolicyItem)
      throws PolicyRefException {
    // Same template reuse as on create: the role name is overwritten on each iteration.
    ResourceElement resourceElement = getResourceElement(aSecurityPolicyItem,
      aSecurityPolicyItem.getPolicyUser());

    PolicyRefItem policyRefItem = (PolicyRefItem) null;

    //add all roles in the role list
    if (aSecurityPolicyItem.getRoleList() != null) {
      ListIterator roleNameIterator = aSecurityPolicyItem.getRoleList().listIterator();
      while (roleNameIterator.hasNext()) {
        // Reset per role. It decides whether this role's ref item is written back at the end of
        // the pass.
        boolean addedPolicyElement = true;
        String roleName = (String)roleNameIterator.next();
        resourceElement.setRoleName(roleName);
        policyRefItem = persistenceMgr.getPolicyRefItem(resourceElement,
          aSecurityPolicyItem.getPolicyUser(), aSecurityPolicyItem.getContextHandler());

        //attach any policy to the role element found
        PolicyElement policyElement = (PolicyElement) null;
        // Same fallback as on create: the policy user 3 scoped ref, or else a new global element.
        if (policyRefItem == null) {
          policyRefItem = new PolicyRefItem();
          policyRefItem = addNonWebAppScopedElement(resourceElement, aSecurityPolicyItem, policyRefItem);
        }

        policyElement = new PolicyElement(aSecurityPolicyItem);
        ResourceElement poolResourceElement = policyRefItem.getResourceElement();
        List policyElementList = policyRefItem.getPolicyElementList();

        if (policyElementList == null) {
          policyElementList = new ArrayList(0);
          policyRefItem.setPolicyElementList(policyElementList);

          if (debug.ON) {
            debug.out("\nNo policyElementList found, "
              + "will create new list for roleName [" + roleName + "]");
          }
        }

        //add a new policy element if no exist based on main 'capability' element
        if (!policyElementList.contains(policyElement)) {
          policyElementList.add(policyElement);
          if (debug.ON) {
            debug.out("\nNo policyElement found, "
              + "will create new one for roleName [" + roleName + "]");
          }

          // A scoped role policy is created only for a newly listed element, for policy user 1 and
          // a web-app-scoped role.
          if (isVisitorPolicy(aSecurityPolicyItem)) {
            if (isVisitorWebAppScopeRole(poolResourceElement, aSecurityPolicyItem.getContextHandler())) {
              RolePolicyItem rolePolicyItem = new RolePolicyItem(
                resourceElement.getEntAppName(),
                resourceElement.getWebAppName(),
                roleName,
                5,
                (List) null,
                (List) null,
                (String) null,
                aSecurityPolicyItem.getContextHandler());
              try {
                if (debug.ON) {
                  debug.out(
                    new StringBuilder().append("\nAdding scoped role policy for \nentApp [")
                      .append(rolePolicyItem.getEntAppName()).append("]")
                      .append("\nwebApp [")
                      .append(rolePolicyItem.getWebAppName()).append("]")
                      .append("\nrsrcId [")
                      .append(rolePolicyItem.getResourceId()).append("]")
                      .append("\nroleName [")
                      .append(rolePolicyItem.getPolicyName()).append("]")
                      .append("\nroleSegment [")
                      .append(rolePolicyItem.getRoleSegmentName()).append("]")
                      .toString());
                }
                // The existing role policy is copied to this resource id. A failure aborts the
                // whole set with PolicyRefException.
                rolePolicyItem = RDBMSRolePolicyManager.getRolePolicy(rolePolicyItem);
                rolePolicyItem.setResourceId(aSecurityPolicyItem.getResourceId());
                RDBMSRolePolicyManager.createRolePolicy(rolePolicyItem, "");
              }
              catch (Exception e) {
                EntitlementsLogger.policyRefException(rolePolicyItem.getResourceId(), "", e);
                throw new PolicyRefException(new EntitlementsExceptionTextFormatter().
                  policyRefException(rolePolicyItem.getResourceId(), ""), e);
              }
            }
          }

        }
        else {
          //if found, based on 'capability' exists, check what the dataState is
          //only consider 'capabilities' from this point on.
          policyElement.considerCapability();
          if (!policyElementList.contains(policyElement)) {
            policyElementList.add(policyElement);
          }
          else {
            // Holds when the ref's resource element is still NEW, as for the global element built
            // by addNonWebAppScopedElement, so that element gets stored even if the policy element
            // is already listed.
            boolean addedResourceElement = (policyRefItem.
              getResourceElement().getDataState() == ElementBase.NEW) ? true : false;
            //an existing element is only stored again when the resource element has data state 0
            if (!addedResourceElement) {
              addedPolicyElement = false;
            }
          }
        }
        // Skipping the write for unchanged refs avoids rewriting stored references that already
        // hold this policy.
        if (addedPolicyElement) {
          persistenceMgr.setPolicyRefItem(policyRefItem,
            aSecurityPolicyItem.getPolicyUser(), aSecurityPolicyItem.getContextHandler());
        }
      }
    }

    // Pruning runs after all additions, so the role list just processed is the set of roles kept.
    removeUnusedPolicyRefs(aSecurityPolicyItem);
    return;
  }

  /**
   * Fills aPolicyRefItem in place and returns it. It prefers a reference stored under policy user
   * 3 for the same role, marked EXISTS and using that ref's element list. Otherwise it builds a
   * NEW global element with an empty resource id and no list, and the caller then creates the
   * list.
   */
  private static PolicyRefItem addNonWebAppScopedElement(
      ResourceElement aResourceElement,
      SecurityPolicyItem aSecurityPolicyItem, PolicyRefItem aPolicyRefItem)
    throws PolicyRefException {

    PolicyElement policyElement;
    //no policy found, so check to see if this is a
    //app or global role and add it if it is
    if (debug.ON) {
      debug.out("\nNo policyRefItem found for roleName ["
        + aResourceElement.getRoleName() + "]"
        + ", must be global or application role");
    }
    //check for application scope
    ResourceElement resourceElementEntAppScope = getResourceElement(aSecurityPolicyItem,
      3);
    // The template carries the role being processed; without this the lookup would use the empty
    // role name from getResourceElement.
    resourceElementEntAppScope.setRoleName(aResourceElement.getRoleName());

    PolicyRefItem policyRefItemScoped = persistenceMgr.getPolicyRefItem(resourceElementEntAppScope,
      3, aSecurityPolicyItem.getContextHandler());
    if (policyRefItemScoped != null) {
      //found policyRefItem scoped to ent app
      //use ent app scoped element
      resourceElementEntAppScope.setDataState(ElementBase.EXISTS);
      // The caller will write this element back, so marking it EXISTS records that it is already
      // stored.
      aPolicyRefItem.setResourceElement(resourceElementEntAppScope);
      aPolicyRefItem.setPolicyElementList(policyRefItemScoped.getPolicyElementList());
    }
    else {
      //could not find ent app scoped element so may be global role
      //(unscoped) element
      ResourceElement resourceElementGlobal = (ResourceElement) aResourceElement.clone();
      resourceElementGlobal.setDataState(ElementBase.NEW);
      resourceElementGlobal.setResourceId("");
      aPolicyRefItem.setResourceElement(resourceElementGlobal);
      // Null tells the caller to create and attach a fresh element list.
      aPolicyRefItem.setPolicyElementList(null);
    }
    return aPolicyRefItem;
  }



  /**
   * Updates the policyRef to remove the given role policies properly.
   *
   */
  private static void processRemovePolicyRoles(SecurityPolicyItem aSecurityPolicyItem)
      throws PolicyRefException {

    // One template element again, with its role name overwritten per role.
    ResourceElement resourceElement = getResourceElement(aSecurityPolicyItem,
      aSecurityPolicyItem.getPolicyUser());

    //remove roles in the role list, one at a time
    PolicyRefItem policyRefItem = (PolicyRefItem) null;

    if (aSecurityPolicyItem.getRoleList() != null) {
      ListIterator roleNameIterator = aSecurityPolicyItem.getRoleList().listIterator();
      while (roleNameIterator.hasNext()) {
        String roleName = (String)roleNameIterator.next();
        resourceElement.setRoleName(roleName);

        //look up the policyRef entry based on roleName
        policyRefItem = persistenceMgr.getPolicyRefItem(resourceElement,
          aSecurityPolicyItem.getPolicyUser(), aSecurityPolicyItem.getContextHandler());
        // The policy user 3 fallback is tried only when the item has a non-empty web app name. If
        // that fails too, removal aborts with PolicyRefException.
        if (policyRefItem == null && aSecurityPolicyItem.getWebAppName() != null
            && aSecurityPolicyItem.getWebAppName().length() > 0) {
          //no policyRef found so check to see if the item is
          //scoped to the application
          ResourceElement resourceElementEntAppScope = getResourceElement(aSecurityPolicyItem,
            3);
          resourceElementEntAppScope.setRoleName(resourceElement.getRoleName());
          policyRefItem = persistenceMgr.getPolicyRefItem(resourceElementEntAppScope,
            3, aSecurityPolicyItem.getContextHandler());

          if (policyRefItem == null) {
            //no policy found, return an error
            EntitlementsLogger.policyRefException(roleName, "policy ref", (Throwable) null);
            throw new PolicyRefException(new EntitlementsExceptionTextFormatter().
              policyRefException(roleName, "policy ref"), (Throwable) null);
          }
        }

        //look for a matching policyElement value
        PolicyElement policyElement = new PolicyElement(aSecurityPolicyItem);

        if (policyRefItem != null && policyRefItem.getPolicyElementList() != null) {
          ListIterator policyElementIterator = policyRefItem.getPolicyElementList().listIterator();
          while (policyElementIterator.hasNext()) {
            PolicyElement listPolicyElement = (PolicyElement) policyElementIterator.next();
            // Stored elements are switched to capability-aware comparison before the equality
            // test, so only the element for this capability matches.
            listPolicyElement.considerCapability();
            if (listPolicyElement.equals(policyElement)) {
              if (debug.ON) {
                debug.out("\nFound matching list element:" + listPolicyElement.toString());
              }
              // The element is marked REMOVE rather than taken out of the list; the write-back
              // below carries that state to persistence.
              listPolicyElement.setDataState(ElementBase.REMOVE);

              if (isVisitorPolicy(aSecurityPolicyItem)) {
                // The scoped role policy is removed only for policy user 1, only when the list's
                // contains check no longer matches this element, and only for a web-app-scoped
                // role.
                if (!policyRefItem.getPolicyElementList().contains(policyElement)) {
                  if (isVisitorWebAppScopeRole(policyRefItem.getResourceElement(), aSecurityPolicyItem.getContextHandler())) {
                    if (debug.ON) {
                      debug.out("\nRemoving unused Role Policy for element:"
                        + policyElement.toString()
                        + "\nfor resource: " + policyRefItem.getResourceElement().getRoleName());
                    }
                    RolePolicyItem rolePolicyItem = new RolePolicyItem(
                      resourceElement.getEntAppName(),
                      resourceElement.getWebAppName(),
                      resourceElement.getRoleName(),
                      5,
                      (List) null,
                      (List) null,
                      (String) null,
                      aSecurityPolicyItem.getContextHandler());
                    // The role policy is addressed by this resource id, the copy created on create
                    // or set, and not the role's base policy.
                    rolePolicyItem.setResourceId(aSecurityPolicyItem.getResourceId());
                    try {
                      RDBMSRolePolicyManager.removeRolePolicy(rolePolicyItem, "");
                    }
                    catch (Exception e) {
                      EntitlementsLogger.policyRefException(rolePolicyItem.getResourceId(), "", e);
                      throw new PolicyRefException(new EntitlementsExceptionTextFormatter().
                        policyRefException(rolePolicyItem.getResourceId(), ""), e);
                    }
                  }
                }
              }
            }
          }
        }

        // Written back once per role, after the matching elements have been marked.
        persistenceMgr.setPolicyRefItem(policyRefItem,
          aSecurityPolicyItem.getPolicyUser(), aSecurityPolicyItem.getContextHandler());
      }
    }
    return;
  }

  /**
   * Updates the rolePolicyItems which are invalid because there is no visitor policy.
   * for the given role list.
   *
   */
  private static void removeUnusedPolicyRefs(SecurityPolicyItem aSecurityPolicyItem)
      throws PolicyRefException {

    // The persistence call decides which references are unused relative to validRoleList and
    // returns the role policies that are left unused.
    PolicyElement policyElement = new PolicyElement(aSecurityPolicyItem);
    // A null role list is passed on as an empty list rather than null.
    List validRoleList = aSecurityPolicyItem.getRoleList() != null
        ? aSecurityPolicyItem.getRoleList()
        : new ArrayList();
    //cleanup any roles which are no longer used
    List rolePolicyItemList = persistenceMgr.removeUnusedPolicyRefs(
      validRoleList, policyElement,
      aSecurityPolicyItem.getPolicyUser(), aSecurityPolicyItem.getContextHandler());

    if (rolePolicyItemList != null) {
      ListIterator rolePolicyItemListIterator = rolePolicyItemList.listIterator();
      while (rolePolicyItemListIterator.hasNext()) {
        RolePolicyItem rolePolicyItem = (RolePolicyItem) rolePolicyItemListIterator.next();

        // Each returned role policy is wrapped in a ResourceElement so the same scope test
        // applies. Only web-app-scoped, non-static roles with a policy are removed.
        if (isVisitorWebAppScopeRole(new ResourceElement(rolePolicyItem), aSecurityPolicyItem.getContextHandler())) {
          try {
            RDBMSRolePolicyManager.removeRolePolicy(rolePolicyItem, "");
          }
          catch (Exception e) {
            EntitlementsLogger.policyRefException(rolePolicyItem.getResourceId(), "", e);
            throw new PolicyRefException(new EntitlementsExceptionTextFormatter().
              policyRefException(rolePolicyItem.getResourceId(), ""), e);
          }
        }
      }
    }
    return;
  }

  private static ResourceElement getResourceElement(SecurityPolicyItem aSecurityPolicyItem,
      int aPolicyUser) {
    // The namespace comes from the item's own policy user, while aPolicyUser only decides whether
    // the web app name is kept. For example, an item with policy user 1 called with 3 gives an
    // empty web app in the item's own namespace.
    String webAppName = (aPolicyUser == 1 ?
      aSecurityPolicyItem.getWebAppName() : "");

    // Role name and resource id start empty; callers set the role name before each lookup.
    ResourceElement resourceElement = new ResourceElement(aSecurityPolicyItem.getEntAppName(),
      webAppName, persistenceMgr.getPolicyRefNamespace(aSecurityPolicyItem.getPolicyUser()),
      aSecurityPolicyItem.getDescription(), "", "");

    // Each element is stamped with the default role provider's display name, whatever provider the
    // item uses.
    resourceElement.setProviderName(SecurityMgmtHelper.getDefaultRoleProvider().getDisplayName());
    return resourceElement;
  }

  private static boolean isVisitorPolicy (SecurityPolicyItem aSecurityPolicyItem) {
    debug.out("\nEvaluating for policyUser:", aSecurityPolicyItem.getPolicyUser());
    // Policy user 1 is the only value treated as a visitor policy for scoped role handling.
    return (aSecurityPolicyItem.getPolicyUser() == 1);
  }


  private static boolean isVisitorWebAppScopeRole(ResourceElement aResourceElement,
      P13nContextHandler aContextHandler) {

    if (debug.ON) {
      debug.out(new StringBuilder().append("Resource element role name[")
        .append(aResourceElement.getRoleName()).append("]")
        .append("\n role segment[")
        .append(aResourceElement.getRoleSegmentName()).append("]")
        .append("\n resource id[")
        .append(aResourceElement.getResourceId()).append("]")
        .append("\n entapp [")
        .append(aResourceElement.getEntAppName()).append("]")
        .append("\n webapp [")
        .append(aResourceElement.getWebAppName()).append("]")
        .toString());
    }

    // Elements without a web app name are never web-app scoped. The check returns before any role
    // policy lookup.
    if (aResourceElement.getWebAppName() == null
        || aResourceElement.getWebAppName().length() == 0) {
      return false;
    }

    // Probe item for the role policy existence check, built from the element's ent app, web app
    // and role name.
    RolePolicyItem rolePolicyItem = new RolePolicyItem(
      aResourceElement.getEntAppName(),
      aResourceElement.getWebAppName(),
      aResourceElement.getRoleName(),
      4,
      null,
      null,
      null,
      aContextHandler);

    // Roles in the static visitor role list are excluded even when a role policy exists for them.
    List staticRoles = SecurityHelper.getStaticVisitorRoles();
    boolean isStaticRole =  staticRoles.contains(aResourceElement.getRoleName());

    boolean policyExists = RolePolicyManager.rolePolicyExists(rolePolicyItem);

    // True only when the element has a web app name, the role is not static, and RolePolicyManager
    // reports an existing role policy.
    if (isStaticRole || !policyExists) {
      return false;
    }

    return true;
  }

  private static void addImplicitPolicy(SecurityPolicyItem aSecurityPolicyItem)
      throws PolicyExistsException, PolicyCreateException {

    // The empty capability gives a resource key separate from the capability-specific policy, so
    // both can exist on the same resource id.
    P13nSecurityResource securityResource = new P13nSecurityResource(
      aSecurityPolicyItem.getEntAppName(),
      aSecurityPolicyItem.getWebAppName(),
      aSecurityPolicyItem.getResourceId(),
      "");

    SecurityPolicyDelegate securityPolicyDelegate = getSecurityPolicyDelegate(aSecurityPolicyItem);

    //Create the implicit policy on the resource if none is present yet
    if (securityPolicyDelegate.policyExists(
      securityResource.toString(), getCallerContext(aSecurityPolicyItem))) {
      if (debug.ON) {
        debug.out("Implicit policy already in place for resource ["
          + securityResource.toString() + "]");
      }
    }
    else {
      // The implicit policy gets the predicate supplied by
      // PolicyExpressionHelper.getValidUnusedPredicate rather than the item's users, groups or
      // roles.
      String entExpr = PolicyExpressionHelper.getValidUnusedPredicate();
      securityPolicyDelegate.createPolicy(securityResource.toString(), entExpr,
        getCallerContext(aSecurityPolicyItem));

      if (debug.ON) {
        debug.out("Implicit policy create for resource ["
          + securityResource.toString() + "]");
      }
    }
  }

  private static void removeImplicitPolicy(SecurityPolicyItem aSecurityPolicyItem)
      throws PolicyRefException, PolicyNotFoundException, PolicyRemoveException {

    P13nSecurityResource securityResource = new P13nSecurityResource(
      aSecurityPolicyItem.getEntAppName(),
      aSecurityPolicyItem.getWebAppName(),
      aSecurityPolicyItem.getResourceId(),
      "");

    //keep the implicit policy while other policy refs still exist on the resource
    if (persistenceMgr.policyExists(new PolicyElement(aSecurityPolicyItem),
        aSecurityPolicyItem.getPolicyUser(), aSecurityPolicyItem.getContextHandler())) {
      if (debug.ON) {
        debug.out("Implicit policy will not be removed yet at resource ["
          + securityResource.toString() + "]");
      }
    }
    else {
      SecurityPolicyDelegate securityPolicyDelegate = getSecurityPolicyDelegate(aSecurityPolicyItem);
      // Checking first means removing an implicit policy that is already gone does not call
      // removePolicy.
      if (securityPolicyDelegate.policyExists(securityResource.toString(),
          getCallerContext(aSecurityPolicyItem))) {
        securityPolicyDelegate.removePolicy(securityResource.toString(),
          getCallerContext(aSecurityPolicyItem));
        if (debug.ON) {
          debug.out("Implicit policy removed at resource ["
            + securityResource.toString() + "]");
        }
      }
    }
  }

  /**
   * Removes all the policies whose resource id contains the given substring.
   *
   * @param aResourceIdSubString partial string to delete policies on
   * @param aWebAppName on the resource
   * @param onResourceIdRoot if the resourceId is matched at the beginning of the resourceId
   * @param thePolicyUser the policy user
   * @param aP13nContextHandler caller context for delete
   */
  public static void removePoliciesOnResourceSubString(
      String aResourceIdSubString, String aWebAppName, boolean onResourceIdRoot,
      int thePolicyUser, P13nContextHandler aP13nContextHandler)
      throws EntitlementsException {
    // A null provider description selects the default SecurityPolicyDelegate for the existence
    // checks.
    removePoliciesOnResourceSubString(
      aResourceIdSubString, aWebAppName, onResourceIdRoot,
      thePolicyUser, aP13nContextHandler, null);
  }

  /**
   * Removes all the policies whose resource id contains the given substring.
   *
   * @param aResourceIdSubString partial string to delete policies on
   * @param aWebAppName on the resource
   * @param onResourceIdRoot if the resourceId is matched at the beginning of the resourceId
   * @param thePolicyUser the policy user
   * @param aP13nContextHandler caller context for delete
   * @param aAtzProviderDesc the authorization provider, or null for the default
   */
  public static void removePoliciesOnResourceSubString(
      String aResourceIdSubString, String aWebAppName, boolean onResourceIdRoot,
      int thePolicyUser, P13nContextHandler aP13nContextHandler,
      AuthorizerDescription aAtzProviderDesc) throws EntitlementsException {

    try {
      // The ent app comes from SecurityHelper.getApplicationName(), not from a parameter.
      // onResourceIdRoot selects matching at the start of the resource id.
      List policyElementList = persistenceMgr.getPolicyElementsForResourceSubString(
        aResourceIdSubString, SecurityHelper.getApplicationName(),
        aWebAppName, onResourceIdRoot, thePolicyUser, aP13nContextHandler);

      //using the complete policyElement list, remove all the policies
      List securityPolicyItemList = getPoliciesForPolicyElementList(
        policyElementList, thePolicyUser, aP13nContextHandler);
      if (securityPolicyItemList != null) {
        ListIterator securityPolicyListIterator = securityPolicyItemList.listIterator();
        while (securityPolicyListIterator.hasNext()) {
          SecurityPolicyItem securityPolicyItem = (SecurityPolicyItem) securityPolicyListIterator.next();

          // The existence check uses the given provider description. removeSecurityPolicy then
          // reloads the item and resolves the delegate from the item itself.
          if (getSecurityPolicyDelegate(aAtzProviderDesc).policyExists(
            getSecurityResource(securityPolicyItem).toString(),
            getCallerContext(securityPolicyItem))) {
            removeSecurityPolicy(securityPolicyItem);
          }
        }
      }
    }
    catch (Exception e) {
      // Any failure, including one part-way through the loop, is wrapped. Policies removed before
      // it stay removed.
      throw new EntitlementsException(e);
    }
  }

  /**
   *  Return a list of rolePolicyItems for the associated role policies
   * for a securityPolicyItem
   * @param aSecurityPolicyItem the policy item
   * @return the List of RolePolicyItem policies for the security resource
   */
  public static List<RolePolicyItem> getSecurityPolicyRoleItems(SecurityPolicyItem aSecurityPolicyItem) {
    //get the correct security resource object
    SecurityResource p13nResource = getSecurityResource(aSecurityPolicyItem);

    //make sure the security policy exists
    SecurityPolicyDelegate securityPolicyDelegate = getSecurityPolicyDelegate(aSecurityPolicyItem);
    // With no provider policy at the resource, an empty list is returned, not null.
    if (!securityPolicyDelegate.policyExists(
      p13nResource.toString(), getCallerContext(aSecurityPolicyItem))) {
      return new ArrayList<RolePolicyItem>();
    }
    List<RolePolicyItem> rolePolicyItemList = new ArrayList<RolePolicyItem>();


    // The element identifies this policy. Setting the provider name narrows the lookup to
    // references stored for that provider.
    PolicyElement policyElement = new PolicyElement(aSecurityPolicyItem);
    if(aSecurityPolicyItem.getProviderDescription() != null) {
      policyElement.setProviderName(aSecurityPolicyItem.getProviderDescription().getDisplayName());
    }
    List<ResourceElement> resourceElementList = null;
    try {
      // Lookup failures are logged and answered with an empty list, so callers cannot tell an
      // error from "no roles".
      resourceElementList = persistenceMgr.getPolicyResourceElements(policyElement,
        aSecurityPolicyItem.getPolicyUser(), aSecurityPolicyItem.getContextHandler());
    } catch (Exception e) {
      EntitlementsLogger.policyRefException("ResourceElements not found",
                                            policyElement.toString(), e
      );
      return new ArrayList<RolePolicyItem>();
    }


    if (resourceElementList != null) {
      for (ResourceElement resourceElement: resourceElementList) {
        // One role policy probe per referencing resource element, built from its ent app, web app
        // and role.
        RolePolicyItem rolePolicyItem = new RolePolicyItem(
          resourceElement.getEntAppName(),
          resourceElement.getWebAppName(),
          resourceElement.getRoleName(),
          5,
          null,
          null,
          null,
          aSecurityPolicyItem.getContextHandler());

        // The role provider and policy user are rebuilt from the element's stored provider name
        // and namespace, so getRolePolicy reads from the right place.
        rolePolicyItem.setProviderDescription(SecurityMgmtHelper.findRoleProviderByName(
            resourceElement.getProviderName()));

        rolePolicyItem.setPolicyUser(getPolicyUserFromNamespace(
            resourceElement.getNameSpace(),
            resourceElement.getWebAppName()));

        try {
          // Per-element failures are logged and skipped, so the list holds only the role policies
          // that could be read.
          rolePolicyItem = RDBMSRolePolicyManager.getRolePolicy(rolePolicyItem);
          if (rolePolicyItem != null) {
            rolePolicyItemList.add(rolePolicyItem);
          }
        } catch (Exception e) {
              EntitlementsLogger.policyRefException("Role policy for ResourceElements not found", resourceElement.toString(), e);
        }
      }
    }
    return rolePolicyItemList;
  }

  private static int getPolicyUserFromNamespace(String nameSpace,
      String webAppName) {
    // Maps a stored namespace, plus web app name, back to a policy user value through the
    // persistence manager.
    return persistenceMgr.getPolicyUserFromNamespace(nameSpace, webAppName);
  }

  /**
   *  Get the List of SecurityPolicyItems for the list of PolicyElements.
   * @param aPolicyElementList the policy elements
   * @return List of SecurityPolicyItems for the resources in the PolicyElements
   */
  private static List getPoliciesForPolicyElementList(List aPolicyElementList,
      int aPolicyUser, P13nContextHandler aContextHandler) {
    // The result is never null. Order follows the input list, with elements lacking a provider
    // policy dropped.
    ArrayList securityPolicyItemList = new ArrayList();

    if (aPolicyElementList != null && aPolicyElementList.size() > 0) {
      ListIterator policyElementIterator = aPolicyElementList.listIterator();
      while (policyElementIterator.hasNext()) {
        PolicyElement policyElement = (PolicyElement) policyElementIterator.next();

        SecurityPolicyItem securityPolicyItem = new SecurityPolicyItem(policyElement.getEntAppName(),
          policyElement.getWebAppName(),
          policyElement.getResourceId(),
          (List) null,
          (List) null,
          (List) null,
          policyElement.getCapability(),
          aContextHandler);

        // The policy user must be set before getSecurityPolicy, which depends on it for web app
        // and namespace handling.
        securityPolicyItem.setPolicyUser(aPolicyUser);
        securityPolicyItem = getSecurityPolicy(securityPolicyItem);
        // skip elements without a policy
        if (securityPolicyItem != null) {
          // The element's description replaces the one getSecurityPolicy loaded from the stored
          // resource element.
          securityPolicyItem.setDescription(policyElement.getDescription());
          securityPolicyItemList.add(securityPolicyItem);
        }
      }
    }

    return securityPolicyItemList;
  }

  /**
   * A null item gets a default delegate. Otherwise the delegate follows the item's provider
   * description, and that description is then replaced by a lookup of the delegate's provider
   * name, so the item records the provider actually used.
   */
  private static SecurityPolicyDelegate getSecurityPolicyDelegate(SecurityPolicyItem aSecurityPolicyItem) {
    if (aSecurityPolicyItem == null) {
      return new SecurityPolicyDelegate();
    }


    AuthorizerDescription atzProviderDescription = (AuthorizerDescription) aSecurityPolicyItem.getProviderDescription();
    SecurityPolicyDelegate securityPolicyDelegate = getSecurityPolicyDelegate(atzProviderDescription);

    aSecurityPolicyItem.setProviderDescription(
      SecurityMgmtHelper.findAuthorizationProviderByName(securityPolicyDelegate.getProviderName()));
    return securityPolicyDelegate;
  }

  private static SecurityPolicyDelegate getSecurityPolicyDelegate(AuthorizerDescription aAtzProviderDesc) {
    if (aAtzProviderDesc == null) {
      return new SecurityPolicyDelegate();
    }
    // A new delegate is built on every call, bound to the provider's MBean when a description is
    // given.
    return new SecurityPolicyDelegate( aAtzProviderDesc.getProviderMBean() );
  }

  private static CallerContext getCallerContext(SecurityPolicyItem aSecurityPolicyItem) {
    // A new CallerContext wrapping the item's context handler is created on every call; nothing is
    // cached.
    return new CallerContext(aSecurityPolicyItem.getContextHandler());
  }

}
