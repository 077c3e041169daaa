package com.bea.p13n.controls.ejb.property;

import com.bea.control.ControlFactory;

/**
 * A manager for storing and retrieving properties associated with an entity. <br>
 * The underlying implementation of this class uses
 * <a href="{@docRoot}/com/bea/p13n/controls/ejb/property/EntityPropertyManagerEJBControl.html"> EntityPropertyManager </a>
 */
public interface EntityPropertyManagerEJBControlFactory
  extends           ControlFactory
{
  /**
   * Returns the raw EJB control, whose methods declare the EJB's own exceptions rather than
   * P13nControlException.
   */
  public EntityPropertyManagerEJBControl create();
}
