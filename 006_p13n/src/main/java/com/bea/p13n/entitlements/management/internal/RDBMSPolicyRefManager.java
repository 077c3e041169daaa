package com.bea.p13n.entitlements.management.internal;

import com.bea.p13n.entitlements.common.EntitlementRefException;
import com.bea.p13n.entitlements.common.InvalidArgsException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.management.internal.policyref.ElementBase;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyElement;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyRefItem;
import com.bea.p13n.entitlements.management.internal.policyref.ResourceElement;
import com.bea.p13n.entitlements.management.persistence.EntitlementRefPersistence;
import com.bea.p13n.entitlements.management.persistence.internal.EntitlementApplicationId;
import com.bea.p13n.entitlements.management.persistence.internal.RDBMSEntitlementRef;
import com.bea.p13n.entitlements.management.persistence.internal.RoleRef;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * This class implements the RDBMS-specific policy reference manager.
 * It implements the EntitlementRefPersistence interface.
 */
public class RDBMSPolicyRefManager implements EntitlementRefPersistence {
  private static Debug debug = Debug.getInstance(RDBMSPolicyRefManager.class);

  /**
   * Filled in lazily by the static getters below; null means the name has not been looked up yet.
   */
  private static String defaultRoleMapperProviderName = null;
  private static String defaultAuthorizerProviderName = null;

  public RDBMSPolicyRefManager() {
  }

  /**
   * This method creates a policy reference based on the resource element and policy element
   * passed by the caller.
   * @param aPolicyRefItem    This container resource element and policy element for which
   *                             a reference is to be created
   * @throws PolicyRefException - if error occurs in processing request
   */

  @Override
  public void setPolicyRefItem(PolicyRefItem aPolicyRefItem, int aPolicyUser, P13nContextHandler aContextHandler) throws PolicyRefException {
    // A null item is a no-op rather than an error, so validatePolicyRefItem only rejects an item
    // whose resource element is null.
    if (aPolicyRefItem == null) return;
    // Validate this calling object
    validatePolicyRefItem(aPolicyRefItem, aPolicyUser);
    String policyRefNamespace = getPolicyRefNamespace(aPolicyUser);
    // Only the visitor namespace carries a web application name; for admin and the web-app-less
    // visitor type this is the empty string. The value is not read again in this method.
    String webAppName = (policyRefNamespace.equals("com_bea_p13n_visitor_policy_pool_ref")) ?
        aPolicyRefItem.getResourceElement().getWebAppName() : "";
    ResourceElement resourceElement = aPolicyRefItem.getResourceElement();
    // Data state codes used here: 0 is new, 1 is modified, 2 is deleted. A new role ref is created
    // before the policy loop so the resource refs created below have a role ref to attach to.
    if (resourceElement.getDataState() == ElementBase.NEW) { //if new (state 0), create roleref before store rules
      if (debug.ON) debug.out("Creating a NEW role ref for " + resourceElement.toString());
      RDBMSEntitlementRef.createRoleRef(resourceElement, policyRefNamespace, aContextHandler);
    }
    List policyElementList = aPolicyRefItem.getPolicyElementList();
    if (policyElementList != null) {
      ListIterator policyElementListIterator = policyElementList.listIterator();
      while (policyElementListIterator.hasNext()) {
        PolicyElement policyElement = (PolicyElement) policyElementListIterator.next();
        // Policy elements in state 1 (modified) or any other state are skipped; only new and
        // deleted elements touch the store.
        if (policyElement.getDataState() == ElementBase.NEW) { // new
          if (debug.ON) debug.out("Creating a NEW resource ref (if needed) and NEW policy for role ["+resourceElement.getRoleName()+"] " + policyElement.toString());
          RDBMSEntitlementRef.createResourceRef(resourceElement, policyElement, policyRefNamespace, aContextHandler);
        }
        else if (policyElement.getDataState() == ElementBase.REMOVE) { // deleted
          if (debug.ON) debug.out("Removing an existing resource ref for role ["+resourceElement.getRoleName()+"] " + policyElement.toString());
          RDBMSEntitlementRef.removeResourceRef(resourceElement, policyElement, policyRefNamespace, aContextHandler);
       }
     }
   }

    // end with role ref deletion if flagged
    if (resourceElement.getDataState() == ElementBase.REMOVE) { // deleted
      if (debug.ON) debug.out("Removing an existing role ref for role ["+resourceElement.getRoleName()+"] " + resourceElement.toString());
      RDBMSEntitlementRef.removeRoleRef(resourceElement, policyRefNamespace, aContextHandler);
    }
    // States 0, 1 and 2 are exclusive, so at most one of the role ref create, remove or update
    // calls runs for a given item.
    if (resourceElement.getDataState() == ElementBase.EXISTS) { // modified
      if (debug.ON) debug.out("Update an existing role ref for role ["+resourceElement.getRoleName()+"] " + resourceElement.toString()+ " with description ["+resourceElement.getDescription()+"]");
      RDBMSEntitlementRef.setRoleRef(resourceElement, policyRefNamespace, aContextHandler);
    }
  }


