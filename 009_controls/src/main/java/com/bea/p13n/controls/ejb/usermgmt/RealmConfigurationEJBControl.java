package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.control.ControlExtension;
import com.bea.p13n.usermgmt.config.RealmConfigurationHome;

import weblogic.jws.control.SessionEJBControl;

/**
 * An EJB Control interface for a RealmConfiguration
 */
public interface RealmConfigurationEJBControl
  extends RealmConfigurationHome, com.bea.p13n.usermgmt.config.RealmConfiguration,
          SessionEJBControl, ControlExtension
{
}
