package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.control.ControlFactory;

/**
 * Control Factory for a Realm Configuration Control
 */
public interface RealmConfigurationFactory
  extends ControlFactory
{  
  /**
   * Returns a new RealmConfiguration control, implemented by RealmConfigurationImpl.
   */
  RealmConfiguration  create();
}
