/*
 * Removes role policies under one of three delete modes and checks whether a role policy is
 * referenced by a given security policy. Both public methods lock the object returned by
 * SynchronizedLDAP.getInstance(), so they are serialized against each other and against other code
 * that locks the same object. The removal path reads the role's security policy references through
 * RolePolicyManager and then edits those security policies through SecurityPolicyManager. The
 * reference check reads reference data either from the shared persistence manager or from
 * PolicyRefManager's reference list, depending on the default persistence mode.
 */
package com.bea.p13n.delegation.management.internal;

import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.management.internal.PolicyRefManager;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.management.internal.SynchronizedLDAP;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyElement;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyRefItem;
import com.bea.p13n.entitlements.management.internal.policyref.ResourceElement;
import com.bea.p13n.entitlements.management.internal.segment.RoleSegmentItem;
import com.bea.p13n.entitlements.management.internal.segment.RoleSegmentManager;
import com.bea.p13n.entitlements.management.persistence.EntitlementRefPersistence;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.i18n.DelegationExceptionTextFormatter;
import com.bea.p13n.i18n.DelegationLogger;

import java.util.List;
import java.util.ListIterator;

/**
 * Extends RolePolicyManager with role policy removal modes and
 * role/security policy reference checks.
 */
public class CustomRolePolicyManager extends RolePolicyManager {
  /**
   * Read once at class load; in rolePolicyHasRefs, true selects the persistence manager lookup and
   * false selects the PolicyRefManager list lookup.
   */
  private static final boolean defaultPersistence = SecurityHelper.getDefaultPersistenceMode();
  /**
   * Used only on the defaultPersistence path of rolePolicyHasRefs.
   */
  private static EntitlementRefPersistence persistenceMgr = SecurityHelper.getPersistenceManager();

  /**
   * deleteMode 0 detaches the role from every security policy that references it before removing
   * it, 1 also removes the role's segment, 2 removes only the role policy, and any other value
   * does nothing.
   */
  public static void removeRolePolicy(RolePolicyItem aRolePolicyItem, int deleteMode) 
    throws PolicyRemoveException, PolicyNotFoundException, EntitlementsException
  {
    synchronized ( SynchronizedLDAP.getInstance() )
      {
        // make sure not null or empty
        if ( aRolePolicyItem.getPolicyName() == null || 
             aRolePolicyItem.getPolicyName().length() == 0 )
          {
            // A null or empty name returns silently and no exception reaches the caller.
            return;
          }
        switch (deleteMode)
          {
          case 0:
            // check dependencies
            if ( RolePolicyManager.rolePolicyHasRefs( aRolePolicyItem ) )
              {
                // Each element is cast to SecurityPolicyItem below, so the list must hold only
                // those items.
                List securityPolicyItemList =
                  RolePolicyManager.getRolePolicyRefs( aRolePolicyItem );

                ListIterator securityPolicyItemListIterator = 
                  securityPolicyItemList.listIterator();

                // remove the ref to the policy associated with this RolePolicyItem
                // if there are no other RolePolicyItem associated with the 
                // same security policy, remove the security policy also
                while ( securityPolicyItemListIterator.hasNext() )
                  {
                    SecurityPolicyItem spi = 
                      (SecurityPolicyItem)securityPolicyItemListIterator.next();
                
                    List roles = spi.getRoleList();

                    // Removes the first occurrence of the role name from the role list; a name
                    // listed twice would leave one copy in the list.
                    roles.remove( aRolePolicyItem.getPolicyName() );

                    // if the role list is empty delete the security item
                    if ( roles.isEmpty() )
                      {
                        // The last role was just detached, so the security policy itself is
                        // deleted rather than left with no roles.
                        SecurityPolicyManager.removeSecurityPolicy( spi );
                      }
                    else
                      {
                        try
                          {
                            // Other roles still reference this policy, so it is stored again
                            // without the removed role; a PolicyCreateException from the store is
                            // rethrown wrapped in an EntitlementsException.
                            SecurityPolicyManager.setSecurityPolicy( spi );
                          }
                        catch ( PolicyCreateException pce )
                          {
                            throw new EntitlementsException( pce );
                          }
                      }
                  }
              }
            // Runs whether or not references existed, after all security policies have been
            // updated.
            removeRolePolicy( aRolePolicyItem );
            break;
          case 1:
            // cascade: remove the role segment too
            RoleSegmentItem roleSegmentItem = getRoleSegmentItem(aRolePolicyItem);
            // The segment is removed only when it exists, so a role without a segment still
            // reaches the policy removal.
            if (RoleSegmentManager.roleSegmentExists(roleSegmentItem))
              RoleSegmentManager.removeRoleSegment(roleSegmentItem);
            // The two-argument removal names the role policy pool explicitly.
            removeRolePolicy(aRolePolicyItem, "com_bea_p13n_admin_role_policy_pool");
            break;
          case 2:
            removeRolePolicy ( aRolePolicyItem );
            break;
          default:
            return;
          }
      }
  }

