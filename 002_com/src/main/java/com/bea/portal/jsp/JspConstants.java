/*
 * Shared constants: a date pattern, a features string for a popup window, and navigation labels.
 * JspBase and JspHelper implement this interface and so inherit these names unqualified.
 */
package com.bea.portal.jsp;

public abstract interface JspConstants
{
  public static final String DATE_FORMAT = "MM/dd/yyyy HH:mm:ss zzz";
  public static final String JSP_TOOLS_GUIDE_FEATURES = "resizable=yes,scrollbars=yes,width=800,height=650";
  public static final String USERS_NAV = "Users";
  public static final String USER_GROUP_NAV = "User Group";
  public static final String GROUP_PORTAL_NAV = "Group Portal";
  public static final String EDIT_DELEGATED_ADMIN_NAV = "Edit Delegated Admin";
  public static final String SKINS_NAV = "Skins";
  public static final String PAGES_LAYOUTS_PORTLETS_NAV = "Pages Portlets Layouts";
}
