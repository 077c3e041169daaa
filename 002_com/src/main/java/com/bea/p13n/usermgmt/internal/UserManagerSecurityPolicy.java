package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.security.SecurityPolicy;

import java.util.Iterator;
import java.util.List;

import javax.ejb.SessionContext;

/**
 * Authorizes modification of a user: allowed for the user himself or for a
 * caller in one of the allowed roles.
 *
 */
public class UserManagerSecurityPolicy implements SecurityPolicy {
  private SessionContext context;
  private String userToModify;
  private List allowedRoles;

  public UserManagerSecurityPolicy(SessionContext context, String userToModify, List allowedRoles) {
    this.context = context;
    this.userToModify = userToModify;
    this.allowedRoles = allowedRoles;
  }

  /**
   * Returns false unless the caller is the user being modified or holds at least one of the listed
   * roles.
   */
  public boolean checkAccess() {
    boolean isAllowed = false;

    //check to see if the user is allowed to modify himself regardless of the roles
    //check to see if the user has one of the allowed roles in the allowedRoles list
    if (context.getCallerPrincipal().getName().equals(userToModify)) {
      isAllowed = true;
    } else {
      String allowedRole = null;
      // Stops at the first matching role; an empty list grants nothing beyond the self check.
      for (Iterator iter = allowedRoles.iterator(); iter.hasNext();) {
        allowedRole = (String) iter.next();
        if (context.isCallerInRole(allowedRole)) {
          isAllowed = true;
          break;
        }
      }
    }

    return isAllowed;
  }
}
