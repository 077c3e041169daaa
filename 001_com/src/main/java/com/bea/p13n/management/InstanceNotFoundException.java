package com.bea.p13n.management;

/**
 * Thrown when an application, web application or configuration asked for is
 * not deployed.  It is a JMX InstanceNotFoundException, so callers may catch
 * either.
 */
public class InstanceNotFoundException extends javax.management.InstanceNotFoundException {

	/**
	 * Carries only a message; no cause is attached.
	 */
	public InstanceNotFoundException(String msg) {
		super(msg);
	}
}
