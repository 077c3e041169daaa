package com.bea.p13n.delegation.common;

import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.service.P13nContextHandler;

import java.util.List;

/**
 * Class used by Portal's Delegation Management system to describe a Portal Resource
 * as a construct used by Delegated Admin. Adds specific details such as Default 
 * Role Logical handling(AND vs. OR) and the Realm Role to apply DelegatedAdmin
 * logic to.
 *
 */
public class DelegatedAdminRolePolicyItem extends RolePolicyItem {

   /**
    * Create an instance of a Role Policy for use in
    * Portal's Delegation Management system.
    * @param aRoleName - Role to which these policies apply.
    * @param users - List containing user resource IDs.
    * @param groups - List containing group resource IDs.
    * @param aRoleSegment - role segment.
    * @param aContextHandler -  P13n Context handler used at creation
    */
    public DelegatedAdminRolePolicyItem( String aRoleName,
          List users,
          List groups,
          String aRoleSegment,
          P13nContextHandler aContextHandler )  {

       // Both constructors always pass a null second argument and policy type 2, then set the
       // policy user to 2. A change must be made in both so they stay in step.
       super( com.bea.p13n.entitlements.management.internal.SecurityHelper.getApplicationName(),
              null,
              aRoleName,
              2,
              users,
              groups,
              aRoleSegment,
              aContextHandler );

       // Set the policy user type
       super.setPolicyUser( 2 );
   }

    /**
     * Create an instance of a Role Policy for use in
     * Portal's Delegation Management system.
     * @param aRoleName - Role to which these policies apply.
     * @param users - List containing user resource IDs.
     * @param groups - List containing group resource IDs.
     * @param aRoleSegment - role segment.
     * @param aContextHandler -  P13n Context handler used at creation
     * @param customPredicateAndFlag -  whether the role segment is combined
     *        using a logical AND.
     */
     public DelegatedAdminRolePolicyItem( String aRoleName,
           List users,
           List groups,
           String aRoleSegment,
           P13nContextHandler aContextHandler,
           boolean customPredicateAndFlag )  {

        // Same super call as the other constructor; only the AND handling of the role segment is
        // set in addition.
        super( com.bea.p13n.entitlements.management.internal.SecurityHelper.getApplicationName(),
               null,
               aRoleName,
               2,
               users,
               groups,
               aRoleSegment,
               aContextHandler );
        // Set the use of the optional 'AND' predicate handling
        super.setRoleSegmentLogicalAnd( customPredicateAndFlag );

        // Set the policy user type
        super.setPolicyUser( 2 );
    }

}
