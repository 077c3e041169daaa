package com.bea.p13n.usermgmt.query.internal;

import com.bea.p13n.delegation.common.DelegationAdminContextHandler;
import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.common.PolicyMgmtAccessException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.HierarchyRoleResource;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.hierarchy.AtnGroupManager;
import com.bea.p13n.usermgmt.hierarchy.AtnTree;
import com.bea.p13n.usermgmt.hierarchy.TreeNotBuiltException;
import com.bea.p13n.usermgmt.internal.AtnProxyHelper;
import com.bea.p13n.usermgmt.query.GroupView;
import com.bea.p13n.util.debug.Debug;

import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The controller for getting entitled group for the current caller.
 *
 */
class GroupEntitlementController {
  private static final Debug debug = Debug.getInstance(GroupEntitlementController.class);

  protected Set<String> entitledGroups;
  protected Set<String> navigatableParents;

  GroupEntitlementController(P13nContextHandler callerContext) {
    // This calls an overridable method from the constructor, so a subclass override runs before
    // the subclass's own field initialisers.
    classifyGroupResources(listCapableGroupResource(callerContext));
  }

  /**
   * Delegation-admin contexts get delegation filtering; any other context gets role-policy
   * filtering.
   */
  public static GroupEntitlementController getInstance(P13nContextHandler callerContext) {
    if (callerContext instanceof DelegationAdminContextHandler) {
      return new GroupDelegationController(callerContext);
    } else {
      return new GroupEntitlementController(callerContext);
    }
  }

  /**
   * Get a list of group taxonomies that are entitled to the given caller's context.
   * @param callerContext
   * @return a list of group names that are entitled to the given caller's context.
   */
  protected List<String> listCapableGroupResource(P13nContextHandler callerContext) {
    try {
      // If this call returns normally, the caller is treated as admin and gets null, meaning
      // unrestricted. A PolicyMgmtAccessException falls through to the role-based lookup below.
      SecurityHelper.isAdminRole(null); // simple exception checking

      return null;
    } catch (PolicyMgmtAccessException ignore) {
    }

    P13nResource roleResource = new HierarchyRoleResource(SecurityHelper.getApplicationName(), "",
            "com_bea_p13n_appl_role_policy_pool", "");
    // The roles come from the application's role policy pool for this caller's context.
    Map roles = Authorization.getRoles(roleResource, callerContext);
    if (debug.ON) {
      StringBuilder names = new StringBuilder();
      for (Iterator i = roles.values().iterator(); i.hasNext();) {
        Object o = i.next();
        names.append(o.toString() + " ");
      }
      debug.out("Current visitor roles[ " + names + "]");
    }

    List<String> allGroupTaxonomies = new ArrayList<String>();
    for (Iterator itr = roles.values().iterator(); itr.hasNext();) {
      Object o = itr.next();

      final RolePolicyItem rpi = new RolePolicyItem(SecurityHelper.getApplicationName(), null,
              o.toString(), 5, null, null, null, callerContext);
      // The policy references are read inside a privileged action. Any failure, checked or not,
      // reaches the caller as UserManagementException.
      List<SecurityPolicyItem> secPolicyRefs = AtnProxyHelper.doPriviledged(
          new PrivilegedAction<List<SecurityPolicyItem>>() {
            public List<SecurityPolicyItem> run() {
              try {
                return RolePolicyManager.getRolePolicyRefs(rpi);
              } catch (PolicyRefException pre) {
                throw new UserManagementException("Exception during entitlement check: ", pre);
              } catch (Throwable t) {
                throw new UserManagementException(t.toString(), t);
              }
            }
          });
      for (SecurityPolicyItem spi : secPolicyRefs) {
        // Only resources under the "everyone" group root are kept as group taxonomies. Resource
        // ids are tab-separated paths, for example "everyone\tgroupA\tgroupB".
        if (spi.getResourceId().startsWith("everyone")) {
           allGroupTaxonomies.add(spi.getResourceId());
        }
      }
    }
    if (debug.ON) {
      debug.out("Entitled group found: " + allGroupTaxonomies.size());
    }

    return allGroupTaxonomies;
  }

