package com.bea.p13n.entitlements.management;

import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.management.internal.LDAPSecurityPolicyManager;
import com.bea.p13n.entitlements.management.internal.RDBMSSecurityPolicyManager;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.util.debug.Debug;

import java.util.List;

/**
 * SecurityPolicyManager provides an interface for management of entitlements
 * security policies.
 */
public class SecurityPolicyManager {

  /** Debug facility for this class. */
  private static Debug debug = Debug.getInstance(SecurityPolicyManager.class);

  /**
   * Logger keyed by a "PolicyCreateLocation." prefix on the class name, so it can be switched on
   * apart from the class's main debug logger.
   */
  private static final Debug createDebug = Debug
      .getInstance("PolicyCreateLocation."
          + SecurityPolicyManager.class.getName());

  /**
   * Logger keyed by a "PolicyPredLocation." prefix on the class name, so it can be switched on
   * apart from the class's main debug logger.
   */
  private static final Debug predDebug = Debug
      .getInstance("PolicyPredLocation."
          + SecurityPolicyManager.class.getName());
  /**
   * Compile-time constant; any code guarded by it is never reached unless it is changed here.
   */
  private final static boolean synchDebug = false;

  /** Static empty String. */
  private final static String empty = "";

  /** Default persistence mode, LDAP or RDBMS. */
  private final static boolean defaultPersistence = SecurityHelper.getDefaultPersistenceMode();

  /**
   * Create a new entitlements security policy. This may throw a
   * PolicyExistsException from attempting to re-create an already existing
   * policy.
   * 
   * @param aSecurityPolicyItem
   *          represents the request to create a policy.
   */
  public static void createSecurityPolicy(
      SecurityPolicyItem aSecurityPolicyItem)
      throws PolicyExistsException, PolicyCreateException {
    /**
     * Test the persistence type: RDBMS or LDAP
     */
    if (defaultPersistence) {
      // Persistence mode is read once at class load, so every call in this class goes to the same
      // backend for the life of the class.
      RDBMSSecurityPolicyManager
          .createSecurityPolicy(aSecurityPolicyItem);
    } else {
      // Any other mode value sends the request to the LDAP backend.
      LDAPSecurityPolicyManager
          .createSecurityPolicy(aSecurityPolicyItem);
    }
  }

  /**
   * Gets an entitlements security policy.
   * 
   * @param aSecurityPolicyItem
   *          represents the policy to look up.
   */
  public static SecurityPolicyItem getSecurityPolicy(
      SecurityPolicyItem aSecurityPolicyItem) {

    // The lookup goes only to the backend chosen at class load; a policy stored under the other
    // backend is not seen here.
    if (defaultPersistence) {
      return RDBMSSecurityPolicyManager
          .getSecurityPolicy(aSecurityPolicyItem);
    } else {
      return LDAPSecurityPolicyManager
          .getSecurityPolicy(aSecurityPolicyItem);
    }
  }

  /**
   * Updates an entitlements security policy.
   * 
   * @param aSecurityPolicyItem
   *          key object containing policy identity.
   */
  public static void setSecurityPolicy(SecurityPolicyItem aSecurityPolicyItem)
      throws PolicyNotFoundException, PolicyCreateException {
    /**
     * Test the persistence type: RDBMS or LDAP
     */
    if (defaultPersistence) {
      // Updates go only to the current backend; a missing policy raises PolicyNotFoundException
      // from that backend.
      RDBMSSecurityPolicyManager
          .setSecurityPolicy(aSecurityPolicyItem);
    } else {
      LDAPSecurityPolicyManager
          .setSecurityPolicy(aSecurityPolicyItem);
    }
  }

  /**
   * Removes the given entitlements security policy.
   * 
   * @param aSecurityPolicyItem
   *          key object containing policy identity.
   */
  public static void removeSecurityPolicy(
      SecurityPolicyItem aSecurityPolicyItem)
      throws PolicyNotFoundException, PolicyRemoveException {
    /**
     * Test the persistence type: RDBMS or LDAP
     */
    if (defaultPersistence) {
      // Removal uses the same backend as creation, so a policy made under one mode cannot be
      // removed here after the mode changes.
      RDBMSSecurityPolicyManager
          .removeSecurityPolicy(aSecurityPolicyItem);
    } else {
      LDAPSecurityPolicyManager
          .removeSecurityPolicy(aSecurityPolicyItem);
    }
  }

  /**
   * Removes all entitlements security policies of the given enterprise and
   * web application.
   */
  public static void removeAllSecurityPolicies(String anEntAppName,
      String aWebAppName, P13nContextHandler aContextHandler)
      throws EntitlementsException {
    /**
     * Test the persistence type: RDBMS or LDAP
     */
    if (defaultPersistence) {
      // Bulk removal is scoped by enterprise and web application name; the context handler is
      // passed through unchanged.
      RDBMSSecurityPolicyManager.removeAllSecurityPolicies(anEntAppName,
          aWebAppName, aContextHandler);
    } else {
      LDAPSecurityPolicyManager.removeAllSecurityPolicies(anEntAppName,
          aWebAppName, aContextHandler);
    }
  }

