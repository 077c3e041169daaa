package com.bea.p13n.controls.ejb.property;

import com.bea.control.ControlExtension;
import com.bea.p13n.property.PropertySetManagerHome;

import weblogic.jws.control.SessionEJBControl;

/**
 * The interface for an object that can access the property sets the P13N
 * system knows about. <br>
 * The underlying implementation of this class uses
 * <a href="{@docRoot}/com/bea/p13n/controls/ejb/property/PropertySetManagerEJBControl.html"> PropertySetManager </a>
 */

public interface PropertySetManagerEJBControl
  extends           PropertySetManagerHome, com.bea.p13n.property.PropertySetManager, SessionEJBControl, ControlExtension
{
}
