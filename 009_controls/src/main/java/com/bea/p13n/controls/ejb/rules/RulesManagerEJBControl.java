package com.bea.p13n.controls.ejb.rules;

import com.bea.control.ControlExtension;
import com.bea.p13n.rules.manager.RulesManager;
import com.bea.p13n.rules.manager.RulesManagerHome;

import weblogic.jws.control.SessionEJBControl;

/**
 * A EJB Control interface for a RulesManager.
 */
public interface RulesManagerEJBControl
  extends RulesManagerHome, RulesManager, SessionEJBControl,
          ControlExtension
{
}
