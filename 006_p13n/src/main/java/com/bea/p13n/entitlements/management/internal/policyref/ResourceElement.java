package com.bea.p13n.entitlements.management.internal.policyref;

import com.bea.p13n.entitlements.policy.RolePolicyItem;

import java.io.Serializable;
import java.util.Date;

/**
 * Represents the resource side of a role-policy reference: the inherited application and resource
 * fields plus a role name, a role segment name and a provider name. It writes itself as a
 * RESOURCE_ELEMENT block. Its equals and hashCode use only the ent app name, web app name and role
 * name, so it can serve as a hash key. clone copies the fields the six-argument constructor takes,
 * plus the provider name.
 */
public class ResourceElement extends ElementBase implements Cloneable, Serializable {
  /**
   * data element tags
   */
  public static final String   RESOURCE_ELEMENT = "RESOURCE_ELEMENT";
  private static final String  RESOURCE_ELEMENT_OPEN  = "\n\t\t<" + RESOURCE_ELEMENT + ">";
  private static final String  RESOURCE_ELEMENT_CLOSE  = "\n\t\t</"+ RESOURCE_ELEMENT + ">";

  public static final String   ROLE_NAME = "ROLE_NAME";
  private static final String  ROLE_NAME_OPEN  = "\n\t\t\t\t<" + ROLE_NAME + ">";
  private static final String  ROLE_NAME_CLOSE  = "</" + ROLE_NAME + ">";

  public static final String   ROLE_SEGMENT = "ROLE_SEGMENT";
  private static final String  ROLE_SEGMENT_OPEN  = "\n\t\t\t\t<" + ROLE_SEGMENT + ">";
  private static final String  ROLE_SEGMENT_CLOSE  = "</" + ROLE_SEGMENT + ">";




  private String roleName;
  private String roleSegmentName;

  /**
   * Not written by toString; ResourceParser sets it to the default role mapper provider name after
   * parsing.
   */
  private String providerName;

  public ResourceElement(String anEntAppName, String aWebAppName, String aResourceId,
                String aDescription, String aRoleName, String aRoleSegmentName) {
    super(anEntAppName, aWebAppName, aResourceId, aDescription);
    roleName = aRoleName;
    roleSegmentName = aRoleSegmentName;
  }

  public ResourceElement(String anEntAppName, String aWebAppName, String aResourceId,
                String aDescription, String aRoleName, String aRoleSegmentName,
                Date createDate, Date modifiedDate) {
    super(anEntAppName, aWebAppName, aResourceId, aDescription, createDate, modifiedDate);
    roleName = aRoleName;
    roleSegmentName = aRoleSegmentName;
  }

  public ResourceElement(String anEntAppName, String aWebAppName, String aResourceId,
                String aDescription, String aRoleName, String aRoleSegmentName,
                Date createDate, Date modifiedDate, String nameSpace) {
    super(anEntAppName, aWebAppName, aResourceId, aDescription, createDate, modifiedDate, nameSpace);
    roleName = aRoleName;
    roleSegmentName = aRoleSegmentName;
  }


  /**
   * The role name is taken from the item's policy name, and the provider name stays null.
   */
  public ResourceElement(RolePolicyItem aRolePolicyItem) {
    super(aRolePolicyItem.getEntAppName(), aRolePolicyItem.getWebAppName(), aRolePolicyItem.getResourceId(), aRolePolicyItem.getDescription());
    roleName = aRolePolicyItem.getPolicyName();
    roleSegmentName = aRolePolicyItem.getRoleSegmentName();
  }

  public String getRoleName() {
    return roleName;
  }

  public void setRoleName(String aRoleName) {
    roleName = aRoleName;
  }

  public String getRoleSegmentName() {
    return roleSegmentName;
  }

  public void setRoleSegmentName(String aRoleSegmentName) {
    roleSegmentName = aRoleSegmentName;
  }

  public boolean equals(Object object) {
    // equal when ent app name, web app name and role name match

    if (object != null && object instanceof ResourceElement) {
      ResourceElement aResourceElement = (ResourceElement)object;
      // Resource id, description, role segment and provider name do not take part, so two elements
      // for the same role under different resource ids are equal.
      return (getEntAppName().equals(aResourceElement.getEntAppName()) &&
        getWebAppName().equals(aResourceElement.getWebAppName()) &&
              roleName.equals(aResourceElement.getRoleName()));
    } else {
      return false;
    }
  }

  public int hashCode() {
    int hash = 1;
    // Mixes the same three fields as equals with the multiplier 31, a null field counting as 0.
    // For example, three null fields give ((1*31+0)*31+0)*31+0 = 29791, and equal elements always
    // share a hash.
    hash = hash * 31 + (getEntAppName() == null ? 0 : getEntAppName().hashCode());
    hash = hash * 31 + (getWebAppName() == null ? 0 : getWebAppName().hashCode());
    hash = hash * 31 + (roleName == null ? 0 : roleName.hashCode());
    return hash;
  }

  public void setProviderName(String providerName) {
    this.providerName = providerName;
  }

  public String getProviderName() {
    return this.providerName;
  }

  /**
   * The inherited fields come first, then role name and role segment, all inside RESOURCE_ELEMENT,
   * whose tags are indented two tabs.
   */
  public String toString() {
    StringBuffer xml = new StringBuffer(1024);
    xml.append(RESOURCE_ELEMENT_OPEN);
    //parent class's output
    xml.append(super.toString());
    xml.append(ROLE_NAME_OPEN).append(ResourceParser.xmlEscape(roleName)).append(ROLE_NAME_CLOSE);
    xml.append(ROLE_SEGMENT_OPEN).append(ResourceParser.xmlEscape(roleSegmentName)).append(ROLE_SEGMENT_CLOSE);
    xml.append(RESOURCE_ELEMENT_CLOSE);
    return xml.toString();
  }


  /**
   * Dates, namespace and data state are not copied: the clone starts with null dates and namespace
   * and the state NEW.
   */
  public Object clone() {
    ResourceElement clone =  new ResourceElement(this.getEntAppName(),
    this.getWebAppName(),
    this.getResourceId(),
    this.getDescription(),
    this.roleName,
    this.roleSegmentName);
    clone.setProviderName(this.providerName);
    return clone;
  }
}
