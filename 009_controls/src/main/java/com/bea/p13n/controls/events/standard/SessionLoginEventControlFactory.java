package com.bea.p13n.controls.events.standard;

import com.bea.control.ControlFactory;

/** ControlFactory for SessionLoginEventControls
 * @jws:control
 */
public interface SessionLoginEventControlFactory extends ControlFactory {
    /**
     * @jws:create role="base"
     */
    public SessionLoginEventControl create();
}