  /**
   * Removes all entitlements security policies of the given enterprise and
   * web application for the given role and policy user.
   */
  public static void removeAllSecurityPolicies(String anEntAppName,
      String aWebAppName, String aRoleName, int aPolicyUser,
      P13nContextHandler aContextHandler) throws EntitlementsException {

    /**
     * Test the persistence type: RDBMS or LDAP
     */
    if (defaultPersistence) {
      // The role name and policy user narrow the bulk removal further than the three-argument
      // overload.
      RDBMSSecurityPolicyManager.removeAllSecurityPolicies(anEntAppName,
          aWebAppName, aRoleName, aPolicyUser, aContextHandler);
    } else {
      LDAPSecurityPolicyManager.removeAllSecurityPolicies(anEntAppName,
          aWebAppName, aRoleName, aPolicyUser, aContextHandler);
    }
  }

  /**
   * Determines whether the policy represented by the given item exists.
   * 
   * @param aSecurityPolicyItem
   *          represents the policy.
   */
  public static boolean policyExists(SecurityPolicyItem aSecurityPolicyItem) {
    /**
     * Test the persistence type: RDBMS or LDAP
     */
    if (defaultPersistence) {
      // An existence check is usually run before create, because create throws
      // PolicyExistsException for a policy that already exists.
      return RDBMSSecurityPolicyManager.policyExists(aSecurityPolicyItem);
    } else {
      return LDAPSecurityPolicyManager.policyExists(aSecurityPolicyItem);
    }
  }

  /**
   * Lists the entitlements security policies governing a particular object
   * at the specified resourceId and policy type.
   * 
   * @param aSecurityPolicyItem
   *          key object which specifies resourceId and policyType
   */
  public static Object[][] listPoliciesForResource(
      SecurityPolicyItem aSecurityPolicyItem) {
    /**
     * Test the persistence type: RDBMS or LDAP
     */
    if (defaultPersistence) {
      // Each row of the returned array describes one policy; the column layout is defined by the
      // backend.
      return RDBMSSecurityPolicyManager
          .listPoliciesForResource(aSecurityPolicyItem);
    } else {
      return LDAPSecurityPolicyManager
          .listPoliciesForResource(aSecurityPolicyItem);
    }
  }

  /**
   * Lists the entitlements security policies governing the given resource.
   * 
   * @param aSecurityResource
   *          the resource whose policies are listed
   */
  public static Object[][] listPoliciesForResource(
      P13nResource aSecurityResource) {
    /**
     * Test the persistence type: RDBMS or LDAP
     */
    if (defaultPersistence) {
      // Same lookup keyed by a resource object instead of a policy item.
      return RDBMSSecurityPolicyManager
          .listPoliciesForResource(aSecurityResource);
    } else {
      return LDAPSecurityPolicyManager
          .listPoliciesForResource(aSecurityResource);
    }
  }

  /**
   * Lists the entitlements security policies governing the given resource
   * in the given caller context.
   * 
   * @param aSecurityResource
   *          the resource whose policies are listed
   * @param aCallerContext
   *          the caller's context handler
   */
  public static Object[][] listPoliciesForResource(
      P13nResource aSecurityResource, P13nContextHandler aCallerContext) {

    /**
     * Test the persistence type: RDBMS or LDAP
     */
    if (defaultPersistence) {
      // The caller context goes to the backend so the listing can depend on who is asking.
      return RDBMSSecurityPolicyManager.listPoliciesForResource(
          aSecurityResource, aCallerContext);
    } else {
      return LDAPSecurityPolicyManager.listPoliciesForResource(
          aSecurityResource, aCallerContext);
    }
  }

  /**
   * Removes the policies whose resourceIds match the given substring.
   */
  public static void removePoliciesOnResourceSubString(
      String aResourceIdSubString, String aWebAppName,
      boolean onResourceIdRoot, int thePolicyUser,
      P13nContextHandler aP13nContextHandler) throws EntitlementsException {

    /**
     * Test the persistence type: RDBMS or LDAP
     */
    if (defaultPersistence) {
      // When onResourceIdRoot is true the match is made against the resourceId root; the backend
      // defines the exact matching.
      RDBMSSecurityPolicyManager.removePoliciesOnResourceSubString(
          aResourceIdSubString, aWebAppName, onResourceIdRoot,
          thePolicyUser, aP13nContextHandler);
    } else {
      LDAPSecurityPolicyManager.removePoliciesOnResourceSubString(
          aResourceIdSubString, aWebAppName, onResourceIdRoot,
          thePolicyUser, aP13nContextHandler);
    }
  }

  /**
   * Returns the RolePolicyItem entries corresponding to the given
   * SecurityPolicyItem. Only supported with RDBMS persistence.
   */
  public static List<RolePolicyItem> getSecurityPolicyRoleItems(
      SecurityPolicyItem aSecurityPolicyItem) throws PolicyException {

    /**
     * Test the persistence type: RDBMS or LDAP
     */
    if (defaultPersistence) {
      // Role items exist only in the RDBMS store.
      return RDBMSSecurityPolicyManager.getSecurityPolicyRoleItems(aSecurityPolicyItem);
    } else {
      // In LDAP mode this always throws, so callers must handle PolicyException rather than an
      // empty list.
      throw new PolicyException("Unsupported API in this version of product");
    }

  }
}
