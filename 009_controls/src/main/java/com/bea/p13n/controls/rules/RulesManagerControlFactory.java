package com.bea.p13n.controls.rules;

import com.bea.control.ControlFactory;

/**
 * Factory interface for the RulesManagerControl.
 */
public interface RulesManagerControlFactory extends ControlFactory {

    /** Create an instance of the Rules Manager Control.
     */
    public RulesManagerControl create();

}
