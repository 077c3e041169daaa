package com.bea.p13n.controls.events.standard;

import com.bea.control.ControlFactory;

/** ControlFactory for UserRegistrationEventControls
 * @jws:control
 */
public interface UserRegistrationEventControlFactory extends ControlFactory {
    /**
     * @jws:create role="base"
     */
    public UserRegistrationEventControl create();
}
