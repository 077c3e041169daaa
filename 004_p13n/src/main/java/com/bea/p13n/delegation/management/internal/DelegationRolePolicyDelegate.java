/*
 * Manages delegated administrator roles in the entitlements engine through static calls to
 * CustomRolePolicyManager: create, update, rename, delete, existence and emptiness checks,
 * listing, and policy reference queries. Most methods look up a role by building a
 * DelegatedAdminRolePolicyItem that carries only the role name and context handler, and passing it
 * as a key. Creating or updating a role with members also grants each listed user and group to the
 * global role "PortalSystemAdministrator". Updating or deleting a role revokes old members from
 * that role only when no delegated admin role still lists them. For that check to be right, the
 * stored role must be written or removed before the revocation runs, and the class keeps no state
 * apart from its debug logger.
 */
package com.bea.p13n.delegation.management.internal;

import com.bea.p13n.delegation.common.DelegatedAdminRolePolicyItem;
import com.bea.p13n.delegation.management.DelegationRolePolicyException;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyExpressionException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.DelegationExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class DelegationRolePolicyDelegate
	{
    /**
     * Debug output elsewhere is guarded by DEBUG.ON, so log strings such as the concatenation in
     * getRolePolicy are only built when debugging is enabled.
     */
    private static final Debug DEBUG = Debug.getInstance(DelegationRolePolicyDelegate.class);

    /**
     * Convenience overload: delegates to the six-argument createRole with an empty-string
     * description, so the role is stored and its members are granted to the global role the same
     * way.
     */
    public static void createRole( String aRoleName,  List  users , List groups, String aRoleSegment, P13nContextHandler aP13nContextHandler)
        throws
          PolicyCreateException,
          PolicyExistsException,
          PolicyException,
          PolicyNotFoundException
    {
        createRole(aRoleName, "", users, groups, aRoleSegment, aP13nContextHandler);
    }

// Creates  role in Entitlements Engine based on input parameters
    public static void createRole( String aRoleName, String aRoleDescription,  List  users , List groups, String aRoleSegment, P13nContextHandler aP13nContextHandler)

    throws
      PolicyCreateException,
      PolicyExistsException,
	  PolicyException,
	  PolicyNotFoundException
    {
		RolePolicyItem rpi = new DelegatedAdminRolePolicyItem(aRoleName, users , groups, aRoleSegment, aP13nContextHandler);
        if (DEBUG.ON) DEBUG.out("Role Policy Item: ", rpi);
        rpi.setDescription(aRoleDescription);
      	// The role is stored before any global-role grant, so if createRolePolicy throws, nothing
      	// is granted. The users and groups lists are iterated afterwards, so they must be non-null
      	// and hold only strings.
      	CustomRolePolicyManager.createRolePolicy(rpi);
             //Add the predicates to the global DA role
             addPredicatesToGlobalDARole(users, groups, aP13nContextHandler);
	}

    /**
     * Same as the five-argument createRole, but also passes customPredicateAndFlag through to the
     * DelegatedAdminRolePolicyItem constructor; the description is the empty string.
     */
    public static void createRole( String aRoleName,  List  users , List groups, String aRoleSegment, P13nContextHandler aP13nContextHandler, boolean customPredicateAndFlag)
        throws
          PolicyCreateException,
          PolicyExistsException,
          PolicyException,
          PolicyNotFoundException
    {
        createRole(aRoleName, "", users, groups, aRoleSegment, aP13nContextHandler, customPredicateAndFlag);
    }

// Creates  role in Entitlements Engine based on input parameters
public static void createRole( String aRoleName, String aRoleDescription,  List  users , List groups, String aRoleSegment, P13nContextHandler aP13nContextHandler, boolean customPredicateAndFlag)

throws
  PolicyCreateException,
  PolicyExistsException,
  PolicyException,
  PolicyNotFoundException
{
    RolePolicyItem rpi = new DelegatedAdminRolePolicyItem(aRoleName, users , groups, aRoleSegment, aP13nContextHandler, customPredicateAndFlag);
    if (DEBUG.ON) DEBUG.out("Role Policy Item: ", rpi);
    rpi.setDescription(aRoleDescription);
    // Same order as the other createRole: store the role first, then grant each user and group to
    // the global role, so a failed create grants nothing.
    CustomRolePolicyManager.createRolePolicy(rpi);
    //Add the predicates to the global DA role
    addPredicatesToGlobalDARole(users, groups, aP13nContextHandler);
}

/**
 * Creates a role with an empty-string description and no users, groups or segment.
 */
public static void createEmptyRole(String aRoleName, P13nContextHandler aP13nContextHandler) throws PolicyCreateException,
                                                                                     PolicyExistsException,
                                                                                     PolicyException,
                                                                                     PolicyNotFoundException {
    createEmptyRole(aRoleName, "", aP13nContextHandler);
}

    public static void createEmptyRole(String aRoleName, String aRoleDescription, P13nContextHandler aP13nContextHandler) throws PolicyCreateException,
                                                                                     PolicyExistsException,
                                                                                     PolicyException,
                                                                                     PolicyNotFoundException {
        RolePolicyItem rpi = new DelegatedAdminRolePolicyItem(aRoleName,  null ,  null, null, aP13nContextHandler);
        rpi.setDescription(aRoleDescription);
        if (DEBUG.ON) DEBUG.out("Role Policy Item: ", rpi);
        // No global-role update follows, because an empty role has no members to grant.
        CustomRolePolicyManager.createRolePolicy(rpi);
    }

  /**
   * Returns true only when the stored role has no users, no groups and no segment document, with
   * null and empty counting the same. Example: users null, groups [] and segment "" give true,
   * while a single group "g1" gives false. A missing role raises DelegationRolePolicyException
   * instead of returning false.
   */
  public static boolean isEmptyRole(String aRoleName, P13nContextHandler aP13nContextHandler) throws PolicyNotFoundException, 
   PolicyException, DelegationRolePolicyException {
  // The lookup key carries only the name and context handler; the stored role's lists and segment
  // come back in rrpi.
  RolePolicyItem rpi = new DelegatedAdminRolePolicyItem(aRoleName, null, null, null, aP13nContextHandler);
  RolePolicyItem rrpi = CustomRolePolicyManager.getRolePolicy(rpi);
  if(rrpi == null){
   throw new DelegationRolePolicyException( new DelegationExceptionTextFormatter().roleDoesNotExistsException(aRoleName));
  }
  boolean noUsers = (((rrpi.getUserList() ==  null) || ((rrpi.getUserList()).isEmpty()))? true: false);
  boolean noGroups = (((rrpi.getGroupList() ==  null) || ((rrpi.getGroupList()).isEmpty()))? true: false);
  boolean noSeg = ((rrpi.getRoleSegmentDoc() == null) || (rrpi.getRoleSegmentDoc().equals("")))? true:false;
   return ((noUsers && noGroups) && noSeg)? true : false;
 }

 // modifies role in Entitlements Engine based on input parameters
 public static void updateRole( RolePolicyItem aRolePolicyItem )
  throws
    PolicyExpressionException,
    PolicyExistsException,
	PolicyException,
	PolicyNotFoundException,
	PolicyCreateException,
	DelegationRolePolicyException
 {
  // Unpacks the item's fields into the seven-argument updateRole, including its segment
  // logical-AND flag. A null description on the item keeps the stored description.
  updateRole(aRolePolicyItem.getPolicyName(),
	 aRolePolicyItem.getUserList(),
	 aRolePolicyItem.getGroupList(),
	 aRolePolicyItem.getRoleSegmentDoc(),
	 aRolePolicyItem.getContextHandler(),
	 aRolePolicyItem.getRoleSegmentLogicalAnd(),
	 aRolePolicyItem.getDescription()
	 );
 }

  // modifies role in Entitlements Engine based on input parameters
  public static void updateRole( String aRoleName,
								 List users ,
								 List groups,
								 String aRoleSegmentDocument,
								 P13nContextHandler aP13nContextHandler,
								 boolean customPredicateAndFlag
								 )
throws
PolicyExpressionException,
PolicyExistsException,
PolicyException,
PolicyNotFoundException,
PolicyCreateException,
DelegationRolePolicyException
{
    // Passing a null description makes the seven-argument form keep the role's existing
    // description.
    updateRole(aRoleName,
               users,
               groups,
               aRoleSegmentDocument,
               aP13nContextHandler,
               customPredicateAndFlag,
               null);
}

 // modifies role in Entitlements Engine based on input parameters
 public static void updateRole( String aRoleName,
                                List  users ,
                                List groups,
                                String aRoleSegmentDocument,
                                P13nContextHandler aP13nContextHandler,
                                boolean customPredicateAndFlag,
                                String aRoleDescription
                                )
 throws
 PolicyExpressionException,
 PolicyExistsException,
 PolicyException,
 PolicyNotFoundException,
 PolicyCreateException,
 DelegationRolePolicyException
{
    List oldUsers = new ArrayList();
    List oldGroups = new ArrayList();
    RolePolicyItem rpi = new DelegatedAdminRolePolicyItem(aRoleName, users , groups, aRoleSegmentDocument, aP13nContextHandler, customPredicateAndFlag);
    rpi.setDescription(aRoleDescription);
    // Fetches the current role first, so a missing role raises DelegationRolePolicyException
    // before anything is written.
    RolePolicyItem oldRpi = getRolePolicy(aRoleName, aP13nContextHandler);
    if(oldRpi == null){
     throw new DelegationRolePolicyException( new DelegationExceptionTextFormatter().roleDoesNotExistsException(aRoleName));
    }
    if (DEBUG.ON) DEBUG.out("Role Policy Item: ", rpi);
    // A null description means the stored description is copied onto the new item, whereas an
    // empty string replaces it.
    if(aRoleDescription == null) {
        rpi.setDescription(oldRpi.getDescription());
    }
    // The old user and group lists must be read before setRolePolicy replaces the role, because
    // they are the members that may have to be revoked from the global role.
    oldUsers   = CustomRolePolicyManager.getRolePolicy(oldRpi).getUserList();
    oldGroups  = CustomRolePolicyManager.getRolePolicy(oldRpi).getGroupList();

    // Writing the new role before revoking is what keeps shared members, since
    // removePredicatesFromGlobalDARole rescans every delegated admin role, including this one in
    // its updated form. Example: old users [alice, bob] and new users [alice]; alice is still
    // found in this role and kept, while bob is revoked unless another role lists him. The new
    // members are then granted, so the new lists must be non-null.
    CustomRolePolicyManager.setRolePolicy(rpi);
    // remove the predicates to the global DA role
    removePredicatesFromGlobalDARole(oldUsers, oldGroups, aP13nContextHandler);
    // Add of the predicates to the global DA role
    addPredicatesToGlobalDARole(users, groups, aP13nContextHandler);



 }

// Changes  role in Entitlements Engine based on input parameters
public static void renameRole( String aOldRoleName, String aNewRoleName, P13nContextHandler aP13nContextHandler)
    throws PolicyRemoveException,
     PolicyNotFoundException,
     PolicyRemoveException,
     PolicyExistsException,
     PolicyCreateException,
     PolicyException,
	 DelegationRolePolicyException
{
    // Lookup key for the old role; the same item is later passed to removeRolePolicy to delete it.
    RolePolicyItem oldRpi = new DelegatedAdminRolePolicyItem(aOldRoleName,  null, null ,  null, aP13nContextHandler);
    RolePolicyItem resultRpi = null;
    if (DEBUG.ON) DEBUG.out("Role Policy Item: ", oldRpi);
	resultRpi  = (CustomRolePolicyManager.getRolePolicy(oldRpi));
        if (resultRpi == null){
         throw new DelegationRolePolicyException( new DelegationExceptionTextFormatter().roleDoesNotExistsException(aOldRoleName));
        }
        RolePolicyItem newRpi = new DelegatedAdminRolePolicyItem(aNewRoleName, resultRpi.getUserList(), resultRpi.getGroupList(), resultRpi.getRoleSegmentDoc(), aP13nContextHandler, resultRpi.getRoleSegmentLogicalAnd());
        newRpi.setDescription(resultRpi.getDescription());
        // The existence check for the new name uses an item with no context handler, unlike the
        // other lookups in this class.
        RolePolicyItem checkRolePolicy = new DelegatedAdminRolePolicyItem(aNewRoleName, null, null, null, null);
        boolean exists =  CustomRolePolicyManager.rolePolicyExists(checkRolePolicy);
        // A taken name fails with a PolicyExistsException wrapped in
        // DelegationRolePolicyException, before anything is created or removed.
        if (exists) {
          throw new DelegationRolePolicyException(new PolicyExistsException(new DelegationExceptionTextFormatter().roleExistsException(aNewRoleName)));
        }
        // Create comes before remove, so a failure in createRolePolicy leaves the old role as it
        // was. Members, segment, logical-AND flag and description are copied into newRpi. The
        // global role is not touched, since the members are unchanged.
        CustomRolePolicyManager.createRolePolicy(newRpi);
        CustomRolePolicyManager.removeRolePolicy(oldRpi);

	}

// Get the role  in Entitlements Engine based on input parameters
    public static RolePolicyItem getRolePolicy( String aRoleName,  P13nContextHandler aP13nContextHandler)
        throws PolicyNotFoundException,
          PolicyException
    {
		// Returns whatever the manager gives back for the name, which may be null; callers such as
		// updateRole treat null as a missing role.
		RolePolicyItem rpi = new DelegatedAdminRolePolicyItem(aRoleName,  null, null ,  null, aP13nContextHandler);
		RolePolicyItem result = null;
        if (DEBUG.ON) DEBUG.out("Role Policy Item:[ " + rpi.getEntAppName() + "\n"+ rpi.getWebAppName() +"\n"+ rpi.getPolicyUser() + "]\n");
		result = CustomRolePolicyManager.getRolePolicy(rpi);

        if (DEBUG.ON) DEBUG.out("Role Policy Item:", result);
        return result;
    }



 /**
  * Deletes the role and revokes its members from the global role unless other delegated admin
  * roles still list them. deleteMode is passed unchanged to removeRolePolicy.
  */
 public static void deleteRole( String aRoleName, P13nContextHandler aP13nContextHandler, int deleteMode)
	throws
		PolicyException,
		PolicyNotFoundException,
		PolicyRemoveException,
		DelegationRolePolicyException
 {
	RolePolicyItem rpi = new DelegatedAdminRolePolicyItem(aRoleName,  null, null,  null, aP13nContextHandler);
	List usersToDelete = new ArrayList();
	List groupsToDelete = new ArrayList();
     if (DEBUG.ON) DEBUG.out("Role Policy Item: ", rpi);
      RolePolicyItem aRolePolicyItem = CustomRolePolicyManager.getRolePolicy(rpi);
        if(aRolePolicyItem == null){
         throw new DelegationRolePolicyException( new DelegationExceptionTextFormatter().roleDoesNotExistsException(aRoleName));
        }
      // Members are captured before removal, since the role can no longer be read from the manager
      // afterwards.
      usersToDelete = aRolePolicyItem.getUserList();
      groupsToDelete = aRolePolicyItem.getGroupList();
      try{
               // Any EntitlementsException from the removal is rethrown wrapped in
               // DelegationRolePolicyException, and the global role is then left untouched. The
               // revocation below runs after removal, so the deleted role no longer counts as one
               // that still uses its members.
               CustomRolePolicyManager.removeRolePolicy(rpi, deleteMode);
      }catch(EntitlementsException ee) {
        throw new DelegationRolePolicyException(ee);
      }
	  //Remove the predicates from the global DA role
      removePredicatesFromGlobalDARole(usersToDelete, groupsToDelete, aP13nContextHandler);
	}

   /**
    * Unlike most methods here, it declares no checked exceptions and reports a missing role as
    * false.
    */
   public static boolean doesRoleExist(String aRoleName, P13nContextHandler aP13nContextHandler)
	 {
	   RolePolicyItem rpi = new DelegatedAdminRolePolicyItem(aRoleName,  null, null, null, aP13nContextHandler);
       if (DEBUG.ON) DEBUG.out("Role Policy Item: ", rpi);
	   boolean result = CustomRolePolicyManager.rolePolicyExists(rpi);
       if (DEBUG.ON) DEBUG.out("Role exists?:", result);
	   return result;
	 }
	 public static Set getDelegatedAdminRoles(P13nContextHandler aP13nContextHandler)
     {
        // Lists the roles in the delegated admin role pool for the current application name; the
        // context handler argument is not used in this query.
        Object[][] obj = CustomRolePolicyManager.listRolesForResource(
										  4,
										  SecurityHelper.getApplicationName(),
										  null,
										  "com_bea_p13n_admin_role_policy_pool");
	   Set roles = new TreeSet();
       // Names are read from row 0 starting at column 1, and column 0 is skipped. Example: a row
       // of length 3 yields two names, and a row of length 1 yields an empty set.
       int j =    obj[0].length;
	for(int k=1; k < j; k++){
	    roles.add(obj[0][k]);
       }
       if (DEBUG.ON) DEBUG.out("DA Roles:", roles);
       // Names come back sorted because of the TreeSet, and the returned view cannot be modified;
       // removePredicatesFromGlobalDARole copies it before iterating.
       return Collections.unmodifiableSet(roles);
     }

     /**
      * Returns the manager's policy references for the stored role. A missing role raises
      * DelegationRolePolicyException rather than returning an empty list.
      */
     public static List getPolicyRefs(String aRoleName, P13nContextHandler aP13nContextHandler)
        throws PolicyRefException,
         PolicyException,
         PolicyNotFoundException,
         DelegationRolePolicyException

	  {
	   RolePolicyItem rpi = new DelegatedAdminRolePolicyItem(aRoleName,  null, null,  null, aP13nContextHandler);
	   RolePolicyItem resultRpi = null;
	   resultRpi = CustomRolePolicyManager.getRolePolicy(rpi);
       if (resultRpi == null){
         throw new DelegationRolePolicyException( new DelegationExceptionTextFormatter().roleDoesNotExistsException(aRoleName));
       }
       if (DEBUG.ON) DEBUG.out("Result from entitlements engine:", rpi);
	   List refs = new ArrayList();
	   refs = CustomRolePolicyManager.getRolePolicyRefs(resultRpi);

       return refs;
	 }

      /**
       * Same as the two-argument getPolicyRefs, but also hands the caller's policyRefs list to the
       * manager along with the stored role.
       */
      public static List getPolicyRefs(String aRoleName, P13nContextHandler aP13nContextHandler, List policyRefs)
        throws PolicyRefException,
         PolicyException,
         PolicyNotFoundException,
         DelegationRolePolicyException

	  {
	   RolePolicyItem rpi = new DelegatedAdminRolePolicyItem(aRoleName,  null, null,  null, aP13nContextHandler);
 	   RolePolicyItem resultRpi = null;
	   resultRpi = CustomRolePolicyManager.getRolePolicy(rpi);
       if (resultRpi == null){
         throw new DelegationRolePolicyException( new DelegationExceptionTextFormatter().roleDoesNotExistsException(aRoleName));
       }
       if (DEBUG.ON) DEBUG.out("Result from entitlements engine:", rpi);
	   List refs = new ArrayList();
	   refs = CustomRolePolicyManager.getRolePolicyRefs(resultRpi, policyRefs);

       return refs;
	 }
     /**
      * Asks the manager whether the stored role has any references, passing null as the security
      * policy item. A missing role raises DelegationRolePolicyException.
      */
     public static boolean hasPolicyRefs(String aRoleName, P13nContextHandler aP13nContextHandler)
        throws PolicyRefException,
                PolicyException,
                PolicyNotFoundException,
				DelegationRolePolicyException
	 {
	   RolePolicyItem rpi = new DelegatedAdminRolePolicyItem(aRoleName,  null, null, null, aP13nContextHandler);
	   RolePolicyItem resultRpi = null;
	   resultRpi = CustomRolePolicyManager.getRolePolicy(rpi);
       if (resultRpi == null){
         throw new DelegationRolePolicyException( new DelegationExceptionTextFormatter().roleDoesNotExistsException(aRoleName));
       }
       if (DEBUG.ON) DEBUG.out("Result from entitlements engine:", rpi);
      return CustomRolePolicyManager.rolePolicyHasRefs(resultRpi, null);
	 }

  /**
   * Same check as the two-argument hasPolicyRefs, but hands aSecurityPolicyItem to the manager
   * instead of null.
   */
  public static boolean hasPolicyRefs(String aRoleName, P13nContextHandler aP13nContextHandler, SecurityPolicyItem aSecurityPolicyItem)
        throws PolicyRefException,
                PolicyException,
                PolicyNotFoundException,
				DelegationRolePolicyException
    {
	   RolePolicyItem rpi = new DelegatedAdminRolePolicyItem(aRoleName,  null, null, null, aP13nContextHandler);
	   RolePolicyItem resultRpi = null;
	   resultRpi = CustomRolePolicyManager.getRolePolicy(rpi);
       if (resultRpi == null){
         throw new DelegationRolePolicyException( new DelegationExceptionTextFormatter().roleDoesNotExistsException(aRoleName));
       }
       if (DEBUG.ON) DEBUG.out("Result from entitlements engine:", rpi);
      return CustomRolePolicyManager.rolePolicyHasRefs(resultRpi, aSecurityPolicyItem);
     }


    /**
    * Adds the users and user groups to the Global role - PortalSystemAdministrator
    */
    private static void addPredicatesToGlobalDARole(List users, List groups, P13nContextHandler aP13nContextHandler) throws PolicyNotFoundException, PolicyException
    {
         //Add the groups to the global role
         Iterator grpIterator = groups.iterator();

         // Groups are granted first, then users, with one manager call per entry, so duplicates in
         // a list cause repeated calls for the same name. Elements are cast to String.
         while(grpIterator.hasNext())
         {
            String aGrp =  (String) grpIterator.next();
            CustomRolePolicyManager.addGlobalRoleGroup("PortalSystemAdministrator", aGrp, aP13nContextHandler);
         }

         //Add the user to the global role
         Iterator userIterator = users.iterator();
         while(userIterator.hasNext())
         {
            String aUsr =  (String) userIterator.next();
            CustomRolePolicyManager.addGlobalRoleUser("PortalSystemAdministrator", aUsr, aP13nContextHandler);
         }

    }

    /**
    * Removes the predicates of the users and user groups from the Global role - PortalSystemAdministrator
    */
    public static void removePredicatesFromGlobalDARole(List usersToDelete, List groupsToDelete, P13nContextHandler aP13nContextHandler)
        throws PolicyNotFoundException,
               PolicyException
    {
        //Getting all the available DA roles.
         Set daRoleSet = new TreeSet(getDelegatedAdminRoles(aP13nContextHandler));
         // Builds the union of users and groups across every delegated admin role the pool still
         // lists; a name is revoked from the global role only if it appears in none of them.
         // Example: R1 lists alice and R2 lists alice and bob; deleting R2 and passing [alice,
         // bob] revokes only bob.
         Iterator daRoleIt = daRoleSet.iterator();
         Set userSet = new HashSet();
         Set groupSet = new HashSet();
         while( daRoleIt.hasNext()){
           String aDARole = (String) daRoleIt.next();
           if(DEBUG.ON) DEBUG.out("Evaluating DA Role for possible user/grp predicates usage:", aDARole);
           RolePolicyItem item = CustomRolePolicyManager.getRolePolicy(new DelegatedAdminRolePolicyItem(aDARole,  null,  null ,  null, aP13nContextHandler));
           // A role listed by the pool but not returned by the manager is skipped and contributes
           // no members.
           if (item != null) {
             userSet.addAll(item.getUserList());
             groupSet.addAll(item.getGroupList());
             if(DEBUG.ON) DEBUG.out("[DA Role:"+aDARole+"]\nUser Set: "+userSet+"\nGroup Set:"+groupSet);
           }
         }

         Iterator usersIt = usersToDelete.iterator();
         while (usersIt.hasNext()) {
           String aUser = (String) usersIt.next();
           // A user still listed by any remaining role keeps its global-role grant; otherwise the
           // grant is removed. The groups loop below follows the same rule with groupSet.
           if (!userSet.contains(aUser)) {

             if(DEBUG.ON) DEBUG.out("Removing user predicate: ", aUser);
             removeUserPredicateFromGlobalDARole(aUser, aP13nContextHandler);
           }
         }
         Iterator groupsIt = groupsToDelete.iterator();
         while (groupsIt.hasNext()) {
           String aGroup = (String) groupsIt.next();
           if(!groupSet.contains(aGroup)) {
             if(DEBUG.ON) DEBUG.out("Removing group predicate: ", aGroup);
             removeGroupPredicateFromGlobalDARole(aGroup, aP13nContextHandler);
           }
        }
    }

	 // Check if the Global Delegated Admin Role Exists
	 // returns  boolean value true if the Role Exists .false if Not
      public static boolean doesGlobalRoleExist(String aRoleName, P13nContextHandler aP13nContextHandler)
	 {
		 // Unlike the delegated role lookups, the key is a plain RolePolicyItem holding only the
		 // name and context handler, with its other fields null or 0.
		 RolePolicyItem rpi = new RolePolicyItem(null, null, aRoleName, 0, null, null, null, aP13nContextHandler);

		 return CustomRolePolicyManager.rolePolicyExists(rpi);
	 }

    /**
     * Removes the user predicate from Global Delegated Administrator
     */
    private static void removeUserPredicateFromGlobalDARole(String aUser, P13nContextHandler aP13nContextHandler) throws PolicyNotFoundException, PolicyException
    {
        // Revokes one user from "PortalSystemAdministrator"; removePredicatesFromGlobalDARole
        // first checks that no delegated admin role still lists the user.
        CustomRolePolicyManager.removeGlobalRoleUser("PortalSystemAdministrator", aUser, aP13nContextHandler);
    }

    /**
    * Removes the group predicate from Global Delegated Administrator
    */
    private static void removeGroupPredicateFromGlobalDARole(String aGroup, P13nContextHandler aP13nContextHandler) throws PolicyNotFoundException, PolicyException
    {
        // Revokes one group from "PortalSystemAdministrator"; removePredicatesFromGlobalDARole
        // only calls this for groups that no delegated admin role lists.
        CustomRolePolicyManager.removeGlobalRoleGroup("PortalSystemAdministrator", aGroup, aP13nContextHandler);
    }

}
