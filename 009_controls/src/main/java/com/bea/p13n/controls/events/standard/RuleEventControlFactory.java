package com.bea.p13n.controls.events.standard;

import com.bea.control.ControlFactory;

/** ControlFactory for RuleEventControl
 * @jws:control
 */
public interface RuleEventControlFactory extends ControlFactory {
    /**
     * @jws:create role="base"
     */
    public RuleEventControl create();
}