  /**
   * Decide if a group resource is entitled or not.
   * If a group resource is entitled, its ancestors below the root are navigatableParents.
   * For example, if group taxonomy everyone\tgroupA\tgroupB is entitled, groupB will be kept in the
   * entitledGroups set and groupA will be kept in navigatableParents for sake of navigation based on an instance
   * of AtnTree.
   * @param groupResources
   */
  protected void classifyGroupResources(List<String> groupResources) {
    // A null list means no restriction, so both sets stay null and canAccessEveryone() returns
    // true.
    if (groupResources == null) {
      // no single entry - means no restriction in entitlement
      return;
    }

    Set<String> entitled = new HashSet<String>();
    Set<String> entitledParents = new HashSet<String>();
    for (String rcId : groupResources) {
      if (debug.ON) {
        debug.out("Classify group resource: " + rcId);
      }
      String taxonomies[] = rcId.split("\t");
      // An id with no tab (the root alone) grants access to every group. Both sets become null and
      // any entries already classified are discarded.
      if (taxonomies.length == 1) { // yes, it is possible that there
                                                                // is only one but it is absolute
        // access to everyone
        entitled.clear();
        entitled = null;
        entitledParents.clear();
        entitledParents = null;
        return;
      }

      // For "everyone\tA\tB", B goes into entitled and A into entitledParents. A group that is
      // itself entitled is never kept as a mere parent, whichever order the entries arrive in.
      entitled.add(taxonomies[taxonomies.length - 1]); // last node is always the entitled one
      entitledParents.remove(taxonomies[taxonomies.length - 1]); // in case an earlier entry added it as a parent

      for (int i = 1; i < taxonomies.length - 1; i++) { // ignore the first node - it is "everyone" (or some other root)
        if (!entitled.contains(taxonomies[i])) {
          entitledParents.add(taxonomies[i]);
        }
      }
    }
    // An empty list, or only root-less entries, ends with empty sets rather than null. That means
    // nothing is entitled, which is not the same as unrestricted.
    if (entitled.size() == 0) { // there are no specific group based entitlement
      entitled = Collections.emptySet();
      entitledParents = Collections.emptySet();
    }
    this.entitledGroups = entitled;
    this.navigatableParents = entitledParents;
  }

  /**
   * Check if the caller's context has the "everyone" group access entitlement.
   * @return true if everyone group is entitled.
   */
  boolean canAccessEveryone() {
    // Null marks unrestricted access. An empty set means no access.
    return entitledGroups == null;
  }

  /**
   * Filter a list group names not entitled.
   * @return a list of <code>GroupView</code> instances that are entitled.
   */
  List<GroupView> getEntitledGroupViews(String providerName, Set<String> nodes, int maxSize) {
    ArrayList<GroupView> views = null;
    if (!nodes.isEmpty()) {
      views = new ArrayList<GroupView>();

      for (String n : nodes) {
        // Entitled groups, or every group when unrestricted, get a normal view.
        if (entitledGroups == null || entitledGroups.contains(n)) {
          views.add(new GroupView(n, providerName));
        } else if (navigatableParents.contains(n)) {
          views.add(new GroupView(n, providerName, true));
        } else {
          // Any other node is included only if tree.hasSubGroup(g, n) holds for some entitled
          // group g.
          try {
            AtnTree tree = AtnGroupManager.getInstance().getAtnTree(
                     AtnProxyHelper.getAtnProxy(providerName));

            for (String g : entitledGroups) {
              if (tree.hasSubGroup(g, n)) {
                views.add(new GroupView(n, providerName));
                break;
              }
            }
          } catch (TreeNotBuiltException tnbe) {
            throw new UnsupportedOperationException(tnbe);
          }
        }
        // The maxSize cap holds for every kind of view.
        if (views.size() >= maxSize) {
          break;
        }
      }
    }

    if (views == null || views.isEmpty()) {
      views = null;

      // An empty list is returned instead of null, so callers can iterate without a null check.
      return Collections.emptyList();
    }

    return views;
  }

  /**
   * Query the top level group names from the entitled groups - potentially
   * involves atn tree query to improve the query result set.
   * In this case, returning values must be non-null.
   * @param providerName
   * @return a group name set from the entitled groups.
   */
  Set<String> getEntitledGroupNames(String providerName) {
    // This requires entitledGroups to be non-null, so callers check canAccessEveryone() first.
    // Each entitled group is expanded with its direct children from the provider's tree.
    Set<String> rtnValue = new HashSet<String>(entitledGroups);
    try {
      AtnTree tree = AtnGroupManager.getInstance().getAtnTree(AtnProxyHelper.getAtnProxy(providerName));
      for (String g : entitledGroups) {
        if (tree.hasChildren(g)) {
          rtnValue.addAll(tree.getChildren(g));
        }
      }
    } catch (TreeNotBuiltException tnbe) {
      throw new UnsupportedOperationException(tnbe);
    }

    return rtnValue;
  }
}
