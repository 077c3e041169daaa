/*
 * Stand-in for the application server's controls framework: the interface a control's factory
 * extends. A factory interface declares create(), returning the control interface; the
 * framework implements it (see ControlFactoryGlobals.getFactory).
 */
package com.bea.control;

public interface ControlFactory
{
}
