package com.bea.p13n.controls.events.generic;

import com.bea.control.ControlFactory;

/** ControlFactory for GenericEventControls
 * @jws:control
 */
public interface GenericEventControlFactory extends ControlFactory {
    /**
     * @jws:create role="base"
     */
    public GenericEventControl create();
}
