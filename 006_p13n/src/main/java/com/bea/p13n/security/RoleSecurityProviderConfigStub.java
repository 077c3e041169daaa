/*
 * Fixed role-provider configuration whose one setting, role predicate text input, is always
 * disabled.
 */
package com.bea.p13n.security;

import com.bea.p13n.security.internal.RoleSecurityProviderConfig;

public class RoleSecurityProviderConfigStub
  implements RoleSecurityProviderConfig
{
  public boolean getRolePredicateTextInputEnabled()
  {
    return false;
  }
}
