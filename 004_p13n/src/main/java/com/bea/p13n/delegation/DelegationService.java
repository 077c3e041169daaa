package com.bea.p13n.delegation;

import com.bea.p13n.delegation.common.DelegationEntity;
import com.bea.p13n.delegation.common.DelegationHierarchy;
import com.bea.p13n.delegation.common.DelegationSystemException;
import com.bea.p13n.delegation.management.DelegationEvalFlagPersistenceException;
import com.bea.p13n.delegation.management.DelegationRoleManagementException;
import com.bea.p13n.delegation.management.DelegationRoleManager;
import com.bea.p13n.delegation.resource.DelegatedAdminResource;
import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.entitlements.common.PolicyMgmtAccessException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.common.internal.PolicyExpressionHelper;
import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.management.internal.CallerContext;
import com.bea.p13n.entitlements.management.internal.PolicyRefManager;
import com.bea.p13n.entitlements.management.internal.RolePolicyDelegate;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.management.internal.SynchronizedLDAP;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.HierarchyRoleResource;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.DelegationExceptionTextFormatter;
import com.bea.p13n.i18n.DelegationLogger;
import com.bea.p13n.management.quiescence.QuiescenceDecision;
import com.bea.p13n.management.quiescence.QuiescenceResource;
import com.bea.p13n.management.quiescence.QuiescenceResourceManager;
import com.bea.p13n.management.quiescence.QuiescenceRuntimeService;
import com.bea.p13n.management.quiescence.QuiescenceServiceFactory;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.pagination.internal.ListPagedResult;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;
import com.bea.p13n.util.debug.Debug;

import java.security.Principal;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.security.auth.Subject;

public class DelegationService {

  private static final Debug DEBUG = Debug.getInstance(DelegationService.class);

  private static final boolean defaultPersistence =
      SecurityHelper.getDefaultPersistenceMode();
  private static final String loaderBundleName = "delegation-bootstrap";
  private static ResourceBundle resourceBundle =
      ResourceBundle.getBundle(loaderBundleName);

  /**
   * Creates an entity in ldap to store Role delegation evaluation algorithm
   * (parent inheritance) flag
   *
   * @param aP13nContextHandler the context handler
   * @param flag the flag value to store
   */
  public static void createParentInheritanceFlag(
      P13nContextHandler aP13nContextHandler,
      boolean flag) {
    // The flag is kept as a role whose expression is a predicate that is valid but unused, so it
    // never grants membership; the flag value lives in the role's auxiliary data.
    String entExpr = PolicyExpressionHelper.getValidUnusedPredicate();
    HierarchyRoleResource aP13nResource = new HierarchyRoleResource(
        SecurityHelper.getApplicationName(),
        "",
        "com_bea_da_parent_inherit_priv_flag_",
        "");
    try {
      // Writes to the role store are serialised through the shared SynchronizedLDAP instance, the
      // same lock used by the readers in this class.
      synchronized (obtainLock()) {
        RolePolicyDelegate rolePolicyDelegate = getRolePolicyDelegate(null);
        rolePolicyDelegate.createRole(aP13nResource.toString(),
            "com_bea_da_parent_inherit_priv_flag_",
            entExpr,
            Boolean.toString(flag),
            getCallerContext(aP13nContextHandler)
        );
      }
    } catch (Exception e) {
      DelegationLogger.errorCreatingBootstrapInfo(
          "DA Evaluation Algorithm (Delegator obtains Delegatees privileges) flag: " + flag, "", e);
      // Failure to create the flag is logged and then rethrown unchecked, so the first access
      // fails rather than running without a stored flag.
      throw new DelegationSystemException(new DelegationExceptionTextFormatter().
          bootstrapException("DA Evaluation Algorithm (Delegator obtains Delegatees privileges) flag: " + flag, e));
    }
  }

