package com.bea.p13n.controls.ejb.property;

import com.bea.control.ControlFactory;

/**
 * The interface for an object that can access the property sets the P13N
 * system knows about. <br>
 * The underlying implementation of this class uses
 * <a href="{@docRoot}/com/bea/p13n/controls/ejb/property/PropertySetManagerEJBControl.html"> PropertySetManager </a>
 */
public interface PropertySetManagerFactory
  extends           ControlFactory
{
  /**
   * Returns the wrapper control whose methods throw only P13nControlException.
   */
  public PropertySetManager create();
}
