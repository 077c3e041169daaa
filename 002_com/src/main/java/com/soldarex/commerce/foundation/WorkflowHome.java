package com.soldarex.commerce.foundation;

import java.util.HashMap;

/**
 * This is the factory implementaton for all Workflows.  Send in the full path
 * and an instance of the workflow will be returned.
 * <p>
 * All instances of a workflow are stateless. Java's class caching improves performance.
 * The creation of a workflow requires utilization of Java's reflection API creating 
 * both CPU and memory overhead. Java's Class.forName() and Class.newInstance()
 * API are encapsulated here to factor in caching.
 * 
 * @see			Workflow
 */

public class WorkflowHome implements SmartHome {

	private static HashMap 									workflowClassCache	= null;
	private static final boolean						DEBUG							  = false;
	static Class															workflowHomeClass	  = null;

	/**
	 * Double-checked lazy init locking on the WorkflowHome Class object. The field is not
	 * volatile, so the outer null check is unsynchronized.
	 */
	private static HashMap getWorkflowClassCache () {
		if (workflowClassCache == null) {
			// Loads the lock class by name once and stores it; a missing class becomes
			// NoClassDefFoundError.
			synchronized ( (workflowHomeClass != null ) ? workflowHomeClass : (workflowHomeClass = classForName("com.soldarex.commerce.foundation.WorkflowHome")) ) {
				if (workflowClassCache == null) {
					workflowClassCache = new HashMap();
				} // end if
			} // end synchronized
		} // end if
		return workflowClassCache;
	} // end getWorkflowClassCache

	/**
	 * This method makes an instance of a Workflow, given its full class name.
	 * 
	 * @param					fullyQualifiedWorkflowClassName	The full class name/path that specifies a Workflow
	 * @exception	com.soldarex.commerce.foundation.WorkflowInstantiationException	Thrown if a Workflow can't be instantiated
	 * @see				com.soldarex.commerce.foundation.WorkflowInstantiationException
	 * @return		com.soldarex.commerce.foundation.Workflow
	 */

	public static Workflow create (String fullyQualifiedWorkflowClassName)
	throws com.soldarex.commerce.foundation.WorkflowInstantiationException {
		// RETRIEVE THE WORKFLOW CLASS FROM A CACHE
		HashMap cache = getWorkflowClassCache();
		try {
			Class workflowClass = (Class) cache.get(fullyQualifiedWorkflowClassName);
			if (workflowClass == null) {
				// The second get inside the lock stops two threads from both loading the class.
				// Reads outside the lock use an unsynchronized HashMap.
				synchronized (cache) {
					workflowClass = (Class) cache.get(fullyQualifiedWorkflowClassName);
					if (workflowClass == null) {
						workflowClass = Class.forName(fullyQualifiedWorkflowClassName);
						cache.put(fullyQualifiedWorkflowClassName, workflowClass);
					} // end if
				} // end synchronized
			} // end if
			// A new instance on every call; only the Class object is cached. The class needs an
			// accessible no-arg constructor.
			return (Workflow) workflowClass.newInstance();
		} // end try

		catch (ClassCastException e1) {
			// A class that loads but is not a Workflow is reported here. Its Class object stays in
			// the cache.
			throw new com.soldarex.commerce.foundation.WorkflowInstantiationException("Class <" + fullyQualifiedWorkflowClassName + "> is not a Workflow class");
		} // end catch

		catch (ClassNotFoundException e2) {
			throw new com.soldarex.commerce.foundation.WorkflowInstantiationException(
				"ClassNotFoundException " + fullyQualifiedWorkflowClassName + " : " + e2.getMessage()
			);
		} // end catch

		catch (InstantiationException e3) {
			throw new com.soldarex.commerce.foundation.WorkflowInstantiationException(
				"InstantiationException " + fullyQualifiedWorkflowClassName + " : " + e3.getMessage()
			);
		} // end catch

		catch (IllegalAccessException e4) {
			throw new com.soldarex.commerce.foundation.WorkflowInstantiationException(
				"IllegalAccessException " + fullyQualifiedWorkflowClassName + " : " + e4.getMessage()
			);
		} // end catch
	} // end create

	/**
	 * Turns the checked ClassNotFoundException into an Error so it can be used inside the
	 * synchronized expression.
	 */
	static Class classForName (String className) {
		try {
			return Class.forName(className);
		} // end try
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		} // end catch
	} // end classForName

} // end WorkflowHome