  /**
   * Updates role delegation (parent inheritance) evaluation algorithm flag
   *
   * @param aP13nContextHandler the context handler
   * @param flag the new flag value
   */
  public static void updateParentInheritanceFlag(
      P13nContextHandler aP13nContextHandler,
      boolean flag)
  throws DelegationEvalFlagPersistenceException {
    HierarchyRoleResource resource = new HierarchyRoleResource(
        SecurityHelper.getApplicationName(),
        "",
        "com_bea_da_parent_inherit_priv_flag_",
        "");
    try {
      synchronized (obtainLock()) {
        RolePolicyDelegate rolePolicyDelegate = getRolePolicyDelegate(null);
        rolePolicyDelegate.setRoleAuxiliary(resource.toString(),
                   "com_bea_da_parent_inherit_priv_flag_",
                   Boolean.toString(flag),
                   getCallerContext(aP13nContextHandler));
        }
      } catch (Exception e) {
      // Any failure, including a missing flag role, is wrapped so callers see only the persistence
      // exception.
      throw new DelegationEvalFlagPersistenceException(e);
      }
  }

  /**
   * Gets Role delegation evaluation algorithm flag
   * If not found in LDAP, then retrieves from delegation-bootstrap
   * properties file
   *
   * @return Returns the parentInherit
   */
  public static boolean getParentInheritanceFlag(P13nContextHandler aP13nContextHandler)
      throws DelegationEvalFlagPersistenceException {
    HierarchyRoleResource resource = new HierarchyRoleResource(
        SecurityHelper.getApplicationName(),
        "",
        "com_bea_da_parent_inherit_priv_flag_",
        "");
    boolean flag = false;
    boolean roleExists = false;
    // The existence check and the lazy create must run under the same LDAP lock; otherwise two
    // first callers could both see no flag and both try to create it.
    synchronized (obtainLock()) {
      RolePolicyDelegate rolePolicyDelegate = getRolePolicyDelegate(
          null);
      roleExists = rolePolicyDelegate.roleExists(resource.toString(),
          "com_bea_da_parent_inherit_priv_flag_",
          getCallerContext(aP13nContextHandler));
      if (roleExists) {
        try {
          String flagStr = rolePolicyDelegate.getRoleAuxiliary(
              resource.toString(),
              "com_bea_da_parent_inherit_priv_flag_",
              getCallerContext(aP13nContextHandler));
          // Only the exact text "true" gives true; any other stored text reads as false.
          flag = flagStr.equals("true") ;
        } catch (Exception e) {
          throw new DelegationEvalFlagPersistenceException(e);
        }
      } else {
        //Means this is the first time the DA is being accessed.
        //Create this token - this will operate as the Evaluation algorithm
        // flag
        String flagStr = resourceBundle.getString("da.parent.inherit.child.priv.flag");
        if (flagStr == null)
          flag = false;
        else if (flagStr.equalsIgnoreCase("true") ||
                 flagStr.equalsIgnoreCase("false")) {
          flag = flagStr.equals("true") ;
        } else
          flag = false;
        // This runs inside the lock held above; createParentInheritanceFlag takes the same lock
        // again, which Java allows because monitors are reentrant.
        createParentInheritanceFlag(aP13nContextHandler, flag);

      }
    }
    return flag;
  }

  private static CallerContext getCallerContext(P13nContextHandler
                                                aP13nContextHandler) {
    return new CallerContext(aP13nContextHandler);
  }

