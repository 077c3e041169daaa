package com.bea.p13n.controls.ejb.rules;

import com.bea.control.ControlFactory;

/**
 * A Control Factory for a RulesManagerEJBControl interface.
 */
public interface RulesManagerEJBControlFactory
  extends ControlFactory
{
  /**
   * Returns a new RulesManagerEJBControl; callers obtain the control through this factory rather
   * than constructing it.
   */
  RulesManagerEJBControl create();
}