  /**
   * This method returns resoureElement and policyElements list based on the resource element
   * passed by the caller.
   * @param aResourceElement   the resourceElement container which identifies the
   *                            request
   * @return The PolicyRefItem for resoureElement and PolicyElement lists
   * @throws PolicyRefException - if error occurs in processing request
   */
  @Override
  public PolicyRefItem getPolicyRefItem(ResourceElement aResourceElement, int aPolicyUser, P13nContextHandler aContextHandler) throws PolicyRefException{
    // Validate this calling object
    validateResourceElement(aResourceElement, aPolicyUser);
    String policyRefNamespace = getPolicyRefNamespace(aPolicyUser);
    return RDBMSEntitlementRef.getPolicyRefItem(aResourceElement,policyRefNamespace,aContextHandler);
  }


  /**
   * This method releases alls obsolete references to this rule element based on the resource element
   * passed by the caller.
   * @param policyRoleList   the role list which identifies the policy and thus
   *                            the resource refs to release
   * @param thePolicyElement  the policy element which identifies the policy and thus
   *                           those resource refs to release
   * @return The list of RolePolicyItems for the roles whose references were released
   * @throws PolicyRefException - if error occurs in processing request
   */
  @Override
  public List removeUnusedPolicyRefs(List policyRoleList, PolicyElement thePolicyElement, int aPolicyUser, P13nContextHandler aContextHandler) throws PolicyRefException {
    // Validate this calling object
    validatePolicyElement(thePolicyElement, aPolicyUser);
    String policyRefNamespace = getPolicyRefNamespace(aPolicyUser);
    //this returns the list of roles for which references are no longer necessary
    List unusedRoleList = RDBMSEntitlementRef.removeUnusedResourceRefs(policyRoleList, thePolicyElement, policyRefNamespace, aContextHandler);
    //for each roleName in unusedRoleList
    ArrayList returnRolePolicyItemList = new ArrayList();
    // unusedRoleList is dereferenced directly, so this relies on removeUnusedResourceRefs
    // returning a list, possibly empty, and never null.
    ListIterator roleListIterator = unusedRoleList.listIterator();
    while (roleListIterator.hasNext()) {
      String roleName = (String)roleListIterator.next();
      // Each released role is reported as a RolePolicyItem with policy type code 5 and null rule
      // lists and no description. It carries only the application names, the role name and the
      // policy's resource id.
      RolePolicyItem rolePolicyItem = new RolePolicyItem(thePolicyElement.getEntAppName(), thePolicyElement.getWebAppName(), roleName, 5,
                            (List)null,  (List)null, (String)null, aContextHandler);
      rolePolicyItem.setResourceId(thePolicyElement.getResourceId());
      returnRolePolicyItemList.add(rolePolicyItem);
    }
    return returnRolePolicyItemList;
  }


