package com.bea.p13n.controls.events.standard;

import com.bea.control.ControlFactory;

/** ControlFactory for DisplayContentEventControl
 * @jws:control
 */
public interface DisplayContentEventControlFactory extends ControlFactory {
    /**
     * @jws:create role="base"
     */
    public DisplayContentEventControl create();
}
