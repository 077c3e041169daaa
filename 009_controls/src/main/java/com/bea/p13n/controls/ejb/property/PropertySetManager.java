package com.bea.p13n.controls.ejb.property;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.PropertySet;

import java.util.Map;

import weblogic.jws.control.Control;

/**
 * The interface for an object that can access the property sets the P13N
 * system knows about. <br>
 * The underlying implementation of this class uses
 * <a href="{@docRoot}/com/bea/p13n/controls/ejb/property/PropertySetManagerEJBControl.html"> PropertySetManager </a>
 */

public interface PropertySetManager
  extends           Control
{
  /**
   * Each method delegates to the PropertySetManager EJB, and any exception from it comes back as
   * P13nControlException with the cause attached.
   */
  public PropertySet getPropertySet( java.lang.String scope, java.lang.String type )
    throws P13nControlException;

  public java.lang.String getPropertySetXml( java.lang.String scope, java.lang.String type )
    throws P13nControlException;

  /**
   * Returns the raw Map from the EJB; its key and value types are not stated here.
   */
  public Map getPropertySets( java.lang.String type )
    throws P13nControlException;
}