  /**
   * This method determines if a  policy reference based on the this  policy element exists already
   * passed by the caller.
   * @param aPolicyElement   This object identifies the resource to be checked
   * @return true is ref exists false otherwise
   * @throws PolicyRefException - if error occurs in processing request
   */
  @Override
  public boolean policyExists(PolicyElement aPolicyElement, int aPolicyUser, P13nContextHandler aContextHandler) throws PolicyRefException {
    // Validate this calling object
    validatePolicyElement(aPolicyElement, aPolicyUser);
    String policyRefNamespace = getPolicyRefNamespace(aPolicyUser);
    // Now check if the resource ref exists
    return(RDBMSEntitlementRef.resourceRefExists(aPolicyElement, policyRefNamespace, aContextHandler));
  }

  /**
   * This method determines if a  policy reference based on the this  policy element exists
   * passed. If it does, return the resourceElement object found.
   * @param aPolicyElement   This object identifies the resource to be checked
   * @return the resourceElement object found.
   * @throws PolicyRefException - if error occurs in processing request
   */
  @Override
  public ResourceElement getResourceElement(PolicyElement aPolicyElement, int aPolicyUser, P13nContextHandler aContextHandler) throws PolicyRefException {
    // Validate this calling object
    validatePolicyElement(aPolicyElement, aPolicyUser);

    String policyRefNamespace = getPolicyRefNamespace(aPolicyUser);
    // Now check if the resource ref exists
    return(RDBMSEntitlementRef.getResourceElement(aPolicyElement, policyRefNamespace, aContextHandler));
  }


  /**
   * This method returns a summary list of the policies whose resource refs match
   * the resourceIdSubString entered.
   *
   * @param aResourceIdSubString - the resourceId that represents a segment
   * @param anEntAppName - the entitlement application name
   * @param aWebAppName - the web application name
   * @param onResourceIdRoot - boolean value indicating whether the input resourceId is
   *                           the root of a policy item
   * @param thePolicyUser - the type of user
   * @param aP13nContextHandler - caller context object
   * @return List of PolicyElement objects which constitute a summary of the policies defined under the resourceIdSubString
   * @throws PolicyRefException - if error occurs in processing request
   */
  @Override
  public List getPolicyElementsForResourceSubString(String aResourceIdSubString, String anEntAppName, String aWebAppName,
                                             boolean onResourceIdRoot, int thePolicyUser, P13nContextHandler aP13nContextHandler) throws PolicyRefException {
    // No argument validation is done here; an invalid policy user still fails through
    // getPolicyRefNamespace.
    List resourceRefList = RDBMSEntitlementRef.getMatchingResourceRefs(aResourceIdSubString, anEntAppName, aWebAppName,
                                          onResourceIdRoot, getPolicyRefNamespace(thePolicyUser), aP13nContextHandler);
    return(resourceRefList);
  }


