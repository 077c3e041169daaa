package com.bea.p13n.entitlements.management.persistence;

import com.bea.p13n.entitlements.common.EntitlementRefException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyElement;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyRefItem;
import com.bea.p13n.entitlements.management.internal.policyref.ResourceElement;
import com.bea.p13n.entitlements.service.P13nContextHandler;

import java.util.List;

/**
 * The methods that must be used with any policy ref persistence mechanism.
 */
public interface EntitlementRefPersistence {

  /**
   * Create or update policyref data structure in persistent storage.
   */
  void setPolicyRefItem(PolicyRefItem item, int policyRefItemsUpdated,
		        P13nContextHandler aContextHandler)
  	   throws PolicyRefException;
  
  /**
   * get the policyref data structure from persistent storage.
   */
  PolicyRefItem getPolicyRefItem(ResourceElement resElement, int persistenceMechanismIndex,
		                             P13nContextHandler aContextHandler)
  	   throws PolicyRefException;

  /**
   * Remove the resource element from persistent storage.  This does not alter policy references.
   */
  void removeResourceElement(ResourceElement resElement, int persistenceMechanismIndex,
		             P13nContextHandler aContextHandler)
  	   throws PolicyRefException;
   
  /**
   * Return true  if the policy exists in persistent storage
   */
  boolean policyExists(PolicyElement policyElement, int persistenceMechanismIndex,
	            P13nContextHandler aContextHandler)
       throws PolicyRefException;
      
  /**
   * Return the resource element that has the policy.
   */
  ResourceElement getResourceElement(PolicyElement policyElement, int persistenceMechanismIndex,
             			     P13nContextHandler aContextHandler)
  	   throws PolicyRefException;    

  /**
   * Return the policy elements of resources that match the resourceSubString.
   */
  List getPolicyElementsForResourceSubString(String entAppName, String webAppName,
					     String resourceSubString, boolean startsWith,
					     int persistenceMechanismIndex,
					     P13nContextHandler aContextHandler)
  	   throws PolicyRefException;

  /**
   * Give a list of policy references, return the list of policies that
   * these policyRefs pointed to that are no longer valid.
   */
  List removeUnusedPolicyRefs(List policyRefStrings, PolicyElement policyElement,
			      int persistenceMechanismIndex,
			      P13nContextHandler aContextHandler)
  	   throws PolicyRefException;

  /**
   * Return the namespace for a specific persistence mechanism
   */
  String getPolicyRefNamespace(int persistenceMechanismIndex);
  
  /**
   * Return a list of all the policy references that a particular entitlement resource holds.
   */
  List getAllPolicyRefs(ResourceElement resElement, int persistenceMechanismIndex,
			P13nContextHandler aContextHandler)
  	   throws PolicyRefException;

  /**
   * Return a list of resources that have a policy referencing the policy 
   * in this policy element.
   */
  List<ResourceElement> getPolicyResourceElements(PolicyElement pElement, int persistenceMechanismIndex,
						  P13nContextHandler aContextHandler)
  	   throws EntitlementRefException;

  /**
   * Given a policy namespace, return the userId that owns the policy.
   */
  int getPolicyUserFromNamespace(String policyNamespace,String serverName);


}
