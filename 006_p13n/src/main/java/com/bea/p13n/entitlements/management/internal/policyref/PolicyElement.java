/*
 * Represents one policy entry of a resource, identified by application names, resource id,
 * capability, policy type and provider name, and writes it as a POLICY_ELEMENT block for the
 * reference document. It can be built from raw values, as ResourceParser does, or from a
 * RolePolicyItem or SecurityPolicyItem. When built from an item, the policy type is fixed and the
 * provider name comes from the item's provider description. equals decides whether two entries
 * name the same policy, and whether capability takes part depends on a flag set beforehand through
 * considerCapability or ignoreCapability.
 */
package com.bea.p13n.entitlements.management.internal.policyref;

import com.bea.p13n.entitlements.management.internal.RDBMSPolicyRefManager;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;

/**
 * class PolicyElement
 */
public class PolicyElement extends ElementBase implements Serializable {

  private static Debug debug =  Debug.getInstance(PolicyElement.class);
  /**
   * data element tags
   */
  public static final String  CAPABILITY = "CAPABILITY";
  static final String  CAP_ELEMENT_OPEN  = "\n\t\t\t\t<" + CAPABILITY + ">";
  static final String  CAP_ELEMENT_CLOSE  = "</" + CAPABILITY + ">";

  public static final String   POLICY_TYPE = "POLICY_TYPE";
  static final String  POLICY_TYPE_OPEN  = "\n\t\t\t\t<" + POLICY_TYPE + ">";
  static final String  POLICY_TYPE_CLOSE  = "</" + POLICY_TYPE + ">";

  public static final String POLICY_ELEMENT = "POLICY_ELEMENT";
  /**
   * The enclosing tag is indented three tabs, one less than the child fields, and its close tag
   * sits on its own line.
   */
  static final String  POLICY_ELEMENT_OPEN  = "\n\t\t\t<" + POLICY_ELEMENT + ">";
  static final String  POLICY_ELEMENT_CLOSE  = "\n\t\t\t</" + POLICY_ELEMENT + ">";

  private String capability;

  /**
   * Read only by equals on the receiving object; the argument's own flag has no effect on the
   * comparison.
   */
  private boolean considerCapability=false;

  int policyType;

  /**
   * Starts empty rather than null. equals replaces a null or empty name with the default
   * authorizer provider name before comparing.
   */
  private String providerName = ""; // initialize it to empty

  private String metadata; // the policy metadata as a string

  /**
   * Note the argument order: capability comes before description here, while ElementBase takes
   * description in fourth place.
   */
  public PolicyElement(String anEntAppName, String aWebAppName, String aResourceId,
                String aCapability, String aDescription, int thePolicyType) {
    super(anEntAppName, aWebAppName, aResourceId, aDescription);
    capability = aCapability;
    policyType = thePolicyType;
  }

  /**
   * Description and capability are both set to the empty string, and a missing provider
   * description leaves the provider name empty.
   */
  public PolicyElement(RolePolicyItem aRolePolicyItem) {
    super(aRolePolicyItem.getEntAppName(), aRolePolicyItem.getWebAppName(), aRolePolicyItem.getResourceId(), "");
    capability = "";
    policyType = 1; // fixed type, the item's own policy type is not used
    String providerName = aRolePolicyItem.getProviderDescription() != null ? aRolePolicyItem.getProviderDescription().getDisplayName() : "";
    this.providerName = providerName;
  }

  public PolicyElement(SecurityPolicyItem aSecurityPolicyItem) {
    super(aSecurityPolicyItem.getEntAppName(), aSecurityPolicyItem.getWebAppName(), aSecurityPolicyItem.getResourceId(), aSecurityPolicyItem.getDescription());
    capability = aSecurityPolicyItem.getCapability();
    policyType = 1; // fixed type, the item's own policy type is not used
    String providerName = aSecurityPolicyItem.getProviderDescription() != null ? aSecurityPolicyItem.getProviderDescription().getDisplayName() : "";
    this.providerName = providerName;
  }

  public void considerCapability()
  {
    considerCapability = true;
  }
  public void ignoreCapability()
  {
    considerCapability = false;
  }

  public int getPolicyType() {
    return policyType;
  }

  public String getCapability() {
    return capability;
  }

  /**
   * Returns null until setPolicyMetaData is called; metadata takes no part in equals or toString.
   */
  public String getPolicyMetaData() {
    return metadata;
  }

  public void setPolicyMetaData(String metadata) {
    this.metadata = (metadata == null ? "" : metadata);
  }

  public void setProviderName(String providerName) {
    this.providerName = providerName;
  }

  public String getProviderName() {
    return this.providerName;
  }