  /**
   * checks whether current user is in role (any of) with given capability from
   * resourceId.
   *
   * @param aWebAppName the web application name
   * @param aResourceId the resource id
   * @param aCapability the capability to check
   * @param aP13nContextHandler the context handler
   *
   * @return boolean
   */
  public static boolean isAccessAllowed(String aWebAppName, String aResourceId,
                                        String aCapability,
                                        P13nContextHandler aP13nContextHandler) {
    P13nResource resourceForGivenCapability = new DelegatedAdminResource(
        aWebAppName, aResourceId, aCapability);
    if (DEBUG.ON) {
      DEBUG.out("resource for given capability:", resourceForGivenCapability);
    }

    boolean flag = false;
    QuiescenceRuntimeService quiescenceRuntime =
        QuiescenceServiceFactory.getRuntimeService();
    // A quiesced resource denies access before any role or policy evaluation happens.
    if (quiescenceRuntime.isQuiescenceEnabled()) {
       QuiescenceResourceManager qmResMgr =
           QuiescenceServiceFactory.getResourceService();

       // The requesting user is resolved through Authentication.getUserPrincipal
       // so that its name matches the namespace of the resource name.
       QuiescenceResource qmResource
         = qmResMgr.createRuntimeResourceIdentifier(aWebAppName, aResourceId, aCapability);
       Subject sub = Authentication.getCurrentSubject();
       Principal userPrincipal = Authentication.getUserPrincipal(sub);
       // Without a user principal the quiescence check runs with a null user name.
       String requestingUser = null;
       if (userPrincipal != null) {
         requestingUser = userPrincipal.getName();
       }

       QuiescenceDecision qmDecision = quiescenceRuntime.isResourceInQuiescence(requestingUser,
                                                                                qmResource);
       boolean quiesced = qmDecision.isQuiesced();
       if (DEBUG.ON) {
         DEBUG.out("Quiescence decision: [only relevent if 'true']  isQuiesced = ", quiesced);
       }
       if (quiesced) {
         return false;
       }
    }

    try {
        flag = getParentInheritanceFlag(aP13nContextHandler);
    }
    catch (PolicyMgmtAccessException slientIgnore) {
        return false;
    }
    catch (Exception ignore) {
        DelegationLogger.missingBootstrapDataException(
            "DA Evaluation Algorithm Info");
    }
    boolean resultForGivenCapability;
    // With the flag off, only the user's own roles are checked; with it on, the roles of all valid
    // delegatees are passed in as well.
    if (!flag) {
     // directly do internal base evaluation without exposing the "isUserRole" api
      resultForGivenCapability =
          Authorization.isAccessAllowed(resourceForGivenCapability,
                                        aP13nContextHandler, true);

    }
    else {
      resultForGivenCapability =
          Authorization.isAccessAllowed(resourceForGivenCapability,
                                        aP13nContextHandler, true,
                                        getAllRoles(resourceForGivenCapability,
                                                    aP13nContextHandler));
    }

    if (DEBUG.ON) {
      DEBUG.out("result for given capability:", resultForGivenCapability);
    }
    return resultForGivenCapability;
  }

  /**
   * gets the current user's roles on the given resource together with the
   * valid delegatees of each of those roles.
   *
   * @param aP13nResource the resource to resolve roles for
   * @param aP13nContextHandler the context handler
   *
   * @return Map
   */
  public static Map getAllRoles(P13nResource aP13nResource,
                                P13nContextHandler aP13nContextHandler) {
    Map allRolesMap = new HashMap();
    Map currentUserRolesMap = Authorization.getRoles(aP13nResource,
        aP13nContextHandler);
    if (DEBUG.ON) {
      DEBUG.out("Current roles:");
      Iterator it = currentUserRolesMap.keySet().iterator();
      while (it.hasNext()) {
        String aRole = (String) it.next();
        DEBUG.out(aRole);
      }
    }
    DelegationHierarchy dh = DelegationRoleManager.getHierarchy(
        aP13nContextHandler);
    Iterator itr = currentUserRolesMap.keySet().iterator();
    while (itr.hasNext()) {
      String aRole = (String) itr.next();
      // Each role maps to itself, so the map acts as a set of role names; delegatees shared by
      // several roles collapse into one entry.
      allRolesMap.put(aRole, aRole);
      DelegationEntity de = dh.getDelegationEntity(aRole);
      // Roles outside the delegation hierarchy are kept but add no delegatees.
      if (de == null)
        continue;
      List delegatees = de.getValidDelegatees();
      if (DEBUG.ON) {
        DEBUG.out("Role: " + aRole + "/Delegatees: " + delegatees);
      }
      for (int i = 0; i < delegatees.size(); i++) {
        String delegatee = (String) delegatees.get(i);
        allRolesMap.put(delegatee, delegatee);
      }
    }
    return allRolesMap;
  }

