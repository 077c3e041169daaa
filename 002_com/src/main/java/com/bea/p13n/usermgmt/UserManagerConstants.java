/*
 * Holds the names of the built-in admin, admin-eligible and everyone roles and their user groups.
 * The everyone group name is read from WLSPrincipals when the interface is initialized, not
 * written as a literal.
 */
package com.bea.p13n.usermgmt;

import weblogic.security.WLSPrincipals;

public interface UserManagerConstants
{
  String SYSTEM_ADMIN_ROLE_NAME = "SystemAdminRole";
  String DELEGATED_ADMIN_ROLE_NAME = "DelegatedAdminRole";
  String ADMIN_ELIGIBLE_ROLE_NAME = "AdminEligibleRole";
  String EVERYONE_ROLE_NAME = "EveryoneRole";
  String SYSTEM_ADMIN_USERGROUP_NAME = "SystemAdministrator";
  String DELEGATED_ADMIN_USERGROUP_NAME = "DelegatedAdministrator";
  String ADMIN_ELIGIBLE_USERGROUP_NAME = "AdminEligible";
  String WLS_ADMINISTRATOR_USERGROUP_NAME = "Administrator";
  String EVERYONE_USERGROUP_NAME = WLSPrincipals.getEveryoneGroupname();
}
