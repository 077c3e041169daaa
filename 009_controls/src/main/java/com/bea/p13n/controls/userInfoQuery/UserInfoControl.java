package com.bea.p13n.controls.userInfoQuery;

import com.bea.p13n.controls.exceptions.P13nControlException;

/**
 * Operations exposed as a control; each implementation failure reaches callers as
 * P13nControlException, and request-based methods read the session or entitlement data tied to
 * that request.
 */
public interface UserInfoControl
  extends weblogic.jws.control.Control
{
  /**
   * @jc:operation
   */
  public void authenticate(java.lang.String username,
                           java.lang.String password) throws P13nControlException;

  /**
   * @jc:operation
   */
  public boolean isMemberOfGroup(java.lang.String groupname,
                                 java.lang.String username) throws P13nControlException;

  /**
   * @jc:operation
   */
  public java.util.List getAllGroupNames() throws P13nControlException;

  /**
   * Returns the list of group names for the current user.
   * This method can be used only within the context of an incoming HTTP request.
   *
   * @param request Current HttpServletRequest.
   * @return the list of group names for the current user.
   * @jc:operation
   */
  public java.util.List getUserGroupNames(javax.servlet.http.HttpServletRequest request) throws P13nControlException;

  /**
   * Returns the list of group names for a particular user.
   *
   * @param userId User ID.
   * @return the list of group names for a particular user.
   * @jc:operation
   */
  public java.util.List getGroupNamesForUser(java.lang.String userId) throws P13nControlException;

  /**
   * Returns the list of P13n roles for the current user.
   * This method can be used only within the context of an incoming HTTP request.
   *
   * @param request Current HttpServletRequest.
   * @return the list of role names for the current user.
   * @jc:operation
   */
  public java.util.List getAvailableUserRoles(javax.servlet.http.HttpServletRequest request) throws P13nControlException;

  /**
   * Checks whether the current user has a particular user role.
   * This method can be used only within the context of an incoming HTTP request.
   *
   * @param request Current HttpServletRequest.
   * @param role Role to check.
   * @return true if the user has the specified role; false otherwise.
   * @jc:operation
   */
  public boolean isCurrentUserInRole(javax.servlet.http.HttpServletRequest request, java.lang.String role) throws P13nControlException;

  /**
   * @jc:operation
   */
  public boolean userIsRegistered(javax.servlet.http.HttpServletRequest request) throws P13nControlException;

  /**
    * Returns the username of the authenticated user.
    *   The user has been authenticated IFF this method returns something other than null.
    * @param request The incoming Http servlet request
    * @return the username of the authenticated user.  The user has been authenticated if
    *   this method returns something other than null.
    * @jc:operation
    */
   public java.lang.String getAuthenticatedUserId(javax.servlet.http.HttpServletRequest request) throws P13nControlException;
}
