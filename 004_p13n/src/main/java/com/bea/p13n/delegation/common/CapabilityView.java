/*
 * Holds a capability's name, resource id and whether it is inherited or granted, as a serializable
 * view. Equality and hash codes depend on the name alone, so two views with the same name but
 * different resource ids or flags count as equal and land in the same hash bucket.
 */
package com.bea.p13n.delegation.common;

import com.bea.p13n.util.HashCodeUtil;

import java.io.Serializable;

/**
 * CapabilityView implements a simple View class of a Capability used by
 * various DelegatedAdministrator Portlets.
 *
 */
public class CapabilityView implements Serializable {

  private String name;
  private String resourceId;
  private boolean inherited;
  private boolean entitlement;


  public CapabilityView(String name, String resourceId, boolean inherited, boolean entitlement) {
    this.name = name;
    this.resourceId = resourceId;
    this.inherited = inherited;
    this.entitlement = entitlement;
  }

  /**
   * Both flags start false here; only the entitlement flag can be changed later, through
   * setEntitlement.
   */
  public CapabilityView(String name, String resourceId) {
    this.name = name;
    this.resourceId= resourceId;
    this.inherited = false;
    this.entitlement = false;
  }

  public String getName() {
    return name;
  }

  public String getResourceId() {
    return resourceId;
  }

  public boolean isInherited() {
    return inherited;
  }

  /**
   * Reports the entitlement field, so it reflects the constructor argument or the last
   * setEntitlement call.
   */
  public boolean isGrant() {
    return entitlement;
  }

  public void setEntitlement(boolean b) {
    entitlement = b;
  }

  public boolean equals(Object o) {
    if (o == this)
       return true;

    return o != null && (o instanceof CapabilityView)
			&& ((CapabilityView)o).getName().equals(this.name);
  }

  public int hashCode() {
    // Hashes only the name, with seed 23, matching equals, which compares only names.
    return HashCodeUtil.hash( 23, name );
  }

  public String toString() {

      StringBuilder sb = new StringBuilder(256);
      sb.append("\nname:")
          .append(name);
      sb.append("\nresourceid:")
          .append(resourceId);
      sb.append("\ninherited:")
          .append(inherited);
      sb.append("\nentitlement:")
          .append(entitlement);
      return sb.toString();
  }
}
