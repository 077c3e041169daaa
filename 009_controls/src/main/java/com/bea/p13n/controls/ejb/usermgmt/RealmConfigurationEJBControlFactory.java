package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.control.ControlFactory;

/**
 * Control Factory for a Realm Configuration EJB Control
 */
public interface RealmConfigurationEJBControlFactory
  extends ControlFactory
{  
  /**
   * Returns a new RealmConfigurationEJBControl.
   */
  RealmConfigurationEJBControl  create();
}
