package com.soldarex.commerce.foundation.exception;

/**
 * Indicates an error in the dynamic deployment of an EJB.
 */
public class DeploymentException extends SystemException {

	public DeploymentException(String beanHomeName, String propertyName) {
		// Both names become arguments of the "deployment" message in the "foundation" namespace.
		super("foundation", "deployment", new Object [] { beanHomeName, propertyName });
	}

}
