/*
 * Stand-in for the application server's controls framework: the interface every control
 * interface extends. The framework makes a control of such an interface through its factory
 * (see com.bea.control.ControlFactoryGlobals).
 */
package weblogic.jws.control;

public interface Control
{
}