  /**
   * checks whether the current user holds the further-delegation capability
   * on the given role taxonomy.
   *
   * @param aRoleTaxonomy the role taxonomy
   * @param aP13nContextHandler the context handler
   *
   * @return boolean
   */
  public static boolean canDelegate(String aRoleTaxonomy,
                                    P13nContextHandler aP13nContextHandler) {
    String aCapability = "delegate_further_manage";

    // The capability is checked against the role taxonomy with no web application name.
    P13nResource resource = new DelegatedAdminResource(null, aRoleTaxonomy,
        aCapability);
    if (DEBUG.ON) {
      DEBUG.out("resource for given capability:", resource);
    }
    // This starts as true, but every path either returns or assigns the flag, except the
    // logged-exception path, which keeps true and therefore evaluates with delegatee roles.
    boolean flag = true;
    boolean resultForGivenCapability = false;
    try {
        flag = getParentInheritanceFlag(aP13nContextHandler);
    }catch(PolicyMgmtAccessException slientIgnore){
        return false;
    }
    catch (Exception ignore) {
        DelegationLogger.missingBootstrapDataException(
            "DA Evaluation Algorithm Info");
    }
    if (!flag)
      // directly do internal base evaluation without exposing the "isUserRole" api
      resultForGivenCapability =
          Authorization.isAccessAllowed(resource, aP13nContextHandler, true);
    else {
      resultForGivenCapability =
          Authorization.isAccessAllowed(resource, aP13nContextHandler, true,
                                        getAllRoles(resource,
          aP13nContextHandler));
    }
    if (DEBUG.ON) {
      DEBUG.out("result for given capability:", resultForGivenCapability);
    }
    return resultForGivenCapability;
  }

  /**
   * tests whether the given resource is in the policy references (role)
   * of the current context
   *
   * @param aResourceRootNode     the string matrix of the resource
   * @param aP13nContextHandler   the context handler for the role resolver
   * @return whether at least one such policy ref is found
   * @throws PolicyRefException   if error encountered while trying to get policy ref list
   */
  public static boolean isAdminPolicyOnResourceRoot(String aResourceRootNode,
                                                    P13nContextHandler aP13nContextHandler)
          throws PolicyRefException {
    return isAdminPolicyOnResourceRoot(aResourceRootNode, aP13nContextHandler, null);
  }

  /**
   * tests whether the given resource is in the policy references (role)
   * of the current context; when a capability is given, the policy ref must
   * carry that capability too.
   */
  public static boolean isAdminPolicyOnResourceRoot(String aResourceRootNode,
                                                         P13nContextHandler aP13nContextHandler,
                                                         String capability)
          throws PolicyRefException {
    List<SecurityPolicyItem> allSecurityPolicyRefs = getAdminPolicies(aP13nContextHandler);
    for (SecurityPolicyItem item : allSecurityPolicyRefs) {
      String resourceId = item.getResourceId();
      if (DEBUG.ON) {
        DEBUG.out("comparing [" + aResourceRootNode +
                  "] and [" + resourceId + "]");
      }
      if (capability == null) {
        // A policy matches only when its resource id equals the root node or continues with a tab
        // right after it, so a root "A" matches "A" and "A\tB" but not "AB".
        if (resourceId.startsWith(aResourceRootNode) &&
            (resourceId.length() == aResourceRootNode.length() ||
             resourceId.startsWith("\t", aResourceRootNode.length()))) {
          if (DEBUG.ON) {
            DEBUG.out("Found a matching policy resource");
          }
          return true;
        }
      }
      else {
        // should match the capability
        if (item.getCapability() != null &&
            resourceId.startsWith(aResourceRootNode) &&
            (resourceId.length() == aResourceRootNode.length() ||
             resourceId.startsWith("\t", aResourceRootNode.length())) &&
            capability.equals(item.getCapability())) {
          return true;
        }
      }
    }
    return false;
  }


