/*
 * Answers user, group and role questions for the current web request or a named user. Group and
 * user queries cast the groupManager and userManager fields to GroupManager and UserManager and
 * wrap any failure in P13nControlException. Role queries build a HierarchyRoleResource for the
 * current application and web app. They reuse a P13nContextHandler cached on the request and ask
 * Authorization for the user's role map. getAvailableUserRoles flattens that map to strings.
 * Session questions go straight to SessionHelper.
 */
package com.bea.p13n.controls.userInfoQuery;

import com.bea.control.ControlContext;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.resource.HierarchyRoleResource;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.usermgmt.GroupManager;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.UserManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * BEA Personalization Control for user, group and role queries
 * which calls the p13n GroupManagerEJBControl and UserManagerEJBControl.
 *
 */
public class UserInfoControlImpl
  implements com.bea.p13n.controls.userInfoQuery.UserInfoControl, com.bea.control.ControlSource
{

  static final long serialVersionUID = 1535116062130505249L;
  ControlContext context;
  /**
   * Cast to GroupManager on every call; a failing cast surfaces as ClassCastException wrapped in
   * P13nControlException.
   */
  private com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl groupManager;
  private com.bea.p13n.controls.ejb.usermgmt.UserManagerEJBControl userManager;
  /**
   * Request attribute name under which the context handler is cached, so several role lookups
   * during one request share a single EntitlementRequest.
   */
  private final static String ENT_REQUEST_KEY = "com.bea.p13n.entitlements.EntRequestKey";
  private static final Debug debug = Debug.getInstance(UserInfoControlImpl.class);


  public boolean isMemberOfGroup(String groupname, String username) throws P13nControlException{
    try{
      // Every exception, including a failed cast, is rethrown as P13nControlException with the
      // original kept as cause.
      return ((GroupManager)groupManager).isMember(groupname, username);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public List getAllGroupNames() throws P13nControlException{
    try {
      return ((GroupManager)groupManager).getAllGroupNames();
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public List getUserGroupNames(HttpServletRequest request) throws P13nControlException{
      try {
      // Check if the user exists.
      ProfileWrapper pw = SessionHelper.getProfile(request);
      // A null profile makes this throw NullPointerException, which the catch below converts like
      // any other failure.
      String username = pw.getUsername();
            // The P13nControlException thrown here is caught by the enclosing catch and wrapped
            // again, so the caller's message is the inner exception's toString.
            if (!((UserManager)userManager).userExists(username))
                throw new P13nControlException("User " + username + " does not exist.");

      //get their groups
            return ((GroupManager)groupManager).getGroupNamesForUser(username);
      } catch (Exception e) {
        throw new P13nControlException(e.toString(), e);
      }
  }

  public List getGroupNamesForUser(String username) throws P13nControlException{
      try {
      // Check if the user exists.
            if (!((UserManager)userManager).userExists(username))
                throw new P13nControlException("User " + username + " does not exist.");

      //get their groups
            return ((GroupManager)groupManager).getGroupNamesForUser(username);
      } catch (Exception e) {
        throw new P13nControlException(e.toString(), e);
      }
  }

  /**
   * Returns null when getRoles yields a null map, since getRoleNames passes null through.
   */
  public List getAvailableUserRoles(HttpServletRequest request) throws P13nControlException{
      Map roles =  getRoles(request);
      return getRoleNames(roles);
  }

  public boolean isCurrentUserInRole(HttpServletRequest request, String roleName)
    throws P13nControlException {
    if (debug.ON)
      debug.out( "\nCalling isUserInRole with:\nroleName [" + roleName + "]");
    // Goes through the same request-cached context handler as getAvailableUserRoles, so calling
    // both in one request builds it only once.
    Map mapOfRoles = getRoles(request);
    return Authorization.isUserInRole(roleName, mapOfRoles);
  }



  public boolean userIsRegistered(HttpServletRequest request) throws P13nControlException{
    // Checked explicitly because request.getSession() would otherwise fail with
    // NullPointerException.
    if (request == null)
      throw new P13nControlException("Request cannot be null");
    return SessionHelper.userIsRegistered(request.getSession());
  }

  public void authenticate(String username, String password)  throws P13nControlException {
    try {
      Authentication.authenticate(username, password);
    }  catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public String getAuthenticatedUserId(HttpServletRequest request) throws P13nControlException {
    return SessionHelper.getAuthenticatedUserId(request);
  }

  public void context_onCreate()
  {
  }


 private Map getRoles(HttpServletRequest request) throws P13nControlException {
    P13nResource resource  = null;
    P13nContextHandler ctxtHandler = null;
    try {
      // get the resource
      resource = new HierarchyRoleResource(
        ApplicationHelper.getApplicationName(),
        ApplicationHelper.getWebAppName(request),
        "com_bea_p13n_role_policy_pool",
        "");

      // get the context handler, cached in the request for later role lookups
      if (request.getAttribute(ENT_REQUEST_KEY) != null)
        ctxtHandler =(P13nContextHandler)request.getAttribute(ENT_REQUEST_KEY);
      else {
        // First role lookup in this request: create the handler, then store it so later calls take
        // the cached branch.
        ctxtHandler = getContextHandler(request);
        request.setAttribute(ENT_REQUEST_KEY, ctxtHandler);
      }

      return Authorization.getRoles(resource, ctxtHandler);
    }
    catch (Throwable t) {
      // Catches Throwable, so errors as well as exceptions become P13nControlException; the stack
      // trace is printed only when debugging is on.
      if (debug.ON)
        t.printStackTrace();
        throw new P13nControlException("Cannot get available roles for user, "+ t.toString(),t);
    }
  }

  private List getRoleNames(Map roles) {
    if (debug.ON) showRoles(roles);
    List list = null;
    if (roles != null) {
    // Only map values are kept and keys are dropped; a map with two entries yields two strings in
    // the map's iteration order.
    Object[] rmRoles = roles.values().toArray();
    list = new ArrayList(rmRoles.length);
      for (int i = 0; i < rmRoles.length; i++) {
        list.add(rmRoles[i].toString());
      }
      return list;
    } else
    return list;
  }

  private void showRoles(Map roles) {
      Set entries = roles.entrySet();
    java.util.Iterator iter = entries.iterator();
    // An empty map logs a marker line and the loop below runs zero times.
    if (roles.isEmpty()) debug.out("----------- NO ROLES");
          while(iter.hasNext()) {
        Map.Entry entry = (Map.Entry)iter.next();
          debug.out("User "+ entry.getKey()+",  role: "+ entry.getValue()+ ", value class "+ entry.getValue().getClass().getName());
          }
  }

  private P13nContextHandler getContextHandler(HttpServletRequest request) throws P13nControlException {
    EntitlementRequest entRequest = null;
    try {
      entRequest = EntitlementHelper.createEntitlementRequest(request);
    } catch (EntitlementsException e) {
      // Only the message text is carried over here, without the cause; getRoles then catches this
      // and wraps it once more.
      throw new P13nControlException(e.toString());
    }
      // Parallel arrays give one name and one value: the EntitlementRequest is exposed to role
      // rules under that single key.
      return new P13nContextHandler(new String[]{"com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest"},
                                    new Object[]{entRequest});
  }
}
