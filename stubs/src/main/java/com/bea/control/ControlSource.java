/*
 * Stand-in for the application server's controls framework: the interface a control's
 * implementation class (XImpl) implements.
 */
package com.bea.control;

public interface ControlSource extends java.io.Serializable
{
}
