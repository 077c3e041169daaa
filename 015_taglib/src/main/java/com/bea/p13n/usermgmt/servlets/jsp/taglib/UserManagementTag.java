/*
 * Gives custom tags lazily created, per-instance UserManager and GroupManager references. Each
 * getter builds a JNDI name from the current application name plus a fixed suffix, looks it up,
 * narrows it to the home interface and calls create(). The result is cached in a field, so later
 * calls on the same tag instance reuse it. Any failure is rethrown as UserManagementException.
 * release() clears only the inherited id and leaves both cached managers set.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.usermgmt.GroupManager;
import com.bea.p13n.usermgmt.GroupManagerHome;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.UserManager;
import com.bea.p13n.usermgmt.UserManagerHome;
import com.bea.p13n.util.debug.Debug;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * The UserManagementTag class is a base class for all the JSP custom tags in
 * the com.bea.p13n.usermgmt package. It provides lazily created UserManager
 * and GroupManager references and is defined as abstract.
 */
public abstract class UserManagementTag extends TagSupport implements
    UserManagementTagConstants {

  private static final Debug debug =
      Debug.getInstance(UserManagementTag.class);

  public static final String USER_MGR_REF =
      ".BEA_personalization.UserManager";

  public static final String GROUP_MGR_REF =
      ".BEA_personalization.GroupManager";

  private UserManager userManager = null;
  private GroupManager groupManager = null;

  protected UserManager getUserManager() {

    if (userManager == null) {
      String serviceName = null;
      try {
        // With an application named "portal", the name looked up is
        // "portal.BEA_personalization.UserManager".
        serviceName = ApplicationHelper.getApplicationName() + USER_MGR_REF;
        java.lang.Object objref = new InitialContext().lookup(serviceName);
        // The lookup may return a remote IIOP stub, so PortableRemoteObject.narrow is used rather
        // than a plain cast to get a usable UserManagerHome.
        UserManagerHome userManagerHome = (UserManagerHome) PortableRemoteObject.narrow(
            objref, UserManagerHome.class);
        userManager = userManagerHome.create();
      }
      catch (Exception e) {
        // Every checked or runtime exception from lookup, narrow or create ends here. userManager
        // stays null, so the next call tries the whole lookup again.
        if (debug.ON) e.printStackTrace();
        throw new UserManagementException(e);
      }
    }
    return userManager;
  }

  protected GroupManager getGroupManager() {
    if (groupManager == null) {
      try {
        // The service name follows the same pattern as the user manager, with GROUP_MGR_REF as the
        // suffix.
        String serviceName = ApplicationHelper.getApplicationName() + GROUP_MGR_REF;
        java.lang.Object objref = new InitialContext().lookup(serviceName);
        GroupManagerHome groupManagerHome = (GroupManagerHome) PortableRemoteObject.narrow(
            objref, GroupManagerHome.class);
        groupManager = groupManagerHome.create();
      }
      catch (Exception e) {
        if (debug.ON) e.printStackTrace();
        throw new UserManagementException(e);
      }
    }
    return groupManager;
  }

  /**
   * Release all allocated resources.
   */
  public void release() {
    super.release();
    // id is the field inherited from TagSupport, reset so a pooled tag instance does not carry a
    // previous page's id.
    id = null;
  }
}