  /**
   * retrieve a list of policy resource ids given a subtree root
   *
   * @param aResourceRootNode       the string matrix of the resource
   * @param thePolicyRefList        not used
   * @param aP13nContextHandler     the context handler for the role resolver
   * @return                        a list of matching policy ref resource ids, or null if none match
   * @throws PolicyRefException     if error encountered while trying to get policy ref list
   */
  public static List<String> getAdminPoliciesOnResourceRoot(
      String aResourceRootNode, List thePolicyRefList, P13nContextHandler aP13nContextHandler)
      throws PolicyRefException
  {
      List<String> returnList = new ArrayList<String>();

      List<SecurityPolicyItem> allSecurityPolicyRefs = getAdminPolicies(aP13nContextHandler);
      for (SecurityPolicyItem item : allSecurityPolicyRefs) {
          String resourceId = item.getResourceId();
          if (DEBUG.ON)
              DEBUG.out("comparing [" + aResourceRootNode + "] and [" + resourceId + "]");
          // This is a plain prefix test with no tab boundary, so a root "A" also matches "AB"; the
          // null-capability overload of isAdminPolicyOnResourceRoot is stricter.
          if (resourceId.indexOf(aResourceRootNode) == 0) {
              if (DEBUG.ON)
                  DEBUG.out("Found a matching policy resource");
              returnList.add(resourceId);
          }
      }
      // Callers get null rather than an empty list when nothing matches, so they must check for
      // null before iterating.
      return (returnList.size() == 0 ? null : returnList);
  }


  /**
   * retrieves the admin policy set from the entitlement request (if available)
   *
   * @param entitlementRequest    the entitlement request (holder)
   * @return                      a list of policy ref item
   */
  public static List<SecurityPolicyItem> getAdminPoliciesFromRequest
      (EntitlementRequest entitlementRequest)
  {
      if (entitlementRequest != null) {
          Object[] attributes = entitlementRequest.getAttributes();
          for (int i=0; i < attributes.length; i++) {
              // The cached policy list is found by shape: the first attribute that is a non-empty
              // ArrayList whose first element is a SecurityPolicyItem. An empty cached list is
              // never recognised, so an empty result is looked up again on every call.
              if (attributes[i] instanceof ArrayList &&
                  ((ArrayList)attributes[i]).size() > 0 &&
                  ((ArrayList)attributes[i]).get(0) instanceof SecurityPolicyItem) {
                  if (DEBUG.ON) DEBUG.out("Returning the SecurityPolicyItem List from the entitlement request");
                  return (List<SecurityPolicyItem>)attributes[i];
              }
          }
      }
      // Null means no cached list, either because there is no request or because no attribute
      // qualifies.
      return null;
  }


  /*
   * obtain lock
   */
  private static Object obtainLock() {
    return SynchronizedLDAP.getInstance();
  }

  public static List getPolicyRefList(P13nContextHandler aP13nContextHandler)
      throws PolicyRefException
  {
      synchronized (SynchronizedLDAP.getInstance()) {
          // In default persistence mode no policy refs are stored, so an empty list is returned
          // without touching the store.
          if (defaultPersistence)
              return new ArrayList();
          else
              return PolicyRefManager.getPolicyRefList(
                      SecurityHelper.getApplicationName(),
                      null,
                      "com_bea_p13n_admin_policy_pool_ref",
                      aP13nContextHandler);
      }
  }

