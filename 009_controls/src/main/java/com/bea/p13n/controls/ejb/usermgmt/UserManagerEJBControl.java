package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.control.ControlExtension;
import com.bea.p13n.usermgmt.UserManagerHome;

import weblogic.jws.control.SessionEJBControl;

/**
 * An EJB Control interface for the UserManager EJB.
 */
public interface UserManagerEJBControl
  extends UserManagerHome, com.bea.p13n.usermgmt.UserManager, SessionEJBControl,
          ControlExtension
{
}
