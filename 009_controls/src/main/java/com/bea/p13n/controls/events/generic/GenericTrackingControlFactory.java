package com.bea.p13n.controls.events.generic;

import com.bea.control.ControlFactory;

/** ControlFactory for GenericTrackingControls
 * @jws:control
 */
public interface GenericTrackingControlFactory extends ControlFactory {
    /**
     * @jws:create role="base"
     */
    public GenericTrackingControl create();
}
