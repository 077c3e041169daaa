package com.bea.p13n.controls.rules;

import com.bea.control.ControlFactory;

/**
 * Factory interface for the RulesExecutorControl.
 */
public interface RulesExecutorControlFactory extends ControlFactory {

    /** Create an instance of the Rules Executor Control.
     */
    public RulesExecutorControl create();
}
