package com.bea.p13n.advisor;

/**
 * Defines constants used for accessing special entries of an
 * {@link Advice}.
 * 
 */
public interface AdviceConstants {
	
	// ========================================================================
	//                              CONSTANTS
	// ========================================================================

	/**
	 * The name of the key used for registering the results of the assembly process
	 * of an {@link com.bea.p13n.advisor.Advice} object.
	 */
	public static final String RESULTS = "com.bea.results"; 

}