  /**
   * Returns true if this Role policy is associated with
   * the specified security policy.  If the securityPolicyItem
   * is null returns true if this role has any association
   * to a security policy.
   */
  public static boolean rolePolicyHasRefs( RolePolicyItem aRolePolicyItem,
                                           SecurityPolicyItem aSecurityPolicyItem )
    throws PolicyRefException
  {
    // When the security item is null, the one-argument check runs while this lock is still held,
    // which works because Java monitors are reentrant.
    synchronized(SynchronizedLDAP.getInstance())
      {
        if ( aSecurityPolicyItem == null )
          {
            return rolePolicyHasRefs(aRolePolicyItem);
          }
        
        ResourceElement resourceElement = new ResourceElement( aRolePolicyItem );
        PolicyRefItem policyRefItem = null;
        
        if ( defaultPersistence )
          {
            policyRefItem = persistenceMgr.getPolicyRefItem( resourceElement,
                                                             2,
                                                             aRolePolicyItem.getContextHandler());

          } else {

            List policyRefList = PolicyRefManager.getPolicyRefList( aRolePolicyItem.getEntAppName(),
                                                                    aRolePolicyItem.getWebAppName(),
                                                                    "com_bea_p13n_admin_policy_pool_ref",
                                                                    aRolePolicyItem.getContextHandler() );

            // A missing reference list is logged and raised as a PolicyRefException rather than
            // treated as "no references", which is how a null reference item is handled below.
            if ( policyRefList == null )
              {
                DelegationLogger.policyRefException( "No policy ref list found",
                                                     (Throwable)null );
                
                throw new PolicyRefException(new DelegationExceptionTextFormatter().policyRefException("No policy ref list found"));
              }
            
            policyRefItem = 
              PolicyRefManager.getPolicyRefItem( resourceElement,
                                                 policyRefList,
                                                 "com_bea_p13n_admin_policy_pool_ref",
                                                 aRolePolicyItem.getContextHandler() );
          }
        
        if ( policyRefItem == null )
          {
            return false;
          }
        
        List policyItemsList =
          policyRefItem.getPolicyElementList();
        
        if ( policyItemsList != null &&
             policyItemsList.size() > 0 )
          {
            for ( int i=0; i < policyItemsList.size(); i++ )
              {
                PolicyElement pElement = (PolicyElement) policyItemsList.get( i );
                // All four fields must match. For example, an element with the same capability,
                // enterprise app and resource ID but a different web app name does not count, and
                // the loop moves on.
                if ( pElement.getCapability().equals(aSecurityPolicyItem.getCapability())    &&
                     pElement.getEntAppName().equals(aSecurityPolicyItem.getEntAppName())       &&
                     pElement.getWebAppName().equals(aSecurityPolicyItem.getWebAppName())       &&
                     pElement.getResourceId().equals(aSecurityPolicyItem.getResourceId())
                     )
                  {
                    return true;
                  }
              }
            // The loop found no matching element, including the case of a list holding only
            // non-matching entries.
            return false;
          }
        else
          {
            return false;
          }
      }
  }

  /**
   * Given a role policy creates a role segment policy name and returns a
   * RoleSegmentItem for it.
   */
  private static RoleSegmentItem getRoleSegmentItem(RolePolicyItem aRolePolicyItem) {
    // The segment item reuses the role's enterprise app, web app, policy name, segment document
    // and context handler, placed in the role segment pool, so mode 1 removes the segment that
    // belongs to that role.
    return new RoleSegmentItem(aRolePolicyItem.getEntAppName(),
                               aRolePolicyItem.getWebAppName(),
                               aRolePolicyItem.getPolicyName(),
                               "com_bea_p13n_admin_role_segment_pool",
                               aRolePolicyItem.getRoleSegmentDoc(),
                               aRolePolicyItem.getContextHandler());
  }

}
