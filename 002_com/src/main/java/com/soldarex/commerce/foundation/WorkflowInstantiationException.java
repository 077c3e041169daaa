package com.soldarex.commerce.foundation;

/**
 * This exception gets thrown when a Workflow instance can't be created from a 
 * full class name and path link
 * <P> 
 *
 * @see			WorkflowHome
 */

public class WorkflowInstantiationException extends com.soldarex.commerce.foundation.exception.SystemException {

	public WorkflowInstantiationException (String msg) {
		// All instantiation failures share one subsystem and key; only the message tells them
		// apart.
		super("foundation","workflow.instantiation.exception",msg);
	} // end constructor

} // end WorkflowInstantiationException
