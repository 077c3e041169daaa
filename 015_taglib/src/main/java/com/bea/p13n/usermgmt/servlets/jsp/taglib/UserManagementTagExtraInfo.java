package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagExtraInfo;

/**
 * The UserManagementTagExtraInfo class is a base class for all the JSP custom tag info
 * classes in the com.bea.p13n.usermgmt package.
 */
public class UserManagementTagExtraInfo extends TagExtraInfo
 {
   /**
    * No-argument constructor, which the JSP container uses to create the info class.
    */
   public UserManagementTagExtraInfo() {}
}
