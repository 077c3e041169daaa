package com.bea.p13n.controls.events.standard;

import com.bea.control.ControlFactory;

/** ControlFactory for ClickContentEventControls
 * @jws:control
 */
public interface ClickContentEventControlFactory extends ControlFactory {
    /**
     * @jws:create role="base"
     */
    public ClickContentEventControl create();
}
