package com.bea.p13n.security;

/**
 * A single yes-or-no access decision with no arguments, so each policy must carry its own context.
 */
public interface SecurityPolicy {

  /**
   * Ask the policy whether access should be granted or denied.
   */
  public boolean checkAccess();

}
