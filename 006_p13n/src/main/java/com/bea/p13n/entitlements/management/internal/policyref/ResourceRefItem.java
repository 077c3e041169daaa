package com.bea.p13n.entitlements.management.internal.policyref;

import com.bea.p13n.entitlements.policy.PolicyItem;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;

import java.util.List;

/**
 * The class identifies the Role policy with the Security policy associated with it.
 */
public class ResourceRefItem extends PolicyItem {

  /** Indicates that the ResourceRefItem wraps a role policy */
  public static final int ROLE_POLICY_TYPE = 1;
  /** Indicates that the ResourceRefItem wraps a security policy */
  public static final int SECURITY_POLICY_TYPE = 2;

  private int resourceType;

  private String description;

  /**
   * Starts empty so the no-argument constructor never yields a null policy name.
   */
  private String rolePolicyName = "";

  private String capability;

  public ResourceRefItem() {}

  /**
   * Constructor (of type ROLE_POLICY_TYPE) to wrap a role policy.
   *
   * @param aRolePolicyItem the RolePolicyItem to be wrapped.
   * @param aDescription an optional annotation.
   */
  public ResourceRefItem(RolePolicyItem aRolePolicyItem, String aDescription) {
    // Both list arguments to the superclass are null, so the wrapped role policy's own lists are
    // not carried over; only its location and name are kept.
    super(aRolePolicyItem.getEntAppName(),
        aRolePolicyItem.getWebAppName(),
        aRolePolicyItem.getResourceId(),
        (List)null,
        (List)null );
    resourceType = ROLE_POLICY_TYPE;
    description = aDescription;
    rolePolicyName = aRolePolicyItem.getPolicyName();
    // Role wrappers use an empty capability rather than null, so callers can read it without a
    // null check.
    capability = "";
  }

  /**
   * Constructor (of type SECURITY_POLICY_TYPE) to wrap a security policy.
   *
   * @param  aSecurityPolicyItem the SecurityPolicyItem to be wrapped.
   * @param  aRolePolicyName the associated role policy name
   * @param  aCapability the associated capability name (View|Edit|Delete...)
   * @param  aDescription an optional annotation.
   */
  public ResourceRefItem(SecurityPolicyItem aSecurityPolicyItem, String aRolePolicyName,
          String aCapability, String aDescription) {

    super(aSecurityPolicyItem.getEntAppName(),
            aSecurityPolicyItem.getWebAppName(),
            aSecurityPolicyItem.getResourceId(),
            (List)null,
            (List)null );

    resourceType = SECURITY_POLICY_TYPE;
    description = aDescription;
    rolePolicyName = aRolePolicyName;
    capability = aCapability;
  }

  /**
   * Returns the type of ResourceRefItem.
   * @return SECURITY_POLICY_TYPE or ROLE_POLICY_TYPE.
   */
  public int getResourceType() {
    return resourceType;
  }

  /**
   * Returns the role policy name.
   * @return String
   */
  public String getPolicyName() {
    // Returns the associated role policy name for both types; for security wrappers it is the name
    // passed in, not one read from the security policy.
    return rolePolicyName;
  }


  /**
   * Returns an optional annotation.
   *
   * @return Returns the description.
   */
  @Override
  public String getDescription() {
    return description;
  }

  /**
   * Returns the capability of the security policy.
   * @return String
   */
  public String getCapability() {
    return capability;
  }

}
