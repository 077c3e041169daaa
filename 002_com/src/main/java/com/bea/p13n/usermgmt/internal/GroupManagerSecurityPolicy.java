package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.security.SecurityPolicy;

import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBContext;
import javax.ejb.SessionContext;

/**
 * GroupManagerSecurityPolicy verifies that the caller is in at least one of the allowed roles.
 */

public class GroupManagerSecurityPolicy implements SecurityPolicy {
  private SessionContext context;
  private String groupToModify;
  private List allowedRoles;

  public GroupManagerSecurityPolicy(SessionContext context, String groupToModify, List allowedRoles) {
    this.context = context;
    this.groupToModify = groupToModify;
    this.allowedRoles = allowedRoles;
  }

  /**
   * Grants access if the caller holds at least one listed role; an empty role list always denies.
   * groupToModify is stored but not consulted.
   */
  public boolean checkAccess() {
    
    boolean isAllowed = false;
    Iterator iter = allowedRoles.iterator();
    String allowedRole = null;
    
    while (iter.hasNext()) {
      allowedRole = (String)iter.next();
      
      //does the caller have any of the allowed roles?
      if (((EJBContext) context).isCallerInRole(allowedRole)) {
        isAllowed = true;
        break;
      }
    }

    return isAllowed;
  }
}
