package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.control.ControlFactory;

/**
 * Control Factory for a UserManager Control
 */
public interface UserManagerFactory
  extends ControlFactory
{  
  /**
   * Returns a new UserManager control, implemented by UserManagerImpl.
   */
  UserManager  create();
}
