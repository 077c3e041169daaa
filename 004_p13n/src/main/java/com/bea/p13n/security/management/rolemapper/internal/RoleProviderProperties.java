package com.bea.p13n.security.management.rolemapper.internal;

import com.bea.p13n.util.debug.Debug;

/**
 * Properties of the role providers.
 */
public class RoleProviderProperties {
  /**
   * Debug flag
   */
  private static final Debug debug =Debug.getInstance (RoleProviderProperties.class);

  /**
   * A void method named like the class, not a constructor.
   */
  private void RoleProviderProperties () {
  }

  /**
   * Indicates whether role names may be entered as text.
   *
   * @return always true
   */
  public static boolean isRoleNameTextInputEnabled () {
    return true;
  }

}