  /**
   * To confirm whether the identifying details of a PolicyElement are same.
   * @param aPolicyElementObject
   * @return boolean
   */
  public boolean equals(Object aPolicyElementObject) {
    // Equal when ent app name, web app name, resource id, provider name and policy type match,
    // plus capability when this object's considerCapability flag is set. An argument in the REMOVE
    // state is never equal, whatever this object's own state.
    boolean webAppNameEqual=false;
    if (aPolicyElementObject!= null && aPolicyElementObject instanceof PolicyElement ) {
      PolicyElement aPolicyElement=(PolicyElement) aPolicyElementObject;

      /**
       * the webapp field is not populated everywhere, so two web app
       * names that are both null or empty are treated as equal
       */



      boolean webAppNameFirstNullOrEmpty=getWebAppName()==null || getWebAppName().length()==0;
      boolean webAppNameSecondNullOrEmpty=aPolicyElement.getWebAppName()==null || aPolicyElement.getWebAppName().length()==0;

      // For example, null and "" compare equal, while "" against "shop" falls to the second branch
      // and is unequal. Otherwise the names must match exactly, case included.
      if (webAppNameFirstNullOrEmpty && webAppNameSecondNullOrEmpty){
        webAppNameEqual=true;
      } else if (getWebAppName()==null || !getWebAppName().equals(aPolicyElement.getWebAppName())) {
	  debug.out("WebApp names not equal [" + getWebAppName() + "] [" + aPolicyElement.getWebAppName() + "]");
        webAppNameEqual=false;
      } else{
        webAppNameEqual=true;
      }

// Diagnostic output only: these checks log each mismatching field but do not affect the result.
if (debug.ON){
debug.out("process policyelements...");
 if (!getEntAppName().equals(aPolicyElement.getEntAppName())) {
	debug.out("EntApp names not equal [" + getEntAppName() + "] [" + aPolicyElement.getEntAppName() + "]");
}
if (!getResourceId().equals(aPolicyElement.getResourceId())) {
	debug.out("resource ids not equal [" + getResourceId() + "] [" + aPolicyElement.getResourceId() + "]");
}
if (considerCapability && !capability.equals(aPolicyElement.getCapability())) {
	debug.out("capability names not equal [" + capability + "] [" + aPolicyElement.getCapability() + "]");
}
if (policyType != aPolicyElement.getPolicyType()) {
	debug.out("policy Types not equal [" + policyType + "] [" + aPolicyElement.getPolicyType() + "]");
}
}

        // A null or empty provider name on either side is replaced by the default authorizer name.
        // An element with "" therefore equals one carrying that default name explicitly, as
        // elements from ResourceParser do.
        String thisProviderName=providerName;
         if (!(providerName != null && providerName.length() != 0))
        thisProviderName=RDBMSPolicyRefManager.getdefaultAuthorizerProviderName();
        String thatProviderName=aPolicyElement.providerName;
                if (!(aPolicyElement.providerName != null && aPolicyElement.providerName.length() != 0))
        thatProviderName=RDBMSPolicyRefManager.getdefaultAuthorizerProviderName();






              // The two branches differ only in the capability comparison.
              if (considerCapability)
         {

          return (this.getEntAppName().equals(aPolicyElement.getEntAppName()) && //ent app name
          webAppNameEqual && //webappname
          this.getCapability().equals(aPolicyElement.getCapability()) && //capability
          this.getResourceId().equals(aPolicyElement.getResourceId()) && //resource id
          thisProviderName.equals(thatProviderName) &&
          aPolicyElement.getDataState() != REMOVE && //data state
          policyType==aPolicyElement.getPolicyType()  //policy Type
          );

         }
         else
         {
           return (this.getEntAppName().equals(aPolicyElement.getEntAppName()) && //ent app name
           webAppNameEqual && //webappname
           this.getResourceId().equals(aPolicyElement.getResourceId()) && //resource id
          thisProviderName.equals(thatProviderName) &&
           aPolicyElement.getDataState() != REMOVE && //data state
           policyType==aPolicyElement.getPolicyType()  //policy Type
          );
         }
        } else {
        return false;
    }
  }

  /**
   * Wraps the inherited fields, then capability and the numeric policy type, in POLICY_ELEMENT.
   * The provider name is not written, so a parsed element gets it from ResourceParser instead.
   */
  public String toString() {
    StringBuffer xml = new StringBuffer(1024);
    xml.append(POLICY_ELEMENT_OPEN);
    //parent class's output
    xml.append(super.toString());
    xml.append(CAP_ELEMENT_OPEN).append(ResourceParser.xmlEscape(capability)).append(CAP_ELEMENT_CLOSE);
    xml.append(POLICY_TYPE_OPEN).append(policyType).append(POLICY_TYPE_CLOSE);
    xml.append(POLICY_ELEMENT_CLOSE);
    return xml.toString();
  } // toString()
}
