package com.bea.p13n.controls.ejb.property;

import com.bea.control.ControlFactory;

/**
 * A manager for storing and retrieving properties associated with an entity. <br>
 * The underlying implementation of this class uses
 * <a href="{@docRoot}/com/bea/p13n/controls/ejb/property/EntityPropertyManagerEJBControl.html"> EntityPropertyManager </a>
 */
public interface EntityPropertyManagerFactory
  extends           ControlFactory
{
  /**
   * Returns the wrapper control whose methods throw only P13nControlException.
   */
  public EntityPropertyManager create();
}