  /**
   * get a list of role names under a given resource
   *
   * @param roleProvider    the specific provider to get the roles from (optional)
   * @param anEntAppName    the enterprise application the role is mapped to
   * @param aWebAppName     the web application ("server name" portion of the role name)
   * @param aResourceId     the resource "portion" of the role name
   * @param resourceScopes  the resource scopes to search (all when null)
   * @param editableOnly    whether static visitor roles are left out
   * @param ctxHdlr         the context handler
   * @param pageSize        the page size of the result
   * @return    a set of roles as a sortable paged result of java.lang.String
   * @throws PolicyRefException if error encountered while trying to get the admin policies
   */
  public static SortablePagedResult<String> listRolesByResourceScopes(
          RoleProviderDescription roleProvider,
          String                  anEntAppName,
          String                  aWebAppName,
          String                  aResourceId,
          BitSet                  resourceScopes,
          boolean                 editableOnly,
          P13nContextHandler      ctxHdlr,
          int                     pageSize
          )
          throws PolicyRefException
  {
    SecurityHelper.createStaticVisitorRoles(aWebAppName);
    SecurityHelper.createStaticApplicationRoles();
    BitSet toDoList;
    // With no scopes given, every default scope bit is set; a caller-supplied BitSet is cloned
    // because bits are cleared below and the caller's set must stay unchanged.
    if (resourceScopes == null) {
      //build an initial list of all possible scopes
      toDoList = new BitSet(5);
      toDoList.set(0);
      toDoList.set(1);
      toDoList.set(2);
      toDoList.set(3);
      toDoList.set(5);
    } else {
      // use the list provided by the client
      toDoList = (BitSet)resourceScopes.clone();
    }      
    // Without a web application name the web-app scope (bit 3) cannot be built, so it is dropped
    // from the work list.
    if (aWebAppName == null || aWebAppName.length() <= 0) {
        // no web app name imposed - we strip off the one having webapp scope
        toDoList.clear(3);
    }

    HashSet<String> uniqueRoleNames = new HashSet();
    for (int aResourceScope = toDoList.nextSetBit(0);
         aResourceScope >= 0;
         aResourceScope = toDoList.nextSetBit(aResourceScope + 1)) {

        P13nResource resource
                = RolePolicyManager.makeScopedResource(aResourceScope,
                                                       anEntAppName,
                                                       aWebAppName,
                                                       aResourceId);
        // The walk goes from the scoped resource up through its parents, collecting roles only for
        // levels whose scope is still in the work list.
        for (P13nResource r = resource;
             r != null;
             r = (P13nResource) r.getParentResource()) {
            if (toDoList.get(r.getResourceScope())) {
                String[] roles;
                synchronized (obtainLock()) {
                    roles = getRolePolicyDelegate(roleProvider).listRolesForResource(resource.toString());
                }
                
                if (DEBUG.ON) {
                    DEBUG.out("\nroles " + roles + "are scoped to resource: " + r.toString());
                }
                Collections.addAll(uniqueRoleNames, roles);
            }
        }
        // Clearing the finished scope keeps later iterations' parent walks from collecting roles
        // for it again.
        toDoList.clear(aResourceScope);
    }

    // Static visitor roles are created above and then removed here, so only roles that can be
    // edited reach the result.
    if (editableOnly) {
        // eliminate all static roles
        List<String> staticRoles = SecurityHelper.getStaticVisitorRoles();
        for (String staticRole : staticRoles) {
            uniqueRoleNames.remove(staticRole);
        }
    }

    List<String> result = new ArrayList<String>();
    // Users outside the hierarchy root role only see roles that their admin policies cover; the
    // root role sees every collected role.
    if (!isUserInDARootRole(ctxHdlr)) {
        // keep only the roles covered by the user's visitor role admin policies
        List<SecurityPolicyItem> policiedResources = getAdminPolicies(ctxHdlr);
        for (SecurityPolicyItem item : policiedResources) {
            String resourceId = item.getResourceId();
            String[] rcTokens = resourceId.split("\t");
            if (rcTokens[0].equals("Visitor Roles")) {
                // A "Visitor Roles" id with extra tab-separated tokens names specific roles, which
                // are moved from the candidate set into the result so each role is added once.
                if (rcTokens.length != 1 && !uniqueRoleNames.isEmpty()) {
                    for (int i = 1; i < rcTokens.length; ++i) {
                        if (uniqueRoleNames.remove(rcTokens[i])) {
                            result.add(rcTokens[i]);
                        }
                    }
                } else {
                    // no specific resource to check - we add the rest of the roles
                    // we took out and add to the final result
                    result.addAll(uniqueRoleNames);
                    break;
                }
            }
        }
    } else {
        // user in DA root role - we just return everything we have
        // in the pre-filtered role names
        result.addAll(uniqueRoleNames);
    }
    return new ListPagedResult<String>(String.class, result, pageSize);
  }

