package com.bea.p13n.security.management.rolemapper;

import com.bea.p13n.delegation.DelegationService;
import com.bea.p13n.delegation.common.SecurityHelper;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.UsermgmtExceptionTextFormatter;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.pagination.internal.SortableListPagedResult;
import com.bea.p13n.security.management.ProviderMgmtException;
import com.bea.p13n.security.management.SecurityMgmtHelper;
import com.bea.p13n.util.debug.Debug;

import java.security.AccessController;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

public class RoleSecurityMgmtHelper {

    public static final String ROLE_MAPPER_ID = "roleMapperId";
    /**
     * The tab separates the resource path segments; DelegationService entries are compared against
     * this exact string.
     */
    private static final String RESOURCEID_ROOT = "providers\t" + ROLE_MAPPER_ID;

    private static Debug debug = Debug.getInstance (RoleSecurityMgmtHelper.class);
    private final static UsermgmtExceptionTextFormatter textFormatter = new UsermgmtExceptionTextFormatter();
    private final static AuthenticatedSubject kernelId = (AuthenticatedSubject)AccessController.doPrivileged(
             PrivilegedActions.getKernelIdentityAction());

  /**
   * Gets the RoleProviderDescription objects of the role providers.
   *
   * @return a List of RoleProviderDescription objects
   */
  public static List<RoleProviderDescription> getProviders () throws ProviderMgmtException {
    return com.bea.p13n.security.management.SecurityMgmtHelper.getRoleProviders ();
  }

  /**
   * Gets the RoleProviderDescription objects that this logged in user has access to view.
   *
   * @param  ctxHdl - The P13nContextHandler for persistent & session data retrieval
   * @return a paged result of RoleProviderDescription objects
   */
  public static SortablePagedResult<RoleProviderDescription> getProviders (int pageSize, P13nContextHandler ctxHdl) throws ProviderMgmtException {
    // Admins see every provider; other users see only providers named by their delegated-admin
    // policies.
    List<RoleProviderDescription> returnList;
    // retrieve all providers
    List<RoleProviderDescription> allRoleMappers = getProviders ();

    if (SecurityHelper.isAdminRole (ctxHdl)) {
      // return all
      returnList = allRoleMappers;

    }
    else {
      // filter out those the user doesn't have permission to see
      List capableProviders;
      try {
        // A null result means no policies, which gives an empty page rather than an error.
        capableProviders = DelegationService.getAdminPoliciesOnResourceRoot (RESOURCEID_ROOT,
                                                                             DelegationService.getPolicyRefList (ctxHdl),
                                                                             ctxHdl);
        if (capableProviders != null) {
          returnList = new ArrayList<RoleProviderDescription> ();

          for (int i=0; i<capableProviders.size (); i++) {
            //ensures the resource ID comparison does not fail on surrounding whitespace
            String rcId = ((String)capableProviders.get (i)).trim ();
            // A policy on the root grants every provider, so the rest of the policies need not be
            // checked.
            if (rcId.equals (RESOURCEID_ROOT)) {
              // user has the root resource
              returnList.addAll (allRoleMappers);
              break;

            }
            else {
              // A policy matches a provider when it ends with that provider's display name
              // followed by its version, e.g. "Foo" and "1.0" match an ID ending in "Foo1.0".
              findloop: for (int j=0; j<allRoleMappers.size (); j++) {
                if (rcId.endsWith (allRoleMappers.get (j).getDisplayName () + allRoleMappers.get (j).getVersion ())) {
                  // Removing the matched provider keeps a second policy for it from adding a
                  // duplicate, and j stays valid because the loop breaks at once.
                  returnList.add (allRoleMappers.remove (j));
                  break findloop;
                }
              }
            }
          }

        }
        else {
          returnList = Collections.emptyList ();
        }

      }
      catch (PolicyRefException e) {
        throw new ProviderMgmtException ("error getting DA policies on role mappers", e);
      }

    }

    // Paging is applied after filtering, so pageSize counts only visible providers.
    return (SortablePagedResult) new SortableListPagedResult (RoleProviderDescription.class, returnList, pageSize);
  }

  /**
   * Gets the <code>RoleMapperMBean</code> for all of the role providers
   *
   * @return an array of role mapper providers
   */
  public static RoleMapperMBean[] getAllProviders () {
    return com.bea.p13n.security.management.SecurityMgmtHelper.getAllRoleProviders ();
  }

  /**
   * Gets the RoleProviderDescription for the default role mapper in the WebLogic realm
   *
   * @return the default RoleProviderDescription for the WebLogic Realm
   */
  public static RoleProviderDescription getDefaultProvider () throws ProviderMgmtException {
    return com.bea.p13n.security.management.SecurityMgmtHelper.getDefaultRoleProvider ();
  }

  /**
   * Gets the RoleProviderDescription with given displayName.
   *
   * @param aDisplayName name of the matching role mapper provider
   * @return the matching RoleProviderDescription
   */
  public static RoleProviderDescription findProviderByName (String aDisplayName)
    throws ProviderMgmtException {
    return com.bea.p13n.security.management.SecurityMgmtHelper.findRoleProviderByName (aDisplayName);
  }

  /**
   * Gets the <code>RoleProviderDescription</code> with given uniqueName
   *
   * @param aUniqueId String the unique name of the provider to be retrieved
   * @return the matching RoleProviderDescription
   */
  public static RoleProviderDescription findProviderByUniqueName (String aUniqueId)
    throws ProviderMgmtException {
    return com.bea.p13n.security.management.SecurityMgmtHelper.findRoleProviderByUniqueName (aUniqueId);
  }

  /**
   * Returns the unique name for a provider with the given displayName and version
   *
   * @param aDisplayName the Display Name of the Provider
   * @param aVersion the Version of the Provider
   * @return the unique name
   */
  public static String getProviderUniqueName (String aDisplayName, String aVersion) {
    return com.bea.p13n.security.management.SecurityMgmtHelper.getProviderUniqueName (aDisplayName, aVersion);
  }

  /**
   * Indicates if the role mapper provider manager supports multiple role mapper providers.
   *
   * @return true/false indicator
   */
  public static boolean isMultiRoleProviderMode () {
    return com.bea.p13n.security.management.SecurityMgmtHelper.isMultiRoleProviderMode ();
  }

}