  /**
   * This method removes a resource element policy reference.
   * It fails if policy elements are still attached to the resource element.
   * @param aResourceElement   the resourceElement container which identifies the ruleset
   *                            for which references are deleted
   * @throws PolicyRefException - if error occurs in processing request
   */
  @Override
  public void removeResourceElement(ResourceElement aResourceElement, int aPolicyUser, P13nContextHandler aContextHandler) throws PolicyRefException {
    // first check that there no policies attached to this resource
    PolicyRefItem policyRefItem = getPolicyRefItem(aResourceElement, aPolicyUser,aContextHandler);
    // Only a non-empty policy element list blocks the delete. A null item or a null or empty list
    // lets the role ref removal proceed.
    if ((policyRefItem != null) && (policyRefItem.getPolicyElementList()!= null)) {
        ListIterator policyElementListIterator = policyRefItem.getPolicyElementList().listIterator();
      if (policyElementListIterator.hasNext()) {
        throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException("", "policy elements found during role policy delete"),(Throwable)null);
      }
    }
    RDBMSEntitlementRef.removeRoleRef(aResourceElement, getPolicyRefNamespace(aPolicyUser), aContextHandler);
   }

  /**
   * This method returns all policyElement instances that exist
   * for the applications of the given resource element.
   * @param aResourceElement    the resource container which identifies the policies to get
   * @return The List of PolicyElements matching the requests criteria
   * @throws PolicyRefException - if error occurs in processing request
   */

  @Override
  public List getAllPolicyRefs(ResourceElement aResourceElement, int aPolicyUser, P13nContextHandler aContextHandler) throws PolicyRefException {
    // An empty resource id substring with onResourceIdRoot set to true asks for every resource ref
    // under the element's enterprise and web application. This method does not validate
    // aResourceElement, so a null element throws NullPointerException here.
    List policyElementList = RDBMSEntitlementRef.getMatchingResourceRefs("",
         aResourceElement.getEntAppName(),aResourceElement.getWebAppName(),
         true, getPolicyRefNamespace(aPolicyUser), aContextHandler);
    return policyElementList;
  }


  /**
   * This method returns all resoureElement instances that are associated
   * with this policy
   *@param aPolicyElement represents the policy instance to be filtered upon <br>
   * @return The List of ResourceElements matching the requests criteria
   * @throws EntitlementRefException - if error occurs in processing request
   */
  @Override
  public List<ResourceElement> getPolicyResourceElements(PolicyElement aPolicyElement, int aPolicyUser, P13nContextHandler aContextHandler) throws EntitlementRefException {
    List<RoleRef> roleRefList =
        RDBMSEntitlementRef.getRoleRefs(aPolicyElement, getPolicyRefNamespace(aPolicyUser), aContextHandler);
    List<ResourceElement> resourceElementList = new ArrayList<ResourceElement>();
    // An application lookup is made for each role ref. The resulting elements have no resource id
    // and take their provider name from the stored role ref.
    for ( RoleRef roleRef : roleRefList ) {
      EntitlementApplicationId entAppId =
          RDBMSEntitlementRef.getEntitlementAppDescription(roleRef.getAppID());
      ResourceElement resourceElement =
          new ResourceElement(entAppId.getEntAppName(), entAppId.getWebAppName(), null, // no resource id
                              roleRef.getDescription(), roleRef.getRoleName(),
                              roleRef.getSegmentName(), roleRef.getCreatedDate(),
                              roleRef.getModifiedDate(),entAppId.getAppDescription());
      resourceElement.setProviderName(roleRef.getProviderName());
      resourceElementList.add(resourceElement);
    }
    return resourceElementList;
  }

  /**
   * Not part of EntitlementRefPersistence; it delegates directly to RDBMSEntitlementRef with no
   * namespace.
   */
  public EntitlementApplicationId getEntitlementAppDescription(int appID) throws  EntitlementRefException {
    return RDBMSEntitlementRef.getEntitlementAppDescription(appID);
  }

  // Helper methods

  @Override
  public String getPolicyRefNamespace(int aPolicyUser) {
    // Policy users 1 and 3 both map to the visitor namespace; 3 is the visitor case without a web
    // application, as getPolicyUserFromNamespace shows. Any other value logs and throws
    // InvalidArgsException, so the length checks in the validators never see an empty namespace.
    if (aPolicyUser == 1)
      return "com_bea_p13n_visitor_policy_pool_ref";
    if (aPolicyUser == 2)
      return "com_bea_p13n_admin_policy_pool_ref";
    if (aPolicyUser == 3)
      return "com_bea_p13n_visitor_policy_pool_ref";
      String errMessage = "Invalid Role Policy user type: must be P13N_ADMIN_POLICY or P13N_VISITOR_POLICY";
      EntitlementsLogger.invalidArgsException(errMessage);
      throw new InvalidArgsException (new EntitlementsExceptionTextFormatter().invalidArgsException(errMessage));
  }

  /**
   * Inverse of getPolicyRefNamespace. The visitor namespace maps back to 3 when webAppName is null
   * or empty and to 1 otherwise, so the order of these checks matters. A null aNameSpace throws
   * NullPointerException before the invalid-namespace path is reached.
   */
  @Override
  public int getPolicyUserFromNamespace(String aNameSpace, String webAppName) {
    // visitor namespace without a web application
    if (aNameSpace.equals("com_bea_p13n_visitor_policy_pool_ref") && (webAppName == null || webAppName.length() == 0))
      return 3;
    if (aNameSpace.equals("com_bea_p13n_admin_policy_pool_ref"))
      return 2;
    else
    if (aNameSpace.equals("com_bea_p13n_visitor_policy_pool_ref"))
      return 1;
      String errMessage = "Invalid  Policy namespace: must be P13N_VISITOR_POLICY_POOL_REF or P13N_ADMIN_POLICY_POOL_REF";
      EntitlementsLogger.invalidArgsException(errMessage);
      throw new InvalidArgsException (new EntitlementsExceptionTextFormatter().invalidArgsException(errMessage));
  }


  /**
   * getPolicyRefNamespace is called before the length test and throws on an invalid policy user,
   * so a bad user type surfaces as InvalidArgsException rather than PolicyRefException.
   */
  private void validatePolicyRefItem(PolicyRefItem aPolicyRefItem, int aPolicyUser) throws PolicyRefException {
    if ((aPolicyRefItem == null) || (aPolicyRefItem.getResourceElement()==null) ||
        (getPolicyRefNamespace(aPolicyUser).length() <= 0)) {
      String docOut = (aPolicyRefItem !=null) ? aPolicyRefItem.toString() : "Null policy ref input";
      EntitlementsLogger.policyRefException(getPolicyRefNamespace(aPolicyUser), docOut, null);
      throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException(getPolicyRefNamespace(aPolicyUser), docOut),null);
    }
  }

  private void validatePolicyElement(PolicyElement aPolicyElement, int aPolicyUser) throws PolicyRefException {
    // Requires a non-null enterprise application name and a non-empty resource id. The web
    // application name is not checked.
    if ((aPolicyElement == null) || (aPolicyElement.getEntAppName()==null) ||
        (aPolicyElement.getResourceId()==null) || (aPolicyElement.getResourceId().length() == 0) ||
        (getPolicyRefNamespace(aPolicyUser).length() <= 0)) {
      String docOut = (aPolicyElement !=null) ? aPolicyElement.toString() : "Null policy element input";
      EntitlementsLogger.policyRefException(getPolicyRefNamespace(aPolicyUser), docOut, null);
      throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException(getPolicyRefNamespace(aPolicyUser), docOut),null);
    }
  }

  private void validateResourceElement(ResourceElement aResourceElement, int aPolicyUser) throws PolicyRefException {
    // Requires a non-null enterprise application name and a non-empty role name. The web
    // application name and resource id are not checked.
    if ((aResourceElement == null) ||
        (aResourceElement.getEntAppName()==null) ||
        (aResourceElement.getRoleName()==null) ||
        (aResourceElement.getRoleName().length() == 0) ||
        (getPolicyRefNamespace(aPolicyUser).length() <= 0)) {
      String docOut = (aResourceElement !=null) ? aResourceElement.toString() : "Null policy element input";
      EntitlementsLogger.policyRefException(getPolicyRefNamespace(aPolicyUser), docOut, null);
      throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException(getPolicyRefNamespace(aPolicyUser), docOut),null);
    }
  }

  /**
   * The provider name is looked up once through SecurityHelper and cached for the life of the
   * class. The unsynchronized null check means concurrent first callers may each perform the
   * lookup.
   */
  public static String getDefaultRoleMapperProviderName(){
    if (defaultRoleMapperProviderName == null)
              defaultRoleMapperProviderName = SecurityHelper.getDefaultRoleMapperMBean().getName();
    return defaultRoleMapperProviderName;
  }
  /**
   * Same lazy one-time caching as the role mapper name above, applied to the default authorizer.
   */
  public static String getdefaultAuthorizerProviderName(){
    if (defaultAuthorizerProviderName == null)
            defaultAuthorizerProviderName = SecurityHelper.getDefaultAuthorizerMBean().getName();
     return defaultAuthorizerProviderName;
  }
}
