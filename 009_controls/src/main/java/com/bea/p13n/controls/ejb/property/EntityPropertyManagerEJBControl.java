package com.bea.p13n.controls.ejb.property;

import com.bea.control.ControlExtension;
import com.bea.p13n.property.EntityPropertyManagerHome;

import weblogic.jws.control.SessionEJBControl;

/**
 * A manager for storing and retrieving properties associated with an entity. <br>
 * The underlying implementation of this class uses
 * <a href="{@docRoot}/com/bea/p13n/controls/ejb/property/EntityPropertyManagerEJBControl.html"> EntityPropertyManager </a>
 */

public interface EntityPropertyManagerEJBControl
  extends           EntityPropertyManagerHome, com.bea.p13n.property.EntityPropertyManager, SessionEJBControl, ControlExtension
{
}