  /**
   * retrieve all security policy refs
   *
   * @param aP13nContextHandler
   * @return  list of security policy refs
   * @throws PolicyRefException if a policy ref lookup fails
   */
  private static List<SecurityPolicyItem> getAdminPolicies(P13nContextHandler aP13nContextHandler)
          throws PolicyRefException

  {
      // check whether the EntitlementRequest has already called for the results
      // and return the one stored in the context handler if available
      EntitlementRequest entitlementRequest = null;
      // The same EntitlementRequest is reused as a per-request cache; the key string must match
      // the one used when the request is stored in the context handler.
      if (aP13nContextHandler != null)
          entitlementRequest = (EntitlementRequest)
          aP13nContextHandler.getValue("com.bea.p13n.entitlements.rules." +
                  "ExpressionPredicate.EntitlementRequest");

      List<SecurityPolicyItem> returnList = getAdminPoliciesFromRequest(entitlementRequest);
      // A cached list is returned as is, so the roles and flag below are resolved at most once per
      // request while a non-empty list is cached.
      if (returnList != null) return returnList;

      returnList = new ArrayList<SecurityPolicyItem>();
      P13nResource resource = new DelegatedAdminResource(null, null, null);
      Map roles;
      // With parent inheritance on, the roles of each delegatee count too, so a delegator also
      // sees policies attached to roles below it.
      if (getParentInheritanceFlag(aP13nContextHandler)) {
          roles = getAllRoles(resource, aP13nContextHandler);
      } else {
          roles = Authorization.getRoles(resource, aP13nContextHandler);
      }
      if (DEBUG.ON) {
          StringBuffer names = new StringBuffer();
          Iterator iterator = roles.values().iterator();
          while (iterator.hasNext())
              names.append( iterator.next().toString() + " " );
          DEBUG.out("Current admin (user) roles[ " + names + "]");
      }
      // Values are used rather than keys; getAllRoles stores each role name as both key and value,
      // so either gives the same names.
      for (Object aDARoleName : roles.values()) {
          try {
              List refs = DelegationRoleManager.getPolicyRefs(aDARoleName.toString(), aP13nContextHandler);
              if (refs != null) {
                  for (Object refItem : refs) {
                      SecurityPolicyItem securityPolicyItem = (SecurityPolicyItem) refItem;
                      returnList.add(securityPolicyItem);
                  }
              }
          } catch (DelegationRoleManagementException e) {
              if (DEBUG.ON)
                  DEBUG.out(e.getCause());
              // Only a PolicyRefException cause is rethrown; any other role management failure
              // skips that role and the remaining roles are still collected.
              if (e.getCause() instanceof PolicyRefException)
                  throw (PolicyRefException) e.getCause();
          }
      }
      if (DEBUG.ON)
          DEBUG.out("securityPolicyList: " + returnList);

      // save the result to the entitlement request
      if (entitlementRequest != null)
          entitlementRequest.setAttribute(returnList);

      return returnList;
  }

  /**
   * determines whether the user is in the top DA role in the hierarchy
   *
   * @param ctxHdl
   * @return whether the user is in the hierarchy root role
   */
  private static boolean isUserInDARootRole(P13nContextHandler ctxHdl) {
    P13nResource daResource = new DelegatedAdminResource(null, null, null);
    Map roles = Authorization.getRoles(daResource, ctxHdl);
    // Membership in the hierarchy root's role is tested against the user's roles on the top-level
    // delegated admin resource.
    return Authorization.isUserInRole(
             DelegationRoleManager.getHierarchyRoot(ctxHdl).getName(), roles);
  }

  /**
   * A null provider description selects the default role provider; otherwise the delegate works
   * against that provider's MBean.
   */
  private static RolePolicyDelegate getRolePolicyDelegate(RoleProviderDescription aRoleProviderDescription) {
    return (aRoleProviderDescription == null)
            ?
                (new RolePolicyDelegate())
            :
                (new RolePolicyDelegate(aRoleProviderDescription.getProviderMBean()));
  }


}
