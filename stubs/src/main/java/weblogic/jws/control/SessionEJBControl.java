/*
 * Stand-in for the application server's controls framework: the interface of a control that
 * fronts a stateless session EJB. A control interface that extends it, the EJB's home and its
 * remote interface is made by the framework as a proxy that looks the home up and forwards
 * each business call to a bean the home creates (see com.bea.control.ControlFactoryGlobals).
 */
package weblogic.jws.control;

public interface SessionEJBControl extends Control
{
}
