package com.bea.p13n.usermgmt.query.internal;

import com.bea.p13n.delegation.DelegationService;
import com.bea.p13n.delegation.common.SecurityHelper;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.util.debug.Debug;

import java.util.List;

/**
 * The controller for getting entitled delegated group for the current caller.
 *
 */
class GroupDelegationController extends GroupEntitlementController {
  private static final Debug debug = Debug.getInstance(GroupDelegationController.class);

  GroupDelegationController(P13nContextHandler callerContext) {
    super(callerContext);
  }

  /**
   * Override the default entitlements checking behavior with delegation filtering.
   * @param callerContext
   * @return a list of group names that are entitled to the given caller's context.
   */
  protected List<String> listCapableGroupResource(P13nContextHandler callerContext) {
    // Admins get null, which classifyGroupResources reads as no restriction, so every group is
    // visible to them.
    if (SecurityHelper.isAdminRole(callerContext)) {
      return null;
    } else {
      try {
        // Only delegated admin policies under the "everyone" root count, matching the prefix check
        // in the parent class.
        List<String> delegatedGroupResources = DelegationService.getAdminPoliciesOnResourceRoot(
                "everyone", DelegationService.getPolicyRefList(callerContext), callerContext);

        if (debug.ON) {
          // A null result counts as zero here, but is returned as is, which the parent class
          // treats as unrestricted access.
          debug.out("Delegated group found: " + (delegatedGroupResources == null ? 0 : delegatedGroupResources.size()));
        }
        return delegatedGroupResources;
      } catch (PolicyRefException pre) {
        throw new UserManagementException("Exception during DA check: ", pre);
      }
    }
  }
}
