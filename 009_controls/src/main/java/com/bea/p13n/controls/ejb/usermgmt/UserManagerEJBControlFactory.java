package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.control.ControlFactory;

/**
 * Control Factory for a UserManagerEJB Control
 */
public interface UserManagerEJBControlFactory
  extends ControlFactory
{  
  /**
   * Returns a new UserManagerEJBControl.
   */
  UserManagerEJBControl  create();
}
