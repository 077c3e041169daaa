package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.control.ControlExtension;
import com.bea.p13n.usermgmt.GroupManagerHome;

import weblogic.jws.control.SessionEJBControl;

/**
 * An EJB Control interface for GroupManagerEJB.
 */
public interface GroupManagerEJBControl
  extends GroupManagerHome, com.bea.p13n.usermgmt.GroupManager, 
          SessionEJBControl, ControlExtension
{
}
