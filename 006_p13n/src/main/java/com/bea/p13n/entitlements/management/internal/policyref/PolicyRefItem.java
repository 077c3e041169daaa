/*
 * Pairs one ResourceElement with the list of PolicyElements attached to it and writes the pair as
 * a POLICY_REF_ITEM block, the unit that ResourceParser reads back into a list. The list reference
 * is stored as given, not copied, so later changes to the caller's list show up here.
 */
package com.bea.p13n.entitlements.management.internal.policyref;

import java.io.Serializable;
import java.util.List;
import java.util.ListIterator;

/**
 * class PolicyRefItem.java
 *
 *  Represents a Row of PolicyElement(s) of a given resource element.
 */
public class PolicyRefItem implements Serializable {

  /**
   * data element tags
   */
  public static final String POLICY_REF_ITEM = "POLICY_REF_ITEM";
  private static final String  POLICY_REF_ITEM_OPEN  = "\n\t<" + POLICY_REF_ITEM + ">";
  private static final String  POLICY_REF_ITEM_CLOSE  = "\n\t</"+ POLICY_REF_ITEM + ">";
  public static final String POLICY_ELEMENT_LIST = "POLICY_ELEMENT_LIST";
  private static final String  POLICY_ELEMENT_LIST_OPEN  = "\n\t\t<"+ POLICY_ELEMENT_LIST + ">";
  private static final String  POLICY_ELEMENT_LIST_CLOSE  = "\n\t\t</"+ POLICY_ELEMENT_LIST + ">";

  /**
   * Raw list that must hold only PolicyElement objects, since toString casts each entry.
   */
  private List policyElements;
  private ResourceElement resourceElement;

  /**
   * Constructor
   */
  public PolicyRefItem()
  {
  }

  public PolicyRefItem(ResourceElement aResourceElement, List aPolicyElementsList) {
    resourceElement = aResourceElement;
    policyElements = aPolicyElementsList;
  }

  public List getPolicyElementList() {
    return policyElements;
  }

  public ResourceElement getResourceElement() {
    return resourceElement;
  }

  public void setPolicyElementList(List aPolicyElmList){
    policyElements = aPolicyElmList;
  }

  public void setResourceElement(ResourceElement aRsrcElm) {
     resourceElement = aRsrcElm;
  }

  public String toString() {
    StringBuffer xml = new StringBuffer(2048);
    // Without a resource element the result is the empty string, even if policy elements are set.
    if (resourceElement != null) {
      xml.append(POLICY_REF_ITEM_OPEN);
      xml.append(resourceElement.toString());
      // now the policy elements
      if (policyElements != null) {
        ListIterator policyElementIterator = policyElements.listIterator();
        PolicyElement policyElement = null;
        xml.append(POLICY_ELEMENT_LIST_OPEN);
         // iterate through policyelements
         while (policyElementIterator.hasNext()) {
          policyElement = (PolicyElement) policyElementIterator.next();
          xml.append(policyElement.toString());
        }
        xml.append(POLICY_ELEMENT_LIST_CLOSE);
      }
      xml.append(POLICY_REF_ITEM_CLOSE);
    } // end of if (resourceelement!=null)
    return xml.toString();
  } // toString()
}
