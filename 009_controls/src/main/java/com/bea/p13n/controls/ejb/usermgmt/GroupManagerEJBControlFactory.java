package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.control.ControlFactory;

/**
 * Control Factory for the GroupManagerEJBControl interface.
 */
public interface GroupManagerEJBControlFactory
  extends ControlFactory
{
  /**
   * Returns a new GroupManagerEJBControl for the GroupManagerEJB.
   */
  GroupManagerEJBControl create();
}
