/*
 * Stand-in for the application server's controls framework: the interface of a control made
 * by extending one of the framework's controls (such as an EJB control).
 */
package com.bea.control;

import weblogic.jws.control.Control;

public interface ControlExtension extends Control
{
}
