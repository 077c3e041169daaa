package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.control.ControlFactory;

/**
 * Control Factory for the GroupManager control.
 */
public interface GroupManagerFactory
  extends ControlFactory
{
  /**
   * Returns a new GroupManager control, implemented by GroupManagerImpl.
   */
  GroupManager create();
}
